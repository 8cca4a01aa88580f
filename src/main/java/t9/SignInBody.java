package t9;

import app.prefs.AppSettings;
import jp.melnezo.app.ChildCareApp;

/**
 * child/signin: the access code and password a nursery hands out for a child.
 */
public class SignInBody {
    public String deviceToken;
    public String secureToken;
    public String os;
    public String accessCode;
    public String password;

    /**
     * Device token, secure token and OS are read from the app settings once, here.
     */
    public SignInBody() {
        AppSettings storage = ChildCareApp.Companion.getShared().getStorage();
        deviceToken = storage.getDeviceToken();
        secureToken = storage.getSecureToken();
        os = storage.getOs();
    }
}
