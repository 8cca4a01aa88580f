/*
 * Runs a Wi-Fi Direct flow on Robolectric. It builds a WifiDirectObject through Config.Builder
 * with a peer adapter, a connection info listener and a free port, resumes it and connects to a
 * fake peer. A connection-changed broadcast then hands the group info to the listener, and a file
 * is sent over a real loopback socket. Order matters: the shadow's connection info is set for the
 * object's channel before connect, and the receiving FileTransferTask must be blocked in accept
 * before the service sends. Receiving runs on a loader thread, so the test polls for its result.
 */
package com.lib.dyokoyama.mylibrary.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.lib.dyokoyama.mylibrary.wifi.adapter.BasePeerAdapter;
import com.lib.dyokoyama.mylibrary.wifi.transfer.FileTransferService;
import com.lib.dyokoyama.mylibrary.wifi.transfer.FileTransferTask;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Wi-Fi Direct connects to a peer, hands over the connection info and sends a file to the group owner. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class WifiDirectObjectTest {

    @Test
    public void connectsToAPeerAndSendsAFile() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Marks the device as supporting Wi-Fi Direct.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
        List<WifiP2pInfo> infos = new ArrayList<>();
        int port;
        // Binding port 0 lets the system pick a free port; closing the probe frees that port for
        // the transfer.
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        WifiDirectObject wifi = new Config.Builder(activity)
                .setPeerAdapter(new BasePeerAdapter(activity, new ArrayList<>()) {})
                .setConnectionInfoListener(infos::add)
                .setPort(port)
                .build();
        wifi.onResume();

        WifiP2pInfo owner = new WifiP2pInfo();
        owner.groupFormed = true;
        // Loopback as the group owner's address makes the sender connect back into this same
        // process.
        owner.groupOwnerAddress = InetAddress.getLoopbackAddress();
        shadowOf((WifiP2pManager) activity.getSystemService(Context.WIFI_P2P_SERVICE))
                .setConnectionInfo(ReflectionHelpers.getField(wifi, "mChannel"), owner);
        WifiP2pDevice peer = new WifiP2pDevice();
        peer.deviceAddress = "02:00:00:00:00:01";
        wifi.getWifiDirectConnector().connect(peer);
        // Runs the callbacks queued by connect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wifi.getWifiDirectConnector().isConnected());

        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                0, 0, true, NetworkInfo.State.CONNECTED);
        // The broadcast leads to the connection info that fills infos.
        activity.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, connected));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).groupFormed);

        // the group owner receives on the port, the peer sends through FileTransferService
        File received = new File(activity.getFilesDir(), "in/photo.jpg");
        List<String> results = new ArrayList<>();
        // The callback receives the path of the file written on the receiving side.
        FileTransferTask task = new FileTransferTask(LoaderManager.getInstance(activity), activity, (l, path) -> results.add(path));
        task.setFile(received);
        task.setPort(wifi);
        // Starts the loader that listens on the port taken from wifi.
        task.beginLoader(0);
        // Without this wait, the send could start before the receiving socket exists.
        waitUntilAccepting();

        File photo = new File(activity.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes());
        wifi.getWifiDirectFileTransfer().setFileUri(Uri.fromFile(photo).toString());
        // Asks for FileTransferService with the group info; Robolectric records the started intent
        // instead of running the service.
        wifi.getWifiDirectFileTransfer().sendFileStartService(infos.get(0));
        Intent send = shadowOf(activity).getNextStartedService();
        // The recorded intent is run by hand: create, then startCommand.
        Robolectric.buildService(FileTransferService.class, send).create().startCommand(0, 1);

        // Polls for up to 100 × 50 ms = 5 s, idling the looper so that the loader's result reaches
        // the callback.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(received.getAbsolutePath(), results.get(0));
        assertEquals("jpeg bytes", new String(Files.readAllBytes(received.toPath())));
    }

    /** Waits until the loader thread blocks in accept, so the sender finds the port open. */
    private static void waitUntilAccepting() throws InterruptedException {
        // Tries for up to 5 s. If accept is never seen, the method returns anyway and the later
        // asserts fail.
        for (int i = 0; i < 100; i++) {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                String trace = java.util.Arrays.toString(stack);
                // Both strings must appear in the same thread's stack, which picks out the loader
                // thread.
                if (trace.contains("ServerSocket.accept") && trace.contains("FileTransferTask")) return;
            }
            Thread.sleep(50);
        }
    }
}
