/*
 * Base of a BLE central client: it opens one GATT connection, keeps the discovered services and
 * the characteristics it subscribed to, and reads, writes or subscribes to them by UUID.
 * Subclasses supply scanning and advertising; scan results go into devices and are shown through
 * viewAdapter, and runStopTimer ends a scan after the configured time. connect builds a single
 * BluetoothGatt whose callbacks broadcast connection and discovery intents, and service discovery
 * starts two seconds after connecting, so setCharacteristicNotification can find the service only
 * after that. Descriptor writes go through a queue that onDescriptorWrite drains one at a time,
 * and main-thread work is posted through handler.
 */
package com.lib.dyokoyama.mylibrary.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BLEObject {
    private static final String TAG = "BLEObject";

    /*** Client ***/
    public static final String ACTION_SERVICES_DISCOVERED = "com.lib.dyokoyama.mylibrary.ble.ACTION_SERVICES_DISCOVERED";
    /**
     * Broadcast with extra "mode" set to "client" when the GATT link comes up;
     * ACTION_STATE_DISCONNECTED also carries the GATT "status" code.
     */
    public static final String ACTION_STATE_CONNECTED    = "com.lib.dyokoyama.mylibrary.ble.ACTION_STATE_CONNECTED";
    public static final String ACTION_STATE_DISCONNECTED = "com.lib.dyokoyama.mylibrary.ble.ACTION_STATE_DISCONNECTED";

    /**
     * Shared with the builder that made this object; setListener and setCallback write into it, so
     * their changes reach every holder of this Config.
     */
    protected Config                        config;
    /**
     * Refreshed whenever the device list changes; clearScanResult dereferences it, so it must be
     * set before that call.
     */
    protected BaseAdapter                   viewAdapter;
    /**
     * Last device passed to connect; disconnect keeps it, which is what lets reconnect reuse it.
     */
    protected BluetoothDevice               connectedDevice;
    /**
     * Null whenever there is no connection; connect only opens a new link while it is null, and
     * disconnect closes and clears it.
     */
    protected BluetoothGatt                 connectGattServer;
    /**
     * Last characteristic looked up by readCharacteristic or writeCharacteristic, or null after a
     * failed lookup.
     */
    protected BluetoothGattCharacteristic   characteristic;

    /**
     * getDeviceList returns this same list, not a copy, so callers see later scan results and
     * clears.
     */
    protected List<BluetoothDevice>                       devices   = new ArrayList<>();
    protected List<BluetoothGattService>                  services  = new ArrayList<>();
    /**
     * Characteristics touched by setCharacteristicNotification, mapped to whether the local
     * notification enable succeeded; findCharacteristic only returns entries whose flag is true.
     */
    protected Map<BluetoothGattCharacteristic, Boolean> characteristics = new HashMap<>();
    /**
     * Pending client configuration descriptor writes; the head is the write in flight, because a
     * BluetoothGatt runs one descriptor write at a time.
     */
    private final Queue<BluetoothGattDescriptor> descriptorQueue = new LinkedList<>();

    /**
     * Starts the write at once only when the queue was empty before (size becomes 1); otherwise
     * onDescriptorWrite starts it after the earlier writes finish. If writeDescriptor refuses to
     * start, the descriptor is dropped so the next enqueue can start immediately. Requires
     * connectGattServer to be non-null.
     */
    private void queueDescriptorWrite(BluetoothGattDescriptor descriptor) {
        synchronized (descriptorQueue) {
            descriptorQueue.add(descriptor);
            if (descriptorQueue.size() == 1 && !connectGattServer.writeDescriptor(descriptor)) descriptorQueue.poll();
        }
    }

    /**
     * Bound to the main looper, so scan results, the stop timer and disconnect handling all run on
     * the UI thread.
     */
    protected Handler   handler  = new Handler(Looper.getMainLooper());

    /**
     * Posted by runStopTimer; when it fires it also cancels any other pending posts of itself, so
     * one firing replaces every scheduled stop.
     */
    protected Runnable runStop = new Runnable() {
        @Override
        public void run() {
            stopScan();
            handler.removeCallbacks(runStop);
        }
    };

    /**
     * Orders devices by toString, which for BluetoothDevice is the hardware address, e.g.
     * "00:11:22:33:44:55" sorts before "AA:BB:CC:DD:EE:FF".
     */
    protected Comparator<BluetoothDevice> comparator = new Comparator<BluetoothDevice>() {
        @Override
        public int compare(BluetoothDevice lhs, BluetoothDevice rhs) {
            return lhs.toString().compareTo(rhs.toString());
        }
    };

    /**
     * Package-private, so instances come from subclasses in this package.
     */
    BLEObject(Config config){
        this.config = config;
    }

    /** scan **/
    public abstract boolean startScan();
    public abstract boolean stopScan();

    /** peripheral **/
    public abstract boolean startAdvertise();
    public abstract boolean stopAdvertise();
    public abstract boolean isAdvertise();

    public abstract void onPause();
    public abstract void sendResponse(BluetoothDevice device, int requestId, int status, int offset, byte[] value);

    public String toString(){ return config.toString(); }

    public void setViewAdapter(BaseAdapter adapter){ viewAdapter = adapter; }
    public void setListener(OnBluetoothLEListener listener){ config.listener = listener; }
    public void setCallback(BluetoothGattServerCallback callback){ config.callback = callback; }

    public List<BluetoothDevice> getDeviceList(){
        return devices;
    }
    public List<BluetoothGattService> getServiceList(){ return services; }
    /**
     * Returns the enum name, "CENTRAL" or "PERIPHERAL".
     */
    public String getMode(){ return config.mode.name(); }
    /**
     * Empties the shared device list and redraws the view; viewAdapter must already be set.
     */
    public void clearScanResult(){
        devices.clear();
        viewAdapter.notifyDataSetChanged();
    }
    /**
     * Subscribes or unsubscribes each configured characteristic UUID in turn, each queuing its own
     * descriptor write; with no connection each call only logs an error.
     */
    public void setCharacteristicNotification(boolean enabled) {
        for (UUID uuid : config.characteristicUUIDs) setCharacteristicNotification(uuid, enabled);
    }
    /**
     * Enables or disables notification on a given characteristic.
     * @param characteristic Characteristic to act on.
     * @param enabled If true, enable notification.  False otherwise.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (config.bluetoothAdapter == null || connectGattServer == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return;
        }

        // Stores false and does not update it here, so this characteristic is not returned by
        // findCharacteristic for reads or writes even if enabling succeeds.
        characteristics.put(characteristic, false);
        connectGattServer.setCharacteristicNotification(characteristic, enabled);
        // Only configured characteristics get their client configuration descriptor written;
        // others get only the local notification change.
        if(config.characteristicUUIDs.contains(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(config.clientUUID);
            if (descriptor != null) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                queueDescriptorWrite(descriptor);
            }
        }
    }

    /**
     * Looks the characteristic up in the configured service of the connected GATT, so services
     * must have been discovered first; a missing service or characteristic is ignored silently.
     */
    public void setCharacteristicNotification(UUID uuid , boolean enabled) {
        if (config.bluetoothAdapter == null || connectGattServer == null) {
            Log.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        BluetoothGattService service = connectGattServer.getService(config.serviceUUID);
        if(service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if(characteristic != null) {
                characteristics.put(characteristic, false);
                // The flag is first cleared, then set to the result of the local call, which is
                // what later lets findCharacteristic return it; a successful disable also stores
                // true.
                boolean status = connectGattServer.setCharacteristicNotification(characteristic, enabled);
                characteristics.put(characteristic, status);
                // The descriptor is written whatever that result was, so the remote side can be
                // subscribed even when the local flag is false.
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(config.clientUUID);
                if (descriptor != null) {
                    descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    queueDescriptorWrite(descriptor);
                }
            }
        }
    }

    /**
     * Returns true only if the write was started; completion arrives through the GATT callback.
     * The string becomes the characteristic value, and the looked-up characteristic is kept in the
     * characteristic field, or null if it was not found.
     */
    public boolean writeCharacteristic(String uuid, String writeValue){
        if(connectGattServer != null && !TextUtils.isEmpty(uuid) && characteristics != null) {
            characteristic = findCharacteristic(uuid);
            if(characteristic != null){
                characteristic.setValue(writeValue);
                return connectGattServer.writeCharacteristic(characteristic);
            }
        }
        return false;
    }

    /**
     * Uses the same lookup as writeCharacteristic; the value read arrives later through the GATT
     * callback, not in the return value.
     */
    public boolean readCharacteristic(String uuid){
        if(connectGattServer != null && !TextUtils.isEmpty(uuid) && characteristics != null) {
            characteristic = findCharacteristic(uuid);
            if(characteristic != null) {
                return connectGattServer.readCharacteristic(characteristic);
            }
        }
        return false;
    }

    // Only the first characteristic with a matching UUID is considered; it must have notification enabled.
    private BluetoothGattCharacteristic findCharacteristic(String uuid){
        if(characteristics != null && !TextUtils.isEmpty(uuid)) {
            for(Map.Entry<BluetoothGattCharacteristic, Boolean> entry : characteristics.entrySet()) {
                // The comparison ignores case, so an argument
                // "0000FFE1-0000-1000-8000-00805F9B34FB" matches a key whose UUID prints in lower
                // case.
                if(entry.getKey().getUuid().toString().toUpperCase().equals(uuid.toUpperCase())) {
                    if(entry.getValue()) {
                        return entry.getKey();
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * getRemoteDevice throws IllegalArgumentException for a string that is not a valid Bluetooth
     * hardware address.
     */
    public void connect(String address){
        connect(config.bluetoothAdapter.getRemoteDevice(address));
    }
    public void connect(BluetoothDevice device){
        if(device == null){
            Log.e(TAG, "Cannot connect for device. Device is null.");
            return;
        }
        // An existing link is kept and the request ignored; call disconnect first to switch
        // devices. autoConnect is false, so connectGatt makes a direct connection attempt, and
        // scanning stops once connecting begins.
        if(connectGattServer == null) {
            connectedDevice = device;
            connectGattServer = connectedDevice.connectGatt(config.app, false, gattCallback);
            connectGattServer.connect();
            stopScan();
        }
    }
    /**
     * Works because disconnect clears connectGattServer but keeps connectedDevice; if connect was
     * never called, connect logs that the device is null.
     */
    public void reconnect(){
        disconnect();
        connect(connectedDevice);
    }
    public void disconnect(){
        if(connectGattServer != null) {
            connectGattServer.close();
            connectGattServer = null;
        }
        // Notification flags and pending descriptor writes belong to the closed GATT, so they are
        // dropped even when no connection existed.
        characteristics.clear();
        characteristic = null;
        synchronized (descriptorQueue) { descriptorQueue.clear(); }
    }

    /**
     * ScanTime.ANY has millisecond -1 and means the scan runs until stopScan is called; SHORT
     * posts runStop after 3000 ms, LONG after 10000 ms.
     */
    protected void runStopTimer(){
        if(config.scanTime != Config.ScanTime.ANY){
            handler.postDelayed(runStop, config.scanTime.millisecond());
        }
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Only configured characteristic UUIDs reach the listener, and it is called on the
            // GATT callback thread, not the main thread.
            if(config.characteristicUUIDs.contains(characteristic.getUuid())) {
                if (config.listener != null) config.listener.onCharacteristicChanged(characteristic);
            }
        }
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Runs when the head write finishes: remove it, then start the next; descriptors whose
            // write cannot start are dropped so the queue does not stall.
            synchronized (descriptorQueue) {
                descriptorQueue.poll();
                while (!descriptorQueue.isEmpty() && !gatt.writeDescriptor(descriptorQueue.peek())) descriptorQueue.poll();
            }
        }
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, int newState) {
            // On connect, broadcasts at once but waits 2000 ms on the main thread before calling
            // discoverServices; the runnable then removes its own remaining posts.
            if(newState == BluetoothProfile.STATE_CONNECTED) {
                Intent intent = new Intent(ACTION_STATE_CONNECTED);
                intent.putExtra("mode", "client");
                config.app.sendBroadcast(intent);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gatt.discoverServices();
                        handler.removeCallbacks(this);
                    }
                }, 2000);
            }
            else if(newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Handled on the main thread: state is cleared before the broadcast, and reconnect
                // runs last, only when isReconnectable is set and status is 19 or 22.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                disconnect();
                Intent intent = new Intent(ACTION_STATE_DISCONNECTED);
                intent.putExtra("mode", "client");
                intent.putExtra("status", status);
                config.app.sendBroadcast(intent);
                if(config.isReconnectable && (status == 19 || status == 22)) reconnect();
                    }
                });
            }
        }
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure the previous service list stays and nothing is broadcast; on success the
            // list is replaced with the GATT's services.
            if(status == BluetoothGatt.GATT_SUCCESS) {
                services.clear();
                if(gatt.getServices() != null) services.addAll(gatt.getServices());
                config.app.sendBroadcast(new Intent(ACTION_SERVICES_DISCOVERED));
            }
        }
    };
}
