/*
 * Holds one child's profile: an id, name, nursery name, QR image, token and two URL strings.
 * bind() fills five of these from an api.ChildInfo; the rest change only through the setters.
 * toString() yields the child's name, with an empty string as fallback.
 */
package app.childcare.data;

import java.util.ArrayList;

/**
 * Child data held by the app. childName, nurseryName, qrImage and token start empty, while
 * url1 and url2 start null.
 */
public final class ChildRecord extends ErrorCollector {
    /**
     * Stays 0 until bind() or setChildId() assigns it.
     */
    private long childId;
    private String childName = "";
    private String url2;
    private String url1;
    private String nurseryName = "";
    private ArrayList records = new ArrayList<>();
    private String qrImage = "";
    private String token = "";

    /**
     * Source values are copied as they are, so a null name or token in the api.ChildInfo becomes
     * null here, replacing the empty-string defaults.
     */
    @Override
    public void bind(Object obj) {
        api.ChildInfo childInfo;
        if (obj instanceof api.ChildInfo) {
            childInfo = (api.ChildInfo) obj;
        } else {
            childInfo = null;
        }
        // Anything other than an api.ChildInfo, including null, leaves every field unchanged. Only
        // five fields are copied; url1, url2 and records keep their values.
        if (childInfo != null) {
            this.childId = childInfo.childId;
            this.token = childInfo.token;
            this.childName = childInfo.childName;
            this.nurseryName = childInfo.nurseryName;
            this.qrImage = childInfo.qrImage;
        }
    }

    public final long getChildId() {
        return this.childId;
    }

    public final String getChildName() {
        return this.childName;
    }

    public final String getNurseryName() {
        return this.nurseryName;
    }

    public final String getQrImage() {
        return this.qrImage;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUrl1() {
        return this.url1;
    }

    public final String getUrl2() {
        return this.url2;
    }

    public final void setChildId(long j) {
        this.childId = j;
    }

    public final void setChildName(String str) {
        this.childName = str;
    }

    public final void setNurseryName(String str) {
        this.nurseryName = str;
    }

    public final void setQrImage(String str) {
        this.qrImage = str;
    }

    public final void setToken(String str) {
        this.token = str;
    }

    public final void setUrl1(String str) {
        this.url1 = str;
    }

    public final void setUrl2(String str) {
        this.url2 = str;
    }

    @Override
    public String toString() {
        // Falls back to an empty string because childName can become null through bind() or
        // setChildName().
        String str = this.childName;
        return str == null ? "" : str;
    }
}
