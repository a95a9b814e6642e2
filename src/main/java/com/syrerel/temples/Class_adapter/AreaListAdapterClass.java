/*
 * Adapter that shows a list of AreaClass rows in ListView rows built from directoryitemlayout,
 * putting getAname and getTnumber into two TextViews. getView reuses recycled row views through a
 * ViewHolder kept in the view tag. Its Filter rebuilds the shown list on every call from the
 * static AreaListFragment.AreaClassList. It keeps entries whose getAname starts with the
 * constraint, ignoring case, then swaps the list and notifies the ListView. getCount and getItem
 * read mTemplelist, so after filtering, positions refer to the filtered list.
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
import com.syrerel.temples.TempleClass.AreaClass;

import java.util.ArrayList;
import java.util.List;

public class AreaListAdapterClass extends BaseAdapter implements Filterable {

    /**
     * Static, so every adapter instance shares it; it is reassigned from the fragment's list at
     * the start of each filtering pass.
     */
    private static List<AreaClass> Filterdataset;
    private static final String MODULE = "MainListAdapter";
    private static String LOG = "";
    /**
     * Created lazily by getFilter, so each adapter reuses one filter.
     */
    public ItemFilter planetFilter;
    Context mContext;
    /**
     * The list currently shown; the constructor keeps the caller's reference, and filtering
     * replaces it with a new list.
     */
    List<AreaClass> mTemplelist;
    LayoutInflater inflater;

    public AreaListAdapterClass(Context mContext, List<AreaClass> templelist) {
        this.mContext = mContext;
        this.mTemplelist = templelist;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.mTemplelist.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mTemplelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item once filtering reorders or
        // removes rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        // A null convertView means a fresh row. Its TextViews are looked up once and cached in the
        // tag, so recycled rows skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.directoryitemlayout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtName = (TextView) view.findViewById(R.id.tv_t_Name);
            viewHolder.txtnumber = (TextView) view.findViewById(R.id.tv_number);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AreaClass areaClass = (AreaClass) this.getItem(position);

        viewHolder.txtName.setText(areaClass.getAname());

        // getTnumber is passed through String.valueOf, so a null value would show as the text null
        // rather than failing.
        viewHolder.txtnumber.setText(String.valueOf(areaClass.getTnumber()));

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
            Filterdataset = AreaListFragment.AreaClassList;
            List<AreaClass> nPlanetList = new ArrayList<>();

            if (Filterdataset == null)
                Filterdataset = AreaListFragment.AreaClassList;

            // A null or empty constraint keeps every entry. Otherwise the match is a
            // case-insensitive prefix test: "ra" keeps "Rampur" but drops "Varanasi".
            for (AreaClass p : Filterdataset) {
                if (constraint != null && constraint.length() != 0) {
                    if (((p.getAname().toUpperCase()).startsWith(constraint.toString().toUpperCase())))
                        nPlanetList.add(p);
                } else
                    nPlanetList.add(p);
            }
            mTemplelist = nPlanetList;
            results.values = nPlanetList;
            results.count = nPlanetList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With zero matches, mTemplelist was already set to the empty list in
            // performFiltering, so the notify shows an empty list.
            if (results.count == 0)
                notifyDataSetChanged();
            else {
                mTemplelist = (List<AreaClass>) results.values;
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Holds the two TextViews of one row view so rebinding needs no lookups.
     */
    static class ViewHolder {

        TextView txtName;
        TextView txtnumber;
    }
}
