/*
 * Feeds a list view of Bluetooth devices. Each row is the platform two-line item, with the device
 * name on the first line and its address on the second, and rows are reused through convertView.
 */
package com.lib.dyokoyama.mylibrary.bluetooth.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists Bluetooth devices by name and address. The given list is the adapter's backing list, so
 * changes to it show after notifyDataSetChanged.
 */
public class BluetoothListAdapter extends ArrayAdapter<BluetoothDevice> {

    /**
     * Field initializers run after the super constructor has stored the context, so getContext()
     * here returns the constructor's context.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());

    public BluetoothListAdapter(Context context, List<BluetoothDevice> devices) {
        // Resource 0 is never used, because getView inflates its own row layout.
        super(context, 0, devices);
    }

    @SuppressLint("MissingPermission")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }

        // If getName() returns null, the first line is left empty.
        BluetoothDevice device = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());

        return convertView;
    }
}
