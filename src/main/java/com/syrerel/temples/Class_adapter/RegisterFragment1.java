/*
 * Builds a registration screen that takes a name, phone, email and password, or a Facebook login,
 * and sends them to a remote register service in a background task. It stores the returned user in
 * app preferences and then opens the temple screen chosen by the launching intent's "form" extra.
 * onCreateView wires the views, the Facebook callback manager, the ad area and the listeners.
 * setdata validates the form and starts AttemptLogin, while a successful Facebook login calls
 * RequestData, which reads the profile and starts AttemptFacebookLogin. The flag field is 1 while
 * a form registration runs and is cleared when that task finishes.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment1 extends Fragment implements FragmentManager.OnBackStackChangedListener
{
	private OnItemClickListener listener;
	EditText etName,etPassword,etEmail,etPhone;
	Button btnRegister;
	/**
	 * Value of the intent's "form" extra; AttemptFacebookLogin reads it to pick the next screen,
	 * while AttemptLogin reads MainLoginActivity.nextform instead.
	 */
	String nextform;
	/**
	 * Temple id from the intent, forwarded as the "tid" extra to every edit screen except
	 * AddTempleActivity.
	 */
	String tid;
	DataBaseHandler dataBaseHandler;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Plain text rendered from the profile HTML in RequestData; it is kept so it can be split on
	 * ':'.
	 */
	String  fbDetailsText ;
	private  ProgressDialog pDialog;
	public static Toolbar mToolbar;
	Context mContext;
	AnimatorSet set;
	LoginButton fblogin;
	/**
	 * Receives login results forwarded by onActivityResult; it must exist before
	 * LoginManager.registerCallback below uses it.
	 */
	CallbackManager callbackManager;
	AdView mAdView;
	final private int FIVE_SECONDS = 5000;
	LinearLayout custom_layout;
	LinearLayout default_layout;
	Activity mActivity;
	MoreAppsClass userclass;
	ImageView custom_image,default_image;
	TextView custom_appname,default_name;
	/**
	 * Index passed to MainActivity.custom_Adds when the device is offline and custom ads are
	 * stored.
	 */
	int position=0;
	ArrayList<MoreAppsClass> arrayList;
	MoreAdsHelper adsHelper;
	LinearLayout  bannerlayout;
	int custom_pos=0;
	/**
	 * Set to 1 by setdata when a form registration starts and reset to 0 in
	 * AttemptLogin.onPostExecute; the register button ignores taps while it is 1.
	 */
	int flag=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The application context serves system services, preferences and the database, while
		// mActivity is kept for dialogs, intents and finish().
		mContext=getActivity().getApplicationContext();
		mActivity=getActivity();
		nextform = mActivity.getIntent().getStringExtra("form");
		tid = mActivity.getIntent().getStringExtra("tid");
		// The SDK is initialized before the layout holding the LoginButton is inflated below.
		FacebookSdk.sdkInitialize(mActivity.getApplicationContext());

		View view=inflater.inflate(R.layout.activity_register_fragment, container,false);

		mToolbar=(Toolbar)view.findViewById(R.id.toolbar);
		callbackManager = CallbackManager.Factory.create();
		mToolbar.setTitle("Registration");

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager inputManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden only when the input method is taking text, because the
				// focused view supplies the window token.
				if(inputManager.isAcceptingText()){
					inputManager.hideSoftInputFromWindow(
							mActivity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// A stack of one means this is the only screen, so back closes the activity.
				// Otherwise the top fragment is paused and removed, and the one beneath is resumed
				// and shown, all in a single transaction.
				if (MainLoginActivity.fragmentStack.size() == 1) {
					mActivity.finish();

				} else {
					MainLoginActivity.ft = MainLoginActivity.fragmentManager.beginTransaction();
					MainLoginActivity.fragmentStack.lastElement().onPause();

					MainLoginActivity.ft.remove(MainLoginActivity.fragmentStack.pop());
					MainLoginActivity.fragmentStack.lastElement().onResume();
					MainLoginActivity.ft.show(MainLoginActivity.fragmentStack.lastElement());

					MainLoginActivity.ft.commit();
				}


			}
		});



		custom_appname=(TextView)view.findViewById(R.id.custom_addname);
		custom_image=(ImageView)view.findViewById(R.id.custom_image);

		bannerlayout=(LinearLayout)view.findViewById(R.id.bannerlayout);
		custom_layout=(LinearLayout)view.findViewById(R.id.custom_layout);
		default_layout=(LinearLayout)view.findViewById(R.id.default_layout);
		default_image = (ImageView)view.findViewById( R.id.default_image);
		default_name = (TextView)view.findViewById(R.id.default_addname);


		adsHelper=new MoreAdsHelper(mContext,mActivity);
		String  pname=getActivity().getPackageName();
		adsHelper.saveAdd_packagename(pname);
		// The flip animator is targeted at custom_layout here but not started.
		set = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.flip_animation);
		set.setTarget(custom_layout);
		fblogin = (LoginButton) view.findViewById(R.id.login_button);
		fblogin.setReadPermissions(Arrays.asList("public_profile", "email"));

		// Binding the button to this fragment sends the login result to this fragment's
		// onActivityResult.
		fblogin.setFragment(this);


		// The banner loads only when the device is online and the helper's network flag is true.
		// Online with the flag false shows no ad area. Offline, the default layout appears if no
		// custom ads are stored; otherwise MainActivity shows and rotates them, starting at
		// position.
		boolean network=adsHelper.get_Network();
		arrayList=adsHelper.getcustomaddclass();
		if(Utils.isInternetConnectionAvailable(mActivity)){
			if(network){
			mAdView = (AdView)view. findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			bannerlayout.setVisibility(View.VISIBLE);
			}
		}else{

			if(arrayList.size()==0)
			{
				default_layout.setVisibility(View.VISIBLE);
			}else {
				MainActivity.custom_Adds(position);
				MainActivity.Ads_timechange();
			}

		}


		etName=(EditText)view.findViewById(R.id.etName);
		etName.requestFocus();

		etPassword=(EditText)view.findViewById(R.id.etPassword);
		etEmail=(EditText)view.findViewById(R.id.etEmail);
		etPhone=(EditText)view.findViewById(R.id.etPhoneNo);
		// Pressing Done on the phone field submits the form the same way as the register button.
		// Returning false lets the IME's own handling of the action continue.
		etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					setdata();
				}
				return false;
			}
		});

		btnRegister=(Button)view.findViewById(R.id.btn_newaccount);
		// A failure to create the database is only logged, and the screen keeps working.
		dataBaseHandler = new DataBaseHandler(mContext);
		try
		{
			dataBaseHandler.createDataBase();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A second tap while a registration runs does nothing, because flag stays 1 until
				// onPostExecute.
				if(flag!=1){
					setdata();
				}
			}
		});

		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>()
				{
					@Override
					public void onSuccess(LoginResult loginResult) {
						// Profile data is requested only when a current access token exists;
						// cancel and error are ignored without feedback.
						if(AccessToken.getCurrentAccessToken()!=null) {
							RequestData();
						}
					}
					@Override
					public void onCancel() {
					}
					@Override
					public void onError(FacebookException exception)
					{
					}
				});

		return view;
	}

	public void RequestData(){

		// The callback does nothing when the response carries no JSON object.
		GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response)
			{

				JSONObject json = response. getJSONObject();
				if(json != null){


					try {
						String text = "<b>Name :</b> "+json.getString("name")+
								"<b>:</b> <b>fbid :</b>"+json. getString("id") +
								"<b>:</b> <b>Email :</b> "+ json. getString("email");

						// Render the HTML to plain text, then split on ':' to read name, fbid and email back
						TextView fbnamehide=new TextView(mActivity);
						fbnamehide.setText(Html.fromHtml(text));
						fbDetailsText = fbnamehide.getText().toString();
						String[] fb_detail = fbDetailsText.split(":");
						String name = fb_detail[1];
						String email = fb_detail[5];
						String fbid = fb_detail[3];


						new AttemptFacebookLogin().execute(name,email,fbid);

					} catch (JSONException e) {
						e.printStackTrace();
						// getString throws when a key is absent, so a profile without an email
						// lands here and no registration starts.
						Toast.makeText(mActivity, "Facebook did not give your email address", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		Bundle parameters = new Bundle();
		// Only id, name and email are read from the reply; the other requested fields are not
		// used.
		parameters.putString("fields", "id,name,link,email,picture");
		request.setParameters(parameters);
		request.executeAsync();


	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding to the callback manager is what triggers the LoginManager callback registered
		// in onCreateView.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Stores a listener supplied by the hosting code.
	 */
	public void registerForListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Checks run in order: name, phone, email, password. The first failure sets an error and
	 * stops. Only when every check passes is flag set and AttemptLogin started with arguments in
	 * the order name, password, email, phone, which doInBackground reads back by index.
	 */
	public void setdata()
	{
		String name=etName.getText().toString();
		String pass=etPassword.getText().toString();
		String email=etEmail.getText().toString();
		String phoneno=etPhone.getText().toString();

		if (!isValidName(name)) {
			etName.setError("Enter your name");
		}else if(!isValidPhone(phoneno))
		{
			etName.setError("Enter your mobile number");
		}
		else if (!isValidEmail(email)) {
			etEmail.setError("Enter a valid email address.");
		} else if (!isValidPassword(pass)) {
			etPassword.setError("Password must be at least 6 characters.");
		} else
		{
			flag=1;
			new AttemptLogin().execute(name, pass, email, phoneno);
		}

	}

	class AttemptLogin extends AsyncTask<String,String,String>
	{

		/**
		 * The dialog is built when the task object is created, so mActivity must already be set.
		 */
		Dialog dialog=new Dialog(mActivity);
		ProgressBar mProgressBar;
		private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
		boolean  showinternetdialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();


			showinternetdialog=false;

			dialog.requestWindowFeature(	Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.fragment_progress_dialog);
			dialog.setCancelable(false);
			mProgressBar=(ProgressBar)dialog.findViewById(R.id.processTextView);
			// Tints the spinning drawable with an opaque ARGB color.
			mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, android.graphics.PorterDuff.Mode.SRC_ATOP);


			dialog.show();

		}

		@Override
		protected String doInBackground(String... args)
		{
			String jsonmessage=null;
			String name=args[0];
			String pass=args[1];
			String email=args[2];
			String phoneno=args[3];
			JSONParser jsonParser = new JSONParser();

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("email",email));
			params.add(new BasicNameValuePair("phone",phoneno));
			params.add(new BasicNameValuePair("password",pass));
			// Posts the fields as a form. The reply is expected to be JSON with a meta object
			// holding code and message, plus a result array on success.
			String response=jsonParser.webservice_withParameter("https://registry.example/api/index.php/common/register","POST", params);
			RegisterClass registerClass = null;
			try {

				// A body that is not JSON throws JSONException, which is caught. The task then
				// returns whatever message had been read, or null.
				JSONObject jsonObject=new JSONObject(response);
				JSONObject metaJsonObject=jsonObject.getJSONObject("meta");
				String response_Code=metaJsonObject.getString("code");
				jsonmessage=metaJsonObject.getString("message");
				// Any code other than "200" returns the server's message unchanged, and
				// onPostExecute shows the failure toast for it.
				if(response_Code.equals("200")){

					final JSONArray jsonArray = jsonObject.getJSONArray("result");
					for(int i = 0 ; i < jsonArray.length(); i++)
					{
						JSONObject obj = jsonArray.getJSONObject(i);

						ArrayList<RegisterClass> registerList = new ArrayList<RegisterClass>();
						String id = obj.getString("id");
						String Uname=obj.getString("name");
						String Upass=obj.getString("password");
						String Uemail=obj.getString("email");
						String Uphoneno=obj.getString("phone");
						String isadmin=obj.getString("isadmin");
						// Each element of result overwrites the same preference keys, so the last
						// element wins; registerClass also ends as the last one built.
						AppPreference.saveuser(mContext,Uname);
						AppPreference.saveIsadmin(mContext, isadmin);
						AppPreference.saveRegisterid(mContext,id);
						AppPreference.save_fragment(mContext,true);


						registerClass=new RegisterClass(id,Uname,Upass,Uemail,Uphoneno);
						registerList.add(registerClass);

					}
					AppPreference.seveRegister(mActivity,registerClass);
					// The server message is replaced with a fixed string, because onPostExecute
					// matches this exact text to detect success.
					jsonmessage="Registration successful";



				}
			}

			catch (JSONException e){
				e.printStackTrace();
			}
			return jsonmessage;

		}
		@Override
		protected void onPostExecute(String s) {

			dialog.dismiss();
			// Reset before branching so the register button works again, whether the attempt
			// succeeded or not.
			flag=0;
			if(s!=null){
				// On success, the destination is chosen from MainLoginActivity.nextform.
				// "morefragment" closes this activity, and a value matching no branch opens
				// nothing. The success toast appears in every case.
				if(s.equals("Registration successful")){


					if(MainLoginActivity.nextform.equals("Temple")){
						Intent templeIntent=new Intent(mActivity,TempleNameEditActivity.class);
						templeIntent.putExtra("tid",tid);
						mActivity.startActivity(templeIntent);
					}else if(MainLoginActivity.nextform.equals("Address"))
					{
						Intent templeIntent=new Intent(mActivity,TempleAddressEditActivity.class);
						templeIntent.putExtra("tid",tid);
						mActivity.startActivity(templeIntent);
					}

					else if(MainLoginActivity.nextform.equals("Contact"))
					{
						Intent templeIntent=new Intent(mActivity,TempleContactEditActivity.class);
						templeIntent.putExtra("tid",tid);
						mActivity.startActivity(templeIntent);
					}

					else if(MainLoginActivity.nextform.equals("Other"))
					{
						Intent templeIntent=new Intent(mActivity,TempleMoreInfoEditActivity.class);
						templeIntent.putExtra("tid",tid);
						mActivity.startActivity(templeIntent);
					}

					else if(MainLoginActivity.nextform.equals("Gallery"))
					{
						Intent templeIntent=new Intent(mActivity,ImageGalleryActivity.class);
						templeIntent.putExtra("tid",tid);
						mActivity.startActivity(templeIntent);
					}else if(MainLoginActivity.nextform.equals("Addtemple")){

						Intent templeIntent=new Intent(mActivity,AddTempleActivity.class);
						mActivity.startActivity(templeIntent);
					}

					else if(MainLoginActivity.nextform.equals("morefragment")){
						mActivity.finish();

					}

					Toast.makeText(mActivity, s, Toast.LENGTH_LONG).show();

				}else {

					// Shown for any non-null message other than the success text, including the
					// server's own failure message.
					Toast.makeText(mActivity, "Registration FAILL..............", Toast.LENGTH_SHORT).show();

				}

			}

		}

	}
	@Override
	public void onBackStackChanged() {
		// Logs the back-stack depth and unregisters this listener once the stack is empty.
		FragmentManager fragmentManager = getFragmentManager();
		System.out.println("@Class: SummaryUser : onBackStackChanged "
				+ fragmentManager.getBackStackEntryCount());
		int entryCount = fragmentManager.getBackStackEntryCount();
		if (entryCount == 0) {
			System.out.println("again loading user data");
			fragmentManager.removeOnBackStackChangedListener(this);

		}
	}


	class AttemptFacebookLogin extends AsyncTask<String,String,String>
	{

		Dialog dialog=new Dialog(mActivity);
		ProgressBar mProgressBar;
		private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
		/**
		 * registered becomes true in doInBackground when the result array has at least one
		 * element; onPostExecute reads it on the UI thread after the task completes.
		 */
		boolean  showinternetdialog, registered;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();


			showinternetdialog=false;

			dialog.requestWindowFeature(	Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.fragment_progress_dialog);
			dialog.setCancelable(false);
			mProgressBar=(ProgressBar)dialog.findViewById(R.id.processTextView);
			mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, android.graphics.PorterDuff.Mode.SRC_ATOP);


			dialog.show();

		}

		@Override
		protected String doInBackground(String... args)
		{
			JSONParser jsonParser = new JSONParser();
			String name=args[0];
			String email=args[1];
			String fbid=args[2];



			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("email",email));
			params.add(new BasicNameValuePair("fbid",fbid));
			// The Facebook variant sends name, email and fbid with no password or phone.
			String webservicestatus=jsonParser.webservice_withParameter("https://registry.example/api/index.php/common/fbregister","POST", params);
			String jsonmessage=null;
			try {

				JSONObject jsonObject=new JSONObject(webservicestatus);
				JSONObject metaJsonObject=jsonObject.getJSONObject("meta");
				String response_Code=metaJsonObject.getString("code");
				jsonmessage=metaJsonObject.getString("message");
				// On code "200", each result element saves its id and name, with the last element
				// winning, and marks the task as registered.
				if(response_Code.equals("200")){

					final JSONArray jsonArray = jsonObject.getJSONArray("result");
					for(int i = 0 ; i < jsonArray.length(); i++)
					{
						JSONObject obj = jsonArray.getJSONObject(i);
						ArrayList<RegisterClass> registerList = new ArrayList<RegisterClass>();
						String id = obj.getString("id");
						String Uname=obj.getString("name");
						AppPreference.saveRegisterid(mContext,id);
						AppPreference.saveuser(mContext,Uname);
						registered=true;
					}
				}
			}

			catch (JSONException e){
				e.printStackTrace();
			}
			return jsonmessage;
		}
		@Override
		protected void onPostExecute(String s)
		{

			dialog.dismiss();

			// Navigation here reads this fragment's own nextform field, taken from the intent, and
			// happens only after a registered result.
			if(!registered){
				// A failed registration opens no screen; only the message below is shown.
			}else if(nextform.equals("Temple")){
				Intent templeIntent=new Intent(mActivity,TempleNameEditActivity.class);
				templeIntent.putExtra("tid",tid);
				mActivity.startActivity(templeIntent);
			}else if(nextform.equals("Address"))
			{
				Intent templeIntent=new Intent(mActivity,TempleAddressEditActivity.class);
				templeIntent.putExtra("tid",tid);
				mActivity.startActivity(templeIntent);
			}

			else if(nextform.equals("Contact"))
			{
				Intent templeIntent=new Intent(mActivity,TempleContactEditActivity.class);
				templeIntent.putExtra("tid",tid);
				mActivity.startActivity(templeIntent);
			}

			else if(nextform.equals("Other"))
			{
				Intent templeIntent=new Intent(mActivity,TempleMoreInfoEditActivity.class);
				templeIntent.putExtra("tid",tid);
				mActivity.startActivity(templeIntent);
			}

			else if(nextform.equals("Gallery"))
			{
				Intent templeIntent=new Intent(mActivity,ImageGalleryActivity.class);
				templeIntent.putExtra("tid",tid);
				mActivity.startActivity(templeIntent);
			}else if(nextform.equals("Addtemple")){

				Intent templeIntent=new Intent(mActivity,AddTempleActivity.class);

				mActivity.startActivity(templeIntent);
			}else if(nextform.equals("morefragment")){
				mActivity.finish();

			}

			// The server's message is shown whenever one was read, whether registration succeeded
			// or failed.
			if(s!=null){
				Toast.makeText(mActivity, s, Toast.LENGTH_LONG).show();
			}


		}

	}


	private boolean isValidEmail(String email) {


		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\." + "[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*" + "(\\.[A-Za-z]{2,})$";

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();

	}

	private boolean isValidPassword(String pass) {
		// Requires at least six characters: "abcde" is rejected and "abcdef" is accepted.
		if (pass != null && pass.length() > 5) {
			return true;
		}
		return false;
	}

	private boolean isValidName(String name) {
		// Any non-empty string passes, including one made only of spaces.
		if (name != null && name.length() > 0) {
			return true;
		}
		return false;
	}
	private boolean isValidPhone(String phone) {
		if (phone != null && phone.length() >=0) {
			return true;
		}
		return false;
	}

}
