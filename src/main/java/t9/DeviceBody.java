package t9;

import app.prefs.AppSettings;
import jp.melnezo.app.ChildCareApp;

/**
 * device/regist and device/instanceid/update: instanceId is the push token.
 */
public class DeviceBody {
    public String deviceToken;
    public String secureToken;
    public String os;
    public String instanceId;

    /**
     * Device token, secure token and OS are read from the app settings once, here.
     */
    public DeviceBody() {
        AppSettings storage = ChildCareApp.Companion.getShared().getStorage();
        deviceToken = storage.getDeviceToken();
        secureToken = storage.getSecureToken();
        os = storage.getOs();
        instanceId = storage.getFcmToken();
    }
}
