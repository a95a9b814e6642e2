/*
 * Binds StateTempleClass items to list rows showing the name, area or city, main tirthanker and a
 * type marker, and filters them by name prefix. Each filtering pass reads its source from the
 * static StateTempleFragment.StatetempleClassList rather than from the adapter's current list, so
 * one search does not narrow the next. publishResults then replaces mTemplelist with the result
 * and refreshes the list.
 */
package com.syrerel.temples.Class_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.StateTempleClass;

import java.util.ArrayList;
import java.util.List;

public class StateTempleAdapter extends BaseAdapter implements Filterable {
    /**
     * Created on the first getFilter call and reused after that.
     */
    public ItemFilter planetFilter;
    private static final String MODULE = "MainListAdapter";
    /**
     * Static, so it is shared by every instance of this adapter; it is reassigned at the start of
     * each filtering pass.
     */
    private static List<StateTempleClass> Filterdataset;
    private static String LOG = "";
    Context mContext;
    List<StateTempleClass> mTemplelist;
    LayoutInflater inflater;


    /**
     * Keeps a reference to the caller's list. Filtering later swaps in a new list, so the caller's
     * list is not modified.
     */
    public StateTempleAdapter(Context context, List<StateTempleClass> templelist) {
        this.mContext = context;
        this.mTemplelist = templelist;
        this.inflater = (LayoutInflater) context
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
        // The row id is the position in the current, possibly filtered, list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A new row gets its child views looked up once and cached in a ViewHolder stored as the
        // tag. A recycled row reuses that holder.
        if (view == null) {
            view = inflater.inflate(R.layout.list_row_templeliststate, parent, false);
            holder = new ViewHolder();
            holder.txtName = (TextView) view.findViewById(R.id.tv_t_Name);
            holder.txtCity = (TextView) view.findViewById(R.id.tv_City);
            holder.txtMainTirthanker = (TextView) view.findViewById(R.id.tv_main_tirthanker);
            holder.imgtype1 = (ImageView) view.findViewById(R.id.imageView1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        StateTempleClass templeClass = (StateTempleClass) getItem(position);
        holder.txtName.setText(templeClass.getName());

        // Prefer the area; fall back to the city when no area is given
        if (templeClass.getArea()!=null&&!templeClass.getArea().toString().equals("N/A") && !templeClass.getArea().toString().equals("")) {
            holder.txtCity.setText(templeClass.getArea());
        } else {
            holder.txtCity.setText(templeClass.getCity());
        }


        holder.txtMainTirthanker.setText(templeClass.getMainTirthanker());

        // Known type strings pick a marker drawable. A null, empty or "N/A" type is checked last
        // and gets the "na" marker.
        if ("Tirth".equals(templeClass.getType())) {
            holder.imgtype1.setBackgroundResource(R.drawable.marker_tirth);
        }
        if ("Shikharbadh Jinalay".equals(templeClass.getType())) {
            holder.imgtype1.setBackgroundResource(R.drawable.marker_shikharbadh_jinalay);
        }
        if ("Gruh Jinalay".equals(templeClass.getType())) {
            holder.imgtype1.setBackgroundResource(R.drawable.marker_gruh_jinalay);
        }
        if (templeClass.getType()==null || templeClass.getType().toString().equals("N/A") || templeClass.getType().toString().equals("")) {

            holder.imgtype1.setBackgroundResource(R.drawable.marker_na);
        }

        return view;

    }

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

            FilterResults results = new FilterResults();
            Filterdataset = StateTempleFragment.StatetempleClassList;
            final List<StateTempleClass> nPlanetList = new ArrayList<StateTempleClass>();

            if (Filterdataset == null) {
                Filterdataset = StateTempleFragment.StatetempleClassList;
            }

            // Keep temples whose name starts with the typed text (case-insensitive)
            for (final StateTempleClass p : Filterdataset) {
                // An empty or null constraint keeps every temple. Otherwise both strings are
                // upper-cased before comparing, so "pa" keeps "Palitana".
                if (constraint == null || constraint.length() == 0) {
                    nPlanetList.add(p);

                } else if ((p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase()))) {
                    nPlanetList.add(p);
                }

            }
            // This runs on the filter's worker thread, so mTemplelist is left to publishResults.
            results.values = nPlanetList;
            results.count = nPlanetList.size();


            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

                // Runs on the UI thread. With no match, the empty list is shown.
                if (results.count == 0) {
                    mTemplelist = (List<StateTempleClass>) results.values;
                    notifyDataSetChanged();
                } else {
                    mTemplelist = (List<StateTempleClass>) results.values;
                    notifyDataSetChanged();


            }
        }
    }

    /**
     * Holds the child views of one row so getView does not look them up again.
     */
    static class ViewHolder {
        TextView txtName, txtCity, txtMainTirthanker, txtkm, txtDistance;
        ImageView imgtype1;
    }


}
