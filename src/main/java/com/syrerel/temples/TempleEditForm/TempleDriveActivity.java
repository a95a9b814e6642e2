/*
 * Opens map directions from the device's current GPS position to a temple passed in the intent,
 * using a Google Maps URL sent as a view intent, and closes itself when that activity returns. If
 * no location can be obtained, the settings prompt is shown instead.
 */
package com.syrerel.temples.TempleEditForm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.syrerel.temples.Location.GPSTracker;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;

import java.util.ArrayList;

public class TempleDriveActivity extends AppCompatActivity {
    GoogleMap map;
    ArrayList<LatLng> markerPoints;
    double slati, slongi, lat, lng;
    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_drive);

        Intent intent = getIntent();
        // Requires a parcelable under "key"; it replaces the shared MainActivity.objTempleClass.
        MainActivity.objTempleClass = intent.getExtras().getParcelable("key");

        gps = new GPSTracker(this);

        // Check if GPS enabled
        if(gps.canGetLocation()) {

            slati = gps.getLatitude();
            slongi = gps.getLongitude();

        } else {
            gps.showSettingsAlert();
            // no start point to route from: the prompt stays up instead of the directions
            return;
        }

        // Coordinates that are not numeric fall back to 0.0, 0.0. For example, "23.5" parses to
        // 23.5, while "N/A" routes to 0.0, 0.0.
        try{
            lat = Double.parseDouble(MainActivity.objTempleClass.getLatitude());
            lng = Double.parseDouble(MainActivity.objTempleClass.getLongitude());
        }catch (NumberFormatException e){
            lat = 0.0;
            lng = 0.0;
        }

        /** Opening In Google Map App**/
        Intent i1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+slati+","+slongi+" " +
                "&daddr="+lat+", "+lng));
        startActivityForResult(i1, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, including a cancel, finishes this screen, so it never stays open after the
        // maps activity returns.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
