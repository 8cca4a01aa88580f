/*
 * Forwards to ChildcareService.registerDevice, swapping in a fixed appVersion when bit 16 of
 * defaultsMask is set. A non-null marker throws UnsupportedOperationException.
 */
package app.api;

import rx.Single;

/**
 * registerDevice のデフォルト引数を補うヘルパー
 */
public abstract class DeviceApiDefaults {
    public static Single registerDevice(ChildcareService service, String deviceToken, String secureToken, String os, String instanceId, String appVersion, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerDevice");
        } else {
            // Only bit 16 is read: mask 16 replaces appVersion, while mask 15 passes it unchanged.
            if ((defaultsMask & 16) != 0) {
                appVersion = "1.6.1";
            }
            return service.registerDevice(deviceToken, secureToken, os, instanceId, appVersion);
        }
    }
}
