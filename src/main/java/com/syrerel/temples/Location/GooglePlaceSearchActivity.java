/*
 * Shows an autocomplete field fed by PlacesAutoCompleteAdapter. Picking a suggestion passes its
 * text to GeocodingLocation along with a handler. The handler reads the "address" string only when
 * the message's what code is 1, shows it in a toast, and splits it into latitude and longitude
 * lines.
 */
package com.syrerel.temples.Location;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.syrerel.temples.R;

public class GooglePlaceSearchActivity extends Activity implements AdapterView.OnItemClickListener {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_place_search);
        context = this;
        AutoCompleteTextView autocompleteView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        autocompleteView.setAdapter(new PlacesAutoCompleteAdapter(context, R.layout.list_item));
        autocompleteView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast assumes the adapter supplies its suggestions as strings.
        String str = (String) parent.getItemAtPosition(position);
        GeocodingLocation geocodingLocation = new GeocodingLocation();
        // The result comes back as a Message to GeocoderHandler, which is bound to the main
        // thread's looper because it is created there.
        geocodingLocation.getAddressFromLocation(str,
                getApplicationContext(), new GeocoderHandler());
    }

    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {
                // A what code of 1 marks a result that carries the address in its bundle; every
                // other code yields null.
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = null;
            }
            Toast.makeText(context, locationAddress, Toast.LENGTH_SHORT).show();
            // A failed lookup has no position to split.
            if (locationAddress == null) return;
            // The text is expected to be "latitude\nlongitude": for example "12.97\n77.59" gives
            // latitude "12.97" and longitude "77.59".
            String[] latlon = locationAddress.split("\n");
            String latitude = latlon[0];
            String longitude = latlon[1];
        }
    }
}
