/*
 * Acts as the first screen of the login flow, offering register and login actions that it reports
 * as strings to a listener rather than switching screens itself. onCreateView reads "form" and
 * "tid" from the activity intent, picks which ad area to show from connectivity, and wires the two
 * buttons to the listener set through registerForListener. The AttemptFacebookLogin task posts a
 * name, email and fbid, saves the returned id and name through AppPreference, and on success opens
 * the screen chosen by the static nextform, passing tid along. onBackStackChanged logs the back
 * stack depth and stops listening once it reaches zero.
 */
package com.syrerel.temples.Login_Forms;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.AddTempleActivity;
import com.syrerel.temples.Class_adapter.RegisterFragment1;
import com.syrerel.temples.Class_adapter.UsrloginFragment;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.FragmentDemo.OnItemClickListener;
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

public class LoginFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {
    public static FragmentManager fragmentManager;
    public static Toolbar mToolbar;
    private static final int PICK_PERMS_REQUEST = 0;
    Activity mActivity;
    Context mContext;
    TextView loginpage;
    AnimatorSet set;
    Button register;
    MoreAdsHelper adsHelper;
    ArrayList<MoreAppsClass> arrayList;
    AdView mAdView;
    TextView custom_appname;
    ImageView custom_image;
    LinearLayout bannerlayout;
    LinearLayout custom_layout;
    LinearLayout default_layout;
    ImageView default_image;
    TextView default_name;
    private final int FIVE_SECONDS=5000;
    UsrloginFragment userlogin;
    RegisterFragment1 registerFragment;
    MoreAppsClass userclass;
    private ProgressDialog pDialog;
    int custom_pos = 0;
    /**
     * Set through registerForListener; both click handlers throw when it is still null, so the
     * host must register before the user can tap.
     */
    private OnItemClickListener listener;
    int position = 0;

    /**
     * Overwritten on each onCreateView from the intent extra "form"; it becomes null when the
     * extra is absent, and AttemptFacebookLogin uses it as its routing key.
     */
    public static String nextform;
    /**
     * The "" start value is replaced by the intent extra, which may be null; it is forwarded as
     * the "tid" extra to the edit screens.
     */
    String tid = "";

    /**
     * The framework re-creates fragments after a restore through a public no-argument constructor,
     * so this must stay.
     */
    public LoginFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.activity_login_fragment,container,false);

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.setTitle("LOGIN");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole activity directly, without consulting MainLoginActivity's
                // fragment stack.
                mActivity.finish();
            }
        });

        custom_appname = (TextView) view.findViewById(R.id.custom_addname);
        custom_image = (ImageView) view.findViewById(R.id.custom_image);
        bannerlayout = (LinearLayout) view.findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout) view.findViewById(R.id.custom_layout);
        default_layout = (LinearLayout) view.findViewById(R.id.default_layout);
        default_image = (ImageView) view.findViewById(R.id.default_image);
        default_name = (TextView) view.findViewById(R.id.default_addname);
        adsHelper = new MoreAdsHelper(mContext,mActivity);
        String pname = mActivity.getPackageName();
        adsHelper.saveAdd_packagename(pname);
        set = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.flip_animation);
        set.setTarget(custom_layout);
        loginpage=(TextView) view.findViewById(R.id.tv_login);

        // The view with id btn_Login acts as the register button here, while the tv_login text
        // view opens the login form.
        register=(Button) view.findViewById(R.id.btn_Login);

        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();

        Intent intent = mActivity.getIntent();
        nextform = intent.getStringExtra("form");
        tid = intent.getStringExtra("tid");

        // Same four-way ad choice as in ForgotPassword: banner when online with the flag set,
        // nothing when online without it, MainActivity's custom ads when offline with saved ones,
        // otherwise the default layout.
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

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null)
                    throw new IllegalArgumentException(
                            "Please Pass Listener");
                // The string must match a key that MainLoginActivity.onItemClickedListener
                // compares exactly, "register" here and "login" below; an unknown string is
                // ignored there.
                listener.onItemClickedListener("register");
            }
        });
        loginpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null)
                    throw new IllegalArgumentException(
                            "Please Pass Listener");
                listener.onItemClickedListener("login");
            }
        });
        return view;
    }

    /**
     * Only the latest listener is kept, so a re-created instance must be registered again, as
     * MainLoginActivity does after a restore.
     */
    public void registerForListener(OnItemClickListener listen) {
        listener=listen;
    }


    /**
     * Handles no request codes itself; it only passes the result to the base class.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Must be executed with exactly three arguments, in the order name, email, fbid; fewer throws
     * ArrayIndexOutOfBoundsException in doInBackground.
     */
    class AttemptFacebookLogin extends AsyncTask<String, String, String> {
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;
        /**
         * registered turns true once any result entry has been saved; it stays false on a code
         * other than "200", an empty result array or a JSON error.
         */
        boolean showinternetdialog, registered;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);

            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, android.graphics.PorterDuff.Mode.SRC_ATOP);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            String name = args[0];
            String email = args[1];
            String fbid = args[2];
            // Building Parameters
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("email", email));
            params.add(new BasicNameValuePair("fbid", fbid));


            String response = jsonParser.webservice_withParameter("https://api.example/api/index.php/common/fbregister", "POST", params);
            String jsonmessage = null;
            try {

                JSONObject jsonObject = new JSONObject(response);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                String response_Code = metaJsonObject.getString("code");
                jsonmessage = metaJsonObject.getString("message");
                // Each result entry overwrites the saved id and name, so with several entries the
                // last one wins.
                if (response_Code.equals("200")) {
                    JSONArray jsonArray1 = jsonObject.getJSONArray("result");

                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject obj = jsonArray1.getJSONObject(i);

                        String id = obj.getString("id");
                        String Uname = obj.getString("name");
                        // Saved from the background thread with the application context, before
                        // onPostExecute runs.
                        AppPreference.saveRegisterid(mContext,id);
                        AppPreference.saveuser(mContext, Uname);
                        registered = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null when parsing failed before "message" was read; onPostExecute then shows no
            // toast.
            return jsonmessage;
        }

        @Override
        protected void onPostExecute(String message) {
            dialog.dismiss();
            // The keys are matched exactly and case-sensitively. "Addtemple" opens without a tid,
            // "morefragment" finishes the activity, and any other value leaves it open. This
            // routing runs only when the registration succeeded.
            if (!registered) {
                // A failed registration opens no screen; only the message below is shown.
            } else if (nextform.equals("Temple")) {
                // "Temple", "Address", "Contact", "Other" and "Gallery" each open an edit screen
                // with the tid extra on top of this activity; for example form "Address" with tid
                // "42" starts TempleAddressEditActivity with extra tid "42".
                Intent templeIntent = new Intent(mActivity, TempleNameEditActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);
            } else if(nextform.equals("Address")){
                Intent templeIntent = new Intent(mActivity, TempleAddressEditActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);

            } else if(nextform.equals("Contact")){
                Intent templeIntent = new Intent(mActivity, TempleContactEditActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);

            } else if(nextform.equals("Other")){
                Intent templeIntent = new Intent(mActivity, TempleMoreInfoEditActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);

            } else if(nextform.equals("Gallery")){
                Intent templeIntent = new Intent(mActivity, ImageGalleryActivity.class);
                templeIntent.putExtra("tid",tid);
                mActivity.startActivity(templeIntent);

            } else if(nextform.equals("Addtemple")){
                Intent templeIntent = new Intent(mActivity, AddTempleActivity.class);
                mActivity.startActivity(templeIntent);

            }else if(nextform.equals("morefragment")){
                mActivity.finish();

            }
            // The server message is shown whether or not registration succeeded.
            if (message != null) {
                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager manager = getFragmentManager();
        System.out.println("@Class: SummaryUser : onBackStackChanged "
                + manager.getBackStackEntryCount());
        int backStackEntry = manager.getBackStackEntryCount();
        if (backStackEntry == 0) {
            System.out.println("again loading user data");

            manager.removeOnBackStackChangedListener(this);
        }
    }
}
