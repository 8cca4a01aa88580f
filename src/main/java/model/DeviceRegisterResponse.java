package model;

/**
 * device/regist: the token that identifies this device in every later call.
 */
public final class DeviceRegisterResponse {
    public String deviceToken;
}
