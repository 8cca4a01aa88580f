/*
 * Holds the settings a BLE object is built from: role, service and characteristic UUIDs, scan
 * duration and filter, advertising parameters and listener. Builder fills a single instance, and
 * build checks that Bluetooth is on and that a service UUID and at least one characteristic UUID
 * are set before wrapping it in a BLEO21Object. The fields are package-private and read directly
 * by BLEObject and its subclasses, which share the same instance with the builder.
 */
package com.lib.dyokoyama.mylibrary.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static android.bluetooth.le.AdvertiseSettings.ADVERTISE_MODE_BALANCED;
import static android.bluetooth.le.AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY;
import static android.bluetooth.le.AdvertiseSettings.ADVERTISE_MODE_LOW_POWER;
import static android.bluetooth.le.AdvertiseSettings.ADVERTISE_TX_POWER_HIGH;
import static android.bluetooth.le.AdvertiseSettings.ADVERTISE_TX_POWER_LOW;
import static android.bluetooth.le.AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM;
import static android.bluetooth.le.AdvertiseSettings.ADVERTISE_TX_POWER_ULTRA_LOW;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class Config {
    private static final String TAG = "Config";

    /**
     * Activity intent that asks the user to turn Bluetooth on; build throws until the adapter is
     * enabled.
     */
    public static final Intent REQUEST_ENABLE = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

    /**
     * Durations in milliseconds, e.g. ONE_HALF is 90000 ms (one and a half minutes) and TWO_HALF
     * is 150000 ms.
     */
    public enum Timeout{
        ZERO(0), ONE_MINUTE(60000), ONE_HALF(90000), TWO_MINUTE(120000), TWO_HALF(150000), MAX(180000);
        private final int time;
        Timeout(int time){ this.time = time; }
        public int millisecond(){ return time; }
    }

    public enum ScanTime{
        /**
         * ANY uses -1 as a marker that runStopTimer reads as no automatic stop.
         */
        SHORT(3000), LONG(10000), ANY(-1);
        private final long time;
        ScanTime(long t){ this.time = t; }
        public long millisecond(){ return time; }
    }

    /**
     * Wraps the AdvertiseSettings mode constants; mode() gives the platform value.
     */
    public enum AdvertiseMode{
        LOW_POWER(ADVERTISE_MODE_LOW_POWER), BALANCED(ADVERTISE_MODE_BALANCED), LOW_LATENCY(ADVERTISE_MODE_LOW_LATENCY);
        final int mode;
        AdvertiseMode(int i){ mode = i; }
        public int mode(){ return mode; }
    }

    /**
     * Wraps the AdvertiseSettings transmit power constants; power() gives the platform value.
     */
    public enum AdvertisePower{
        ULTRA_LOW(ADVERTISE_TX_POWER_ULTRA_LOW), LOW(ADVERTISE_TX_POWER_LOW), MEDIUM(ADVERTISE_TX_POWER_MEDIUM), HIGH(ADVERTISE_TX_POWER_HIGH);
        final int power;
        AdvertisePower(int i){ power = i; }
        public int power(){ return power; }
    }

    public enum Connection {
        CENTRAL, PERIPHERAL
    }


    Context app;

    BluetoothManager    bluetoothManager;
    BluetoothAdapter    bluetoothAdapter;

    /**
     * Defaults to CENTRAL; the scanning subclass returns false from startScan and stopScan in
     * PERIPHERAL mode, and toString chooses its fields by this value.
     */
    Connection  mode = Connection.CENTRAL;

    /**
     * build throws IllegalArgumentException while this is null; the client looks this service up
     * on the connected GATT.
     */
    UUID serviceUUID = null;
    /**
     * Characteristics whose notifications are managed and forwarded to the listener; build
     * requires at least one.
     */
    List<UUID> characteristicUUIDs = new ArrayList<>();
    /**
     * Standard Client Characteristic Configuration Descriptor (0x2902), written with the enable or
     * disable notification value to subscribe.
     */
    UUID clientUUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //Peripheral
    AdvertiseMode advertiseMode = AdvertiseMode.LOW_POWER;
    AdvertisePower txPowerLevel = AdvertisePower.MEDIUM;
    /**
     * Receives changes of configured characteristics; while null, those changes are dropped.
     */
    OnBluetoothLEListener listener;
    BluetoothGattServerCallback callback;
    Timeout timeout = Timeout.MAX;
    boolean isConnectable = true;

    //Center
    ScanTime    scanTime    = ScanTime.SHORT;
    /**
     * Service UUIDs passed to the scan; an empty list scans for all devices.
     */
    List<UUID> scanFilter = new ArrayList<>();

    //Central and peripheral
    boolean isReconnectable = true;


    /**
     * bluetoothAdapter is null on hardware without Bluetooth; build checks for that.
     */
    public Config(Context app){
        this.app = app;
        bluetoothManager = (BluetoothManager)app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * For CENTRAL, prints the mode, the scan time with its milliseconds, e.g. "scanTime:
     * SHORT(3000)", and the filter list.
     */
    public String toString(){
        if(mode.equals(Connection.PERIPHERAL)){
            return "mode: " + mode.name()
                    + "\nadvertiseMode: " + advertiseMode.name() + "(" + advertiseMode.mode() + ")"
                    + "\nadvertisePower: " + txPowerLevel.name() + "(" + txPowerLevel.power() + ")"
                    + "\nconnectable: " + isConnectable
                    + "\ntimeout: " + timeout.name() + "(" + timeout.millisecond() + ")";
        }
        else{
            return "mode: " + mode.name()
                    + "\nscanTime: " + scanTime.name() + "(" + scanTime.millisecond() + ")"
                    + "\nscanFilter: " + scanFilter.toString();
        }
    }

    /**
     * Each setter changes the one Config created in the constructor and returns the builder for
     * chaining; because build hands that same Config to the object, later setter calls also change
     * an object already built.
     */
    public static class Builder{
        private Config config;

        public Builder(Context app){
            config = new Config(app);
        }

        public Builder setConnection(Connection mode){
            config.mode = mode;
            return this;
        }

        public Builder setAdvertiseMode(AdvertiseMode mode){
            config.advertiseMode = mode;
            return this;
        }

        public Builder setTxPowerLevel(AdvertisePower power){
            config.txPowerLevel = power;
            return this;
        }

        public Builder setServiceUUID(UUID uuid){
            config.serviceUUID = uuid;
            return this;
        }

        /**
         * Unlike addScanFilter, this makes no duplicate check.
         */
        public Builder addCharacteristicUUID(UUID uuid){
            config.characteristicUUIDs.add(uuid);
            return this;
        }

        public Builder setConnectable(boolean isconnectable){
            config.isConnectable = isconnectable;
            return this;
        }

        public Builder setTimeout(Timeout timeout){
            config.timeout = timeout;
            return this;
        }

        public Builder setOnBluetoothLEListener(OnBluetoothLEListener listener){
            config.listener = listener;
            return this;
        }

        public Builder setGattServerCallback(BluetoothGattServerCallback callback){
            config.callback = callback;
            return this;
        }

        public Builder isReconnectable(boolean f){
            config.isReconnectable = f;
            return this;
        }

        public Builder setScanTime(ScanTime time){
            config.scanTime = time;
            return this;
        }

        /**
         * Skips a UUID already present, so each filter entry is unique.
         */
        public Builder addScanFilter(UUID uuid){
            if(!config.scanFilter.contains(uuid)) config.scanFilter.add(uuid);
            return this;
        }

        public Builder clearScanFilter(){
            config.scanFilter.clear();
            return this;
        }

        public BLEObject build(){
            // Throws SecurityException when Bluetooth is missing or off, and
            // IllegalArgumentException when no service UUID is set or no characteristic UUID was
            // added.
            if(config.bluetoothAdapter == null || !config.bluetoothAdapter.isEnabled()) throw new SecurityException("Bluetooth is not enabled.");
            if(config.serviceUUID == null || config.characteristicUUIDs == null || config.characteristicUUIDs.isEmpty()) throw new IllegalArgumentException("Didn't set service or characteristic UUID.");
            return new BLEO21Object(config);
        }
    }
}
