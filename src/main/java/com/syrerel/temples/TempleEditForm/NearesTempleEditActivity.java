/*
 * Lists temples near the one passed under the "key" extra of the launching intent. onCreate sets
 * up the toolbar and ad area, stores the temple in MainActivity.objTempleClass and parses its
 * coordinates. If the device is online, it then starts LocateTemplesOnMapAsync. That task shows a
 * progress dialog and calls showCoverTemples off the UI thread with the saved distance preference
 * and the start offset. Back on the UI thread, it dismisses the dialog and passes the result to
 * setAdapter, which fills the ListView.
 */
package com.syrerel.temples.TempleEditForm;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.Class_adapter.MainListAdapter;
import com.syrerel.temples.Class_adapter.TempleDataHelper;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.DataBaseHandler;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NearesTempleEditActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    Context mContext;
    Activity mActivity;
    private ProgressDialog pDialog;
    public static Toolbar mToolbar;
    public static final String MODULE = "MainListFragment";
    /**
     * Static and overwritten by each method before logging, from both the background and UI
     * threads, so it names only the step that ran last.
     */
    public static String TAG = "";
    double lat, lng;
    ListView listView;
    TempleDataHelper templeHelper = null;
    MainListAdapter mainListAdapter;
    AdView mAdView;
    int range = 5;
    /**
     * Sent as the "start" offset with each search; nothing here moves it past 0.
     */
    int start = 0;
    int limit = 10;
    Handler handler = new Handler();
    /**
     * List position restored after each adapter swap; it stays 0 here, so the list opens at the
     * top.
     */
    int mSelettionPos = 0;
    DataBaseHandler baseHandler;
    TextView custom_appname, default_name;
    ArrayList<MoreAppsClass> arrayList;
    ImageView custom_image, default_image;
    AnimatorSet set;
    LinearLayout default_layout, custom_layout, bannerlayout;
    MoreAdsHelper adsHelper;
    private final int FIVE_SECONDS = 5000;
    MoreAppsClass userclass;
    int custom_pos = 0;
    int position = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neares_temple_edit);
        mContext = NearesTempleEditActivity.this;
        mActivity = NearesTempleEditActivity.this;


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Nearest Temples");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });


        templeHelper = new TempleDataHelper(mContext);
        custom_appname = (TextView) findViewById(R.id.custom_addname);
        custom_image = (ImageView) findViewById(R.id.custom_image);
        bannerlayout = (LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout) findViewById(R.id.custom_layout);
        default_layout = (LinearLayout) findViewById(R.id.default_layout);
        default_image = (ImageView) findViewById(R.id.default_image);
        default_name = (TextView) findViewById(R.id.default_addname);

        adsHelper = new MoreAdsHelper(mContext,mActivity);
        String pname = getPackageName(); // get package name here
        adsHelper.saveAdd_packagename(pname);


        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        MainActivity.objTempleClass = b.getParcelable("key");

        // Coordinates arrive as strings. Any unparseable value, such as "abc", resets both to 0 so
        // the search still runs. A null string makes parseDouble throw NullPointerException, which
        // this catch does not handle.
        try {
            lat = Double.parseDouble(MainActivity.objTempleClass.getLatitude());
            lng = Double.parseDouble(MainActivity.objTempleClass.getLongitude());
        } catch (NumberFormatException e) {
            lat = 0;
            lng = 0;
        }

        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();
        if(Utils.isInternetConnectionAvailable(mActivity))
        {
            if(network)
            {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }
        else {

            if (arrayList.size() != 0) {
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            } else {
                default_layout.setVisibility(View.VISIBLE);
            }

        }


        // When offline, no search runs and the list stays empty without any message.
        if (Utils.isInternetConnectionAvailable(mContext)) {
            // Coordinates go to the task as strings; the 0 fallback becomes "0.0".
            new LocateTemplesOnMapAsync().execute(lat + "", lng + "");
        }

        // Looked up after the task starts; this order works because onPostExecute runs on the main
        // thread only after onCreate has returned.
        listView = (ListView) findViewById(R.id.listViewTamples);
        listView.setOnItemClickListener(this);


    }


    /**
     * Builds the form parameters, runs the helper's blocking search and returns its list. It is
     * called from doInBackground and may return null, an empty list or results.
     */
    public ArrayList<TempleClass> showCoverTemples(String curLatitude, String curLongitude, String kmArea, int start) {
        TAG = "showCoverTemples";
        ArrayList<TempleClass> tempList = null;
        List<NameValuePair> parems = new ArrayList<NameValuePair>();
        parems.add(new BasicNameValuePair("lat", curLatitude));
        parems.add(new BasicNameValuePair("lng", curLongitude));
        // The distance value is sent under the "miles" key, and "length" always asks for up to 100
        // entries from the start offset.
        parems.add(new BasicNameValuePair("miles", kmArea));
        parems.add(new BasicNameValuePair("start", start + ""));
        parems.add(new BasicNameValuePair("length", "100"));
        try {
            // Starting from an empty list means an exception from the helper returns an empty list
            // rather than null.
            tempList = new ArrayList<TempleClass>();
            String url = "http://temples.example/api/index.php/temple/get_nearby_temples";
            tempList = templeHelper.searchTemplesDataUsingURL(url, parems, start, curLatitude, curLongitude);
            // For example, a helper result of 3 temples logs "showCoverTemples Search Temples :
            // 3"; a null or empty result shows the toast instead.
            if (tempList != null && tempList.size() != 0) {
                Log.e(NearesTempleEditActivity.MODULE, TAG + " Search Temples : " + tempList.size());
            } else {
                // Called from a background thread, so the toast is posted to the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "No Temple Search", Toast.LENGTH_SHORT).show();
                    }
                });
            }


        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller cannot tell a failed search from an
            // empty one.
            Log.e(NearesTempleEditActivity.MODULE, TAG + ", Exception Occurs : " + e);
        }
        return tempList;
    }



    public class LocateTemplesOnMapAsync extends AsyncTask<String, Void, ArrayList<TempleClass>> {

        ArrayList<TempleClass> tempList = null;
        /**
         * Built when the task is constructed, using mActivity, so the task must be created after
         * onCreate assigns it.
         */
        Dialog dialog = new Dialog(mActivity);
        ProgressBar mProgressBar;
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        boolean showinternetdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showinternetdialog = false;
            // requestWindowFeature has to come before setContentView, or the dialog throws when
            // the feature is requested.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            // Back presses cannot close the dialog; only onPostExecute dismisses it.
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            // SRC_ATOP tints only the spinner's drawn pixels with the fixed colour, leaving
            // transparent areas clear.
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }

        @Override
        protected ArrayList<TempleClass> doInBackground(String... params) {
            TAG = "LocateTemplesOnMap";

            try {
                synchronized (this) {
                    // The saved distance preference becomes the search radius string, so 5 becomes
                    // "5".
                    int distance = AppPreference.loadDistance(mContext);
                    // params[0] and params[1] are the latitude and longitude strings passed to
                    // execute.
                    tempList = showCoverTemples(params[0], params[1], distance + "", start);
                }
            } catch (Exception e) {
                // On failure tempList keeps its prior value, null for a fresh task, and that value
                // is passed to onPostExecute.
                Log.e(NearesTempleEditActivity.MODULE, TAG + ", Exception Occurs : " + e);
            }

            return tempList;
        }

        @Override
        protected void onPostExecute(ArrayList<TempleClass> result) {
            TAG = "onPostExecute";

            try {
                dialog.dismiss();
                // Both calls share one try, so an exception from dismiss skips filling the list
                // and is only logged.
                setAdapter(result);
            } catch (Exception e) {
                Log.e(NearesTempleEditActivity.MODULE, TAG + ", Exception Occurs : " + e);
            }
        }
    }


    public void setAdapter(ArrayList<TempleClass> templeEditClassList) {
        // Null or empty results leave any earlier adapter and rows in place.
        if (templeEditClassList != null && templeEditClassList.size() > 0) {
            // Each call wraps the list in a new adapter instead of updating the old one.
            mainListAdapter = new MainListAdapter(mContext, templeEditClassList);
            listView.setAdapter(mainListAdapter);
            mainListAdapter.notifyDataSetChanged();
            listView.setSelection(mSelettionPos);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
