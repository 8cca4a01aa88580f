package model;

/**
 * app/version. An update is forced only when forceUpdate is set and realVersion is at least the
 * version the app sends.
 */
public final class AppVersionResponse {
    public boolean forceUpdate;
    public int realVersion;
}
