/*
 * Supplies address suggestions for typed text through Filterable. The Filter's performFiltering
 * runs the blocking Geocoder lookup in autocomplete on the filter's worker thread. publishResults
 * then swaps the new list in on the UI thread. getCount and getItem read that list, not the
 * ArrayAdapter's own storage.
 */
package com.syrerel.temples.Location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Place suggestions for the typed text: up to ten addresses from the Geocoder, each as its
 * address lines joined by ", ".
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    public static final String MODULE = "PlacesAutoComplete";
    /**
     * Replaced, never edited, on each publish, so a list already handed to the widget is not
     * changed under it.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private final Geocoder geocoder;

    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int index) {
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, which publishResults treats as no results.
                if (constraint != null) {
                    ArrayList<String> places = autocomplete(constraint.toString());
                    filterResults.values = places;
                    filterResults.count = places.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // On an empty result, notifyDataSetInvalidated tells the widget the old
                // suggestions are gone.
                if (results != null && results.count > 0) {
                    resultList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                } else {
                    resultList = new ArrayList<>();
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private ArrayList<String> autocomplete(String input) {
        ArrayList<String> places = new ArrayList<>();
        try {
            List<Address> addresses = geocoder.getFromLocationName(input, 10);
            if (addresses == null) return places;
            for (Address address : addresses) {
                StringBuilder line = new StringBuilder();
                // getMaxAddressLineIndex is -1 for an address without lines, so the loop is
                // skipped and the empty line is dropped below. Lines "12 Road" and "Pune" give "12
                // Road, Pune".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) line.append(", ");
                    line.append(address.getAddressLine(i));
                }
                if (line.length() > 0) places.add(line.toString());
            }
        } catch (IOException e) {
            // An IOException can only come from the lookup, which runs before any place is added,
            // so the returned list is then empty.
            Log.e(MODULE, "Cannot reach the Geocoder: " + e);
        }
        return places;
    }
}
