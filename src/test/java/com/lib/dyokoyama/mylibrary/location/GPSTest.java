/*
 * Sets up a shadow location manager with fine-location permission and the GPS provider enabled,
 * then drives the static GPS helper. The helper is created first; a provider is then chosen and
 * set, a listener registered and updates started. One simulated fix is delivered through the main
 * looper and must reach both the listener and getLocation. Stopping must remove every update
 * listener.
 */
package com.lib.dyokoyama.mylibrary.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

/** GPS follows the location updates of the best enabled provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GPSTest {

    @Test
    public void deliversLocationsUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted before startGPS, so requesting updates is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is the only provider enabled, so it is the one getProvider has to pick.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        GPS.createMember(app);
        String provider = GPS.getProvider();
        GPS.setProvider(provider);
        List<Location> seen = new ArrayList<>();
        GPS.setOnLocationChanged(seen::add);
        GPS.startGPS();

        Location here = new Location(provider);
        here.setLatitude(35.68);
        here.setLongitude(139.76);
        lm.simulateLocation(here);
        // Simulated locations reach listeners through the main looper, so it is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, seen.size());
        assertEquals(35.68, GPS.getLocation().getLatitude(), 1e-9);
        assertEquals(139.76, seen.get(0).getLongitude(), 1e-9);

        GPS.stopGPS();
        // stopGPS must unregister from the manager, leaving no listener.
        assertTrue(lm.getLocationUpdateListeners().isEmpty());
    }
}
