/*
 * Lets the user correct a temple's address, city, state, country and zip code and sends the edit
 * to a remote web service. onCreate sets up the toolbar and banner ads, loads the temple named by
 * the "tid" intent extra from the local database and prefills five EditTexts. Picking the submit
 * menu item runs AsyncAddress, which shows a blocking progress dialog, posts the field texts with
 * admin, user and device values, and reads back a meta code and message. The screen closes only
 * when the server replies with code "200"; on any other reply the message is shown and the edits
 * stay on screen.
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

public class TempleAddressEditActivity extends AppCompatActivity {
    Context mContext;
    Activity mActivity;

    MoreAdsHelper adsHelper;
    MoreAppsClass userclass;
    LinearLayout bannerlayout;
    AdView mAdView;
    private final int FIVE_SECONDS = 5000;
    ArrayList<MoreAppsClass> arrayList;
    LinearLayout default_layout;
    ImageView default_image;
    TextView default_name;
    LinearLayout custom_layout;
    ImageView custom_image;
    TextView custom_appname;
    private ProgressDialog pDialog;
    /**
     * saveid is the id taken from the loaded database record, and it is what AsyncAddress posts as
     * "tid". The other five hold the stored values used to prefill the form.
     */
    String saveid,address,city,state,zipcode,country;
    AnimatorSet set;

    /**
     * Static, so each new instance of this screen replaces the shared toolbar reference that
     * onCreateOptionsMenu inflates the menu into.
     */
    public static Toolbar mToolbar;

    TextView tv_Address, tv_City,tv_Country,tv_Zipcode;
    public static StateTempleClass stateobjTempleClass;
    TempleDatabaseHandler baseHandler;
    EditText etAddress,etCity,etstate,etZipcode, etCountry;
    /**
     * position is never changed in this class, so MainActivity.custom_Adds is always called with
     * 0.
     */
    int custom_pos = 0, position = 0;
    TextView tooltitle;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_address_edit);

        mContext = this;
        mActivity = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Update Address");
        // The toolbar's back arrow just finishes the activity, discarding any edits that were not
        // submitted.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });



        //--------------------Ads Code------------------
        custom_appname = (TextView) findViewById(R.id.custom_addname);
        custom_image = (ImageView) findViewById(R.id.custom_image);
        bannerlayout=(LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout) findViewById(R.id.custom_layout);
        default_layout = (LinearLayout) findViewById(R.id.default_layout);
        default_image=(ImageView)findViewById(R.id.default_image);
        default_name=(TextView)findViewById(R.id.default_addname);
        adsHelper=new MoreAdsHelper(mContext, mActivity);
        String pname=getPackageName();
        adsHelper.saveAdd_packagename(pname);


        // Loads the flip animator from resources and binds it to the custom ad layout.
        set=(AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);

        boolean network= adsHelper.get_Network();
        arrayList=adsHelper.getcustomaddclass();

        // Chooses one banner source. Online with the helper's network flag set, it loads an AdMob
        // banner; online with the flag cleared, no banner appears. Offline with at least one
        // stored custom ad, it hands over to MainActivity's custom ad routines; offline with an
        // empty list, it shows the default layout. For example, no connection and an empty
        // arrayList makes default_layout visible.
        if (Utils.isInternetConnectionAvailable(mActivity)) {

            //---------------------Default AdMob Banner Ads
            if (network)
            {
                // Look up the AdView as a resource and load a request.
                mAdView = (AdView)this.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(arrayList.size() != 0) {

                //---------------------Custom Banner Ads
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            }
            else {

                //---------------------Default Banner Ads
                default_layout.setVisibility(View.VISIBLE);
            }
        }

        tv_Address = (TextView) findViewById(R.id.tv_address);
        tv_City = (TextView) findViewById(R.id.tv_City);
        tv_Country = (TextView) findViewById(R.id.TempleCountry);
        tv_Zipcode = (TextView) findViewById(R.id.Code);

        Intent intent = getIntent();

        // The launching intent must carry extras holding a "tid" string; with no extras at all,
        // getExtras() returns null and this line throws.
        String id = intent.getExtras().getString("tid");

        stateobjTempleClass = new StateTempleClass();
        baseHandler = new TempleDatabaseHandler(mContext);

        // Looks the id up through readsortData first and stores the result in the shared
        // MainActivity.objTempleClass, so code reading that field afterwards sees this temple or
        // null. Only a null result makes readstatedata supply the values.
        MainActivity.objTempleClass = baseHandler.readsortData(id);
        if (MainActivity.objTempleClass == null) {
            stateobjTempleClass = baseHandler.readstatedata(id);
            address = stateobjTempleClass.getAddress();
            city = stateobjTempleClass.getCity();
            state = stateobjTempleClass.getState();
            country = stateobjTempleClass.getCountry();
            zipcode = stateobjTempleClass.getZipcode();
            saveid = stateobjTempleClass.getTid();

        } else {
            address = MainActivity.objTempleClass.getAddress();
            city = MainActivity.objTempleClass.getCity();
            state = MainActivity.objTempleClass.getState();
            country = MainActivity.objTempleClass.getCountry();
            zipcode = MainActivity.objTempleClass.getZipcode();
            saveid = MainActivity.objTempleClass.getTid();
        }

        etAddress = (EditText)findViewById(R.id.etaddress);
        etCity = (EditText)findViewById(R.id.etCity);
        etZipcode = (EditText)findViewById(R.id.etzip);
        etCountry = (EditText)findViewById(R.id.etTempleCountry);
        etstate = (EditText)findViewById(R.id.etstate);

        // A stored value prefills the field only when it is non-null, not the placeholder "N/A"
        // and not empty. For example, an address of "N/A" leaves the box blank for the user to
        // type into instead of showing the placeholder. The field is made visible in both
        // branches, and city, state, country and zip code below follow the same rule.
        if (address != null && address.toString().equals("N/A") == false && address.toString().equals("") == false) {
            etAddress.setVisibility(View.VISIBLE);
            etAddress.setText(address);
        } else {
            etAddress.setVisibility(View.VISIBLE);
            address = etAddress.getText().toString();
        }

        if (city != null && city.toString().equals("N/A") == false && city.toString().equals("") == false) {
            etCity.setVisibility(View.VISIBLE);
            etCity.setText(city);
        } else {
            etCity.setVisibility(View.VISIBLE);
            city = etCity.getText().toString();
        }

        if (state != null && state.toString().equals("N/A") == false && state.toString().equals("") == false) {
            etstate.setVisibility(View.VISIBLE);
            etstate.setText(state);
        } else {
            etstate.setVisibility(View.VISIBLE);
            state = etstate.getText().toString();
        }

        if (country != null && country.toString().equals("N/A") == false && country.toString().equals("") == false) {
            etCountry.setVisibility(View.VISIBLE);
            etCountry.setText(country);
        } else {
            etCountry.setVisibility(View.VISIBLE);
            country = etCountry.getText().toString();
        }

        if (zipcode != null && zipcode.toString().equals("N/A") == false && zipcode.toString().equals("") == false) {
            etZipcode.setVisibility(View.VISIBLE);
            etZipcode.setText(zipcode);
        } else {
            etZipcode.setVisibility(View.VISIBLE);
            zipcode = etZipcode.getText().toString();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating into the stored toolbar is what puts the submit action on screen.
        mToolbar.inflateMenu(R.menu.button_menu);
        menu.findItem(R.id.action_submit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_submit:
                // The five texts are passed in the order address, city, country, zipcode, state,
                // and doInBackground reads them back by that index, so the two places must change
                // together. Each selection creates a new task.
                new AsyncAddress().execute(etAddress.getText().toString(), etCity.getText().toString(), etCountry.getText().toString(), etZipcode.getText().toString(), etstate.getText().toString());
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs the update off the main thread: onPreExecute shows the dialog, doInBackground posts and
     * parses, and onPostExecute reports. The updated flag is written in the background step and
     * read after it finishes.
     */
    class AsyncAddress extends AsyncTask<String, String, String> {
        Dialog dialog = new Dialog(mActivity);
        boolean showinternetdialog;
        boolean updated;
        ProgressBar mProgressBar;
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);

        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            // Non-cancelable, so the user cannot back out of the dialog; it stays up until
            // onPostExecute closes it.
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar)dialog.findViewById(R.id.processTextView);
            // Tints the indeterminate spinner with a fixed colour; SRC_ATOP keeps the drawable's
            // shape and replaces its colour.
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String address = args[0];
            String city = args[1];
            String country = args[2];
            String zipcode = args[3];
            String state = args[4];

            // Building Parameters
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The body carries the admin flag, the registered user id and the device token from
            // AppPreference, the record's id as "tid", the five edited fields and a fixed
            // device_type of "android".
            params.add(new BasicNameValuePair("isadmin", AppPreference.getIsadmin(mContext)));
            params.add(new BasicNameValuePair("tid", saveid));
            params.add(new BasicNameValuePair("uid", AppPreference.getRegisterid(mContext)));
            params.add(new BasicNameValuePair("zipcode", zipcode));
            params.add(new BasicNameValuePair("address", address));
            params.add(new BasicNameValuePair("city", city));
            params.add(new BasicNameValuePair("state", state));
            params.add(new BasicNameValuePair("country", country));
            params.add(new BasicNameValuePair("device_id", AppPreference.get_updatetoken(mContext)));
            params.add(new BasicNameValuePair("device_type", "android"));
            // sending modified data through http request
            // Notice that the update url accepts POST method

            String oninsert_jsonResponce = jsonParser.webservice_withParameter(
                    "https://temples-api.example/api/index.php/jain_temple/update_address",
                    "POST", params);

            // Stays null when the response is not valid JSON or lacks "meta", "code" or "message";
            // a null return makes onPostExecute close the dialog and show nothing.
            String jsonmessage = null;
            // check json success tag
            try {
                JSONObject jsonObject = new JSONObject(oninsert_jsonResponce);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                // The code is read before the message, so a reply with code "200" but no message
                // throws before updated is set, and the screen stays open. With
                // {"meta":{"code":"400","message":"Invalid"}}, the message is returned and shown,
                // but updated stays false.
                String responseCode = metaJsonObject.getString("code");
                jsonmessage = metaJsonObject.getString("message");
                if (responseCode.equals("200")) {
                    updated = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonmessage;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String message) {
            // The dialog is dismissed first on every outcome, including a null message.
            dialog.dismiss();
            if(message != null)
            {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                if (updated) {
                    // The screen closes only after a "200" reply, so on failure the edited fields
                    // remain for another try.
                    finish();
                }
            }
        }
    }
}
