/*
 * Holds a child's contact record for sending, marked @Keep so shrinking keeps its fields. The
 * constructor copies the device token, secure token and OS from app-wide storage and sets default
 * starting values; callers fill the rest and add ContactCustomBody items to custom.
 */
package jp.melnezo.app.common.network.body;

import androidx.annotation.Keep;

import java.math.BigDecimal;
import java.util.ArrayList;

import jp.melnezo.app.ChildCareApp;

@Keep
public final class ContactSendBody {
    public String deviceToken;

    public String secureToken;

    public String os;

    public String childId;

    public String token;

    public String date;

    public int statusType;

    public String sleepStartTime;

    public String sleepEndTime;

    public Integer moodDayValue;

    public Integer moodNightValue;

    public Integer foodDayValue;

    public String foodDayDetail;

    public Integer foodNightValue;

    public String foodNightDetail;

    public Integer defecationDayValue;

    public Integer defecationDayCount;

    public Integer defecationNightValue;

    public Integer defecationNightCount;

    public BigDecimal temperatureDayValue;

    public String temperatureDayTime;

    public BigDecimal temperatureNightValue;

    public String temperatureNightTime;

    public String childStatus;

    public String pickupTime;

    public Integer pickupPerson;

    public String pickupNote;

    public Integer poolValue;

    public ArrayList<ContactCustomBody> custom;

    public ContactSendBody() {
        // The storage is read once, here, so the body keeps the values present when it is built.
        ChildCareApp.Companion companion = ChildCareApp.Companion;
        deviceToken = companion.getShared().getStorage().getDeviceToken();
        secureToken = companion.getShared().getStorage().getSecureToken();
        os = companion.getShared().getStorage().getOs();
        // These start as empty strings rather than null, so a field the caller never sets is still
        // present with a value.
        childId = "";
        token = "";
        date = "";
        // statusType starts at 1 unless the caller overwrites it.
        statusType = 1;
        // custom starts as an empty list, so callers can add items without a null check.
        custom = new ArrayList<>();
    }

    /**
     * bind does nothing, so every field must be assigned directly.
     */
    public final void bind() {
        // 何もしない
    }
}
