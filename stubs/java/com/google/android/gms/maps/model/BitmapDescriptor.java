// Stand-in for a Google Maps marker icon (a map renderer): nothing is drawn, so it holds nothing.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
