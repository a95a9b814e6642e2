/*
 * Shows a screen where the user types a name and asks the server to send a password reset, then
 * reports the server's reply and closes the hosting activity. onCreateView wires the views, picks
 * which ad area to show from connectivity, and hooks the button to setdata. setdata checks the
 * field and starts an AttemptLogin task: onPreExecute shows a blocking progress dialog,
 * doInBackground posts the text and reads the reply's meta message, and onPostExecute shows that
 * message and finishes. The toolbar's back arrow pops this fragment from MainLoginActivity's
 * shared static fragment stack, or closes the activity when this is the only fragment.
 */
package com.syrerel.temples.Login_Forms;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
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

public class ForgotPassword extends Fragment{
    AnimatorSet set;
    public static Toolbar mToolbar;
    Context mContext;
    TextView custom_appname;
    ImageView custom_image;
    AdView mAdView;
    LinearLayout bannerlayout;
    LinearLayout custom_layout;
    TextView loginpage;
    MoreAdsHelper adsHelper;
    ArrayList<MoreAppsClass> arrayList;
    /**
     * Read from the hosting activity's intent extras "form" and "tid" in onCreateView.
     */
    String nextform;
    String tid;
    LinearLayout default_layout;
    ImageView default_image;
    TextView default_name;

    Activity mActivity;

    Button register;
    private ProgressDialog pDialog;
    /**
     * Shared by every AttemptLogin run started from this fragment.
     */
    JSONParser jsonParser = new JSONParser();
    /**
     * Index handed to MainActivity.custom_Adds when the device is offline and saved custom ads
     * exist; it starts at 0 and this class never changes it.
     */
    int position = 0;

    private EditText et_username;
    private EditText et_password;
    DataBaseHandler dataBaseHandler;

    String username;
    String password;
    Button btn_Login;
    String email;
    /**
     * The button starts a request only while this is not 1; it starts at 0.
     */
    int flag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The application context serves system services, the ads helper and the database, while
        // mActivity is kept for dialogs, toasts and finish(), which need an activity.
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();

        View view = inflater.inflate(R.layout.activity_forgot_paass,container,false);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitle("Forgot Password");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide Keyboard
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hiding the keyboard needs the window token of the focused view, so it is only
                // tried while the input method is accepting text.
                if (inputManager.isAcceptingText()) {
                    inputManager.hideSoftInputFromWindow(
                            mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A single entry means nothing lies beneath this screen, so the whole activity
                // closes instead of leaving an empty container.
                if (MainLoginActivity.fragmentStack.size() == 1) {
                    mActivity.finish();
                } else {

                    // Pop this fragment and show the previous one
                    MainLoginActivity.ft = MainLoginActivity.fragmentManager.beginTransaction();
                    // Same steps as MainLoginActivity.onBackPressed: hide and show transactions do
                    // not pause or resume fragments, so onPause and onResume are called by hand to
                    // keep them paired.
                    MainLoginActivity.fragmentStack.lastElement().onPause();
                    // pop() both removes the top entry from the stack and hands it to the
                    // transaction, so the stack and the fragment manager stay in step.
                    MainLoginActivity.ft.remove(MainLoginActivity.fragmentStack.pop());
                    MainLoginActivity.fragmentStack.lastElement().onResume();
                    MainLoginActivity.ft.show(MainLoginActivity.fragmentStack.lastElement());
                    MainLoginActivity.ft.commit();

                }
            }
        });
        custom_appname = (TextView) view.findViewById(R.id.custom_addname);
        custom_image = (ImageView) view.findViewById(R.id.custom_image);
        bannerlayout = (LinearLayout) view.findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout) view.findViewById(R.id.custom_layout);
        default_layout = (LinearLayout) view.findViewById(R.id.default_layout);
        default_image = (ImageView) view.findViewById(R.id.default_image);
        default_name = (TextView) view.findViewById(R.id.default_addname);
        adsHelper = new MoreAdsHelper(mContext, mActivity);
        String pname = mActivity.getPackageName();
        adsHelper.saveAdd_packagename(pname);
        // The flip animator is bound to the custom ad layout here but not started in this class.
        set = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.flip_animation);
        set.setTarget(custom_layout);
        loginpage = (TextView) view.findViewById(R.id.tv_login);

        // Same view id as btn_Login below, so register and btn_Login refer to one button.
        register = (Button) view.findViewById(R.id.btn_Login);

        // This flag decides whether a banner is loaded when the device is online.
        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();

        Intent intent = mActivity.getIntent();
        nextform = intent.getStringExtra("form");
        tid = intent.getStringExtra("tid");

        // Four outcomes: online with the flag set loads a banner and shows bannerlayout; online
        // without it shows no ad; offline with saved custom ads hands off to MainActivity's custom
        // ad rotation starting at position; offline with none shows the default layout.
        if (Utils.isInternetConnectionAvailable(mActivity)) {
            if (network == true) {
                mAdView = (AdView) view.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (arrayList.size() != 0) {
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            } else {
                default_layout.setVisibility(View.VISIBLE);
            }
        }

        dataBaseHandler = new DataBaseHandler(mContext);
        et_username = (EditText) view.findViewById(R.id.etusername);
        et_username.requestFocus();
        btn_Login = (Button) view.findViewById(R.id.btn_Login);
        // Each tap creates a new task, because an AsyncTask instance can run only once.
        btn_Login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (flag != 1){
                    setdata();
                }
            }
        });

        return view;
    }

    /**
     * Takes the field's text and sends it as the only task argument; with no text the user only
     * gets a toast.
     */
    public void setdata(){
        username = et_username.getText().toString();

        // Only an empty string is rejected; text of spaces, such as " ", passes and is sent as it
        // is.
        if (!(et_username.getText().toString().equals(""))) {
            new ForgotPassword.AttemptLogin().execute(username);
        } else {
            Toast.makeText(mActivity, "User name field is empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds its dialog when constructed, using mActivity, so it must be created after
     * onCreateView has set that field.
     */
    class AttemptLogin extends AsyncTask<String, String, String> {
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;
        boolean showinternetdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;

            // requestWindowFeature must come before setContentView, or the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            // Non-cancelable, so the dialog stays up until onPostExecute dismisses it.
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);

            // Tints the spinner with a fixed colour on top of its drawable.
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, android.graphics.PorterDuff.Mode.SRC_ATOP);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            // The username field's text, sent to the server under the key "email".
            String email = args[0];

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("email", email));

            Log.d("request!", "starting");

            // Runs on the background thread, so the blocking network call does not hold up the UI.
            String response = jsonParser.webservice_withParameter("https://api.example/api/index.php/common/forgotpassword", "POST", params);
            String jsonmessage = null;
            try {

                // Expects an object with "meta" holding "code" and "message"; any JSONException,
                // such as a missing key or a reply that is not JSON, is printed and the message
                // keeps whatever was set before it.
                JSONObject jsonObject = new JSONObject(response);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                String response_Code = metaJsonObject.getString("code");
                jsonmessage = metaJsonObject.getString("message");
                // The code is compared as the string "200"; the message returned was already read
                // above, so this branch does not change the result.
                if (response_Code.equals("200")) {
                    JSONArray jsonArray1 = jsonObject.getJSONArray("result");

                    for (int i = 0; i < jsonArray1.length(); i++) {

                        JSONObject obj = jsonArray1.getJSONObject(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null when parsing failed before "message" was read.
            return jsonmessage;
        }

        @Override
        protected void onPostExecute(String jsonmessage) {
            // Runs on the UI thread; the reply is shown even when the request failed, and finish()
            // then closes the whole activity rather than popping only this fragment.
            dialog.dismiss();
            Toast.makeText(mActivity, jsonmessage, Toast.LENGTH_LONG).show();
            mActivity.finish();
        }
    }

}
