/*
 * Collects name, phone, email and password for a new account, checks them on the device, and posts
 * them to a registration web service from a background task. onCreate reads the "form" and "tid"
 * extras and sets up the ad area. It also wires the keyboard Done action and the register button
 * to setdata, which checks the fields in order and starts AttemptLogin. AttemptLogin shows a
 * progress dialog that cannot be cancelled, reads the service's meta code and result, and saves
 * the returned account through AppPreference. On success it opens the screen named by the "form"
 * extra and passes "tid" along. The flag field is set by setdata and cleared in onPostExecute, so
 * it spans the whole request.
 */
package com.syrerel.temples.Class_adapter;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.AddTempleActivity;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.DataBaseHandler;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragmentActivity extends AppCompatActivity {
    /**
     * Value of the "form" extra: chooses the screen opened after a successful registration, and is
     * forwarded unchanged when the user switches to the login screen.
     */
    String nextform;
    /**
     * Value of the "tid" extra, passed to each edit screen and the gallery screen after success.
     */
    String tid;
    public static Toolbar mToolbar;
    Button btnRegister;
    TextView tvLogin;
    EditText etPassword, etName, etPhone, etEmail;
    Context mContext;
    Activity mActivity;
    DataBaseHandler dataBaseHandler;
    ArrayList<MoreAppsClass> arrayList;

    LinearLayout bannerlayout, custom_layout, default_layout;
    AdView mAdView;

    TextView custom_appname, default_name;
    ImageView custom_image, default_image;
    AnimatorSet set;
    MoreAdsHelper adsHelper;
    MoreAppsClass userclass;

    JSONParser jsonParser = new JSONParser();
    private ProgressDialog pDialog;
    private final int FIVE_SECONDS = 5000;
    /**
     * flag is 0 while idle and 1 from the moment setdata starts a request until onPostExecute
     * runs; position is passed as 0 to MainActivity.custom_Adds.
     */
    int custom_pos = 0, position = 0, flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_fragment);
        mContext = this;
        mActivity = this;
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Registration");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });


        //-------------------------------------More Adds---------------------------------
        custom_appname = findViewById(R.id.custom_addname);
        custom_image = findViewById(R.id.custom_image);
        bannerlayout = findViewById(R.id.bannerlayout);
        custom_layout = findViewById(R.id.custom_layout);
        default_layout = findViewById(R.id.default_layout);
        default_image = findViewById(R.id.default_image);
        default_name = findViewById(R.id.default_addname);
        adsHelper = new MoreAdsHelper(mContext, mActivity);
        String pname = getPackageName();
        adsHelper.saveAdd_packagename(pname);
        //--------Animation----------
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.flip_animation);
        set.setTarget(custom_layout);
        Intent intent = getIntent();
        nextform = intent.getStringExtra("form");
        tid = intent.getStringExtra("tid");
        // The stored network setting decides whether the AdMob banner is requested when a
        // connection is present.
        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();
        // Online, the banner is loaded and shown only if the network setting is true. Offline,
        // stored custom ads, if any, are handed to MainActivity's static ad routines; with an
        // empty list the default ad layout is shown instead.
        if (Utils.isInternetConnectionAvailable(mActivity)) {
            if (network) {
                mAdView = findViewById(R.id.adView);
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

        etName = findViewById(R.id.etName);
        etPassword = findViewById(R.id.etPassword);
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhoneNo);
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Done action submits. Returning false leaves the event unconsumed, so
                // the editor's default handling for it still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setdata();
                }
                return false;
            }
        });
        tvLogin = findViewById(R.id.tv_login);
        btnRegister = findViewById(R.id.btn_newaccount);

        dataBaseHandler = new DataBaseHandler(mContext);
        // If creating the local database throws IOException, the trace is printed and the screen
        // carries on without it.
        try {
            dataBaseHandler.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is 1 while a registration started by the keyboard or this button runs, and
                // taps on this button do nothing then.
                if (flag != 1) {
                    setdata();
                }

            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen gets the same "form" value so it can continue to the same
                // target. This screen is finished so Back does not return to it.
                Intent intent = new Intent(RegisterFragmentActivity.this, UserLoginActivity.class);
                intent.putExtra("form", nextform);
                startActivity(intent);
                finish();
            }
        });
    }

    //------------------EditText Conditions--------------------------------------------
    public void setdata() {
        String name = etName.getText().toString();
        String pass = etPassword.getText().toString();
        String email = etEmail.getText().toString();
        String phoneno = etPhone.getText().toString();

        if (!isValidName(name)) {
            etName.setError("Invalid name");
        } else if (!isValidPhone(phoneno)) {
            etName.setError("Invalid Phone");
        } else if (!isValidEmail(email)) {
            etEmail.setError("Invalid Email");
        } else if (!isValidPassword(pass)) {
            etPassword.setError("Invalid Password");
        } else {
            flag = 1;
            new AttemptLogin().execute(name, pass, email, phoneno);
        }
    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private boolean isValidPassword(String pass) {
        // Requires more than 6 characters, so at least 7.
        return pass != null && pass.length() > 6;
    }

    private boolean isValidName(String name) {
        // Any non-empty string passes, including one made only of spaces.
        return name != null && name.length() > 0;
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.length() >= 0;
    }

    /**
     * Takes its arguments as name, password, email, phone, and returns a message string that
     * onPostExecute turns into navigation and a toast.
     */
    class AttemptLogin extends AsyncTask<String, String, String> {
        boolean showinternetdialog;
        /**
         * The dialog is built with the activity when the task object is created, before
         * onPreExecute runs.
         */
        final Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            dialog.setCancelable(false);
            mProgressBar = dialog.findViewById(R.id.processTextView);
            // Tints the spinner's indeterminate drawable with a fixed ARGB colour using SRC_ATOP.
            mProgressBar.getIndeterminateDrawable().setColorFilter(
                    0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            String name = args[0];
            String pass = args[1];
            String email = args[2];
            String phoneno = args[3];
            JSONParser jsonParser = new JSONParser();
            // The form fields are sent in the order name, email, phone, password, which differs
            // from the order of the task's arguments.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("phone", phoneno));
            params.add(new BasicNameValuePair("password", pass));

            String url = "https://api-host.example/api/index.php/common/register";

            String json = jsonParser.webservice_withParameter(url, "POST",
                    params);
            // Stays null if the reply cannot be parsed before "message" is read. It holds the
            // service's own message for any code other than "200", and is replaced by the success
            // text on "200".
            String message = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                String response_Code = metaJsonObject.getString("code");
                message = metaJsonObject.getString("message");
                // The code is compared as the string "200".
                if (response_Code.equals("200")) {
                    RegisterClass registerClass = null;
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Each entry saves its id through saveRegisterid and replaces registerClass.
                    // With several entries, the last one is the account passed to seveRegister.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        ArrayList<RegisterClass> arrayList = new ArrayList<>();
                        String id = obj.getString("id");
                        String Uname = obj.getString("name");
                        String Upass = obj.getString("password");
                        String Uemail = obj.getString("email");
                        String Uphoneno = obj.getString("phone");
                        AppPreference.saveRegisterid(mContext, id);
                        registerClass = new RegisterClass(id, Uname, Upass, Uemail, Uphoneno);
                        arrayList.add(registerClass);
                    }
                    AppPreference.seveRegister(mActivity, registerClass);
                    // This exact text is what onPostExecute compares against to detect success.
                    message = "Registration successful";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            // Dismissing the dialog and resetting flag lets the register button start a new
            // attempt.
            dialog.dismiss();
            flag = 0;
            // A null message means the reply could not be read, and nothing is shown.
            if (message != null) {
                if (message.equals("Registration successful")) {
                    // Picks the next screen from the "form" extra. "Addtemple" opens its screen
                    // without "tid", and "morefragment" closes this screen. For the other targets
                    // this screen stays in the back stack. A value matching none of these opens
                    // nothing, but the success toast still shows.
                    if (nextform.equals("Temple")) {
                        Intent templeIntent = new Intent(mActivity, TempleNameEditActivity.class);
                        templeIntent.putExtra("tid", tid);
                        mActivity.startActivity(templeIntent);
                    } else if (nextform.equals("Address")) {
                        Intent templeIntent = new Intent(mActivity, TempleAddressEditActivity.class);
                        templeIntent.putExtra("tid", tid);
                        mActivity.startActivity(templeIntent);
                    } else if (nextform.equals("Contact")) {
                        Intent templeIntent = new Intent(mActivity, TempleContactEditActivity.class);
                        templeIntent.putExtra("tid", tid);
                        mActivity.startActivity(templeIntent);
                    } else if (nextform.equals("Other")) {
                        Intent templeIntent = new Intent(mActivity, TempleMoreInfoEditActivity.class);
                        templeIntent.putExtra("tid", tid);
                        mActivity.startActivity(templeIntent);
                    } else if (nextform.equals("Gallery")) {
                        Intent templeIntent = new Intent(mActivity, ImageGalleryActivity.class);
                        templeIntent.putExtra("tid", tid);
                        mActivity.startActivity(templeIntent);
                    } else if (nextform.equals("Addtemple")) {
                        Intent templeIntent = new Intent(mActivity, AddTempleActivity.class);
                        mActivity.startActivity(templeIntent);
                    }else if (nextform.equals("morefragment")){
                        finish();
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } else {
                    // Any message other than the success text, including the service's own error
                    // message, produces this same generic toast.
                    Toast.makeText(getApplicationContext(), "Registration FAILL..............", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

}
