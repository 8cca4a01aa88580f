/*
 * Two Robolectric tests of the BLE central classes. The first walks the whole path: enable the
 * shadow adapter, build a BLEObject with one service UUID and one characteristic UUID, feed a scan
 * result to the registered scanner callbacks, connect, let the shadow GATT report connection and
 * discovery, then turn on notifications and write a characteristic. Connection events reach the
 * test as broadcasts, received by a BLEBroadcastReceiver registered with the actions from
 * filter(), so events records their order. The second test delivers a legacy scan result on a
 * background thread and checks that the list adapter changes on the main thread.
 */
package com.lib.dyokoyama.mylibrary.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** A central scans, connects over GATT, discovers the service and writes a characteristic. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class BLEObjectTest {

    /**
     * These two UUIDs are used both to configure the BLEObject and to build the shadow service, so
     * discovery and the write can match them.
     */
    private static final UUID SERVICE = UUID.fromString("0000aaaa-0000-1000-8000-00805f9b34fb");
    private static final UUID CHAR = UUID.fromString("0000bbbb-0000-1000-8000-00805f9b34fb");

    @Test
    public void scanConnectDiscoverAndWrite() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth is switched on before scanning, because startScan is expected to succeed
        // below.
        shadowOf(adapter).setEnabled(true);
        List<String> events = new ArrayList<>();
        app.registerReceiver(new BLEBroadcastReceiver() {
            protected void onStateConnected(Context c, Intent i) { events.add("connected " + i.getStringExtra("mode")); }
            protected void onStateDisconnected(Context c, Intent i) { events.add("disconnected"); }
            protected void onServicesDiscovered(Context c, Intent i) { events.add("discovered"); }
        }, filter(), Context.RECEIVER_NOT_EXPORTED);

        BLEObject ble = new Config.Builder(app).setServiceUUID(SERVICE).addCharacteristicUUID(CHAR).build();
        ArrayAdapter<BluetoothDevice> list = new ArrayAdapter<>(app, 0);
        // Found devices are added to this adapter, and getDeviceList reads the same list.
        ble.setViewAdapter(list);
        assertTrue(ble.startScan());
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // Every registered callback gets the result, so it reaches whichever scanner callback
        // startScan installed.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // The null scan record carries no advertising data; -40 is the RSSI and 0 the
            // timestamp.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -40, 0));
        }
        // One scan result yields exactly one device in the list.
        assertEquals(List.of(device), ble.getDeviceList());

        ble.connect(device.getAddress());
        // connect opens a GATT on the device; the first GATT the shadow recorded is the one
        // BLEObject uses.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHAR,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        // The service and the notification permission are set before the looper runs, so the
        // delayed discovery finds them and setCharacteristicNotification can succeed.
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);

        // the shadow reports the connection; service discovery starts 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second idle runs the callbacks that the delayed discovery itself posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("connected client", "discovered"), events);
        assertEquals(List.of(service), ble.getServiceList());

        ble.setCharacteristicNotification(true);
        // The UUID string is upper-cased, so the lookup has to match regardless of case; "hi" is
        // sent as the string's bytes.
        assertTrue(ble.writeCharacteristic(CHAR.toString().toUpperCase(), "hi"));
        assertEquals("hi", new String(shadowGatt.getLatestWrittenBytes()));
    }

    @Test
    public void aLegacyScanResultReachesTheListOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // BLEU21Object is built directly from a plain Config, without the builder.
        BLEU21Object ble = new BLEU21Object(new Config(app));
        List<Boolean> onMainThread = new ArrayList<>();
        ArrayAdapter<BluetoothDevice> list = new ArrayAdapter<>(app, 0);
        list.registerDataSetObserver(new DataSetObserver() {
            // Records, for each change, whether it ran on the main looper.
            public void onChanged() { onMainThread.add(Looper.myLooper() == Looper.getMainLooper()); }
        });
        ble.setViewAdapter(list);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // the legacy scan reports on a Bluetooth thread
        Thread binder = new Thread(() -> ble.callback.onLeScan(device, -40, new byte[0]));
        binder.start();
        // join makes sure onLeScan has returned, so any update it posted is already queued before
        // the looper runs.
        binder.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(device), ble.getDeviceList());
        // A single change, made on the main thread.
        assertEquals(List.of(true), onMainThread);
    }

    /**
     * Covers the three actions BLEObject broadcasts that the receiver above handles.
     */
    private static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(BLEObject.ACTION_STATE_CONNECTED);
        filter.addAction(BLEObject.ACTION_STATE_DISCONNECTED);
        filter.addAction(BLEObject.ACTION_SERVICES_DISCOVERED);
        return filter;
    }
}
