package request;

/**
 * Sent as a t9.SignOutBody.
 */
public final class SignOutBody extends t9.SignOutBody {
}
