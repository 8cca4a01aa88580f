package com.lib.dyokoyama.mylibrary.network;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.hardware.check.PermissionUtils;
import com.lib.dyokoyama.mylibrary.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi Manager class to support in your application the various processing of the Wi-Fi.
 *
 */
public final class NetworkManager {

    /** An enumeration of network type. */
    public static enum NetworkStatus {
        OFF,
        MOBILE,
        WIFI,
        WIMAX,
        LTE
    }

    /** The name of the output file for the log. */
    public static final String OUTPUT = "WifiState.txt";

    private static final String TAG = NetworkManager.class.getSimpleName();

    /**
     * Lower bound, in milliseconds, accepted by setOutputInterval; the check is inclusive, so 200
     * is allowed and 199 throws.
     */
    private static final long MIN_INTERVAL = 200L;

    /**
     * Upper bound of one minute (60 * 1000 = 60000 ms); 60000 is allowed and 60001 throws.
     */
    private static final long MAX_INTERVAL = 60 * 1000L;

    private static ConnectivityManager sCM;

    private static WeakReference<Context> weakContext;

    private static WeakReference<WifiManager> ref = new WeakReference<>(null);

    private static Thread sCheckWifiStateThread;

    /**
     * Read again on every pass of the logging loop, so a new interval takes effect from the next
     * sleep.
     */
    private static long sInterval = 1000L;

    private static boolean sOutputLog = true;

    private static boolean sOutputState = false;

    /**
     * Body of the logging thread. It returns at once unless the Wi-Fi manager is present, both
     * output flags are on and the log file passes LogUtils.checkOutputFile. After that it samples
     * the connection info every sInterval ms until interrupted.
     */
    private static final Runnable sCheckWifiStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (ref.get() == null) {
                Log.e(TAG, "Please grant permission or call NetworkManager.initialize(Context);");
                return;
            }
            // Both flags must be on to start. Inside the loop each is checked again, so turning
            // one off later stops only that output.
            if (!sOutputState || !sOutputLog) {
                Log.e(TAG, "Please call NetworkManager.setOutputState(true); or NetworkManager.setOutputLog(true);");
                return;
            }
            if (!LogUtils.checkOutputFile(OUTPUT)) {
                Log.e(TAG, "Please initialize logfile. Call LogUtils.initialize(NetworkManager.OUTPUT));");
                return;
            }
            try {
                while (true) {
                    // Sleeping before the first sample means nothing is written until one interval
                    // has passed. An interrupt here ends the loop through the catch below.
                    Thread.sleep(sInterval);
                    String info = ref.get().getConnectionInfo().toString();
                    if (sOutputState) {
                        LogUtils.println(OUTPUT, info);
                    }
                    if (sOutputLog) {
                        Log.e(TAG, info);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the field, when it still refers to this thread, lets startLogging create
                // a new thread after the loop ends from an interrupt or any other exception.
                if (sCheckWifiStateThread == Thread.currentThread()) {
                    sCheckWifiStateThread = null;
                }
            }
        }
    };

    private NetworkManager() {}

    /**
     * Add an Access Point to the list of available networks.
     * @param config The network descriptor of the AP.
     * @return The ID of the network. All IDs will be >= 0. -1 if failed, -2 without permission.
     * @throws RuntimeException Insufficient authority.
     * @see WifiConfiguration
     * @see WifiConfiguration.KeyMgmt
     */
    public static int addAP(WifiConfiguration config) {
        // Returns -2 when the context or manager is gone or a location permission is missing.
        // Otherwise it returns addNetwork's ID, which is -1 on failure. checkPermission throws
        // when Wi-Fi permissions are missing.
        WifiManager manager = ref.get();
        if (checkPermission() && manager != null) {
            int id = manager.addNetwork(config);
            manager.saveConfiguration();
            manager.updateNetwork(config);
            return id;
        }
        return -2;
    }

    /**
     * Check permission.
     * @return {@code true} if you have permission, false otherwise.
     * @throws RuntimeException Insufficient authority.
     */
    public static boolean checkPermission() {
        // Returns false once the context has been collected. It throws when the Wi-Fi state
        // permissions are missing, and otherwise returns the location permission check.
        Context context = weakContext.get();
        if (context == null) {
            return false;
        }
        if (!PermissionUtils.checkPermission(
                context,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE)) {
            throw new RuntimeException(
                    "Insufficient authority. Please enter.\n" +
                    "<uses-permission android:name=\"android.permission.ACCESS_WIFI_STATE\" />\n" +
                    "<uses-permission android:name=\"android.permission.CHANGE_WIFI_STATE\" />\n" +
                    "and\n" +
                    "\n" +
                    "<uses-permission android:name=\"android.permission.ACCESS_COARSE_LOCATION\" />\n" +
                    "or\n" +
                    "<uses-permission android:name=\"android.permission.ACCESS_FINE_LOCATION\" />\n"
            );
        }
        return PermissionUtils.checkPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        );
    }

    /**
     * Connect to the specified AP.
     * @param config The network descriptor of the AP.
     * @return {@code true} if connect, false otherwise.
     * @throws RuntimeException Insufficient authority.
     * @see WifiConfiguration
     * @see WifiConfiguration.KeyMgmt
     */
    public static boolean connect(WifiConfiguration config) {
        addAP(config);
        // Configured SSIDs are stored wrapped in quotes, so every quote is removed to match the
        // plain name compared in connect(String).
        return connect(config.SSID.replace("\"", ""));
    }

    /**
     * Connect to the specified AP.
     * @param SSID Service Set Identifier of the AP.
     * @return {@code true} if connect, false otherwise.
     * @throws RuntimeException Insufficient authority.
     */
    public static boolean connect(String SSID) {
        WifiManager manager = ref.get();
        if (checkPermission() && manager != null) {
            try {
                int networkId = -1;
                List<WifiConfiguration> list = manager.getConfiguredNetworks();
                // The first configured network whose unquoted SSID equals the given name wins. The
                // ID stays -1 when none matches.
                for (WifiConfiguration config : list) {
                    if (config.SSID.replace("\"", "").equals(SSID)) {
                        networkId = config.networkId;
                        break;
                    }
                }
                if (networkId == -1) {
                    return false;
                }
                int current = manager.getConnectionInfo().getNetworkId();
                // Passing false keeps the current network enabled without forcing a switch. The
                // true call below then disables every other network while it connects.
                if (current != -1) {
                    manager.enableNetwork(current, false);
                }
                return manager.enableNetwork(networkId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Get the connected network type.
     * @return The connected network type.
     * @see NetworkStatus
     */
    public static NetworkStatus getConnectedState() {
        // OFF is returned when the class is not initialized, when there is no connected network,
        // and for network types not listed below.
        final NetworkStatus ret = NetworkStatus.OFF;
        if (sCM == null) {
            Log.e(NetworkManager.class.getSimpleName(), "not initialize.");
            return ret;
        }
        NetworkInfo info = sCM.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ret;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE:
                // Only mobile types with the LTE subtype report LTE; every other mobile subtype
                // reports MOBILE.
                if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                    return NetworkStatus.LTE;
                }
                return NetworkStatus.MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkStatus.WIFI;
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkStatus.WIMAX;
        }
        return ret;
    }

    /**
     * Initialize the managers. The Wi-Fi manager is only set when the Wi-Fi state permission is granted.
     * @param context That in activity.
     */
    public static void initialize(Context context) {
        // The context and connectivity manager are always replaced. The Wi-Fi manager is replaced
        // only with ACCESS_WIFI_STATE, and otherwise keeps its earlier value.
        weakContext = new WeakReference<>(context);
        sCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            Log.e(NetworkManager.class.getSimpleName(), "permission denied.");
            return;
        }
        // Taken from the application context so the held manager is not tied to an activity.
        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        ref = new WeakReference<>(wm);
    }

    /**
     * Get the connection state.
     * @return {@code true} if connected or connecting, false otherwise.
     */
    public static boolean isConnected() {
        if (sCM == null) {
            Log.e(NetworkManager.class.getSimpleName(), "not initialize.");
            return false;
        }
        NetworkInfo info = sCM.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        if (!info.isAvailable()) {
            return false;
        }
        // A network that is still connecting already counts as connected here.
        if (!info.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Scan the Access Point.
     * @throws RuntimeException Insufficient authority.
     */
    public static List<ScanResult> scanAPList() {
        WifiManager manager = ref.get();
        if (checkPermission() && manager != null && manager.getWifiState() ==
                WifiManager.WIFI_STATE_ENABLED) {
            // startScan only requests a scan that runs asynchronously, so the returned list holds
            // the latest completed results. An empty list is returned when Wi-Fi is off,
            // permission is missing or the request is refused.
            if (ref.get().startScan()) {
                return ref.get().getScanResults();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Change the output interval of the log.
     * @param interval Output interval. Unit millisecond.
     */
    public static void setOutputInterval(long interval) {
        if (interval < MIN_INTERVAL || MAX_INTERVAL < interval) {
            throw new IllegalStateException(
                    "set failed. min: " + MIN_INTERVAL + ", max: " + MAX_INTERVAL);
        }
        sInterval = interval;
    }

    /**
     * Turn on or off the log output.
     * @param flag Turn on or off.
     */
    public static void setOutputLog(boolean flag) {
        sOutputLog = flag;
    }

    /**
     * Turn on or off writing the state to the output file.
     * @param flag Turn on or off.
     */
    public static void setOutputState(boolean flag) {
        sOutputState = flag;
    }

    /**
     * Start the log output.
     */
    public static void startLogging() {
        // Only one logging thread runs at a time, and a second start while one is alive does
        // nothing.
        if (sCheckWifiStateThread != null && sCheckWifiStateThread.isAlive()) {
            return;
        }
        sCheckWifiStateThread = new Thread(sCheckWifiStateRunnable);
        sCheckWifiStateThread.start();
    }

    /**
     * Stop the log output.
     */
    public static void stopLogging() {
        if (sCheckWifiStateThread == null) {
            return;
        }
        // The interrupt wakes the thread from its sleep, and the loop ends through its catch.
        sCheckWifiStateThread.interrupt();
        sCheckWifiStateThread = null;
    }

    /**
     * initialize references. (Weak reference)
     * @param context That in activity.
     */
    public static void updateReference(Context context) {
        // Unlike initialize, this sets the Wi-Fi manager without checking ACCESS_WIFI_STATE.
        weakContext = new WeakReference<>(context);
        sCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        ref = new WeakReference<>(wm);
    }

}
