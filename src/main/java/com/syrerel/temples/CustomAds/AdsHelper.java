/*
 * Fetches a list of ads from a web service, picks one at random and stores it as key-value pairs
 * in the private "AdsPreference" shared preferences file, alongside assorted app settings.
 * getAdsDatafromUrl stores the URL and calls JSONClass.doInBackground directly. That method posts
 * the saved package identifier, parses the "result" array, keeps entries with status "1" whose
 * package differs from the running app's, and saves one through saveAdsCustomClassPref.
 * getAdsCustomClassPref later rebuilds the ad from those same keys, and each small getter/setter
 * pair reads or writes one key in that file with its own default. Every write uses commit, so the
 * value is on disk when the call returns.
 */
package com.syrerel.temples.CustomAds;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syrerel.temples.Utils.JSONParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AdsHelper {
	/**
	 * The ad field keys below serve both as the JSON field names read from each result entry and
	 * as the preference keys the chosen ad is saved under, so renaming one changes both the
	 * expected server field and the stored key.
	 */
	public static final String AD_TYPE = "ad_type";
	public static final String PKG_NAME = "pkg_name";
	public static final String STATUS = "status";
	public static String TAG = "";
	public static final String MODULE = "StavanAdsActivity";
	Context mContext;
	/**
	 * Static and overwritten by every new AdsHelper, so get_flag reads through whichever context
	 * was passed last; it stays null until the first instance is built.
	 */
	public static Context mContext1;
	public static final String BG_COLOR = "bg_color";
	public static final String APP_NAME = "app_name";
	public static final String IMAGE_URL_LANDSCAPE = "image_url_landscape";
	public static final String IMAGE_URL_PORTRAIT = "image_url_portrait";
	public static final String APP_STORE_URL = "app_url";
	public static final String NUMBER_OF_TIMES = "add_display";
	public static final String INTERVAL_TIME = "add_repeat";
	public static final String TAG_RESPONSE_CODE = "code";
	public static final String TAG_RESPONSE_META = "meta";
	SharedPreferences preferences;
	JSONParser jsonParser;
	/**
	 * Set by getAdsDatafromUrl before the task runs and read by doInBackground as the POST target.
	 */
	String adsUrl = "";
	SharedPreferences preferencetemplist;
	public static SharedPreferences preferences1;
	ArrayList<CustomAdsClass> arrayList;
	public static final String ADS_PREFERENCE = "AdsPreference";
	public static final String ADS_PREFERENCEFORTEMPLIST = "AdsPreferencetemplist";
	/**
	 * json and jsonObject are fields, so they keep the previous response between fetches on the
	 * same helper.
	 */
	String json = null;
	JSONObject jsonObject;

	public AdsHelper(Context mContext) {
		this.mContext = mContext;
		AdsHelper.mContext1 = mContext;
		jsonParser = new JSONParser();
	}

	/**
	 * The URL is kept in a field for the task, which runs here on the caller's thread (MyCustomAds
	 * calls this from its own thread and checks the saved ad after it). The caller gets nothing
	 * back; the only lasting effect is the ad saved to preferences.
	 */
	public void getAdsDatafromUrl(String url) {

		adsUrl = url;

		new JSONClass().doInBackground();
	}

	public void saveAdsCustomClassPref(CustomAdsClass customAdsClass) {
		preferences = mContext.getSharedPreferences(ADS_PREFERENCE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(APP_NAME, customAdsClass.getAppName());
		editor.putString(IMAGE_URL_LANDSCAPE,
				customAdsClass.getImgURLLandScape());
		editor.putString(IMAGE_URL_PORTRAIT, customAdsClass.getImgURLPortrait());
		editor.putString(APP_STORE_URL, customAdsClass.getAppStoreURL());
		editor.putInt(NUMBER_OF_TIMES, customAdsClass.getNumberOfTimes());
		editor.putInt(INTERVAL_TIME, customAdsClass.getIntervalTime());
		editor.putString(BG_COLOR, customAdsClass.getBgColor());
		editor.putString(STATUS, customAdsClass.getStatus());
		editor.putString(PKG_NAME, customAdsClass.getPkg_name());
		editor.putString(AD_TYPE, customAdsClass.getAd_type());
		editor.commit();

	}

	/**
	 * Missing strings come back empty, the display count as 1 and the interval as 0, so after
	 * removeAdsDataFromPreference this returns a blank ad with one showing left.
	 */
	public CustomAdsClass getAdsCustomClassPref() {
		preferences = mContext.getSharedPreferences(ADS_PREFERENCE,
				Context.MODE_PRIVATE);
		String appName = preferences.getString(APP_NAME, "");
		String imageUrlLandScape = preferences.getString(IMAGE_URL_LANDSCAPE,
				"");
		String imageUrlPortrait = preferences
				.getString(IMAGE_URL_PORTRAIT, "");
		String appStore = preferences.getString(APP_STORE_URL, "");
		int noTime = preferences.getInt(NUMBER_OF_TIMES, 1);
		int intervalTime = preferences.getInt(INTERVAL_TIME, 0);
		// Reads the same add_repeat key as the line above, so repeatCounter always equals
		// intervalTime.
		int repeatCounter = preferences.getInt(INTERVAL_TIME, 0);
		String bg_color = preferences.getString(BG_COLOR, "");
		String status = preferences.getString(STATUS, "");
		String Pkg_name = preferences.getString(PKG_NAME, "");
		String ad_type = preferences.getString(AD_TYPE, "");
		return new CustomAdsClass(appName, imageUrlLandScape,
				imageUrlPortrait, appStore, noTime, intervalTime,
				repeatCounter, bg_color, status, Pkg_name, ad_type);
	}

	/**
	 * Same add_display key and same default of 1 as getAdsCustomClassPref.
	 */
	public int get_add() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		int no_time = preferences.getInt(NUMBER_OF_TIMES, 1);

		return no_time;
	}

	/**
	 * Removes only the ad keys that saveAdsCustomClassPref writes. The flag, interval, package name,
	 * tithi date, language, section, voice and "number" values stay.
	 */
	public void removeAdsDataFromPreference() {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		preferences.edit().remove(APP_NAME).remove(IMAGE_URL_LANDSCAPE).remove(IMAGE_URL_PORTRAIT)
				.remove(APP_STORE_URL).remove(NUMBER_OF_TIMES).remove(INTERVAL_TIME).remove(BG_COLOR)
				.remove(STATUS).remove(PKG_NAME).remove(AD_TYPE).commit();
	}

	public void saveAdd_displayPref(int add_display) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(NUMBER_OF_TIMES, add_display);
		editor.commit();
	}

	/**
	 * Writes the same add_display key as saveAdd_displayPref, so either method sets the remaining
	 * count.
	 */
	public void Display_Ada(int adds) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(NUMBER_OF_TIMES, adds);
		editor.commit();
	}

	public void saveAdd_repeatPref(int add_repeat) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(INTERVAL_TIME, add_repeat);
		editor.commit();
	}

	/**
	 * Reads the add_repeat key like getAdsCustomClassPref, but defaults to 1 instead of 0, so the
	 * two disagree when no ad has been saved.
	 */
	public int get_repeate() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		int repeatecounter = preferences.getInt(INTERVAL_TIME, 1);

		return repeatecounter;
	}

	/**
	 * Static, so it depends on mContext1 and needs an AdsHelper to have been constructed first.
	 * Defaults to 0 when no flag was saved.
	 */
	public static int get_flag() {

		preferences1 = mContext1.getSharedPreferences(ADS_PREFERENCE,
				Context.MODE_PRIVATE);
		int flag = preferences1.getInt("flag", 0);

		return flag;
	}

	public void saveAdd_flag(int flag) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("flag", flag);
		editor.commit();
	}

	/**
	 * The "interval" key is separate from add_repeat. Each fetch overwrites it once per result
	 * entry, so it ends holding the last entry's add_repeat even when a different ad is chosen.
	 */
	public int get_interval() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		int interval = preferences.getInt("interval", 0);

		return interval;
	}

	public void saveAdd_interval(int interval) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("interval", interval);
		editor.commit();
	}

	public String get_packagename() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		// When no name has been saved, the fetch sends this default as its identifier.
		String pname = preferences.getString("pname", "stavan");

		return pname;
	}

	public void saveAdd_packagename(String packagename) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("pname", packagename);
		editor.commit();
	}

	public String gettithi_date() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		String tithiDate = preferences.getString("tdate", "no");

		return tithiDate;
	}

	public void savetithi_date(String tdate) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("tdate", tdate);
		editor.commit();
	}

	/**
	 * Language, section and voice each default to -1 when never set.
	 */
	public int getlanguage() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		int language = preferences.getInt("itemlanguage", -1);

		return language;
	}

	public void setlanguage(int language) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("itemlanguage", language);
		editor.commit();
	}

	public int getsect() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		int section = preferences.getInt("itemsection", -1);

		return section;
	}

	public void setsect(int section) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("itemsection", section);
		editor.commit();
	}

	public int getvoice() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		int voice = preferences.getInt("itemsvoice", -1);

		return voice;
	}

	public void setvoice(int voice) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("itemsvoice", voice);
		editor.commit();
	}

	public boolean get_Adds() {

		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to false when "number" was never saved.
		boolean showAd = preferences.getBoolean("number", false);

		return showAd;
	}

	public void Display_Adds(boolean number) {
		preferences = mContext
				.getSharedPreferences(ADS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("number", number);
		editor.commit();
	}

	/**
	 * Used as a plain object: nothing calls execute, so AsyncTask's thread and callbacks are not
	 * involved, and params is ignored.
	 */
	public class JSONClass extends AsyncTask<String, String, CustomAdsClass> {
		CustomAdsClass adsCustomClass = null;

		@Override
		protected CustomAdsClass doInBackground(String... params) {
			String pname = get_packagename();
			arrayList = new ArrayList<CustomAdsClass>();
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("type", "android"));
			// The identifier is whatever saveAdd_packagename stored, or "stavan".
			params1.add(new BasicNameValuePair("identifier", pname));
			try {
				// POSTs type=android and the identifier to adsUrl, then parses the response text
				// as one JSON object.
				json = jsonParser.webservice_withParameter(adsUrl, "POST", params1);

				jsonObject = new JSONObject(json);

			} catch (JSONException e2) {
				// If parsing fails, jsonObject keeps its earlier value. On a helper's first fetch
				// that value is null, and the block below then saves nothing.
				e2.printStackTrace();
			}

			try {
				String pkgName = mContext.getPackageName();
				if (jsonObject != null) {
					// A missing "result" array, or any missing or mistyped field in an entry,
					// throws a JSONException. That skips the rest of the loop and the selection,
					// and the previously saved ad stays untouched.
					JSONArray resultArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject c = resultArray.getJSONObject(i);
						String appName = c.getString(APP_NAME);
						String imgUrlLandscape = c
								.getString(IMAGE_URL_LANDSCAPE);
						String imgUrlPortrait = c.getString(IMAGE_URL_PORTRAIT);
						String appStoreURL = c.getString(APP_STORE_URL);
						int numberOfTimes = c.getInt(NUMBER_OF_TIMES);
						int intervalTime = c.getInt(INTERVAL_TIME);
						// Runs for every entry, so after the loop the "interval" key holds the
						// last entry's add_repeat.
						saveAdd_interval(intervalTime);
						int repeatCounter = c.getInt(INTERVAL_TIME);
						String bg_color = c.getString(BG_COLOR);
						String status = c.getString(STATUS);
						String Pkg_name = c.getString(PKG_NAME);
						String Ad_type = c.getString(AD_TYPE);

						adsCustomClass = new CustomAdsClass(appName,
								imgUrlLandscape, imgUrlPortrait, appStoreURL,
								numberOfTimes, intervalTime, repeatCounter,
								bg_color, status, Pkg_name, Ad_type);
						arrayList.add(adsCustomClass);

					}

					ArrayList<CustomAdsClass> tempList = new ArrayList<CustomAdsClass>();
					for (int i = 0; i < arrayList.size(); i++) {
						// Keeps only active entries (status exactly "1") that advertise some other
						// app; the running app's own package is excluded.
						if (arrayList.get(i).getStatus().equals("1")
								&& !arrayList.get(i).getPkg_name()
										.equals(pkgName)) {
							tempList.add(arrayList.get(i));

						}

					}
					// Shuffling and then taking the first element gives a random pick. Example:
					// entries A (status 1, other package), B (status 0) and C (status 1, this
					// package) leave tempList as [A], so A is saved. An empty list saves nothing
					// and the old ad remains.
					Collections.shuffle(tempList);
					if (tempList.size() > 0) {
						saveAdsCustomClassPref(tempList.get(0));
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Returns the last entry parsed, not the one saved, or null if no entry parsed;
			// getAdsDatafromUrl discards it.
			return adsCustomClass;
		}

	}


}
