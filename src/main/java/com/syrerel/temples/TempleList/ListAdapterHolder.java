/*
 * Shows temple records as rows of a RecyclerView, with the same row layout and binding rules as
 * DemoAdapter but without loading more on scroll. onBindViewHolder fills each row and sets a click
 * handler that reports the position through OnItemClickListener and opens
 * TempleDetailFragmentActivity with the record. getFilter returns a filter that rebuilds the list
 * from PlaceholderFragment.templeClassList by name prefix and replaces itemsData on the UI thread.
 * OnItemClickListener, declared here, is also the callback type that DemoAdapter's rows report to.
 */
package com.syrerel.temples.TempleList;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerel.temples.Class_adapter.TempleDetailFragmentActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.TempleClass;

import java.util.ArrayList;
import java.util.List;

public  class ListAdapterHolder extends RecyclerView.Adapter<ListAdapterHolder.ViewHolder>
        implements Filterable   {

    /**
     * publishResults replaces this wholesale, so after filtering it refers to the filter's result
     * list, not the list given to the constructor.
     */
    List<TempleClass> itemsData;
    private final Activity mActivity;
    /**
     * Static and separate from DemoAdapter's field of the same name; all ListAdapterHolder
     * instances share it.
     */
    private static List<TempleClass> Filterdataset ;
    public ItemFilter planetFilter;
    TempleClass templeClass;

    /**
     * ViewHolder.onClick passes the tapped view and position here when it is non-null.
     */
    OnItemClickListener mItemClickListener;


    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        TextView txtName;
        TextView txtDistance;
        TextView txtCity;
        TextView txtMainTirthanker;
        ImageView imgtype1;




        /**
         * Looks up the row's views once per holder, so binding only sets their contents.
         */
        public ViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.tv_t_Name);
            txtDistance = (TextView) view.findViewById(R.id.tv_distance);
            txtCity = (TextView) view.findViewById(R.id.tv_City);
            txtMainTirthanker = (TextView) view.findViewById(R.id.tv_main_tirthanker);
            imgtype1 = (ImageView) view.findViewById(R.id.imageView1);

            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if(mItemClickListener != null){
                mItemClickListener.onItemClick(v,getPosition());
            }
        }
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public ListAdapterHolder(Activity context, List<TempleClass> itemsData) {
        this.mActivity = context;
        this.itemsData = itemsData;
    }

    // create a new view
    @Override
    public ListAdapterHolder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_tamplelist, parent, false);


        return new ViewHolder(sView);
    }

    // replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // get data from your itemsData at this position
        // replace the contents of the view with that itemsData

        templeClass = itemsData.get(position);
        viewHolder.txtName.setText(templeClass.getName());
        // show at most four characters of the distance
        String distance = String.valueOf(templeClass.getDistance());
        // Example: "9.87654" shows as "9.87", while "42" is shown whole.
        viewHolder.txtDistance.setText(distance.length() < 4 ? distance : distance.substring(0, 4));
        viewHolder.txtDistance.setVisibility(View.VISIBLE);
        // Area is shown unless it is null, "N/A" or empty, in which case the city takes its place.
        if (templeClass.getArea()!=null && !(templeClass.getArea().toString().equals("N/A") )&& !(templeClass.getArea().toString().equals(""))){
            viewHolder.txtCity.setText(templeClass.getArea());}
        else {
            viewHolder.txtCity.setText(templeClass.getCity());
        }
        viewHolder.txtMainTirthanker.setText(templeClass.getMainTirthanker());

        // Each matching check sets the icon in turn; a type outside the three names, null, "N/A"
        // and empty sets no background here.
        if (("Tirth".equals(templeClass.getType()))){
            viewHolder.imgtype1.setBackgroundResource(R.drawable.marker_tirth);
        }
        if (("Shikharbadh Jinalay".equals(templeClass.getType()))){
            viewHolder.imgtype1.setBackgroundResource(R.drawable.marker_shikharbadh_jinalay);
        }
        if ( ("Gruh Jinalay".equals(templeClass.getType()))){
            viewHolder.imgtype1.setBackgroundResource(R.drawable.marker_gruh_jinalay);
        }
        if (templeClass.getType() == null || (templeClass.getType().toString().equals("N/A")) || (templeClass.getType().toString().equals(""))){
            viewHolder.imgtype1.setBackgroundResource(R.drawable.marker_na);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the holder's own, so it reports the click on its behalf.
                viewHolder.onClick(v);
                // Reads the record again at click time, using the position captured when this row
                // was bound.
                templeClass = itemsData.get(position);
                Log.e("onclick",templeClass.getName());
                Intent detailIntent = new Intent(mActivity, TempleDetailFragmentActivity.class);
                // TempleClass must be Serializable or Parcelable for putExtra to accept it under
                // "key".
                detailIntent.putExtra("key",templeClass);
                mActivity.startActivity(detailIntent);
            }
        });
    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return itemsData.size();
    }
    @Override
    public Filter getFilter() {
        // Created on the first call and reused on every later call.
        if (planetFilter == null) {
            planetFilter = new ItemFilter();
        }
        return planetFilter;
    }
    public class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Always starts from the full shared list, so a new query never depends on the
            // previous result.
            Filterdataset =PlaceholderFragment.templeClassList ;
            List<TempleClass> nPlanetList = new ArrayList<TempleClass>();
            if (Filterdataset == null) {
                Filterdataset =PlaceholderFragment.templeClassList ;
            }

            for (TempleClass p : Filterdataset) {
                if (constraint != null && constraint.length() != 0) {
                    // Case-insensitive prefix match on the name; a null or empty query keeps every
                    // record.
                    if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        nPlanetList.add(p);
                    }
                } else {
                    nPlanetList.add(p);
                }


            }

            // Built on the Filter's worker thread; only publishResults touches itemsData.
            results.values = nPlanetList;
            results.count = nPlanetList.size();
            return results;


        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, which alone swaps the list, zero matches included.
            if (results.count == 0) {
                itemsData = (List<TempleClass>) results.values;
                notifyDataSetChanged();

            } else {
                itemsData = (List<TempleClass>) results.values;
                notifyDataSetChanged();
            }

        }
    }
    /**
     * Implemented by the screen that hosts a list to learn which row position was tapped.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view , int position);
    }
}
