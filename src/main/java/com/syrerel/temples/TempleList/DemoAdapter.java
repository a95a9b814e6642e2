/*
 * Shows temple records as rows of a RecyclerView and asks its owner for more records when the user
 * scrolls near the end. The constructor attaches a scroll listener only for a LinearLayoutManager;
 * once it calls onLoadMore, the loading flag blocks further requests until the owner calls
 * setLoaded after adding items. getFilter returns a filter that rebuilds the shown list from
 * PlaceholderFragment.templeClassList by name prefix and swaps it into mDataset. Tapping a row
 * reports the position to mItemClickListener, when one is set, and opens
 * TempleDetailFragmentActivity with the tapped record.
 */
package com.syrerel.temples.TempleList;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrerel.temples.Class_adapter.TempleDetailFragmentActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.TempleClass;

import java.util.ArrayList;
import java.util.List;

public class DemoAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    // The items
    private List<TempleClass> mDataset;
    // The view types: a real item or a loading placeholder
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 2;
    /**
     * Both are refreshed from the layout manager on every scroll event and read only inside that
     * same listener.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment more items are requested until setLoaded is called; while true, scroll
     * events never request more.
     */
    private boolean loading;
    /**
     * Static, so every DemoAdapter instance shares it; each filter pass reassigns it to
     * PlaceholderFragment.templeClassList.
     */
    private static List<TempleClass> Filterdataset;
    private OnLoadMoreListener onLoadMoreListener;

    Activity mActivity;
    public ItemFilter planetFilter;
    TempleClass templeClass;

    /**
     * ViewHolder.onClick reports the tapped position here when it is non-null; when it is null, a
     * tap only opens the detail screen.
     */
    ListAdapterHolder.OnItemClickListener mItemClickListener;


    public DemoAdapter(Activity mActivity, List<TempleClass> myDataSet, RecyclerView recyclerView) {
        this.mActivity = mActivity;
        this.mDataset = myDataSet;

        // Near-end detection needs findLastVisibleItemPosition from LinearLayoutManager; with any
        // other layout manager no listener is attached and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and the last visible row at position 18, 20 <= 18 +
                    // 2, so more is requested; at position 17 the sum is 19 and nothing happens.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so no later scroll requests
                        // more until setLoaded clears it.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks a loading placeholder row.
        return mDataset.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_tamplelist, parent, false);


        return new ViewHolder(sView);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder Holder, final int position) {
        // The shared templeClass field is overwritten on every bind and every click, so it holds
        // only the most recent record.
        templeClass = mDataset.get(position);
        // Distance shows at most four characters of its string form: "3.5" stays whole, while
        // "12.3456" becomes "12.3".
        int distanceLength = String.valueOf(templeClass.getDistance()).length();

        ((ViewHolder) Holder).txtName.setText(templeClass.getName());
        if (distanceLength < 4) {
            ((ViewHolder) Holder).txtDistance.setText(String.valueOf(templeClass.getDistance()));
            ((ViewHolder) Holder).txtDistance.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) Holder).txtDistance.setText(String.valueOf(templeClass.getDistance()).substring(0, 4));
            ((ViewHolder) Holder).txtDistance.setVisibility(View.VISIBLE);
        }
        // Area is preferred; when it is null, "N/A" or empty, the city is shown instead.
        if (templeClass.getArea() != null && !(templeClass.getArea().toString().equals("N/A")) && !(templeClass.getArea().toString().equals(""))) {
            ((ViewHolder) Holder).txtCity.setText(templeClass.getArea());
        } else {
            ((ViewHolder) Holder).txtCity.setText(templeClass.getCity());
        }
        ((ViewHolder) Holder).txtMainTirthanker.setText(templeClass.getMainTirthanker());

        // The type checks run in order and each match sets the icon; a type other than the three
        // names, null, "N/A" or empty sets no background here.
        if (("Tirth".equals(templeClass.getType()))) {
            ((ViewHolder) Holder).imgtype1.setBackgroundResource(R.drawable.marker_tirth);
        }
        if (("Shikharbadh Jinalay".equals(templeClass.getType()))) {
            ((ViewHolder) Holder).imgtype1.setBackgroundResource(R.drawable.marker_shikharbadh_jinalay);
        }
        if (("Gruh Jinalay".equals(templeClass.getType()))) {
            ((ViewHolder) Holder).imgtype1.setBackgroundResource(R.drawable.marker_gruh_jinalay);
        }
        if (templeClass.getType() == null || (templeClass.getType().toString().equals("N/A")) || (templeClass.getType().toString().equals(""))) {
            ((ViewHolder) Holder).imgtype1.setBackgroundResource(R.drawable.marker_na);
        }

        ((ViewHolder) Holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the holder's own, so it reports the click on its behalf.
                ((ViewHolder) Holder).onClick(v);
                // position is the value captured when this row was bound, and the record is read
                // again from mDataset at click time.
                templeClass = mDataset.get(position);
                Log.e("onclick", templeClass.getName());
                Intent detailIntent = new Intent(mActivity, TempleDetailFragmentActivity.class);
                // The record reaches the detail screen under the extra "key", which requires
                // TempleClass to be Serializable or Parcelable.
                detailIntent.putExtra("key", templeClass);
                mActivity.startActivity(detailIntent);
            }
        });

    }

    /**
     * The owner calls this once the items from onLoadMore have been added, which lets scrolling
     * request more again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public Filter getFilter() {
        // One filter is created on the first call and the same instance is returned on every later
        // call.
        if (planetFilter == null) {
            planetFilter = new ItemFilter();
        }
        return planetFilter;


    }
    /**
     * Implemented by the owner to add the next items; it is called again only after setLoaded.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener{
    TextView txtName;
    TextView txtDistance;
    TextView txtCity;
    TextView txtMainTirthanker;
    ImageView imgtype1;




    /**
     * Looks up the row's text and icon views once, so later binds set them without searching the
     * layout again.
     */
    public ViewHolder(View view) {
        super(view);
        txtName = (TextView) view.findViewById(R.id.tv_t_Name);
        txtDistance = (TextView) view.findViewById(R.id.tv_distance);
        txtCity = (TextView) view.findViewById(R.id.tv_City);
        txtMainTirthanker = (TextView) view.findViewById(R.id.tv_main_tirthanker);
        imgtype1 = (ImageView) view.findViewById(R.id.imageView1);

        // onBindViewHolder later sets its own listener on itemView, which takes the place of this
        // one.
        view.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(mItemClickListener != null){
            mItemClickListener.onItemClick(v,getPosition());
        }
    }
    }


    public class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Filters the full shared list from PlaceholderFragment rather than the adapter's
            // current list, so each query starts from every record instead of narrowing the
            // previous result.
            Filterdataset =PlaceholderFragment.templeClassList ;
            List<TempleClass> nPlanetList = new ArrayList<TempleClass>();
            if (Filterdataset == null) {
                Filterdataset = PlaceholderFragment.templeClassList;
            }

            for (TempleClass p : Filterdataset) {
                // Case-insensitive prefix match on the name: "pal" keeps "Palitana" but not "Shri
                // Palitana"; a null or empty query keeps every record.
                if (constraint != null && constraint.length() != 0) {
                    if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        nPlanetList.add(p);
                    }
                } else {
                    nPlanetList.add(p);
                }


            }

            // performFiltering runs on the Filter's worker thread, so it only builds the result
            // and leaves mDataset to publishResults.
            results.values = nPlanetList;
            results.count = nPlanetList.size();
            return results;


        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, which alone swaps the list, zero matches included.
            if (results.count == 0) {
                mDataset = (List<TempleClass>) results.values;
                notifyDataSetChanged();

            } else {
                mDataset = (List<TempleClass>) results.values;
                notifyDataSetChanged();
            }

        }
    }

}
