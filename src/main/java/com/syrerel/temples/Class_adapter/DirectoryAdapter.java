/*
 * Binds StateClass rows to a ListView, each row showing a state name and its temple count, and
 * supplies a filter that rebuilds the shown rows from DirectoryFragment's static state list.
 * getView reuses row views through ViewHolder tags. ItemFilter keeps the states whose name starts
 * with the constraint, ignoring case, and publishResults swaps the adapter's list and refreshes
 * the view.
 */
package com.syrerel.temples.Class_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.StateClass;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter implements Filterable {

    private static final String MODULE = "MainListAdapter";
    private static String LOG = "";
    Context mContext;
    LayoutInflater inflater;
    /**
     * The list the rows are drawn from; the filter replaces it with its result list.
     */
    List<StateClass> mTemplelist;
    /**
     * Static, so all instances share it; each filter run reloads it from
     * DirectoryFragment.DirectoryClassList.
     */
    private static List<StateClass> Filterdataset;
    public ItemFilter planetFilter;

    public DirectoryAdapter(Context mContext, List<StateClass> templelist) {

        this.mContext = mContext;
        mTemplelist = templelist;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mTemplelist.size();
    }

    @Override
    public Object getItem(int position) {
        return mTemplelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A recycled row carries its ViewHolder in its tag, so the findViewById lookups run only when
     * a new row is inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.directoryitemlayout, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.txtName = (TextView) view.findViewById(R.id.tv_t_Name);
            viewHolder.txtnumber = (TextView) view.findViewById(R.id.tv_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        StateClass stateClass = (StateClass) getItem(position);

        viewHolder.txtName.setText(stateClass.getSname());
        viewHolder.txtnumber.setText(String.valueOf((stateClass.getTnumber())));



        return view;
    }






    /**
     * Caches a row's two text views so rebinding a recycled row needs no lookups.
     */
    static class ViewHolder {
        TextView txtName;
        TextView txtnumber;


    }

    /**
     * Creates the filter on first use, then returns the same instance every time.
     */
    @Override
    public Filter getFilter() {
        if (planetFilter == null) {
            planetFilter = new ItemFilter();
        }
        return planetFilter;
    }

    public class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Runs on a background thread. A null or empty constraint keeps every state; otherwise
            // the name must start with it, ignoring case, so "ma" keeps "Maharashtra" and "Madhya
            // Pradesh" but not "Karnataka".
            FilterResults results = new FilterResults();

            Filterdataset = DirectoryFragment.DirectoryClassList;
            List<StateClass> nPlanetList = new ArrayList<>();

            if (Filterdataset == null) {
                Filterdataset = DirectoryFragment.DirectoryClassList;
            }

            for (StateClass p : Filterdataset) {
                if (constraint == null || constraint.length() == 0 ) {
                    nPlanetList.add(p);
                } else if (p.getSname().toUpperCase()
                        .startsWith(constraint.toString().toUpperCase())) {
                    nPlanetList.add(p);
                }
            }
            results.values = nPlanetList;
            results.count = nPlanetList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, so the rows are swapped here. When nothing matches, the
            // empty list is shown and the rows clear.
            if (results.count == 0) {
                mTemplelist = (List<StateClass>) results.values;
                notifyDataSetChanged();

            } else {

                mTemplelist = (List<StateClass>) results.values;
                notifyDataSetChanged();
            }
        }
    }

}
