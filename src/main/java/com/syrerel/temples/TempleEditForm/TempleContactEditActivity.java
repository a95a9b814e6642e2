/*
 * Lets the user edit a temple's phone number, fax number, website and email and post them to a
 * remote update service. onCreate wires the toolbar and banner ads and reads the record for the
 * "tid" intent extra from the local database through readsortData, falling back to readstatedata
 * when that gives null. It then fills four EditTexts. The submit menu item starts AsyncContact,
 * which holds a non-cancelable progress dialog, sends the four texts with admin, user and device
 * values, and parses the reply's meta block. A "200" code closes the screen; any other reply keeps
 * it open after showing the message.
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

public class TempleContactEditActivity extends AppCompatActivity {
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
     * saveid is the id read back from the database record and is sent as "tid"; the other four
     * hold the stored contact values used to prefill the form.
     */
    String saveid, phoneno, faxno, website, email;
    AnimatorSet set;

    /**
     * Static: onCreateOptionsMenu inflates into the toolbar of the most recently created instance.
     */
    public static Toolbar mToolbar;

    TextView txt_no,txt_fax,txt_web,txt_email;
    public static StateTempleClass stateobjTempleClass;
    TempleDatabaseHandler baseHandler;
    EditText et_no, et_fax, et_web, et_email;
    /**
     * position is not changed anywhere in this class, so the custom ad call below always receives
     * 0.
     */
    int custom_pos = 0, position = 0;
    TextView tooltitle;
    Button next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_contact_edit);

        mContext = this;
        mActivity = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Update Contact");
        // Back navigation finishes the screen without sending anything.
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


        set=(AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);

        boolean network= adsHelper.get_Network();
        arrayList=adsHelper.getcustomaddclass();

        // With a connection, an AdMob request is made only if the helper's network flag is true;
        // otherwise no banner appears. Without a connection, a non-empty stored custom ad list
        // goes to MainActivity's custom ad methods, and an empty one reveals the default layout.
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


        txt_no = (TextView) findViewById(R.id.tv_Number);
        txt_fax = (TextView) findViewById(R.id.FaxNumber);
        txt_email = (TextView) findViewById(R.id.Email);
        txt_web = (TextView) findViewById(R.id.tv_website);
        et_no=(EditText)findViewById(R.id.phno) ;
        et_fax=(EditText)findViewById(R.id.etTemplefax);
        et_web=(EditText)findViewById(R.id.etwebsite);
        et_email=(EditText)findViewById(R.id.etemail);



        Intent intent = getIntent();

        // Requires a "tid" string in the intent extras; an intent started without extras makes
        // getExtras() return null, and this line then throws.
        String id = intent.getExtras().getString("tid");

        stateobjTempleClass=new StateTempleClass();
        baseHandler=new TempleDatabaseHandler(mContext);

        // The result replaces the shared MainActivity.objTempleClass, so a miss leaves that field
        // null for any later reader. The state lookup below then supplies the values and saveid.
        MainActivity.objTempleClass=baseHandler.readsortData(id);
        if(MainActivity.objTempleClass==null)
        {
            stateobjTempleClass=baseHandler.readstatedata(id);
            phoneno=stateobjTempleClass.getPhoneNo();
            faxno=stateobjTempleClass.getFaxNo();
            email=stateobjTempleClass.getEmail();
            website=stateobjTempleClass.getWebSite();
            saveid=stateobjTempleClass.getTid();

        }else{
            phoneno=MainActivity.objTempleClass.getPhoneNo();
            faxno=MainActivity.objTempleClass.getFaxNo();
            email=MainActivity.objTempleClass.getEmail();
            website=MainActivity.objTempleClass.getWebSite();
            saveid=MainActivity.objTempleClass.getTid();
        }

        // Prefills only real values: null, "N/A" and "" are treated as absent. For instance, a fax
        // number stored as "N/A" leaves et_fax empty rather than showing the placeholder. Every
        // field is made visible either way, and fax, website and email follow the same test.
        if (phoneno != null && phoneno.toString().equals("N/A") == false && phoneno.toString().equals("") == false) {
            et_no.setVisibility(View.VISIBLE);
            et_no.setText(phoneno);
        }else {
            et_no.setVisibility(View.VISIBLE);
            phoneno=et_no.getText().toString();
        }

        if (faxno != null && faxno.toString().equals("N/A") == false && faxno.toString().equals("") == false) {
            et_fax.setVisibility(View.VISIBLE);
            et_fax.setText(faxno);
        }else {
            et_fax.setVisibility(View.VISIBLE);
            faxno=et_fax.getText().toString();
        }

        if (website != null && website.toString().equals("N/A") == false && website.toString().equals("") == false) {
            et_web.setVisibility(View.VISIBLE);
            et_web.setText(website);
        }else {
            et_web.setVisibility(View.VISIBLE);
            website=et_web.getText().toString();
        }

        if (email != null && email.toString().equals("N/A") == false && email.toString().equals("") == false) {
            et_email.setVisibility(View.VISIBLE);
            et_email.setText(email);
        }else {
            et_email.setVisibility(View.VISIBLE);
            email=et_email.getText().toString();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item appears because the menu is inflated into the toolbar.
        mToolbar.inflateMenu(R.menu.button_menu);
        menu.findItem(R.id.action_submit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_submit:
                // Arguments go in the order phone, fax, website, email, matching the indexes
                // doInBackground reads. A new task is created per tap.
                new AsyncContact().execute(et_no.getText().toString(), et_fax.getText().toString(), et_web.getText().toString(), et_email.getText().toString());
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Background update task. updated is set in doInBackground only for a "200" code and checked
     * in onPostExecute to decide whether to close.
     */
    class AsyncContact extends AsyncTask<String, String, String> {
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
            // The user cannot cancel the dialog, so it stays up until onPostExecute dismisses it.
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar)dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String phoneno = args[0];
            String faxno = args[1];
            String website = args[2];
            String email = args[3];

            // Building Parameters
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Posted fields are the admin flag, registered user id and device token from
            // AppPreference, the record id, the four contact values and device_type "android".
            params.add(new BasicNameValuePair("isadmin", AppPreference.getIsadmin(mContext)));
            params.add(new BasicNameValuePair("tid", saveid));
            params.add(new BasicNameValuePair("uid", AppPreference.getRegisterid(mContext)));
            params.add(new BasicNameValuePair("phoneno", phoneno));
            params.add(new BasicNameValuePair("faxno", faxno));
            params.add(new BasicNameValuePair("website", website));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("device_id", AppPreference.get_updatetoken(mContext)));
            params.add(new BasicNameValuePair("device_type", "android"));
            // sending modified data through http request
            // Notice that the update url accepts POST method

            String oninsert_jsonResponce = jsonParser.webservice_withParameter(
                    "https://temples-api.example/api/index.php/jain_temple/update_contact",
                    "POST", params);

            // Remains null if the JSON cannot be parsed or a required key is missing; in that case
            // nothing is shown and the screen stays open.
            String jsonmessage = null;
            // check json success tag
            try {
                JSONObject jsonObject = new JSONObject(oninsert_jsonResponce);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                String responseCode = metaJsonObject.getString("code");
                // The message is taken regardless of the code, so failure replies are shown too.
                // Because it is read before the check, a "200" reply lacking "message" leaves
                // updated false.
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
            // The dialog is dismissed whatever the outcome.
            dialog.dismiss();
            if(message != null)
            {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                if (updated) {
                    // Only a successful update closes the form; otherwise the typed values stay
                    // for a retry.
                    finish();
                }
            }
        }
    }
}
