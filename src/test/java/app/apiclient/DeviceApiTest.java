/*
 * Drives ApiClient's device registration, push-token update and version calls through the
 * inherited call helper, reading each Outcome's value, error, error count and completed flag. The
 * registration test feeds the token the server issued back into the update call, so those calls
 * must run in that order. The version test stops NurseryServer partway through and pumps the main
 * looper to count how often the failure is reported.
 */
package app.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import model.AppVersionResponse;
import model.DeviceRegisterResponse;
import standin.server.NurseryServer;
import t9.DeviceBody;

/** device/regist, device/instanceid/update and app/version. */
public class DeviceApiTest extends ApiTestBase {
    @Test
    public void registersTheDeviceAndUpdatesItsPushToken() {
        // The lambda is handed the success, error and completion callbacks by call and passes them
        // to the client; getVersion below takes only the first two.
        Outcome reg = call((s, e, c) -> ApiClient.Companion.registerDevice(new DeviceBody(), s, e, c));
        String token = ((DeviceRegisterResponse) reg.value).deviceToken;
        assertTrue(token, token.startsWith("dv-"));
        assertTrue(reg.completed);

        // The registered token is accepted; an unknown one is answered 404 and its detail is the error.
        DeviceBody body = new DeviceBody();
        body.deviceToken = token;
        body.instanceId = "push-2";
        assertNull(call((s, e, c) -> ApiClient.Companion.updateInstanceId(body, s, e, c)).error);
        // Reusing the same body with only the token changed ties the failure to the unknown token
        // alone.
        body.deviceToken = "dv-unknown";
        Outcome bad = call((s, e, c) -> ApiClient.Companion.updateInstanceId(body, s, e, c));
        assertEquals("端末が登録されていません", bad.error.getMessage());
        assertEquals(1, bad.errors);
        assertFalse(bad.completed);
    }

    @Test
    public void readsTheVersionAndReportsANetworkErrorOnce() throws InterruptedException {
        AppVersionResponse version = (AppVersionResponse) call((s, e, c) -> ApiClient.Companion.getVersion(s, e)).value;
        assertFalse(version.forceUpdate);
        assertEquals(146, version.realVersion);

        // With the server stopped, the next request fails at the network level rather than with an
        // HTTP answer.
        NurseryServer.stop();
        Outcome down = call((s, e, c) -> ApiClient.Companion.getVersion(s, e));
        // Ten rounds of a 20 ms sleep, each followed by idling the main looper, leave about 200 ms
        // for late callbacks to be posted. The count of exactly one then shows the failure is not
        // reported twice.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, down.errors);
    }
}
