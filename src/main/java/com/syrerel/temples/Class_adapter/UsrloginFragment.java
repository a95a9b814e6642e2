/*
 * Signs a user in with an email and password or through a Facebook account, then opens the screen
 * the caller asked for. Each login runs as a background task that posts to a web service, reads
 * the reply's meta code and message, and saves the returned id, name and admin flag into
 * AppPreference. The finished task then picks the next screen from a form name: "Temple",
 * "Address", "Contact", "Other" and "Gallery" open an edit screen with the temple id, while the
 * remaining names close the activity or open another screen. Back navigation pops fragments from
 * the static stack kept in MainLoginActivity, and the banner area shows either a network ad,
 * custom ads or a default layout.
 */
package com.syrerel.temples.Class_adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.AddTempleActivity;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.DataBaseHandler;
import com.syrerel.temples.FragmentDemo.OnItemClickListener;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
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
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsrloginFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {
    private EditText et_username, et_password;
    TextView forgot, loginpage, custom_appname;
    Button btn_Login, register;
    LoginButton fblogin;
    CallbackManager callbackManager;
    String fbDetailsText;
    private ProgressDialog pDialog;
    private OnItemClickListener listener;
    String nextform, tid;
    /**
     * Static, so it holds the toolbar of whichever instance ran onCreateView last, not one per
     * fragment.
     */
    public static Toolbar mToolbar;
    MoreAdsHelper adsHelper;
    ArrayList<MoreAppsClass> arrayList;
    AnimatorSet set;
    MoreAppsClass userclass;
    LinearLayout bannerlayout, custom_layout, default_layout;
    AdView mAdView;
    ImageView custom_image,default_image;
    JSONParser jsonParser = new JSONParser();
    private final int FIVE_SECONDS = 5000;
    String username, password;

    /**
     * Activity Variable
     */
    Activity mActivity;
    /**
     * Context Variable
     */
    Context mContext;
    TextView default_name;

    /**
     * initializing all variable name
     */
    int custom_pos = 0;
    DataBaseHandler dataBaseHandler;
    int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        // The SDK is set up before the CallbackManager and LoginButton below are created, because
        // both rely on it.
        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        View view = inflater.inflate(R.layout.activity_user_login, container, false);
        callbackManager = CallbackManager.Factory.create();
        /**
         * Toolbar get ID
         */
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitle("Login");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only while an editor is taking input, so getCurrentFocus
                // is asked for a window token only in that case.
                if (inputManager.isAcceptingText()) {
                    inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A single entry means this is the last fragment on the shared stack, so back
                // closes the whole activity instead of popping.
                if (MainLoginActivity.fragmentStack.size() == 1) {
                    mActivity.finish();
                } else {
                    MainLoginActivity.ft = MainLoginActivity.fragmentManager.beginTransaction();
                    // The order matters: the top fragment is paused and then popped and removed,
                    // and only after that does lastElement give the fragment beneath it to resume
                    // and show. For example, with stack [A, B], B is paused and removed and A is
                    // resumed and shown in one commit.
                    MainLoginActivity.fragmentStack.lastElement().onPause();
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
        default_image  = (ImageView) view.findViewById(R.id.default_image);
        default_name=(TextView) view.findViewById(R.id.default_addname);
        /**
         * custom ADs class object assion
         */
        adsHelper = new MoreAdsHelper(mContext, mActivity);
        String pname = mActivity.getPackageName();
        // The helper receives this app's package name before any ad data is read from it.
        adsHelper.saveAdd_packagename(pname);
        // The flip animator is loaded and aimed at the custom ad layout here but is not started in
        // this method.
        set = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.flip_animation);
        set.setTarget(custom_layout);
        loginpage = (TextView) view.findViewById(R.id.tv_login);



        // get network status
        boolean network = adsHelper.get_Network();
        //get custome addes
        arrayList = adsHelper.getcustomaddclass();

        // The caller's intent supplies the target form name and the temple id; both stay null if
        // the extras are absent.
        Intent intent = mActivity.getIntent();
        nextform = intent.getStringExtra("form");
        tid = intent.getStringExtra("tid");
        fblogin = (LoginButton) view.findViewById(R.id.login_button);
        // Email permission is requested because RequestData reads the email field and cannot
        // proceed without it.
        fblogin.setReadPermissions(Arrays.asList("public_profile", "email"));
        // Binding the button to this fragment sends the login result back to this fragment's
        // onActivityResult.
        fblogin.setFragment(this);
        register = (Button) view.findViewById(R.id.btn_newaccount);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition: registerForListener must have been called before the user taps, or
                // the tap throws.
                if (listener == null) {
                    throw new IllegalArgumentException("Please Pass Listener");
                }
                listener.onItemClickedListener("register");
            }
        });
        // The callback fires only when onActivityResult forwards results to callbackManager, and a
        // successful login triggers the profile request.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The profile request needs a live access token, so nothing happens if
                        // none is present after success.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            RequestData();
                        }
                    }

                    // A cancelled or failed Facebook login shows nothing to the user.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
        // The choice depends on connectivity first: online with the helper's network flag set, a
        // banner ad loads; online with the flag clear, no ad area is shown; offline, custom ads
        // rotate if any are stored, else the default layout appears.
        if (Utils.isInternetConnectionAvailable(mActivity)) {
            if (network) {
                mAdView = (AdView) view.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);

            }
        } else {
            if (arrayList.size() != 0) {
                // Ad display and rotation are driven through static methods on MainActivity,
                // starting from position 0.
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            }else{
                default_layout.setVisibility(View.VISIBLE);
            }

        }
        // This looks up the same view id as loginpage, so the forgot-password tap handler sits on
        // that view.
        forgot = (TextView) view.findViewById(R.id.tv_login);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    throw new IllegalArgumentException("Please Pass Listener");
                }
                listener.onItemClickedListener("forgot");

            }
        });
        dataBaseHandler = new DataBaseHandler(mContext);
        et_username = (EditText) view.findViewById(R.id.etEmail);
        et_username.requestFocus();
        et_password = (EditText) view.findViewById(R.id.etPassword);
        // Pressing done on the password keyboard starts a login just as the button does.
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setdata();
                }
                // Returning false leaves the done action's normal keyboard handling in place.
                return false;
            }
        });
        btn_Login = (Button) view.findViewById(R.id.btn_Login);
        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no second login while one started here or from the keyboard's done action runs
                if (flag != 1)
                    setdata();

            }
        });
        return view;
    }
    /**
     * Set to 1 by setdata when a password login starts and back to 0 when that task finishes; only
     * the login button checks it.
     */
    int flag = 0;
    /**
     * Asks the Graph API for the signed-in user's profile and, when the reply holds a name, id and
     * email, passes them to a Facebook login task.
     */
    public void RequestData()
    {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),

                new GraphRequest.GraphJSONObjectCallback()
                {

                    @Override
                    public void onCompleted(JSONObject object,GraphResponse response)
                    {

                        JSONObject json = response.getJSONObject();
                        // A null JSON body from the response means no profile data, and the
                        // request is dropped without a message.
                        if(json != null)
                        {
                            try {

                                String text = "<b>Name :</b> "+json.getString("name")+"<b>"+":</b> <b>fbid :</b>"+json.getString("id")+"<b>"+":</b> <b>Email :</b> "+json.getString("email");
                                TextView detailsTextView = new TextView(mActivity);
                                detailsTextView.setText(Html.fromHtml(text));
                                fbDetailsText = detailsTextView.getText().toString();
                                // Splitting on colons gives name at index 1, id at index 3 and
                                // email at index 5; these positions hold only while the values
                                // themselves contain no colon.
                                String[] fb_detail = fbDetailsText.split(":");
                                String name = fb_detail[1];
                                String email = fb_detail[5];
                                String fbid = fb_detail[3];
                                new AttemptFacebookLogin().execute(name, email, fbid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mActivity, "Facebook did not give your email address", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // The request asks for link and picture as well, but only id, name and email are read from
        // the reply.
        parameters.putString("fields", "id,name,link,email,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the handler used for the register and forgot-password taps; it must be set before
     * either view is tapped.
     */
    public void registerForListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Posts an email and password login and turns a successful reply into a navigation step.
     */
    class AttemptLogin extends AsyncTask<String, String, String> {
        boolean showinternetdialog;
        /**
         * The dialog is built when the task object is created, so each task must be created while
         * mActivity is set.
         */
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            // The spinner cannot be dismissed by the user, so it stays up until onPostExecute
            // dismisses it.
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            String username = args[0];
            String pass = args[1];
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", username));
            params.add(new BasicNameValuePair("password", pass));
            Log.d("request!", "starting");
            String response = jsonParser.webservice_withParameter("https://templeapp.example/api/index.php/common/login", "POST", params);
            String jsonmessage = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                String response_Code = metaJsonObject.getString("code");
                jsonmessage = metaJsonObject.getString("message");
                // Code "200" with an empty result array leaves the server's own message, so the
                // login is treated as failed.
                if (response_Code.equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Each result entry overwrites the saved preferences, so with several entries
                    // the last one is kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String id = obj.getString("id");
                        String Uname = obj.getString("name");
                        String password = obj.getString("password");
                        String email = obj.getString("email");
                        String phone = obj.getString("phone");
                        String isadmin = obj.getString("isadmin");
                        // The password and phone fields are read but only name, admin flag and id
                        // are saved.
                        AppPreference.saveuser(mContext, Uname); //saving username
                        AppPreference.saveIsadmin(mContext,isadmin);
                        AppPreference.saveRegisterid(mContext,id);
                        AppPreference.save_fragment(mContext,true);
                        jsonmessage = "login successful";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonmessage;
        }
        @Override
        protected void onPostExecute(String jsonmessage) {
            dialog.dismiss();
            // Clearing the flag re-enables the login button whatever the outcome.
            flag = 0;
            if ("login successful".equals(jsonmessage)) {
                // This path reads the form name from MainLoginActivity's static field, while the
                // Facebook path uses the value read from this activity's intent.
                if (MainLoginActivity.nextform.equals("Temple")) {
                    Intent templeIntent = new Intent(mActivity, TempleNameEditActivity.class);
                    templeIntent.putExtra("tid", tid);
                    mActivity.startActivity(templeIntent);
                } else if (MainLoginActivity.nextform.equals("Address")) {
                    Intent templeIntent = new Intent(mActivity, TempleAddressEditActivity.class);
                    templeIntent.putExtra("tid", tid);
                    mActivity.startActivity(templeIntent);
                } else if (MainLoginActivity.nextform.equals("Contact")) {
                    Intent templeIntent = new Intent(mActivity, TempleContactEditActivity.class);
                    templeIntent.putExtra("tid", tid);
                    mActivity.startActivity(templeIntent);
                } else if (MainLoginActivity.nextform.equals("Other")) {
                    Intent templeIntent = new Intent(mActivity, TempleMoreInfoEditActivity.class);
                    templeIntent.putExtra("tid", tid);
                    mActivity.startActivity(templeIntent);
                } else if (MainLoginActivity.nextform.equals("Gallery")) {
                    Intent templeIntent = new Intent(mActivity, ImageGalleryActivity.class);
                    templeIntent.putExtra("tid", tid);
                    mActivity.startActivity(templeIntent);
                }else if (MainLoginActivity.nextform.equals("Addtemple")) {
                    // For "Addtemple" the login activity simply closes, returning to whatever
                    // screen opened it.
                    mActivity.finish();
                }else if(MainLoginActivity.nextform.equals("morefragment")) {
                    mActivity.finish();
                    // The activity finishes first and then MainActivity switches to fragment index
                    // 3.
                    MainActivity.selectFragment(3);
                }
            } else
                Toast.makeText(mActivity, "Did you forgot your password", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Registers or signs in a Facebook user with the server using the name, email and id taken
     * from the Graph reply.
     */
    class AttemptFacebookLogin extends AsyncTask<String, String, String> {
        boolean showinternetdialog, registered;
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            String name = args[0];
            String email = args[1];
            String fbid = args[2];
            // A local parser is used here, hiding the fragment's shared one.
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("fbid", fbid));
            String response=jsonParser.webservice_withParameter("https://templeapp.example/api/index.php/common/fbregister","POST",params);
            String jsonmessage = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject metaJsonObject=jsonObject.getJSONObject("meta");
                String response_Code=metaJsonObject.getString("code");
                jsonmessage = metaJsonObject.getString("message");
                // registered stays false unless the code is "200" and the result array has at
                // least one entry.
                if(response_Code.equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String id = obj.getString("id");
                        String Uname = obj.getString("name");
                        AppPreference.saveRegisterid(mContext,id);
                        AppPreference.saveuser(mContext,Uname); //saving username
                        registered = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonmessage;
        }
        @Override
        protected void onPostExecute(String message) {
            dialog.dismiss();
            if (!registered) {
                // A failed registration opens no screen; only the message below is shown.
            } else if (nextform.equals("Temple")) {
                Intent templeIntent = new Intent(mActivity, TempleNameEditActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);
            } else if (nextform.equals("Address")) {
                Intent templeIntent = new Intent(mActivity, TempleAddressEditActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);

            } else if (nextform.equals("Contact")) {
                Intent templeIntent = new Intent(mActivity, TempleContactEditActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);

            } else if (nextform.equals("Other")) {
                Intent templeIntent = new Intent(mActivity, TempleMoreInfoEditActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);
            } else if (nextform.equals("Gallery")) {
                Intent templeIntent = new Intent(mActivity, ImageGalleryActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);

            }else if (nextform.equals("Addtemple")) {
                Intent templeIntent = new Intent(mActivity, AddTempleActivity.class);
                mActivity.startActivity(templeIntent);
            }else if(nextform.equals("morefragment")) {
                mActivity.finish();
            }
            // A null message means the reply could not be parsed, and then no toast is shown.
            if (message!=null) {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Checks that both fields hold text and starts a password login, or reports which field is
     * empty.
     */
    public void setdata(){
        username = et_username.getText().toString();
        password = et_password.getText().toString();
        // Only an exactly empty string counts as empty, so a field of spaces passes and is sent.
        if (et_username.getText().toString().equals("") ||
                et_password.getText().toString().equals("")) {
            // Filled email with empty password gives "Password field empty", filled password with
            // empty email gives "Email field empty", and both empty gives the combined message.
            if (!et_username.getText().toString().equals("")) {
                Toast.makeText(mActivity, "Password field empty", Toast.LENGTH_SHORT).show();
            } else if (!et_password.getText().toString().equals("")) {
                Toast.makeText(mActivity, "Email field empty", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "Email and Password field are empty", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The flag is raised before the task starts so the button ignores taps until
            // onPostExecute clears it.
            flag = 1;
            new AttemptLogin().execute(username, password);
        }
    }
    @Override
    public void onBackStackChanged() {
        FragmentManager fManager = getFragmentManager();
        System.out.println("@Class: SummaryUser : onBackStackChanged " + fManager.getBackStackEntryCount());
        int entryCount = fManager.getBackStackEntryCount();
        if (entryCount == 0) {
            System.out.println("again loading user data");
            fManager.removeOnBackStackChangedListener(this);
        }
    }
}
