// Stand-in for the AppRater library (not served): counts launches in SharedPreferences and, from the
// third launch on, asks with a plain dialog to rate the app (Rate / Later / No thanks). With the
// version checks enabled, a new version code or name starts the count afresh.
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppRater {

    private static final String PREFS = "apprater";
    private static final String KEY_LAUNCHES = "launch_count";
    private static final String KEY_DONT_SHOW = "dont_show_again";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_VERSION_NAME = "version_name";
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    private static boolean versionCodeCheck;
    private static boolean versionNameCheck;

    public static void setVersionCodeCheckEnabled(boolean enabled) {
        versionCodeCheck = enabled;
    }

    public static void setVersionNameCheckEnabled(boolean enabled) {
        versionNameCheck = enabled;
    }

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        String versionName = String.valueOf(info.versionName);
        boolean newVersion = (versionCodeCheck && prefs.getInt(KEY_VERSION_CODE, info.versionCode) != info.versionCode)
                || (versionNameCheck && !prefs.getString(KEY_VERSION_NAME, versionName).equals(versionName));
        int launches = (newVersion ? 0 : prefs.getInt(KEY_LAUNCHES, 0)) + 1;
        boolean dontShow = !newVersion && prefs.getBoolean(KEY_DONT_SHOW, false);
        prefs.edit().putInt(KEY_VERSION_CODE, info.versionCode).putString(KEY_VERSION_NAME, versionName)
                .putInt(KEY_LAUNCHES, launches).putBoolean(KEY_DONT_SHOW, dontShow).commit();
        if (dontShow || launches < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONT_SHOW, true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt(KEY_LAUNCHES, 0).commit();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONT_SHOW, true).commit();
                    }
                })
                .show();
    }
}
