/*
 * Feeds a ListView with one row per preference entry, showing the key on the first text line and
 * the value's string form on the second. The constructor and refresh copy the map's keys and
 * values into two parallel lists, so index i in each list refers to the same entry. getView reads
 * both lists by position and reuses rows through a holder stored as the view's tag.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrefAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * This holds the same map the caller passed in, and refresh clears and refills it in place, so
     * the caller's map changes too.
     */
    private Map mPrefMap;
    private List<String> mKeys = new ArrayList<>();
    private List mValues = new ArrayList<>();

    public PrefAdapter(Context context, Map<String, ?> data){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPrefMap = data;

        mKeys.addAll(mPrefMap.keySet());
        mValues.addAll(mPrefMap.values());
    }

    @Override
    public int getCount() {
        return mPrefMap.size();
    }

    @Override
    public Object getItem(int pos) {
        return mKeys.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A two-line platform row is inflated only when no recycled view is offered; otherwise the
        // holder saved on the tag skips repeated findViewById lookups.
        if(convertView == null){
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            holder       = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mLabel.setText(mKeys.get(pos));
        // toString is called on the stored value, so a null value in the map throws here.
        holder.mValue.setText(mValues.get(pos).toString());

        return convertView;
    }

    /**
     * Nothing here notifies the list, so the caller must call notifyDataSetChanged after refresh
     * for the rows to redraw.
     */
    public void refresh(Map data){
        mPrefMap.clear();
        mPrefMap.putAll(data);

        mKeys.clear();
        mKeys.addAll(data.keySet());

        mValues.clear();
        mValues.addAll(data.values());
    }

    private class ViewHolder {
        TextView mLabel;
        TextView mValue;

        public ViewHolder(View view){
            mLabel = (TextView) view.findViewById(android.R.id.text1);
            mValue = (TextView) view.findViewById(android.R.id.text2);
        }
    }
}
