/*
 * Static helpers shared across the app: connectivity tests built on ConnectivityManager, plus an
 * AsyncTask that probes a web host over HTTP, app version lookups, a tablet check, and two
 * non-cancelable MaterialDialog alerts. A cityClass is saved to and loaded from named
 * SharedPreferences as seven string entries. Files and audio are handled in a hidden folder at the
 * external storage root. The audio path runs createMusic to getMp3 to checkFileExt and ends with
 * the single static MediaPlayer being prepared asynchronously. Methods that log first overwrite
 * the static TAG with their own name, so that field is shared mutable state rather than a
 * constant.
 */
package com.syrerel.temples.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrerel.temples.Database.cityClass;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

    public final static String MODULE = "Util";
    /**
     * Overwritten with the current method's name before logging; static, so the last method to set
     * it labels the next log line.
     */
    public static String TAG = "";
    /**
     * One player for the whole process, created when the class loads; createMusic resets and
     * reuses it instead of making a new one.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    public static boolean flag = false;
    /**
     * Reminder labels: index 0 means no offset and each later entry adds five minutes, up to 30.
     */
    public static String[] Notification = {"On Time", "5 Min", "10 Min", "15 Min", "20 Min", "25 Min", "30 Min"};
    public static String[] languages = {"English", "Hindi", "Gujarati"};
    public static String sect[] = {"1 Tithi(All Samuday)", "2 Tithi(Ramsuri MS)"};
    public static String NotifictionTithiEvent[] = {"Same Day", "Before One Day"};
    Context mContext;
    static TextView txthead;


    /**
     * true means only that getActiveNetworkInfo returned an object; its connected state is not
     * checked and no real traffic is tried, which is what NetworkJSONClass does.
     */
    public static boolean isInternetConnectionAvailable(Context activity) {
        boolean isConnected;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            isConnected = false;
        } else
            isConnected = true;
        return isConnected;
    }

    /**
     * Scans every network from getAllNetworkInfo and returns true if a WIFI or MOBILE type is
     * connected; other type names are ignored. A null entry returns false at once, even after a
     * connected one was seen, e.g. [connected WIFI, null] gives false.
     */
    public static boolean haveNetworkConnection(Context activity) {
        TAG = "haveNetworkConnection";
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni == null)
                return false;
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected()) {
                    Log.e(MODULE, TAG + " wifi connection");
                    haveConnectedWifi = true;
                }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected()) {
                    Log.e(MODULE, TAG + " mobile connection");
                    haveConnectedMobile = true;
                }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public static int getApplicationVersionCode(Activity mActivity) {
        int versioncode = 0;
        try {
            versioncode = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versioncode;
    }

    /**
     * Java picks this overload over the Context one whenever the argument's static type is
     * Activity, as with mActivity in ContactActivity; the test itself is identical.
     */
    public static boolean isInternetConnectionAvailable(Activity activity) {
        boolean isConnected;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            isConnected = false;
        } else
            isConnected = true;
        return isConnected;
    }

    /**
     * Same non-null active-network test as isInternetConnectionAvailable.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * cancelable(false) blocks back-press and outside taps, so the Dismiss button is the only way
     * to close the dialog.
     */
    public static void showInternetConnectionAlert(Context context, final Activity activity) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.title("Internet Connection Error");
        dialog.content("Internet not available, check your internet connectivity and try again");
        dialog.cancelable(false);
        dialog.negativeText("Dismiss");
        dialog.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Keeps versionName at its initial value when the lookup throws NameNotFoundException.
     */
    public static String getApplicationVersionName(Activity mActivity) {

        String versionName = "";
        try {
            versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns exactly what isTablet(mContext) returns.
     */
    public static boolean checkDevice(Context mContext) {
        Boolean checkDevice = false;
        if (!Utils.isTablet(mContext)) {
            checkDevice = false;
        } else {
            checkDevice = true;
        }
        return checkDevice;
    }

    /**
     * Masks screenLayout with SCREENLAYOUT_SIZE_MASK so only the size bucket is compared; the
     * answer follows the current configuration's size class.
     */
    public static boolean isTablet(Context context) {
        // Large or xlarge counts as a tablet, and normal and small do not.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Activity overload with the same scan and the same early false on a null entry.
     */
    public static boolean haveNetworkConnection(Activity activity) {
        TAG = "haveNetworkConnection";
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni == null)
                return false;
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected()) {
                    Log.e(MODULE, TAG + " wifi connection");
                    haveConnectedWifi = true;
                }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected()) {
                    Log.e(MODULE, TAG + " mobile connection");
                    haveConnectedMobile = true;
                }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Reads the seven keys written by saveCityClassList; a missing key takes the default argument,
     * so a never-saved preference file still yields a cityClass. null is returned only when an
     * exception is thrown and logged.
     */
    public static cityClass loadCityClassList(Context mContext, String PREF_NAME) {
        TAG = "loadCityClassList";
        cityClass tempCity = null;
        try {
            SharedPreferences sharedPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String rowId = sharedPref.getString("row_id", "");
            String countryName = sharedPref.getString("country_name", "");
            String cityName = sharedPref.getString("city_name", "");
            String latitude = sharedPref.getString("lat", "");
            String longitude = sharedPref.getString("lng", "");
            String tzoffset = sharedPref.getString("tz_offset", "");
            String tz = sharedPref.getString("tz", "");
            tempCity = new cityClass(rowId, countryName, cityName, latitude, longitude, tzoffset, tz);
            Log.d(MODULE, TAG + " incrementValue " + tempCity);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs  loadCityClassList: " + e);
        }
        return tempCity;
    }


    /**
     * Non-cancelable prompt closed through its ok button; it only tells the user to long-press the
     * map and stores nothing itself.
     */
    public static void AlertMapDialog(Context context) {
        new MaterialDialog.Builder(context).title("Set Location").cancelable(false).content("Long Press on map to select temple location.").positiveText("ok").dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Key names must stay in step with loadCityClassList. commit() writes synchronously; a null
     * city commits an empty edit, leaving stored values unchanged. Exceptions are logged and not
     * rethrown.
     */
    public static void saveCityClassList(Context mContext, String PREF_NAME, cityClass city) {
        TAG = "saveCityClassList";
        Log.d(MODULE, TAG + " called");
        try {
            Log.d(MODULE, TAG + " incrementValue " + city);
            SharedPreferences sharedPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            if (city != null) {
                edit.putString("row_id", city.getRowid());
                edit.putString("country_name", city.getCountryname());
                edit.putString("city_name", city.getCityName());
                edit.putString("lat", city.getLatitude());
                edit.putString("lng", city.getLongitude());
                edit.putString("tz_offset", city.getTzoffset());
                edit.putString("tz", city.getTimeZone());
                edit.commit();
            } else {
                edit.commit();
            }
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs in saveCityClassList: " + e);
        }
    }


    /**
     * true only when the file exists and is readable inside the hidden folder at the external
     * storage root; a missing or unreadable file, or an exception, gives false. The local flag
     * shadows the static one and stays false.
     */
    public static boolean checkFileExt(String fileName, Context mContext) {
        TAG = "checkFileExt";
        Log.v(MODULE, TAG);
        boolean flag = false;
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/.Pachkhan/";
            File srcFile = new File(filePath, fileName);
            if ((srcFile.exists()) && (srcFile.canRead())) {
                return true;
            }
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }
        return flag;

    }

    /**
     * Looks in the same folder as checkFileExt; an absent file is left alone and exceptions are
     * only logged.
     */
    public static void isFileExistsThenDelete(Context mContext, String fileName) {
        TAG = "isFileExistsThenDelete";
        Log.d(MODULE, TAG + " called");
        try {
            String filePath = Environment.getExternalStorageDirectory() + "/.Pachkhan/";
            File file = new File(filePath, fileName);
            Log.d(MODULE, TAG + " file " + file.getAbsolutePath().toString());
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }
    }


    public static void createMusic(Context context, String path) {
        TAG = "createMusic";
        try {
            if (mediaPlayer != null) {
                // reset() returns the shared player to the idle state, which setDataSource
                // requires before a new source is set.
                mediaPlayer.reset();
            }
            // getMp3 turns the name into a full path, and falls back to its initial value when the
            // file check fails.
            path = getMp3(path, context);
            mediaPlayer.setDataSource(path);
        } catch (IllegalArgumentException e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        } catch (IllegalStateException e) {
            Log.e(MODULE, TAG + " Exception Occurs : " + e);
        } catch (IOException e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }
        // Kept in its own try so preparation is attempted even if setDataSource failed; the player
        // is then still idle and the IllegalStateException from prepareAsync is caught here.
        // Playback is not started by this method.
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }


    // Checks real internet access by requesting a well-known host.
    public static class NetworkJSONClass extends AsyncTask<String, String, Boolean> {
        /**
         * Returns true only for an HTTP 200 reply; any exception, including a connect taking over
         * 2500 ms, yields false. Runs on the background thread when the task is executed.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            Boolean responseCodeFlag;
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "Test");
                // Connection: close asks the server not to keep the socket open, since the
                // connection is dropped right after the response code is read.
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(2500);
                urlc.connect();
                responseCodeFlag = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
                urlc.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                responseCodeFlag = false;
            }
            return responseCodeFlag;
        }
    }


    /**
     * Builds the path only after checkFileExt succeeds and the storage root exists, e.g. name
     * a.mp3 gives <root>/.Pachkhan/a.mp3; otherwise mp3Path keeps its initial value.
     */
    public static String getMp3(String fileName, Context context) {

        String mp3Path = "";
        if (checkFileExt(fileName, context)) {
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root);
                if (!myDir.exists()) {
                    mp3Path = "";

                } else {

                    mp3Path = Environment.getExternalStorageDirectory() + "/.Pachkhan/" + fileName;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mp3Path;
    }


}
