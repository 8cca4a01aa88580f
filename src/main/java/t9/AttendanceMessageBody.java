package t9;

import app.prefs.AppSettings;
import jp.melnezo.app.ChildCareApp;

/**
 * attendance/message/regist: every value goes as form text.
 */
public class AttendanceMessageBody {
    public String deviceToken;
    public String secureToken;
    public String os;
    public String childId;
    public String token;
    public String classId;
    public String reasonId;
    public String freeComment;
    public String attendanceDateFrom;
    public String attendanceDateTo;

    /**
     * Device token, secure token and OS are read from the app settings once, here.
     */
    public AttendanceMessageBody() {
        AppSettings storage = ChildCareApp.Companion.getShared().getStorage();
        deviceToken = storage.getDeviceToken();
        secureToken = storage.getSecureToken();
        os = storage.getOs();
    }
}
