/*
 * Reads one last known position when constructed and exposes it through getters; it never requests
 * updates, so the values do not change afterwards. getLocation tries the GPS provider first and
 * falls back to the network provider when GPS is off or has no cached fix. canGetLocation reports
 * whether either provider is enabled, not whether a fix was found. showSettingsAlert is separate
 * and needs a context that can show a dialog.
 */
package com.syrerel.temples.Location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

/**
 * The phone's last known position, read once when the tracker is made: the GPS fix if there is
 * one, else the network fix. With neither, latitude and longitude are 0.
 */
public class GPSTracker {
    public static final String MODULE = "GPSTracker";
    private final Context mContext;
    private boolean canGetLocation = false;
    /**
     * Both stay 0.0 when no provider gives a fix.
     */
    private double latitude = 0.0, longitude = 0.0;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Set before any fix is read, so it can be true while latitude and longitude are still
            // 0.0.
            canGetLocation = isGPSEnabled || isNetworkEnabled;
            Location location = null;
            if (isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // The network provider is asked only when GPS gave nothing.
            if (location == null && isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // Without the location permission no fix can be read.
            canGetLocation = false;
            Log.e(MODULE, "getLocation: " + e);
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on; Settings opens the phone's location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the stored position is unchanged.
                        dialog.cancel();
                    }
                })
                .show();
    }
}
