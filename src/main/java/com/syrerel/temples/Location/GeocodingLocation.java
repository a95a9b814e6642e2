/*
 * Geocodes a place name off the main thread and reports back through a Handler message. The worker
 * asks Geocoder for at most one match and formats its position as latitude, newline, longitude.
 * The message is built in finally, so the handler also gets an answer, with what 0, when there is
 * no match or an IOException occurs.
 */
package com.syrerel.temples.Location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up a place name's position on a worker thread. The handler gets what = 1 with "address"
 * set to "latitude\nlongitude", or what = 0 when the place is not found.
 */
public class GeocodingLocation {
    public static final String MODULE = "GeocodingLocation";

    public static void getAddressFromLocation(final String locationAddress, final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;
                try {
                    List<Address> addressList = geocoder.getFromLocationName(locationAddress, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        // For latitude 18.5 and longitude 73.8, the result is "18.5\n73.8".
                        result = address.getLatitude() + "\n" + address.getLongitude();
                    }
                } catch (IOException e) {
                    Log.e(MODULE, "Unable to connect to Geocoder: " + e);
                } finally {
                    Message message = Message.obtain(handler);
                    if (result != null) {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", result);
                        message.setData(bundle);
                    } else {
                        message.what = 0;
                    }
                    // Delivered on the handler's own thread, so a handler made on the main thread
                    // can update views directly.
                    message.sendToTarget();
                }
            }
        }.start();
    }
}
