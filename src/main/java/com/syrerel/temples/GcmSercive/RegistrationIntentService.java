/*
 * Fetches the device's GCM token on the service's worker thread and compares it with the token
 * saved through AppPreference. When they differ, it posts both tokens with app version, OS release
 * and time zone to a server on a serial AsyncTask. The new token is saved only after the server
 * replies with meta code "200". It then records a token-handled flag in the default shared
 * preferences and always sends a local REGISTRATION_COMPLETE broadcast, even after a failure.
 */
package com.syrerel.temples.GcmSercive;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.syrerel.temples.R;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.JSONParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /**
     * Set in onHandleIntent and read later by JSONClass on its own thread.
     */
    Context context;
    JSONParser jsonParsertoken;
    JSONObject jsonObjecttoken;
    String jsontoken = null;

    /**
     * Looped over by subscribeTopics.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonParsertoken = new JSONParser();
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network, which is acceptable here because onHandleIntent runs
            // off the main thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

            Log.i(TAG, "GCM Registration Token received");

            String old_token = AppPreference.get_updatetoken(context);
            // Equal tokens skip the server call entirely; only a changed token is sent.
            if (!old_token.equals(token)) {
                sendRegistrationToServer(token, old_token);
            }


            // Subscribe to topic channels
            subscribeTopics(token);

            // Remember that the token has been handled
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();

        } catch (Exception e) {
            // Any exception, including one from getToken, clears the flag.
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        // Reached on both the success and the failure path, so listeners are always notified.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Sends the new and the previous GCM token to the server in the background.
     *
     * @param token     The new token.
     * @param old_token The previously stored token.
     */
    private void sendRegistrationToServer(String token, String old_token) {
        JSONClass jsonClass = new JSONClass();
        // SERIAL_EXECUTOR runs queued tasks one at a time in submission order; onHandleIntent may
        // return before this task finishes.
        jsonClass.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, token, old_token);
    }

    /**
     * Iterates the GCM topics in TOPICS; no subscription is performed.
     *
     * @param token GCM token
     */
    private void subscribeTopics(String token) throws IOException {
        for (String topic : TOPICS) {
        }
    }

    public class JSONClass extends AsyncTask<String, Boolean, Void> {

        @Override
        protected Void doInBackground(String... arg) {
            // The argument order matches the executeOnExecutor call: new token first, then the old
            // one.
            String token = arg[0];
            String old_token = arg[1];

            String myVersion = Build.VERSION.RELEASE;// e.g. myVersion :=
            // "4.0.4"
            int sdkVersion = Build.VERSION.SDK_INT;// e.g. sdkVersion :=
            // 8;
            String strSDKVersion = Integer.toString(sdkVersion);

            TimeZone tz = TimeZone.getDefault();
            String TIMEZONE = tz.getID();
            PackageInfo pinfo = null;
            try {
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            int versionCode = pinfo.versionCode;
            String versionName = pinfo.versionName;

            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
            param.add(new BasicNameValuePair("app_version", versionName));
            param.add(new BasicNameValuePair("device_token_old", old_token));
            param.add(new BasicNameValuePair("device_token", token));
            param.add(new BasicNameValuePair("device_type", "android"));
            param.add(new BasicNameValuePair("device_os", myVersion));
            param.add(new BasicNameValuePair("timeZone", TIMEZONE));

            try {
                jsontoken = jsonParsertoken.webservice_withParameter("https://api.example/api/index.php/common/device_info_android", "POST", param);
                jsonObjecttoken = new JSONObject(jsontoken);
                Log.e("message for token ", jsontoken);
                try {
                    // Any other code, or a missing "meta" object, leaves the stored token
                    // unchanged, so the next run sends the same old token again.
                    if (jsonObjecttoken.getJSONObject("meta").get("code").toString().equals("200")) {
                        AppPreference.save_updatetoken(context, token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

    }
}
