/*
 * Shows an email and password login form, posts the entries to a web login endpoint on a
 * background task, saves the returned user id, and then opens the screen named by the "form"
 * extra, passing on the "tid" extra. onCreate sets up the toolbar, the AdMob or in-house ads and
 * the listeners; the keyboard Done action and the login button both go through setdata, which
 * checks the fields and starts AttemptLogin. The shared flag field is 1 while a login runs:
 * setdata sets it and onPostExecute clears it on the main thread.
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
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends AppCompatActivity {

	private EditText et_username, et_password;
	Button btn_Login;
	Context mContext;
	Activity mActivity;
	DataBaseHandler dataBaseHandler;
	/**
	 * One parser instance, used by every AttemptLogin task this activity starts.
	 */
	JSONParser jsonParser = new JSONParser();
	private ProgressDialog pDialog;
	String username, password;
	Button register;
	public static Toolbar mToolbar;
	TextView loginpage;
	/**
	 * Both are read once from the launching intent; nextform picks the screen opened after a
	 * successful login, and tid is passed on to the edit forms and the forgot-password screen.
	 */
	String nextform, tid;
	private final int FIVE_SECONDS = 5000;
	LinearLayout bannerlayout;
	AdView mAdView;
	int custom_pos = 0;
	ImageView custom_image, default_image;
	TextView forgot, custom_appname, default_name;
	MoreAdsHelper adsHelper;
	ArrayList<MoreAppsClass> arrayList;
	MoreAppsClass userclass;
	LinearLayout custom_layout, default_layout;
	AnimatorSet set;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		mContext = this;
		mActivity = this;
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mToolbar.setTitle("Login");
		
		// The toolbar navigation closes the login and asks MainActivity for fragment 3, the same
		// result as the "morefragment" case after login.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.finish();
				MainActivity.gotofragment(3);
			}
		});
		custom_appname = (TextView) findViewById(R.id.custom_addname);
		custom_image = (ImageView) findViewById(R.id.custom_image);
		bannerlayout = (LinearLayout) findViewById(R.id.bannerlayout);
		custom_layout = (LinearLayout) findViewById(R.id.custom_layout);
		default_layout = (LinearLayout) findViewById(R.id.default_layout);
		default_image = (ImageView) findViewById(R.id.default_image);
		default_name = (TextView) findViewById(R.id.default_addname);
		
		adsHelper = new MoreAdsHelper(mContext, mActivity);
		String pname = getPackageName();
		adsHelper.saveAdd_packagename(pname);

		// The flip animator is aimed at the in-house ad layout.
		set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
		set.setTarget(custom_layout);
		
		loginpage = (TextView) findViewById(R.id.tv_login);

		register = (Button) findViewById(R.id.btn_Login);

		
		// The helper's network flag only matters when online, where it decides whether the AdMob
		// banner is loaded.
		boolean network = adsHelper.get_Network();
		arrayList = adsHelper.getcustomaddclass();
		Intent intent = getIntent();
		nextform = intent.getStringExtra("form");
		tid = intent.getStringExtra("tid");

		// Online, the banner layout is shown only when an AdMob request was made; offline,
		// MainActivity shows in-house ads from the stored list starting at position, or the
		// default layout if the list is empty.
		if (Utils.isInternetConnectionAvailable(mActivity)) {
			// This is the code to provide banner ads from admob
			if(network)
			{
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			bannerlayout.setVisibility(View.VISIBLE);
			}
		}
		else {
			if(arrayList.size()!=0)
			{
			MainActivity.custom_Adds(position);
			MainActivity.Ads_timechange();
			}else
			{
				default_layout.setVisibility(View.VISIBLE);
			}
		}

		
		// This looks up the same view id as loginpage. Tapping it opens ForgotPaassActivity with
		// tid and finishes this screen, so Back does not return to the login.
		forgot = (TextView) findViewById(R.id.tv_login);
		forgot.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i = new Intent(UserLoginActivity.this, ForgotPaassActivity.class);
				i.putExtra("tid", tid);
				startActivity(i);
				finish();
			}
		});
		dataBaseHandler = new DataBaseHandler(mContext);

		et_username = (EditText) findViewById(R.id.etEmail);
		et_password = (EditText) findViewById(R.id.etPassword);
		// Done on the password keyboard submits the form; returning false means the event is not
		// reported as consumed.
		et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					setdata();
				}
				return false;
			}
		});

		btn_Login = (Button) findViewById(R.id.btn_Login);
		btn_Login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps are ignored while flag is 1, that is, while a login task is still running.
				if(flag!=1)
				{
				setdata();
				}
			}
		});
		
	}
	/*
	 * starts the login when both fields are filled, otherwise shows which field is empty
	 */
	public void setdata()
	{
		
		username = et_username.getText().toString();
		password = et_password.getText().toString();

		// A field counts as filled when its text is not exactly empty, so a field holding only
		// spaces passes this check.
		if (!et_username.getText().toString().equals("") && !et_password.getText().toString().equals("")) {
			// While flag is 1, a button tap no longer calls setdata, so a login started from the
			// keyboard is not started a second time by the button. It is cleared when the login ends.
			flag=1;
			new AttemptLogin().execute(username, password);
		} 
		else {
			// With an email but no password this shows "Password field empty"; with a password but
			// no email, "Email field empty".
			if (!et_username.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "Password field empty",
						Toast.LENGTH_SHORT).show();
			} else if (!et_password.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "Email field empty",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"Email and Password field are empty", Toast.LENGTH_SHORT)
						.show();

			}
		}
	}
	/**
	 * position is the starting index handed to MainActivity.custom_Adds; flag is 1 from the start
	 * of a login until its onPostExecute runs.
	 */
	int position = 0,flag=0;
	/*
	 * used to check the login in the user that return the user is authenticate or not
	 */
	class AttemptLogin extends AsyncTask<String, String, String> {
		/*
		 * used to display the progress
		 */
		Dialog dialog = new Dialog(mActivity);
		ProgressBar mProgressBar;
		boolean showinternetdialog;
		private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showinternetdialog = false;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.fragment_progress_dialog);
			// Not cancelable, so the user cannot close it while the request is pending; only
			// onPostExecute dismisses it.
			dialog.setCancelable(false);

			mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
			// Tints the spinner of the dialog's progress bar.
			mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF,
					android.graphics.PorterDuff.Mode.SRC_ATOP);

			dialog.show();

		}

		@Override
		protected String doInBackground(String... args) {

			// Arguments come in the order setdata passes them: email first, then password.
			String username = args[0];
			String pass = args[1];

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", username));
			params.add(new BasicNameValuePair("password", pass));

			Log.d("request!", "starting");

			// Sends the two values as POST form parameters named "email" and "password" and gets
			// the reply body as a string.
			String response = jsonParser.webservice_withParameter("https://templedirectory.example/api/index.php/common/login","POST", params);
			
			// Stays null if the reply cannot be parsed, and keeps the server's meta message when
			// the code is not "200", so both cases end in the failure toast.
			String jsonmessage = null;
			try {

				JSONObject jsonObject = new JSONObject(response);
				JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
				String response_Code = metaJsonObject.getString("code");
				jsonmessage = metaJsonObject.getString("message");
				// The code is compared as a string, so the meta object must hold "200" in a form
				// that getString returns as "200".
				if(response_Code.equals("200")){
					
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				// Each result entry must have id, name, password, email and phone; if one entry
				// lacks "phone", getString throws before the id is saved and the meta message is
				// returned, so the login fails. With several entries, the last id saved wins.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					
					String id = obj.getString("id");
					obj.getString("name");
					obj.getString("password");
					obj.getString("email");
					obj.getString("phone");
					
					AppPreference.saveRegisterid(mContext, id);

					// onPostExecute checks for this exact text to decide success.
					jsonmessage = "login successful";
				}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonmessage;
		}

		/*
		 * used to dismiss the progress dailog
		 * opens the form that was requested before the login
		 */
		@Override
		protected void onPostExecute(String jsonmessage) {
			dialog.dismiss();
			// Runs on the main thread, so the button accepts taps again once the dialog is gone.
			flag=0;

			// The constant is on the left, so a null message from a parse failure simply counts as
			// a failed login.
			if ("login successful".equals(jsonmessage)) {
			
				
				// set the data that we are use it in next page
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
					// Adding a temple needs no tid, so none is passed.
					Intent templeIntent = new Intent(mActivity, AddTempleActivity.class);
					mActivity.startActivity(templeIntent);
				} else if (nextform.equals("morefragment")) {
					finish();
					MainActivity.gotofragment(3);
				}

			} else {
				// Shown for any failed login: a reply that could not be parsed, a code other than
				// "200", or a result entry missing a field.
				Toast.makeText(mActivity, "Did you forgot your password",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
