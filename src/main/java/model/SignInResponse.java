package model;

/**
 * child/signin: the signed-in child with its token and QR image.
 */
public final class SignInResponse extends api.ChildInfo {
}
