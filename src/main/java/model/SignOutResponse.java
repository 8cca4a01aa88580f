package model;

/**
 * child/signout: the token that is no longer valid.
 */
public final class SignOutResponse {
    public String token;
}
