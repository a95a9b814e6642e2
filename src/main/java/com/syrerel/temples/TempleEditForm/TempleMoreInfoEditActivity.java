/*
 * Lets a user edit a temple's secondary details (age, nearest city, bus stop, railway station,
 * airport, surrounding places and two 0/1 facility flags) and send them to a web service. onCreate
 * sets up the toolbar and ad area, loads the record named by the "tid" intent extra from the local
 * database and pre-fills the form, while a shared click listener keeps the two int flags in step
 * with the checkboxes. Choosing the submit menu item copies the form into strings and passes them,
 * in a fixed order, to AsyncAddress. AsyncAddress shows a blocking progress dialog, posts the
 * values with the user and device identifiers, and finishes the activity only when the server's
 * meta code is "200". The loaded record is kept in public static fields, so it outlives this
 * activity instance.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.StateTempleClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TempleMoreInfoEditActivity extends AppCompatActivity {

    /**
     * Facility flags held as 0 or 1: seeded from the loaded record and afterwards changed only by
     * checkbox clicks, then sent as "dharmshala" and "bhojanshala".
     */
    int dharamshala = 0;
    int bhojanshala = 0;
    EditText et_year, et_city, et_busstop, et_railway, et_airport, et_place;
    CheckBox ch_bhojan, ch_dharam;
    TextView txt_year, txt_city, txt_busstop, txt_railway, txt_airport, txt_place;
    /**
     * Working copies of the form values; saveid is the record's tid and is the only field not
     * editable on screen, yet it identifies the temple in the update request.
     */
    String year, city, busstop, railwy, airport, place, saveid;
    Context mContext;
    Button next;
    public static Toolbar mToolbar;
    Activity mActivity;
    TextView tooltitle;
    ArrayList<MoreAppsClass> arrayList;
    TextView custom_appname;
    ImageView custom_image;
    LinearLayout custom_layout, default_layout;
    ImageView default_image;
    TextView default_name;
    MoreAdsHelper adsHelper;
    /**
     * Filled from the state table only when the sorted lookup finds nothing; otherwise it keeps
     * the empty instance created in onCreate.
     */
    public static StateTempleClass stateobjTempleClass;
    AdView mAdView;
    LinearLayout bannerlayout;
    AnimatorSet set;
    MoreAppsClass userclass;
    private final int FIVE_SECONDS = 5000;
    int custom_pos = 0;
    int position = 0;
    TempleDatabaseHandler baseHandler;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_more_info_edit);
        mContext = this;
        mActivity = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mToolbar.setTitle("Update Other Info");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        custom_appname = (TextView) findViewById(R.id.custom_addname);
        custom_image = (ImageView) findViewById(R.id.custom_image);
        bannerlayout = (LinearLayout) findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout) findViewById(R.id.custom_layout);
        /////////Default Layout/////////
        default_layout = (LinearLayout) findViewById(R.id.default_layout);
        default_image = (ImageView) findViewById(R.id.default_image);
        default_name = (TextView) findViewById(R.id.default_addname);
        /////////////////////////////////////
        adsHelper = new MoreAdsHelper(mContext, mActivity);
        String packagenamefor_adds = getPackageName();
        adsHelper.saveAdd_packagename(packagenamefor_adds);
        // The flip animator is bound to the custom ad layout here but is not started anywhere in
        // this class.
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);

        // Ad choice: online with the helper's network flag set loads an AdMob banner; offline with
        // stored custom ads hands display to MainActivity's static helpers starting at position 0;
        // offline with none shows the default layout; online without the flag shows no ad area.
        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();
        if (Utils.isInternetConnectionAvailable(mActivity)) {
            if (network) {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (arrayList.size() != 0) {
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            } else {
                /////Default app//////////
                default_layout.setVisibility(View.VISIBLE);
            }

        }

        txt_year = (TextView) findViewById(R.id.tv_type);
        txt_city = (TextView) findViewById(R.id.NearestCity);
        txt_busstop = (TextView) findViewById(R.id.Nearestbus);
        txt_railway = (TextView) findViewById(R.id.Nearestrailway);
        txt_airport = (TextView) findViewById(R.id.Nearestairport);
        txt_place = (TextView) findViewById(R.id.Surround);

        et_year = (EditText) findViewById(R.id.year);
        et_city = (EditText) findViewById(R.id.etcity);
        et_busstop = (EditText) findViewById(R.id.etbusstop);
        et_railway = (EditText) findViewById(R.id.etrailway);
        et_airport = (EditText) findViewById(R.id.etairport);
        et_place = (EditText) findViewById(R.id.etplace);

        ch_bhojan = (CheckBox) findViewById(R.id.chkbhoj);
        ch_dharam = (CheckBox) findViewById(R.id.chkdharam);

        Intent intent = getIntent();
        // The caller must supply a "tid" extra; getExtras() would be null otherwise and this line
        // would throw.
        String id = intent.getExtras().getString("tid");
        stateobjTempleClass = new StateTempleClass();
        baseHandler = new TempleDatabaseHandler(mContext);
        //Display sorted Temple Data
        MainActivity.objTempleClass = baseHandler.readsortData(id);
        if (MainActivity.objTempleClass == null) {
            // Fallback for ids missing from the sorted data; both branches copy the same eight
            // values so the rest of onCreate does not care which table supplied them.
            stateobjTempleClass = baseHandler.readstatedata(id);
            year = stateobjTempleClass.getYearOld();
            city = stateobjTempleClass.getNearestCity();
            busstop = stateobjTempleClass.getNearestBusStop();
            railwy = stateobjTempleClass.getNearestRailwayStation();
            airport = stateobjTempleClass.getNearestAirport();
            place = stateobjTempleClass.getSurroundPlaces();
            dharamshala = stateobjTempleClass.getDharmshala();
            bhojanshala = stateobjTempleClass.getBhojanshala();
            saveid = stateobjTempleClass.getTid();
        } else {
            year = MainActivity.objTempleClass.getYearOld();
            city = MainActivity.objTempleClass.getNearestCity();
            busstop = MainActivity.objTempleClass.getNearestBusStop();
            railwy = MainActivity.objTempleClass.getNearestRailwayStation();
            airport = MainActivity.objTempleClass.getNearestAirport();
            place = MainActivity.objTempleClass.getSurroundPlaces();
            dharamshala = MainActivity.objTempleClass.getDharmshala();
            bhojanshala = MainActivity.objTempleClass.getBhojanshala();
            saveid = MainActivity.objTempleClass.getTid();
        }

        // A null, "N/A" or empty stored value counts as absent: the box is left blank for the
        // user, and the working copy takes the box's current text, for example "N/A" becomes "".
        // The same rule is applied to each of the six text fields below.
        if (year == null || year.toString().equals("N/A") || year.toString().equals("")) {
            et_year.setVisibility(View.VISIBLE);
            year = et_year.getText().toString();
        } else {
            et_year.setVisibility(View.VISIBLE);
            et_year.setText(year);
        }
        if (city == null || city.toString().equals("N/A") || city.toString().equals("")) {
            et_city.setVisibility(View.VISIBLE);
            city = et_city.getText().toString();
        } else {
            et_city.setVisibility(View.VISIBLE);
            et_city.setText(city);
        }
        if (busstop == null || busstop.toString().equals("N/A") || busstop.toString().equals("")) {
            et_busstop.setVisibility(View.VISIBLE);
            busstop = et_busstop.getText().toString();
        } else {
            et_busstop.setVisibility(View.VISIBLE);
            et_busstop.setText(busstop);
        }
        if (railwy == null || railwy.toString().equals("N/A") || railwy.toString().equals("")) {
            et_railway.setVisibility(View.VISIBLE);
            railwy = et_railway.getText().toString();
        } else {
            et_railway.setVisibility(View.VISIBLE);
            et_railway.setText(railwy);
        }
        if (airport == null || airport.toString().equals("N/A") || airport.toString().equals("")) {
            et_airport.setVisibility(View.VISIBLE);
            airport = et_airport.getText().toString();
        } else {
            et_airport.setVisibility(View.VISIBLE);
            et_airport.setText(airport);
        }
        if (place == null || place.toString().equals("N/A") || place.toString().equals("")) {
            et_place.setVisibility(View.VISIBLE);
            place = et_place.getText().toString();
        } else {
            et_place.setVisibility(View.VISIBLE);
            et_place.setText(place);
        }
        // The listener is attached before the stored flags are applied; setChecked does not fire
        // click listeners, so the flags keep their loaded values until the user actually taps a
        // box.
        checkBoxListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Keep the flags in step with the checkbox states
                if (ch_bhojan.isChecked()) {
                    bhojanshala = 1;
                } else {
                    bhojanshala = 0;
                }
                if (ch_dharam.isChecked()) {
                    dharamshala = 1;
                } else {
                    dharamshala = 0;
                }
            }
        };
        ch_bhojan.setOnClickListener(checkBoxListener);
        ch_dharam.setOnClickListener(checkBoxListener);

        // Only a value of exactly 1 ticks a box; any other stored value leaves it unticked,
        // although the int flag keeps that value until a click resets it to 0 or 1.
        if (dharamshala == 1) {
            ch_dharam.setChecked(true);
        }
        if (bhojanshala == 1) {
            ch_bhojan.setChecked(true);
        }
    }

    View.OnClickListener checkBoxListener;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the submit menu into the toolbar, which is the support action bar set in
        // onCreate, so the submit item appears there.
        mToolbar.inflateMenu(R.menu.button_menu);
        MenuItem item = menu.findItem(R.id.action_submit);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case R.id.action_submit:
                // The flags are turned into strings so that all eight values can pass through
                // AsyncTask's String varargs; doInBackground parses them back to ints.
                String bhojan = String.valueOf(bhojanshala);
                String dharam = String.valueOf(dharamshala);
                // The text fields are read again at submit time, so whatever the user typed
                // replaces the values loaded in onCreate.
                year = et_year.getText().toString();
                city = et_city.getText().toString();
                busstop = et_busstop.getText().toString();
                railwy = et_railway.getText().toString();
                airport = et_airport.getText().toString();
                place = et_place.getText().toString();

                // The argument order (year, city, bus stop, railway, airport, place, dharam,
                // bhojan) must match the indices 0 to 7 read in doInBackground.
                new AsyncAddress().execute(year, city, busstop, railwy, airport, place, dharam, bhojan);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the update request off the UI thread, with a progress dialog shown before and removed
     * after; the result string is the server's message.
     */
    class AsyncAddress extends AsyncTask<String, String, String> {
        /**
         * Built when the task is constructed, which happens on the UI thread in
         * onOptionsItemSelected, so the dialog is created there and not in the background.
         */
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;
        boolean showinternetdialog;
        /**
         * Set in the background thread and read in onPostExecute; it stays false unless the
         * response parsed and its meta code was exactly "200".
         */
        boolean updated;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            // The dialog cannot be dismissed by the user, so it blocks the screen until
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            // Tints the indeterminate spinner with the given ARGB colour; SRC_ATOP keeps the
            // drawable's shape and replaces its colour.
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, android.graphics.PorterDuff.Mode.SRC_ATOP);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {
            final String yearold = args[0];
            final String nearestcity = args[1];
            final String nearestbusstop = args[2];
            final String nearestrailwaystation = args[3];
            final String nearestairport = args[4];
            final String surroundplaces = args[5];
            final String dharam = args[6];
            final String bhojan = args[7];
            // The strings always come from String.valueOf of an int in onOptionsItemSelected, so
            // parsing them back succeeds.
            int dharmshala = Integer.parseInt(dharam);
            int bhojanshala = Integer.parseInt(bhojan);
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Besides the form values, each request carries the stored admin flag, the temple id,
            // the registered user id and the saved device token, plus a fixed device type.
            params.add(new BasicNameValuePair("isadmin", AppPreference.getIsadmin(mContext)));
            params.add(new BasicNameValuePair("tid", saveid));
            params.add(new BasicNameValuePair("uid", AppPreference.getRegisterid(mContext)));
            params.add(new BasicNameValuePair("nearestcity", nearestcity));
            params.add(new BasicNameValuePair("surroundplaces", surroundplaces));
            params.add(new BasicNameValuePair("dharmshala", dharmshala + ""));
            params.add(new BasicNameValuePair("bhojanshala", bhojanshala + ""));
            params.add(new BasicNameValuePair("yearold", yearold));
            params.add(new BasicNameValuePair("nearestbusstop", nearestbusstop));
            params.add(new BasicNameValuePair("nearestrailwaystation", nearestrailwaystation));
            params.add(new BasicNameValuePair("nearestairport", nearestairport));
            params.add(new BasicNameValuePair("device_id", AppPreference.get_updatetoken(mContext)));
            params.add(new BasicNameValuePair("device_type", "android"));


            String json = jsonParser.webservice_withParameter("https://temples.example/api/index.php/jain_temple/update_other_temple_info", "POST", params);

            String Response_Code = null;
            String jsonmessage = null;
            try {
                // The reply is expected to hold a "meta" object with "code" and "message"; if any
                // of these is missing, the JSONException is caught and the message stays null.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");

                Response_Code = metaJsonObject.getString("code");
                jsonmessage = metaJsonObject.getString("message");
                // Code is read before message, so a reply with a code but no message still leaves
                // updated false, because the exception is thrown before this line.
                updated = Response_Code.equals("200");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonmessage;
        }

        @Override
        protected void onPostExecute(String msg) {

            // The dialog is dismissed first so it never stays on screen, whatever the outcome.
            dialog.dismiss();
            // A null message means the reply could not be parsed: no toast is shown and the form
            // stays open for another try.
            if (msg != null) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                // The server's message is shown for both success and failure, but the screen
                // closes only when the update succeeded.
                if (updated) {
                    finish();
                }
            }

        }
    }
}
