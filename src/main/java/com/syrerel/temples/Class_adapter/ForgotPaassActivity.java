/*
 * Sends a typed email address to the temples API's forgot-password endpoint and reports the
 * server's reply. onCreate sets up the toolbar, chooses which ad area to show from connectivity
 * and the ad helper's settings, reads the "form" and "tid" extras, and connects the button to
 * setdata. setdata starts AttemptLogin only for non-empty input. That task shows a blocking
 * progress dialog, posts the address off the main thread and pulls meta.message from the JSON
 * reply. It then shows that message in a Snackbar on clayout and closes the activity.
 */
package com.syrerel.temples.Class_adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.DataBaseHandler;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPaassActivity extends AppCompatActivity {

    EditText et_username, et_password;
    String username,password;
    Button btn_Login,register;
    String email;


    int position=0;

    Context mContext;
    Activity mActivity ;

    String tid;

    int flag =0;

    DataBaseHandler dataBaseHandler;
    private ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    TextView loginpage;
    LinearLayout bannerlayout;
    public static Toolbar mToolbar;

    //if no Ads then......
    ImageView default_image,custom_image;
    TextView default_name,custom_appname;
    LinearLayout default_layout,custom_layout;
    MoreAdsHelper adsHelper;
    AdView mAdView;
    AnimatorSet set;

    /**
     * Snackbar anchor that AttemptLogin.onPostExecute uses; it is looked up in onCreate, so a task
     * may run only after onCreate has finished.
     */
    public CoordinatorLayout clayout;

    String nextform;
    ArrayList<MoreAppsClass> arrayList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_paass);

        mContext    = this;
        mActivity   = this;

        // The toolbar is kept in a static field, so other classes can reach it; its navigation
        // icon just closes this screen.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Forgot password form");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //advertisment...........
        custom_appname      = (TextView)    findViewById(R.id.custom_addname);
        custom_image        = (ImageView)   findViewById(R.id.custom_image);
        bannerlayout        = (LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout       = (LinearLayout)findViewById(R.id.custom_layout);
        default_layout      = (LinearLayout)findViewById(R.id.default_layout);
        default_image       = (ImageView)   findViewById(R.id.default_image);
        default_name        = (TextView)    findViewById(R.id.default_addname);

        adsHelper           = new MoreAdsHelper(mContext ,mActivity);
        String pname        = getPackageName();
        // Records this app's package name with the ad helper before its network flag and custom ad
        // list are read below.
        adsHelper.saveAdd_packagename(pname);


        // The flip animator targets the custom ad layout; this method prepares it but does not
        // start it.
        set                 =(AnimatorSet)AnimatorInflater.loadAnimator(this,R.animator.flip_animation);
        set.setTarget(custom_layout);

        loginpage = (TextView)findViewById(R.id.tv_login);
        register = (Button)findViewById(R.id.btn_Login);

        boolean network         = adsHelper.get_Network();
        arrayList               = adsHelper.getcustomaddclass();

        Intent intent           = getIntent();
        // nextform and tid are null when the launching intent lacks the "form" or "tid" extra.
        nextform                = intent.getStringExtra("form");

        tid = intent.getStringExtra("tid");


        clayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);

        // Ad choice: when online with the helper's network flag set, an AdMob banner loads and
        // bannerlayout is shown. When online without the flag, no ad area is made visible here.
        // When offline, custom ads are shown through MainActivity's static methods if the helper
        // lists any, or else the default layout appears.
        if(Utils.isInternetConnectionAvailable(mActivity)){
            if(network) {

                mAdView                 = (AdView)findViewById(R.id.adView);
                AdRequest adRequest     = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }
        else {

            if(arrayList.size()!=0) {

                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            }
            else{
                default_layout.setVisibility(View.VISIBLE);
            }
        }

        dataBaseHandler = new DataBaseHandler(mContext);
        et_username = (EditText) findViewById(R.id.etusername);
        btn_Login = (Button) findViewById(R.id.btn_Login);
        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request starts only while flag is not 1.
                if(flag !=1) {
                    setdata();
                }
            }
        });
    }

    /**
     * Copies the field into username and starts a new AttemptLogin only when the text is
     * non-empty; an empty field does nothing and shows no message. Each call builds a fresh task
     * because an AsyncTask instance can be executed only once.
     */
    public void setdata(){

        username = et_username.getText().toString();

        if(!et_username.getText().toString().equals("")){
            new AttemptLogin().execute(username);
        }

    }
    /**
     * Background task for the forgot-password request. Its String result is the server's
     * meta.message, or null when the reply can't be parsed.
     */
    class AttemptLogin extends AsyncTask<String,String ,String> {

        ProgressBar mProgressBar;
        /**
         * The dialog is built with mActivity when the task is constructed, so the task must be
         * created after onCreate has set mActivity.
         */
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation;

        { //instance initializer
            progressAnimation = AnimationFactory.create (
                    AnimationFactory.PreDefinedAnimation.RotateProgressAnimation
            );
        }
        boolean showinternetdialog=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showinternetdialog = false;
            // On a Dialog, requestWindowFeature must come before setContentView or Android throws.
            // setCancelable(false) stops back presses from closing the dialog while the request
            // runs.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            // Tints the spinner's indeterminate drawable with the fixed colour #000fff.
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#000fff"), PorterDuff.Mode.SRC_ATOP);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            // The single argument is the text from et_username; it is sent under the "email" key.
            String emial         = args[0];


            // Building Parameters
            List<NameValuePair> params  = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("email",emial));

            Log.d("request!", "starting");

            // getting JSON Object
            String JSONresponce = jsonParser.webservice_withParameter(
                    "https://temples-api.example/api/index.php/common/forgotpassword", "POST", params);

            JSONObject json;

            // Stays null if the reply is not JSON or lacks meta, meta.code or meta.message,
            // because the JSONException is caught and only logged.
            String message=null;
            try {
                json = new JSONObject(JSONresponce);
                JSONObject metaobject =  json.getJSONObject("meta");
                String code = metaobject.getString("code");
                message = metaobject.getString("message");

                // Only a code that is exactly the string "200" enters this branch. The message is
                // returned whatever the code, so errors the server reports also reach the user.
                if(code.equals("200")){
                    JSONArray array = json.getJSONArray("result");
                    for(int i=0;i<array.length();i++){
                        JSONObject object  = array.getJSONObject(i);

                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return message;

        }


        /**
         * Runs on the main thread: it closes the progress dialog, shows the message in a long
         * Snackbar on clayout, then finishes this activity.
         */
        protected void onPostExecute(String message) {

            dialog.dismiss();
            Snackbar.make(clayout, message, Snackbar.LENGTH_LONG)
                    .show();
            finish();
        }
    }

}
