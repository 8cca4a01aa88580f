/*
 * Shows Wi-Fi scan results as a list of SSIDs, one per row, in the platform's single-line list
 * item, reusing recycled rows when the list provides them.
 */
package com.lib.dyokoyama.mylibrary.wifi.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class AccessPointAdapter extends ArrayAdapter<ScanResult> {

    /**
     * Field initializers run after the super constructor, so getContext already returns the
     * context given to it.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());

    public AccessPointAdapter(Context context){
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0, new ArrayList<ScanResult>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if(convertView == null){
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        TextView item = convertView.findViewById(android.R.id.text1);
        ScanResult info = getItem(position);

        // Cleared first so that a recycled row never keeps an old SSID when the item is null.
        item.setText("");

        if(info != null) {
            item.setText(info.SSID);
        }

        return convertView;
    }
}
