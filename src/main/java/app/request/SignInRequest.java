package app.request;

/**
 * The sign-in form as ChildFormFragment fills it; it is sent as a t9.SignInBody.
 */
public final class SignInRequest extends t9.SignInBody {
}
