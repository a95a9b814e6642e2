/*
 * Fetches a list of promoted apps from a web service, caches each app's icon on external storage,
 * and keeps the list in shared preferences for later display. getAdsDatafromUrl starts JSONClass.
 * Its background step posts the stored package name and parses the "result" array into
 * MoreAppsClass items. It then asks DownloadAllImg to start one LoadImage task for each icon not
 * yet on disk, and saves the list with savearraylist only when every missing icon could be
 * requested. getcustomaddclass and getThumbnail read the cached list and icons back. The same
 * preferences file also holds the package name, a network flag and an update token.
 */
package com.syrerel.temples.CustomAds;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.ObjectSerializer;
import com.syrerel.temples.Utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAdsHelper {

	/**
	 * Name of the private preferences file that holds the serialized list and the small settings
	 * below.
	 */
	public static final String MOREAPPS_PREFERENCE        = "MoreAppsPref";	

	/**
	 * These are the JSON keys read from each entry of the "result" array. Every key must be
	 * present, or parsing of the whole list stops at that entry.
	 */
	public static String    APP_NAME            = "name";
	public static final String    APP_ICON          = "appicon";
	public static final String    ORIENTATION           = "orientation";
	public static final String    URL             = "androidstoreurl";
	public static final String    IS_NEW           = "is_new";
	public static String     TAG       = "";
	/**
	 * Static, so it holds the context of whichever instance was built last.
	 */
	public static Context mContext1;
	String adsUrl = "", json = null;
	JSONParser jsonParser;
	public static final String MODULE = "StavanAdsActivity";

	JSONObject jsonObject;
	ArrayList<MoreAppsClass> arrayList;
	ArrayList<MoreAppsClass> currentTasks;
	SharedPreferences Mpreferences;
	/**
	 * allIconsRequested is kept between calls, so DownloadAllImg on an empty list returns whatever
	 * an earlier call left, initially false.
	 */
	boolean flag, isImage, allIconsRequested, iconsRequested;
	/**
	 * imgURL and fileName are scratch fields rewritten for each icon; LoadImage copies fileName at
	 * the moment it is created.
	 */
	String imgURL = "", imgName = "", App_Name = "",fileName ="";
	Context mContext;
	Activity mActivity;
	/**
	 * Shared by every LoadImage task, and each task reassigns it, so with several downloads in
	 * flight it holds whichever decode ran last.
	 */
	public static Bitmap bitmap;
	public MoreAdsHelper(Context c, Activity act){

		mContext =  c;
		mContext1 =  c;
		mActivity = act;
		jsonParser = new JSONParser();
	}

	/**
	 * Starts the fetch and returns at once, before the background task has run, so the returned
	 * flag says nothing about this fetch.
	 */
	public boolean CreateAds(String adsUrl) {

		getAdsDatafromUrl(adsUrl);
		return flag;
	}

	/**
	 * The task reads the URL from adsUrl, not from execute arguments. A second call made before the
	 * first task runs changes the URL for both.
	 */
	public void getAdsDatafromUrl(String url) {

		adsUrl = url;
		new JSONClass().execute();

	}

	public class JSONClass extends AsyncTask<String, Boolean, ArrayList<MoreAppsClass>> {

		MoreAppsClass moreApp = null;
		Context mContext;

		@Override
		protected ArrayList<MoreAppsClass> doInBackground(String... arg0) {
			// The package name comes from preferences; a fixed default is sent if
			// saveAdd_packagename was never called.
			String pname = get_packagename();
			arrayList = new ArrayList<MoreAppsClass>();
			List<NameValuePair> parameter = new ArrayList<NameValuePair>();
			parameter.add(new BasicNameValuePair("type", "android"));
			parameter.add(new BasicNameValuePair("identifier", pname));
			try {
				// POSTs type=android and identifier=<package name> and expects a JSON object back.
				// jsonObject is a field, so if parsing fails it keeps whatever an earlier run
				// stored, or stays null on the first run.
				json = jsonParser.webservice_withParameter(adsUrl, "POST", parameter);
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (jsonObject != null) {
					// A missing key in any entry throws JSONException. That skips the icon
					// download and the save below, and returns only the entries read so far.
					JSONArray resultArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject jsonItem = resultArray.getJSONObject(i);
						String app_icon = jsonItem.getString(APP_ICON);
						String appName = jsonItem.getString(APP_NAME);
						String orientation = jsonItem.getString(ORIENTATION);
						String appStoreURL = jsonItem.getString(URL);
						String is_new = jsonItem.getString(IS_NEW);

						moreApp = new MoreAppsClass(app_icon,appName,orientation,appStoreURL,is_new);
						arrayList.add(moreApp);
					}
					// This only starts downloads: true means each missing icon was requested, not
					// that it is on disk yet.
					iconsRequested = DownloadAllImg(arrayList);
					// When a missing icon can't be requested because the device is offline, the
					// list is not saved, and the previously stored list stays in place.
					if (iconsRequested) {
						savearraylist(arrayList);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<MoreAppsClass> moreAppsClasses) {
			// The result is not passed anywhere; callers read the saved list through
			// getcustomaddclass.
			super.onPostExecute(moreAppsClasses);
		}
	}


	/**
	 * Builds a cache name for each icon and starts a download for each one that does not already
	 * decode from disk. With no connection it returns false at the first missing icon; downloads
	 * already started keep running.
	 */
	public boolean DownloadAllImg(ArrayList<MoreAppsClass> list) {
		if (!list.isEmpty()) {
			allIconsRequested = true;
			for (int i = 0; i < list.size(); i++) {
				MoreAppsClass moreApp = list.get(i);
				imgURL = moreApp.getApp_icon();
				// The index prefix keeps names distinct when two icons share a base name: item 2
				// with icon path icons/app.png becomes T2app.png.
				fileName = imgURL.substring(imgURL.lastIndexOf('/') + 1);
				String index = Integer.toString(i);
				fileName = "T"+index+fileName;
				if (!MoreAdsHelper.checkifImageExists(fileName)) {
					if (!Utils.isInternetConnectionAvailable(mActivity)) {
						allIconsRequested= false;
						break;

					} else {
						new LoadImage().execute(imgURL,fileName);
					}
				}
			}
		}
		return allIconsRequested;
	}

	private class LoadImage extends AsyncTask<String, String, Bitmap> {
		/**
		 * Set when the task is constructed, so it keeps the name DownloadAllImg computed for this
		 * icon even after the loop moves on and rewrites fileName.
		 */
		String newfile  =	fileName;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
		/**
		 * Runs on a worker thread. It returns null when the URL can't be opened or the data isn't
		 * an image, and onPostExecute then writes nothing.
		 */
		protected Bitmap doInBackground(String... args) {
			bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream((InputStream) new URL(args[0])
						.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap image) {
			if (image != null) {
				try {
					saveToSdCard(image,newfile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} 
		}
	}


	/**
	 * Looks in the visible TempleAds folder, the one saveToSdCard always writes. Returns true only
	 * when the file there decodes as a bitmap.
	 */
	public static boolean checkifImageExists(String imagename) {
		
		Bitmap b = null;
		File file = getImage("/"+imagename);
		String path = file.getAbsolutePath();

		if (path != null)
			b = BitmapFactory.decodeFile(path);
		if (b != null)
			return !b.equals("");
		else 
			return false;
	}
	/**
	 * Writes the bitmap as PNG twice: to TempleAds, replacing any earlier file, and to the hidden
	 * .TempleAds folder only when that copy is absent. Returns "success" only when the hidden copy
	 * was written by this call, else null.
	 */
	public String saveToSdCard(Bitmap bmp, String filename) throws FileNotFoundException {


		String stored = null;       

        //create folder in sdcard 
        File mysdcard = new File(Environment.getExternalStorageDirectory(), "TempleAds");
        // mkdirs creates the folder and any missing parent; an existing folder is left as is.
        mysdcard.mkdirs();

        //write file name 
        File mySaveFile = new File(mysdcard, filename);
        FileOutputStream fos = new FileOutputStream(mySaveFile);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

		File sdcard = Environment.getExternalStorageDirectory();

		File folder = new File(sdcard.getAbsoluteFile(), ".TempleAds");//the dot makes this directory hidden to the user
		folder.mkdir();
		File file = new File(folder.getAbsoluteFile(), filename);
		if (file.exists()) 
		{

		} else{
			try {     
				FileOutputStream out = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				stored = "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stored;
	}  

	/**
	 * Reads from the hidden .TempleAds folder when external storage is readable. Otherwise it
	 * falls back to a same-named file in the app's internal files directory, and returns null if
	 * neither decodes.
	 */
	public Bitmap getThumbnail(String imagename) {
		String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ "/.TempleAds/" + imagename;
		Bitmap thumbnail = null;

		try {
			if ( isSdReadable() ) {
				thumbnail = BitmapFactory.decodeFile(fullPath);
			}
		}
		catch(Exception ex) {
			//do nothing
		}

		if(thumbnail == null){
			try{
				File filePath = mContext.getFileStreamPath(imagename);
				FileInputStream fi = new FileInputStream(filePath);
				thumbnail = BitmapFactory.decodeStream(fi);
			}
			catch(Exception e){
				//do nothing
			}
		}

		return thumbnail;
	}


/**
 * Deletes only the hidden .TempleAds folder and its contents; the visible TempleAds copies are
 * kept.
 */
public void deleteFileDirectory () {
        
        File sdcard = Environment.getExternalStorageDirectory();

        File folder = new File(sdcard.getAbsoluteFile(), ".TempleAds");
        recursiveDelete(folder);
    }
    
   
    /**
     * Children are deleted first because File.delete fails on a non-empty directory.
     */
    private void recursiveDelete(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                recursiveDelete(child);
            }
        }
        
        //after all sub-directories have been deleted...
        fileOrDirectory.delete();
    }

	/**
	 * Builds the path under TempleAds without checking that the file exists; it returns null only
	 * when the storage root is missing.
	 */
	public static File getImage(String imagename){
		File mediaImage = null;
		try {
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root);

			if(!myDir.exists())
				return null;

			mediaImage = new File(myDir.getPath() + "/TempleAds/"+ imagename);
		}catch(Exception e){
			e.printStackTrace();
		}
		return mediaImage; 

	}
	/**
	 * Counts both mounted and read-only mounted storage as readable, since the callers only read.
	 */
	public boolean isSdReadable() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if ( Environment.MEDIA_MOUNTED.equals(state) ) {
			// We can read and write the media
			mExternalStorageAvailable = true;
			Log.i("isSdReadable", "External storage card is readable.");
		}
		else if ( Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ) {
			// We can only read the media
			Log.i("isSdReadable", "External storage card is readable.");
			mExternalStorageAvailable = true;
		}
		else {
			// Something else is wrong. It may be one of many other states, but all we need
			//  to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}

		return mExternalStorageAvailable;
	}


	/**
	 * Stores the whole list as one string under "list", and commit writes it synchronously. If
	 * serializing fails, commit still runs and the old value remains.
	 */
	public void savearraylist(ArrayList<MoreAppsClass> list) {
		Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = Mpreferences.edit();
		try {
			editor.putString("list", ObjectSerializer.serialize(list));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}


	/**
	 * The default is a serialized empty list, so a missing key yields an empty list. On a read or
	 * class error it returns the previous currentTasks, which is null on the first call.
	 */
	public ArrayList<MoreAppsClass> getcustomaddclass() {
		Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE,Context.MODE_PRIVATE);

		try {
			try {
				currentTasks = (ArrayList<MoreAppsClass>) ObjectSerializer.deserialize(
						Mpreferences.getString("list", ObjectSerializer.serialize(new ArrayList<MoreAppsClass>())));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return currentTasks;
	}

	public String get_packagename() {
		Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
		String pname = Mpreferences.getString("pname", "stavan");
		return pname;

	}


	public void saveAdd_packagename(String pname) {
		Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = Mpreferences.edit();
		editor.putString("pname", pname);
		editor.commit();
	}

	public boolean get_Network() {
		Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to true when save_network was never called.
		boolean network = Mpreferences.getBoolean("network", true);
		return network;
	}

	public void save_network(boolean network) {
		Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = Mpreferences.edit();
		editor.putBoolean("network", network);
		editor.commit();
	}

	public void save_updatetoken(String updatetoken) {
		// Needs Mpreferences set by an earlier preference call on this instance; this method does
		// not fetch it.
		SharedPreferences.Editor editor = Mpreferences.edit();
		editor.putString("updatetoken", updatetoken);
		editor.commit();
	}


	public String get_updatetoken() {
		Mpreferences = mContext.getSharedPreferences(MOREAPPS_PREFERENCE,Context.MODE_PRIVATE);
		// Defaults to an empty string when no token was saved.
		String updatetoken = Mpreferences.getString("updatetoken", "");
		return updatetoken;
	}


}
