/*
 * Adapts a list of NavDrawerItem to plain TextView rows, one per item in list order, with each
 * item's id equal to its position. getView reuses the passed row or makes a new one with 12 dp
 * padding. It then sets the row's title and left icon.
 */
package com.syrerel.temples.Class_adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drawer rows: each item's icon to the left of its title.
 */
public class NavDrawerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        // The list is kept by reference, so later changes to it show after notifyDataSetChanged.
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view is a TextView this adapter made.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // Converts 12 dp to pixels; on a density-3.0 screen that is 36.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
        }
        NavDrawerItem item = navDrawerItems.get(position);
        row.setText(item.getTitle());
        // A missing icon comes as -1 from the caller's TypedArray, and then no icon is shown.
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon() > 0 ? item.getIcon() : 0, 0, 0, 0);
        return row;
    }
}
