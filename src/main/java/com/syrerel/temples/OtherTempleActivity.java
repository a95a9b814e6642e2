/*
 * Collects extra details for a temple (age, nearest city, transport stops, surrounding places and
 * two yes/no facilities) and submits the whole temple record to a web service. onCreate prefills
 * the form from the temple object held statically in PlaceholderFragment and picks a banner: an
 * AdMob ad, rotating custom ads driven by MainActivity, or a default layout. The toolbar's submit
 * item calls setinfo, which writes the form back into that shared object and then starts
 * AttemptLogin. AttemptLogin reads every field from the shared object on a worker thread, posts
 * them, and parses the reply's meta code and message. The screen moves on to MainActivity only
 * when the code is "200".
 */
package com.syrerel.temples;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.CheckBox;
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
import com.syrerel.temples.TempleList.PlaceholderFragment;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.ContactActivity;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherTempleActivity extends AppCompatActivity {
	private final int FIVE_SECONDS = 5000;
	Button pre, next;
	EditText et_year, et_city, et_busstop, et_railway, et_airport,et_place;
	CheckBox ch_bhojan, ch_dharam;
	View.OnClickListener checkBoxListener;
	public static Toolbar mToolbar;
	/**
	 * Each flag is 1 when its check box is ticked and 0 otherwise; onCreate seeds them from the
	 * shared temple object and setinfo copies them back.
	 */
	int bhojan = 0, dharam = 0;
	AdView mAdView;
	ArrayList<MoreAppsClass> arrayList;
	MoreAdsHelper adsHelper;
	Context mContext;
	Activity mActivity;
	LinearLayout bannerlayout, custom_layout, default_layout;
	TextView custom_appname, default_name;
	ImageView custom_image, default_image;
	MoreAppsClass userclass;
	int custom_pos = 0;
	AnimatorSet set;
	TextView tooltitle;

	JSONParser jsonParser = new JSONParser();
	JSONObject jsonObject;
	String json = null;

	/**
	 * doInBackground overwrites these from the shared temple object on the worker thread, and they
	 * are used only to build the request parameters.
	 */
	String name = "", tid = "", address = "", description = "", city = "",
			state = " ", country = " ", maintirththanker = "", type = "",
			phoneno = "", faxno = "", website = "", email = "",
			nearestCity = "", surroundPlace = "", nearestBusStop = "",
			yearOld = "";
	int dharamShala = 0, bhojanShala = 0;
	String nearestRailwayStation = "", nearestAirport = "",
			latitude = "", longitude = "";
	String photo = "";
	String zipcode = "";
	int position = 0;

	int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_temple);
		mContext = this;
		mActivity = this;

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		mToolbar.setTitle("Temple Details Form");

		// The navigation icon opens ContactActivity and finishes this screen without calling
		// setinfo, so any edits are not written to the shared temple object.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent templeIntent = new Intent(OtherTempleActivity.this,
						ContactActivity.class);
				startActivity(templeIntent);
				mActivity.finish();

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

		// The flip animator is loaded and bound to custom_layout, the container that shows custom
		// ads.
		set = (AnimatorSet) AnimatorInflater.loadAnimator(this,
				R.animator.flip_animation);
		set.setTarget(custom_layout);

		// With a connection, the AdMob banner is shown only when the stored network flag is true;
		// without a connection, the stored custom ad list decides what appears.
		boolean network = adsHelper.get_Network();
		arrayList = adsHelper.getcustomaddclass();
		if (Utils.isInternetConnectionAvailable(mActivity) == true) {

			if (network == true) {
				mAdView = (AdView) findViewById(R.id.adView);
				AdRequest mAdRequest = new AdRequest.Builder().build();
				mAdView.loadAd(mAdRequest);

				bannerlayout.setVisibility(View.VISIBLE);

			}
		} else {
			// Custom ad display and rotation are delegated to MainActivity's static methods,
			// starting from position 0; with an empty list the default layout is shown instead.
			if (arrayList.size() != 0) {
				MainActivity.custom_Adds(position);
				MainActivity.Ads_timechange();
			} else {
				default_layout.setVisibility(View.VISIBLE);
			}

		}
		
		et_year = (EditText) findViewById(R.id.year);
		et_city = (EditText) findViewById(R.id.etcity);
		et_busstop = (EditText) findViewById(R.id.etbusstop);
		et_railway = (EditText) findViewById(R.id.etrailway);
		et_airport = (EditText) findViewById(R.id.etairport);
		et_place = (EditText) findViewById(R.id.etplace);

		ch_bhojan = (CheckBox) findViewById(R.id.chkbhoj);
		ch_dharam = (CheckBox) findViewById(R.id.chkdharam);
		
		
	

       // The fields are prefilled from the shared temple object, so reopening the form shows
       // values saved by an earlier setinfo.
       et_year.setText(PlaceholderFragment.objTempleClass.getYearOld());         
       et_city.setText(PlaceholderFragment.objTempleClass.getNearestCity());
       et_busstop.setText(PlaceholderFragment.objTempleClass.getNearestBusStop());
       et_railway.setText(PlaceholderFragment.objTempleClass.getNearestRailwayStation());
       et_airport.setText(PlaceholderFragment.objTempleClass.getNearestAirport());
       et_place.setText(PlaceholderFragment.objTempleClass.getSurroundPlaces());
       bhojan = PlaceholderFragment.objTempleClass.getBhojanshala();
       dharam = PlaceholderFragment.objTempleClass.getDharmshala();
       
       // Only a stored value of exactly 1 ticks the box; 0 or any other number, such as 2, leaves
       // it unticked.
       if(bhojan==1)
    	   ch_bhojan.setChecked(true);
       else
    	 
         ch_bhojan.setChecked(false);
       
       if (dharam == 1) 
    	   ch_dharam.setChecked(true);
       else
    	   ch_dharam.setChecked(false);
       
		// One listener serves both boxes and recomputes both flags on every click, so after any
		// click bhojan and dharam match what the screen shows.
		checkBoxListener = new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {

	            if (ch_bhojan.isChecked()) { 
	        	 
	            bhojan=1;
	            
	            } else {
	            bhojan = 0;
	            }
	            if (ch_dharam.isChecked()) { 
	        	 
	        	 dharam = 1;
		            
		            } else {
		            dharam = 0;
		            }
	          
	        }
		};

		ch_bhojan.setOnClickListener(checkBoxListener);
		ch_dharam.setOnClickListener(checkBoxListener);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu is inflated into the toolbar itself, not into the menu passed in.
		mToolbar.inflateMenu(R.menu.button_menu);
		MenuItem item = menu.findItem(R.id.action_submit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_submit:

			// Submit runs setinfo only while flag is not 1, then falls through into default's
			// break.
			if (flag != 1) {
				setinfo();
			}

		default:
			break;

		}
		return super.onOptionsItemSelected(item);
	}

 /**
  * setinfo must finish before the task starts, because doInBackground reads the shared temple
  * object and never the views; for example, typing 120 into the year field reaches the request as
  * yearold=120 only through setYearOld here.
  */
 public void setinfo(){
	 
	 String year = et_year.getText().toString();
	 String city = et_city.getText().toString();
	 String busstop = et_busstop.getText().toString();
	 String railwy = et_railway.getText().toString();
	 String airport = et_airport.getText().toString();
	 String place = et_place.getText().toString();
	 
	 PlaceholderFragment.objTempleClass.setDharmshala(dharam);
	 PlaceholderFragment.objTempleClass.setBhojanshala(bhojan);
	 PlaceholderFragment.objTempleClass.setYearOld(year);
	 PlaceholderFragment.objTempleClass.setNearestCity(city);
	 PlaceholderFragment.objTempleClass.setNearestBusStop(busstop);
	 PlaceholderFragment.objTempleClass.setNearestRailwayStation(railwy);
	 PlaceholderFragment.objTempleClass.setNearestAirport(airport);
	 PlaceholderFragment.objTempleClass.setSurroundPlaces(place);
	
	 new AttemptLogin().execute();
     }

	/**
	 * Submits the temple record while a modal progress dialog is shown. The dialog is created
	 * together with the task, so each task instance owns its own dialog.
	 */
	class AttemptLogin extends AsyncTask<String, String, String> {
		Dialog dialog = new Dialog(mActivity);
		private Animation progressAnimation = AnimationFactory
				.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
		ProgressBar mProgressBar;
		boolean showinternetdialog;
		boolean added;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showinternetdialog = false;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.fragment_progress_dialog);
			dialog.setCancelable(false);
			mProgressBar = (ProgressBar) dialog
					.findViewById(R.id.processTextView);
			// A colour filter in SRC_ATOP mode tints the spinner's indeterminate drawable.
			mProgressBar.getIndeterminateDrawable().setColorFilter(
					0xFF000FFF, PorterDuff.Mode.SRC_ATOP);

			dialog.show();

		}

		/**
		 * This runs off the main thread, and its result is the server's message or null. Every
		 * value comes from the shared temple object as setinfo left it.
		 */
		protected String doInBackground(String... args) {
			name = PlaceholderFragment.objTempleClass.getName();
			address = PlaceholderFragment.objTempleClass.getAddress();
			description = PlaceholderFragment.objTempleClass.getDescription();
			city = PlaceholderFragment.objTempleClass.getCity();
			state = PlaceholderFragment.objTempleClass.getState();
			country = PlaceholderFragment.objTempleClass.getCountry();
			maintirththanker = PlaceholderFragment.objTempleClass.getMainTirthanker();

			phoneno = PlaceholderFragment.objTempleClass.getPhoneNo();
			faxno = PlaceholderFragment.objTempleClass.getFaxNo();
			website = PlaceholderFragment.objTempleClass.getWebSite();
			email = PlaceholderFragment.objTempleClass.getEmail();
           zipcode = PlaceholderFragment.objTempleClass.getZipcode();
         
           latitude = PlaceholderFragment.objTempleClass.getLatitude();
           longitude = PlaceholderFragment.objTempleClass.getLongitude();
           type = PlaceholderFragment.objTempleClass.getType();
           nearestCity = PlaceholderFragment.objTempleClass.getNearestCity();
           surroundPlace = PlaceholderFragment.objTempleClass.getSurroundPlaces();
           nearestBusStop = PlaceholderFragment.objTempleClass.getNearestBusStop();
           dharamShala = PlaceholderFragment.objTempleClass.getDharmshala();
           bhojanShala = PlaceholderFragment.objTempleClass.getBhojanshala();
           yearOld = PlaceholderFragment.objTempleClass.getYearOld();
           nearestRailwayStation = PlaceholderFragment.objTempleClass.getNearestRailwayStation();
          
           nearestAirport = PlaceholderFragment.objTempleClass.getNearestAirport();
           // Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// isadmin and uid come from the app's stored preferences, not from the form.
			params.add(new BasicNameValuePair("isadmin",
					AppPreference.getIsadmin(mContext)));
			params.add(new BasicNameValuePair("uid", AppPreference
					.getRegisterid(mContext)));
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("description", description));
			params.add(new BasicNameValuePair("maintirthanker", maintirththanker));
			params.add(new BasicNameValuePair("zipcode", zipcode));
			params.add(new BasicNameValuePair("address", address));
			params.add(new BasicNameValuePair("city", city));
			params.add(new BasicNameValuePair("state", state));
			params.add(new BasicNameValuePair("country", country));
			params.add(new BasicNameValuePair("phoneno", phoneno));
			params.add(new BasicNameValuePair("faxno", faxno));
			params.add(new BasicNameValuePair("website", website));
			params.add(new BasicNameValuePair("email", email));
			params.add(new BasicNameValuePair("nearestcity", nearestCity));
			params.add(new BasicNameValuePair("surroundplaces", surroundPlace));
			// The int flags are sent as text, so a ticked box becomes "1" and an unticked one
			// becomes "0".
			params.add(new BasicNameValuePair("dharmshala", dharamShala + ""));
			params.add(new BasicNameValuePair("bhojanshala", bhojanShala + ""));
			params.add(new BasicNameValuePair("yearold", yearOld));
			params.add(new BasicNameValuePair("nearestbusstop", nearestBusStop));
			params.add(new BasicNameValuePair("nearestrailwaystation",
					nearestRailwayStation));
			params.add(new BasicNameValuePair("nearestairport", nearestAirport));
			params.add(new BasicNameValuePair("latitude", latitude));
			params.add(new BasicNameValuePair("longitude", longitude));
			params.add(new BasicNameValuePair("type", type));
			
			params.add(new BasicNameValuePair("photo", photo));

			params.add(new BasicNameValuePair("device_type", "android"));

			// device_id carries the token stored by AppPreference, together with the fixed
			// device_type "android".
			params.add(new BasicNameValuePair("device_id", AppPreference
					.get_updatetoken(mContext)));
			// getting JSON string from URL
			String response = jsonParser.webservice_withParameter(
					"https://api.example/api/index.php/jain_temple/add_new_temple", "POST", params);

			
			// jsonmessage stays null when parsing throws, for example when the reply is not JSON
			// or has no "meta" object; added then stays false.
			String jsonmessage = null;
			try {

				JSONObject jsonObject = new JSONObject(response);

				JSONObject metaJsonObject = jsonObject.getJSONObject("meta");

				String code = metaJsonObject.getString("code");
				jsonmessage = metaJsonObject.getString("message");
				// Success requires the code string to be exactly "200"; any other code, such as
				// "201", counts as refused, though its message is still shown.
				added = code.equals("200");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonmessage;
		}

		protected void onPostExecute(String jsonmessage) {
			// The dialog is dismissed before any early return, so it closes in every outcome.
			dialog.dismiss();
			// No message means the request failed or the reply was not JSON: the form stays open.
			if (jsonmessage == null) return;
			
			Toast.makeText(getApplicationContext(), jsonmessage, Toast.LENGTH_LONG).show();
			// A refused submission keeps the form open, as a request that failed does.
			if (!added) return;
			
			// MainActivity is started only on success, and finish removes this form from the back
			// stack.
			Intent mainIntent = new Intent(OtherTempleActivity.this,MainActivity.class);
			startActivity(mainIntent);
			finish();

		}
}}
