package request;

/**
 * The device registration as SplashActivity makes it; it is sent as a t9.DeviceBody.
 */
public final class DeviceTokenRequest extends t9.DeviceBody {
}
