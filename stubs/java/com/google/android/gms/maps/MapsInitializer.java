// Stand-in for the Google Maps initializer (a map renderer): nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    public static void initialize(Context context) {
    }
}
