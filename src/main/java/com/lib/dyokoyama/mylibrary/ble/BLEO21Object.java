/*
 * Implements BLE scanning and GATT-server advertising through the API 21 scanner and advertiser,
 * driven by the inherited config. In peripheral mode with multiple-advertisement support,
 * startAdvertise opens a GATT server holding one primary service of the configured characteristics
 * and advertises it. Read and write requests are recorded and forwarded to config.callback, and
 * connects and disconnects are broadcast as intents. In other modes, startScan adds newly seen
 * devices to the inherited sorted device list and refreshes viewAdapter. onPause stops scanning
 * and advertising, then disconnects.
 */
package com.lib.dyokoyama.mylibrary.ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@TargetApi(21)
public class BLEO21Object extends BLEObject {
    private static final String TAG = BLEO21Object.class.getSimpleName();

    private BluetoothLeScanner bluetoothLeScanner;
    private BluetoothLeAdvertiser bluetoothLeAdvertiser;
    /**
     * Non-null only between startAdvertise and stopAdvertise; sendResponse does nothing while it
     * is null.
     */
    private BluetoothGattServer advertiseGattServer;

    BLEO21Object(Config config) {
        super(config);

        // Scanner and advertiser are fetched once here and reused by every start and stop call.
        bluetoothLeScanner = this.config.bluetoothAdapter.getBluetoothLeScanner();
        bluetoothLeAdvertiser = this.config.bluetoothAdapter.getBluetoothLeAdvertiser();
    }

    @Override
    public boolean isAdvertise() {

        // Both conditions must hold, otherwise startAdvertise and stopAdvertise log an error and
        // return false.
        return this.config.mode == Config.Connection.PERIPHERAL
                && this.config.bluetoothAdapter.isMultipleAdvertisementSupported();
    }

    @Override
    public void onPause() {

        // Each stop call returns false without acting in a mode it doesn't serve, so this works in
        // either mode. Where isAdvertise is false, stopAdvertise also logs its error.
        stopScan();
        stopAdvertise();

        disconnect();
    }

    /**
     * Writes value into the characteristic from the most recent read or write request. With
     * confirm set to true, it then sends that characteristic to connectedDevice as an indication,
     * and answers the request to device; both results are logged.
     */
    @Override
    public void sendResponse(BluetoothDevice device, int requestId, int status, int offset, byte[] value) {

        if (advertiseGattServer != null) {

            characteristic.setValue(value);
            if (connectedDevice != null) {
                Log.e(TAG, "notifyCharacteristicChanged: " + advertiseGattServer.notifyCharacteristicChanged(connectedDevice, characteristic, true));
            }
            Log.e(TAG, "sendResponse: " + advertiseGattServer.sendResponse(device, requestId, status, offset, value));
        }
    }

    @Override
    public boolean startAdvertise() {

        if (!isAdvertise()) {

            Log.e(TAG, "Central cannot use advertise. Please change mode or confirm API version.");
            return false;

        } else {

            // The server and its service are built only once; calling startAdvertise again just
            // restarts advertising on the existing server.
            if (advertiseGattServer == null) {

                advertiseGattServer = this.config.bluetoothManager.openGattServer(this.config.app, callback);

                BluetoothGattService service = new BluetoothGattService(this.config.serviceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                // Each configured UUID becomes a characteristic allowing read, write and notify,
                // with read and write permission.
                for (UUID characteristicUUID : this.config.characteristicUUIDs) {

                    service.addCharacteristic(
                            new BluetoothGattCharacteristic(
                                    characteristicUUID,
                                    BluetoothGattCharacteristic.PROPERTY_READ
                                        | BluetoothGattCharacteristic.PROPERTY_WRITE
                                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                                    BluetoothGattCharacteristic.PERMISSION_READ
                                        | BluetoothGattCharacteristic.PERMISSION_WRITE));
                }

                advertiseGattServer.addService(service);
            }

            // The outcome arrives later in advertiseCallback, so true here means only that the
            // request was made.
            bluetoothLeAdvertiser.startAdvertising(buildAdvertiseSettings(),
                    buildAdvertiseData(), advertiseCallback);
            return true;
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean startScan() {

        if (this.config.mode.equals(Config.Connection.PERIPHERAL)) {

            return false;

        } else {

            // An empty filter set scans for every device. Otherwise there is one filter per
            // service UUID, and a device is reported if it matches any of them.
            if (this.config.scanFilter.isEmpty()) {

                bluetoothLeScanner.startScan(scanCallback);

            } else {

                List<ScanFilter> filters = new ArrayList<>();

                for (UUID scanFilterUUID : this.config.scanFilter) {

                    filters.add(
                            new ScanFilter.Builder()
                                    .setServiceUuid(new ParcelUuid(scanFilterUUID))
                                    .build());
                }

                ScanSettings.Builder settings = new ScanSettings.Builder();
                bluetoothLeScanner.startScan(filters, settings.build(), scanCallback);
            }

            runStopTimer();
            return true;
        }
    }

    @Override
    public boolean stopAdvertise() {

        if (!isAdvertise()) {

            Log.e(TAG, "Central cannot use advertise. Please change mode or confirm API version.");
            return false;

        } else {

            // Services are cleared and the server is closed and nulled, so the next startAdvertise
            // builds a fresh server.
            if (advertiseGattServer != null) {

                advertiseGattServer.clearServices();
                advertiseGattServer.close();
                advertiseGattServer = null;
            }

            bluetoothLeAdvertiser.stopAdvertising(advertiseCallback);
            return true;
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean stopScan() {

        if (this.config.mode.equals(Config.Connection.PERIPHERAL)) {

            return false;
        }

        bluetoothLeScanner.stopScan(scanCallback);
        return true;
    }

    private BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {

            // Stored so that a later sendResponse writes its value into this same characteristic;
            // a write request replaces it in the same way.
            BLEO21Object.this.characteristic = characteristic;

            if (BLEO21Object.this.config.callback != null) {

                BLEO21Object.this.config.callback.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {

            BLEO21Object.this.characteristic = characteristic;

            if (BLEO21Object.this.config.callback != null) {

                BLEO21Object.this.config.callback.onCharacteristicWriteRequest(
                        device, requestId, characteristic, preparedWrite,
                        responseNeeded, offset, value);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothDevice device, final int status, int newState) {

            // Only the connected and disconnected states are handled. Each intent carries mode
            // "server" plus the device name and address, and BLEBroadcastReceiver dispatches it by
            // action.
            if (newState == BluetoothProfile.STATE_CONNECTED) {

                // connectedDevice is the target of notifications in sendResponse; clearing it on
                // disconnect stops them.
                BLEO21Object.this.connectedDevice = device;

                Intent intent = new Intent(ACTION_STATE_CONNECTED);
                intent.putExtra("mode", "server");
                intent.putExtra("name", device.getName());
                intent.putExtra("addr", device.getAddress());
                BLEO21Object.this.config.app.sendBroadcast(intent);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                BLEO21Object.this.connectedDevice = null;

                Intent intent = new Intent(ACTION_STATE_DISCONNECTED);
                intent.putExtra("mode", "server");
                intent.putExtra("name", device.getName());
                intent.putExtra("addr", device.getAddress());
                BLEO21Object.this.config.app.sendBroadcast(intent);
            }
        }
    };

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {

            Log.e(TAG, "onBatchScanResults");
        }

        @Override
        public void onScanFailed(int errorCode) {

            Log.e(TAG, "onScanFailed(" + errorCode + ")");
            stopAdvertise();
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            // The same device can be reported many times, so only its first sighting is added, and
            // the list is re-sorted with the inherited comparator on each addition.
            if (!devices.contains(result.getDevice())) {

                BLEO21Object.this.devices.add(result.getDevice());
                Collections.sort(BLEO21Object.this.devices, BLEO21Object.this.comparator);
                viewAdapter.notifyDataSetChanged();
            }
        }
    };

    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {

        // Both outcomes are only logged, and no state changes.
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.e(TAG, "onStartFailure(" + errorCode + ")");
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.e(TAG, "onStartSuccess: " + settingsInEffect.toString());
        }
    };

    /**
     * Advertises the service UUID and the device name. Both must fit in the advertising payload,
     * otherwise advertiseCallback.onStartFailure receives the error code.
     */
    private AdvertiseData buildAdvertiseData() {

        return new AdvertiseData.Builder()
                .addServiceUuid(new ParcelUuid(this.config.serviceUUID))
                .setIncludeDeviceName(true)
                .build();
    }

    /**
     * Builds the settings for Bluetooth LE advertising.
     *
     * @return
     *      <code>{@link AdvertiseSettings}</code>
     *      to use to start advertising of Bluetooth LE in your application.
     */
    private AdvertiseSettings buildAdvertiseSettings() {

        // Config values are mapped to platform values. setTimeout takes milliseconds, where 0
        // means no time limit and values above 180000 are rejected with an
        // IllegalArgumentException.
        return new AdvertiseSettings.Builder()
                .setAdvertiseMode(this.config.advertiseMode.mode())
                .setTxPowerLevel(this.config.txPowerLevel.power())
                .setConnectable(this.config.isConnectable)
                .setTimeout(this.config.timeout.millisecond())
                .build();
    }
}
