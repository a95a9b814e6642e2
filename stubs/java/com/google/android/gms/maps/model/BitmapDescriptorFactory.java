// Stand-in for the Google Maps icon factory (a map renderer): icons are not drawn.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210f;
    public static final float HUE_VIOLET = 270f;

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
