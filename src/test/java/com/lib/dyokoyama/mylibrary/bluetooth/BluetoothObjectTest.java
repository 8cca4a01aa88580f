/*
 * Drives a BluetoothObject through classic discovery, RFCOMM connection, sending and receiving,
 * using Robolectric shadows. The listeners push the connected socket, a "failed" marker or each
 * received chunk into one blocking queue. The test polls that queue with a timeout, because
 * connecting and reading happen off the test thread. At the end, close and finish release the
 * connection and the object.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Classic Bluetooth lists found devices, connects over RFCOMM, sends and receives bytes. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class BluetoothObjectTest {

    @Test
    public void findsADeviceConnectsAndExchangesBytes() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Holds whatever the listeners report, in arrival order; add throws IllegalStateException
        // if more than four items pile up.
        BlockingQueue<Object> got = new ArrayBlockingQueue<>(4);
        BluetoothObject bluetooth = new Config.Builder(activity)
                .setApplicationUUID(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))
                .setEnableWait(BluetoothSetting.SETTING_IMMED)
                .setConnectedListener(new OnConnectedListener() {
                    public void onConnect() {}
                    public void onConnect(BluetoothSocket socket) { got.add(socket); }
                    public void onFailed() { got.add("failed"); }
                })
                .setReceiverListener(new OnDataReceiverListener() {
                    public void onFinishReceive() {}
                    // Copies only the first length bytes, since the buffer may be longer than the
                    // data read into it.
                    public void onReceive(int length, byte[] bytes) { got.add(Arrays.copyOf(bytes, length)); }
                })
                .build();
        // Both calls happen before the ACTION_FOUND broadcast below, whose device the test then
        // expects to find in this adapter.
        bluetooth.getNewDeviceAdapter();
        bluetooth.notifyConfigChanged();

        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Tablet");
        // Sends the broadcast the system would send during discovery; the idle delivers it to the
        // object's receiver on the main looper.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bluetooth.getNewDeviceAdapter().getCount());
        assertEquals(device, bluetooth.getNewDeviceAdapter().getItem(0));

        bluetooth.connect(device);
        // Blocks up to 5 s for the connecting thread to hand over the socket through
        // onConnect(socket).
        BluetoothSocket socket = (BluetoothSocket) got.poll(5, TimeUnit.SECONDS);
        assertTrue(bluetooth.send("hello".getBytes()));
        // Bytes written by send appear on the shadow socket's output sink, in the order they were
        // written.
        InputStream sent = shadowOf(socket).getOutputStreamSink();
        byte[] five = new byte[5];
        assertEquals(5, sent.read(five));
        assertEquals("hello", new String(five));

        // two writes within 250 ms arrive as one
        shadowOf(socket).getInputStreamFeeder().write("ab".getBytes());
        shadowOf(socket).getInputStreamFeeder().write("cd".getBytes());
        // "ab" and "cd" come back as a single 4-byte chunk "abcd", not as two callbacks.
        assertArrayEquals("abcd".getBytes(), (byte[]) got.poll(5, TimeUnit.SECONDS));
        // close runs before finish, so the connection is shut before the object is released.
        bluetooth.close();
        bluetooth.finish();
    }
}
