/*
 * Wraps the system LocationManager in static state shared by the whole process. createMember must
 * run first to build the listener, criteria and manager, and setProvider should run before
 * startGPS, because startGPS registers for whatever mProvider holds. One shared GPSListener
 * receives every update, caches the latest fix in mLocation and forwards each event to the
 * matching optional callback set through the setters.
 */
package com.lib.dyokoyama.mylibrary.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GPS {

    //ロケーションマネージャ
    private static LocationManager mLocationManager;

    //リスナ
    private static GPSListener mListener;

    /**
     * Latest fix from GPSListener; null until the first update arrives.
     */
    private static Location mLocation;

    //条件
    private static Criteria mCriteria;

    /**
     * Optional callbacks, each null until its setter runs; GPSListener checks for null before
     * forwarding.
     */
    private static OnLocationChanged mLocationChanged;
    private static OnProviderDisabled mProviderDisabled;
    private static OnProviderEnabled mProviderEnabled;
    private static OnStatusChanged mStatusChanged;

    private static String mProvider;

    /**
     * Each call replaces the listener, and stopGPS removes only the current one, so stop updates
     * before calling this again.
     */
    public static void createMember(Context context) {
        //リスナの生成
        mListener = new GPSListener();
        //条件
        mCriteria = new Criteria();
        //マネージャの取得
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 位置情報の更新を開始
     *
     */
    public static void startGPS() {
        // A minimum time of 0 ms and distance of 0 m means every update the provider produces is
        // delivered.
        mLocationManager.requestLocationUpdates(mProvider, 0, 0, mListener);
    }

    /**
     * 位置情報の更新を停止
     *
     */
    public static void stopGPS() {
        // Callbacks and the cached location stay as they are after updates stop.
        mLocationManager.removeUpdates(mListener);
    }

    /**
     * 現在のロケーションを取得
     * @return ロケーション
     */
    public static Location getLocation() {
        // Returns the cached fix without querying the manager, so it may be stale after stopGPS or
        // null before any update.
        return mLocation;
    }

    /**
     * ベストプロバイダを取得
     *
     */
    public static String getProvider() {
        // Default Criteria sets no requirements, and true limits the choice to enabled providers;
        // the result is not stored, so pass it to setProvider.
        return mLocationManager.getBestProvider(mCriteria, true);
    }

    /**
     * プロバイダのセット
     *
     * @param provider プロバイダ
     */
    public static void setProvider(String provider) {
        // Only stored; it takes effect at the next startGPS.
        mProvider = provider;
    }


    /**
     * すべてのコールバックリスナメンバをnullに
     */
    public static void resetListenerAll(){
        // Updates keep arriving and mLocation keeps changing until stopGPS runs; only forwarding
        // stops.
        mLocationChanged = null;
        mStatusChanged = null;
        mProviderEnabled = null;
        mProviderDisabled = null;
    }

    //=========================================================================================
    //      Listeners
    //=========================================================================================


    private static class GPSListener implements LocationListener {

        /**
         * ロケーションが変わった時の処理
         */
        @Override
        public void onLocationChanged(Location location) {
            // Cached before forwarding, so a callback calling getLocation sees this same fix.
            mLocation = location;
            if (mLocationChanged != null){
                mLocationChanged.onLocationChanged(location);
            }
        }

        /**
         * プロバイダが無効の場合
         */
        @Override
        public void onProviderDisabled(String provider) {
            if (mProviderDisabled != null){
                mProviderDisabled.onProviderDisabled(provider);
            }
        }

        /**
         * プロバイダが有効の場合
         */
        @Override
        public void onProviderEnabled(String provider) {
            if (mProviderEnabled != null){
                mProviderEnabled.onProviderEnabled(provider);
            }
        }

        /**
         * ステータスが変わった場合
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (mStatusChanged != null){
                mStatusChanged.onStatusChanged(provider, status, extras);
            }
        }
    }

    //=========================================================================================
    //      Setter & Getter
    //=========================================================================================


    public static void setOnLocationChanged(OnLocationChanged locationChanged) {
        // Replaces any earlier callback; only one callback per event kind is held.
        mLocationChanged = locationChanged;
    }

    public static void setOnProviderDisabled(OnProviderDisabled providerDisabled) {
        mProviderDisabled = providerDisabled;
    }

    public static void setOnProviderEnabled(OnProviderEnabled providerEnabled) {
        mProviderEnabled = providerEnabled;
    }

    public static void setOnStatusChanged(OnStatusChanged statusChanged) {
        mStatusChanged = statusChanged;
    }

    //=========================================================================================
    //      Interfaces
    //=========================================================================================


    public interface OnLocationChanged{
        public void onLocationChanged(Location location);
    }

    public interface OnProviderDisabled{
        public void onProviderDisabled(String provider);
    }

    public interface OnProviderEnabled{
        public void onProviderEnabled(String provider);
    }

    public interface OnStatusChanged{
        public void onStatusChanged(String provider, int status, Bundle extras);
    }
}
