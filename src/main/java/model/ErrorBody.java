package model;

/**
 * The JSON body of a non-2xx answer, {"detail": "..."}. ApiClient makes detail the error message.
 */
public final class ErrorBody {
    public String detail;
}
