package t9;

import app.prefs.AppSettings;
import jp.melnezo.app.ChildCareApp;

/**
 * child/signout: token is the signed-in child's token.
 */
public class SignOutBody {
    public String deviceToken;
    public String secureToken;
    public String os;
    public String token;

    /**
     * Device token, secure token and OS are read from the app settings once, here.
     */
    public SignOutBody() {
        AppSettings storage = ChildCareApp.Companion.getShared().getStorage();
        deviceToken = storage.getDeviceToken();
        secureToken = storage.getSecureToken();
        os = storage.getOs();
    }
}
