/*
 * Lets the user sign in with Facebook and then opens the temple screen the caller asked for.
 * onCreate initialises the Facebook SDK, sets up the toolbar and ad area, reads the "form" and
 * "tid" extras, and registers a login callback. A successful login leads to RequestData, which
 * asks the Graph API for the user's profile. RequestData hands the name, email and Facebook id to
 * AttemptFacebookLogin, which posts them to the fbregister endpoint, stores the returned id
 * through AppPreference and uses nextform to start the matching screen. onActivityResult must
 * forward results to callbackManager for the login callback to fire.
 */
package com.syrerel.temples.Class_adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.AddTempleActivity;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleEditForm.TempleAddressEditActivity;
import com.syrerel.temples.TempleEditForm.TempleContactEditActivity;
import com.syrerel.temples.TempleEditForm.TempleMoreInfoEditActivity;
import com.syrerel.temples.TempleEditForm.TempleNameEditActivity;
import com.syrerel.temples.TempleGalleryDownload.ImageGalleryActivity;
import com.syrerel.temples.Utils.AppPreference;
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

public class LoginFragmentActivity extends AppCompatActivity {

    //Fragments
    RegisterFragment1 registerFragment;
    public static FragmentManager fragmentManager;
    UsrloginFragment userlogin;
    LoginButton login;
    //Social Buttons.........
    Button share,details;

    /**
     * Receives the login result through onActivityResult and routes it to the callback registered
     * on the login button.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    String fbDetailsText;


    Button register;

    TextView loginpage;


    Context mContext;
    Activity mActivity ;

    private ProgressDialog pDialog;

    //if no Ads then .........................

    int custom_pos = 0 ;
    /**
     * Temple id passed on to every edit and gallery screen. onCreate overwrites this empty default
     * with the intent extra, so it becomes null when that extra is missing.
     */
    String tid = "";
    LinearLayout bannerlayout;
    ImageView default_image,custom_image;
    TextView default_name,custom_appname;
    LinearLayout default_layout,custom_layout;
    MoreAdsHelper adsHelper;
    AdView mAdView;
    ArrayList<MoreAppsClass> arrayList ;
    MoreAppsClass userclass;
    public static Toolbar mToolbar;


    private final int FIVE_SECONDS = 5000;
    int position = 0;

    AnimatorSet set;

    /**
     * Static and public, so the value from the latest intent is visible to other classes and
     * outlives this instance; onPostExecute reads it to pick the next screen.
     */
    public static String nextform;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised before setContentView because the layout contains a Facebook
        // LoginButton, which needs an initialised SDK when it is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login_fragment);

        mContext    = this;
        mActivity   = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("LOGIN");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        //advertisment...........
        custom_appname  = (TextView)findViewById(R.id.custom_addname);
        custom_image    = (ImageView)findViewById(R.id.custom_image);
        bannerlayout    = (LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout   = (LinearLayout)findViewById(R.id.custom_layout);
        default_layout  = (LinearLayout)findViewById(R.id.default_layout);
        default_image   = (ImageView)findViewById(R.id.default_image);
        default_name    = (TextView)findViewById(R.id.default_addname);

        adsHelper       = new MoreAdsHelper(mContext ,mActivity);

        String pname = getPackageName();
        adsHelper.saveAdd_packagename(pname);


        // Flip animator aimed at the custom ad layout; it is prepared here but not started in this
        // method.
        set=(AnimatorSet)
                AnimatorInflater.loadAnimator(this,R.animator.flip_animation);
        set.setTarget(custom_layout);

        loginpage = (TextView)findViewById(R.id.tv_login);
        register = (Button)findViewById(R.id.btn_Login);

        boolean network = adsHelper.get_Network();

        arrayList = adsHelper.getcustomaddclass();

        Intent intent = getIntent();
        nextform = intent.getStringExtra("form");
        tid = intent.getStringExtra("tid");

        // Same ad choice as elsewhere. Online with the helper's network flag loads an AdMob
        // banner. Offline shows custom ads through MainActivity if the helper lists any, otherwise
        // the default layout; online without the flag leaves both hidden.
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

        callbackManager = CallbackManager.Factory.create();
        login = (LoginButton)findViewById(R.id.login_button);

        shareDialog = new ShareDialog(this);

        // These are the read permissions asked for at login; RequestData later requests the email
        // field from the Graph API.
        login.setReadPermissions("public_profile email");

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccessToken.getCurrentAccessToken() != null) {
                }
            }
        });
        // On success the current access token is checked again before RequestData runs. Cancel and
        // error have no handling, so the screen stays as it is.
        login.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    RequestData();
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {

            }


        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        loginpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    /**
     * Issues an asynchronous Graph "me" request for id, name, link, email and picture, and the
     * callback runs when it completes. A profile without an email makes getString throw; that
     * exception is caught and shown as a toast, so no registration is attempted.
     */
    public void RequestData() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                JSONObject json = response.getJSONObject();
                try {
                    if (json != null) {
                        // Builds HTML with bold labels and ':' separators, then renders it so the
                        // tags drop out of the text that gets split.
                        String text = "<b>Name :</b> " + json.getString("name") + "<b>:</b>"
                                + " <b>fbid :</b>" + json.getString("id")
                                + "<b>:</b> <b>Email :</b> " + json.getString("email");

                        TextView detailsTextView = new TextView(LoginFragmentActivity.this);
                        detailsTextView.setText(Html.fromHtml(text));

                        fbDetailsText = detailsTextView.getText().toString();

                        // fields are separated by ':' in the rendered text
                        String[] fb_detail = fbDetailsText.split(":");

                        // Example: name A B, id 42 and email e render as "Name : A B: fbid :42:
                        // Email : e". Splitting on ':' gives "Name ", " A B", " fbid ", "42", "
                        // Email ", " e", so index 1 is the name, 3 the id and 5 the email. The
                        // name and email keep a leading space.
                        String name  = fb_detail[1];
                        String email = fb_detail[5];
                        String fbid  = fb_detail[3];

                        // Arguments go in the order name, email, fbid, matching args[0], args[1]
                        // and args[2] in doInBackground.
                        new  AttemptFacebookLogin().execute(name,email,fbid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "Facebook did not give your email address", Toast.LENGTH_LONG).show();
                }
            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,picture");
        request.setParameters(parameters);
        // Returns at once; the callback above does the rest when the response arrives.
        request.executeAsync();

    }

    /**
     * The Facebook login screen returns here. Forwarding to callbackManager is what triggers the
     * onSuccess, onCancel or onError callback registered in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Registers the Facebook user with the temples API and routes to the next screen. Its result
     * is meta.message, or null when the reply can't be parsed.
     */
    class AttemptFacebookLogin extends AsyncTask<String,String , String> {

        ProgressBar mProgressBar;
        /**
         * The dialog is built with mActivity when the task is constructed, so the task must be
         * created after onCreate has run.
         */
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        /**
         * registered becomes true only when a "200" reply carries at least one result element.
         * onPostExecute reads it on the main thread after doInBackground has finished.
         */
        boolean showinternetdialog=false, registered=false;

        @Override
        protected  void onPreExecute() {
            super.onPreExecute();

            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#000fff"), PorterDuff.Mode.SRC_ATOP);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            String name     = args[0];
            String email    = args[1];
            String fbid     = args[2];

            // JSON parser class
            JSONParser jsonParser = new JSONParser();

            // Building Parameters
            List<NameValuePair> params  = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name" , name));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("fbid" , fbid));

            // getting JSON Object
            String JSONresponce = jsonParser.webservice_withParameter(
                    "https://temples-api.example/api/index.php/common/fbregister", "POST", params);

            JSONObject json;
            String id=null;
            String message=null;
            try {
                json = new JSONObject(JSONresponce);

                JSONObject metaobject =  json.getJSONObject("meta");
                String code = metaobject.getString("code");
                message = metaobject.getString("message");

                // Each result element's id is saved through AppPreference, so when there are
                // several elements the last id is kept. For example, one element with id "7" saves
                // "7" and sets registered. A code other than "200", or an empty array, leaves
                // registered false while the message is still returned.
                if(code.equals("200")){
                    JSONArray array = json.getJSONArray("result");
                    for(int i=0;i<array.length();i++){
                        JSONObject object  = array.getJSONObject(i);
                        ArrayList<MoreAppsClass>  arrayList = new ArrayList<>();
                        id = object.getString("id");
                        AppPreference.saveRegisterid(mContext, id);
                        registered = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return message;
        }

        /**
         * Closes the dialog, then, only if registered, matches nextform case-sensitively. Temple,
         * Address, Contact, Other and Gallery open their edit or gallery screen with tid;
         * Addtemple opens the add screen without tid; morefragment finishes this activity. Any
         * other value opens nothing, and this activity stays open in every case except
         * morefragment.
         */
        protected void onPostExecute(String message) {
            dialog.dismiss();

            if (!registered) {
                // A failed registration opens no screen; only the message below is shown.
            } else if (nextform.equals("Temple")) {
                Intent intent = new Intent(mActivity, TempleNameEditActivity.class);
                intent.putExtra("tid", tid);
                mActivity.startActivity(intent);
            } else if (nextform.equals("Address")) {
                Intent intent = new Intent(mActivity, TempleAddressEditActivity.class);
                intent.putExtra("tid", tid);
                mActivity.startActivity(intent);
            } else if (nextform.equals("Contact")) {
                Intent intent = new Intent(mActivity, TempleContactEditActivity.class);
                intent.putExtra("tid", tid);
                mActivity.startActivity(intent);
            } else if (nextform.equals("Other")) {
                Intent intent = new Intent(mActivity, TempleMoreInfoEditActivity.class);
                intent.putExtra("tid", tid);
                mActivity.startActivity(intent);
            } else if (nextform.equals("Gallery")) {
                Intent intent = new Intent(mActivity, ImageGalleryActivity.class);
                intent.putExtra("tid", tid);
                mActivity.startActivity(intent);
            } else if (nextform.equals("Addtemple")) {

                Intent intent = new Intent(mActivity, AddTempleActivity.class);
                mActivity.startActivity(intent);
            }else if (nextform.equals("morefragment")) {
                finish();
            }
            // The server message is toasted after any screen start, using the application context;
            // a null message, which comes from an unparsable reply, shows nothing.
            if(message!=null){
                Toast.makeText(getApplicationContext(), message , Toast.LENGTH_LONG).show();
            }
        }
    }



}
