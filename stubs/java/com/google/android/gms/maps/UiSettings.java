// Stand-in for the Google Maps UI settings (a map renderer): there are no controls to show.
package com.google.android.gms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
