// Stand-in for the Google Play services check: the stand-in services are always there.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    /** ConnectionResult.SUCCESS */
    private static final int SUCCESS = 0;

    public static int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }
}
