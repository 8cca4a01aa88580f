/*
 * Drives the static NetworkManager through one scenario. It is first initialized with no
 * permissions granted, so its first call fails with a message about authority. It is then
 * initialized again, after the Wi-Fi and location permissions are granted and a connected Wi-Fi
 * network is faked as active; the second initialize must come after both of these for the checks
 * below to hold. The test then reads the status, joins an open access point and clears the active
 * network to see the status fall back to OFF.
 */
package com.lib.dyokoyama.mylibrary.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** NetworkManager reports the connection type and joins a Wi-Fi access point. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

    @Test
    public void reportsWifiAndConnectsToAnAddedAccessPoint() {
        Application app = RuntimeEnvironment.getApplication();
        // without the Wi-Fi state permission no manager is held, and a call names the permissions
        NetworkManager.initialize(app);
        // assertThrows returns the thrown exception, so its message can be checked for the
        // expected prefix.
        assertTrue(assertThrows(RuntimeException.class, NetworkManager::scanAPList).getMessage().startsWith("Insufficient authority"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager hands back this connected TYPE_WIFI info as the active
        // network, which getConnectedState is expected to report as WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        NetworkManager.initialize(app);
        assertEquals(NetworkManager.NetworkStatus.WIFI, NetworkManager.getConnectedState());
        assertTrue(NetworkManager.isConnected());

        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID wrapped in double quotes.
        config.SSID = "\"nursery\"";
        // KeyMgmt.NONE marks an open network that needs no password.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        assertTrue(NetworkManager.connect(config));
        ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        // The second element of the pair is the disable-others flag given to enableNetwork, so
        // true means the joined network was enabled on its own.
        assertTrue(wifi.getLastEnabledNetwork().second);
        // Connecting by a name for which no configuration was added reports false.
        assertFalse(NetworkManager.connect("elsewhere"));

        // With no active network info at all, the status becomes OFF.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetworkManager.NetworkStatus.OFF, NetworkManager.getConnectedState());
    }
}
