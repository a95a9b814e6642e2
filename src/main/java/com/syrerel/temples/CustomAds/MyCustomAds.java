/*
 * Decides when to show a single custom ad, and shows it either as a full-screen activity or as a
 * dialog over the caller's activity. CreateAds checks for stored ad data on a worker thread and
 * requests it when missing, then posts check to the handler. check makes sure the image for the
 * current orientation is cached in a hidden folder, downloading it through LoadImage if needed,
 * and then calls showAds. checkmyadd and showAds step a repeat counter kept through AdsHelper, so
 * the ad appears only when that counter equals the stored interval.
 */
package com.syrerel.temples.CustomAds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrerel.temples.R;
import com.syrerel.temples.Utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class MyCustomAds {
	String packagename, adsUrl ,ad_type;
	AdsHelper adsHelper;
	MoreAdsHelper Helper;
	int number_time,RepeatConter,interval;
	Activity mActivity;
	Context mContext;
	CustomAdsClass adsCustomClass;
	int flag;
	/**
	 * Bound to the Looper of the thread that constructs this object, so check runs on that thread;
	 * construct it on the main thread.
	 */
	Handler handler = new Handler();
	String imgURL = "", imgName = "",fileName="",adddisplay="";
	/**
	 * Shared by every LoadImage task.
	 */
	public static Bitmap bitmap;
	/**
	 * Read once at construction.
	 */
	public static int oriantation;

	public MyCustomAds(Activity act, Context c) {
		mActivity = act;
		mContext = c;
		adsHelper = new AdsHelper(mContext);
		Helper = new  MoreAdsHelper(mContext,mActivity);
		oriantation = mActivity.getResources().getConfiguration().orientation;
	}


	/**
	 * Saves the package name, then uses the stored ad and counters to decide whether an ad should
	 * show, returning "yes" or "no". With no stored ad it returns "yes" and saves flag 0; when the
	 * repeat counter equals the interval it returns "yes" and saves flag 1.
	 */
	public String checkmyadd(String pname) {

		packagename = pname;
		adsHelper.saveAdd_packagename(packagename);
		adsCustomClass = adsHelper.getAdsCustomClassPref();
		if (adsCustomClass.getAppName().isEmpty()){
			adddisplay = "yes";
			flag = 0;
			adsHelper.saveAdd_flag(flag);
		}
		else {

			RepeatConter = adsCustomClass.getRepeatConter();
			number_time = adsHelper.get_add();
			interval = adsHelper.get_interval();


			// Example with interval 3: a counter of 3 gives "yes". Counters 2 and 1 go through
			// showAds, which saves 1 and then 0, and at 0 the counter is set back to 3.
			if ( (RepeatConter == interval)){
				adddisplay = "yes";
				flag = 1;
				adsHelper.saveAdd_flag(flag);
			}

			else if (RepeatConter != interval){
				// At 0 the counter is reset to the interval, and if the display count is also 0
				// the stored ad is removed first. Either way this branch returns "no", because the
				// assignment after it replaces the "yes" set inside.
				if(RepeatConter == 0){
					if (RepeatConter == 0 && number_time == 0) {
						adsHelper.removeAdsDataFromPreference();
						flag = 0;
						adsHelper.saveAdd_flag(flag);
						adddisplay = "yes";
					}
					RepeatConter = interval;
					adsHelper.saveAdd_repeatPref(RepeatConter);

				}

				else {
					showAds();
				}
				adddisplay = "no";
			}
		}

		return adddisplay;

	}

	/**
	 * The stored ad is read off the main thread. When none exists, the cached image folder is
	 * cleared and new data is requested if online. check is posted afterwards whether or not a
	 * request was made.
	 */
	public void CreateAds(String adsUrl1) {

		adsUrl = adsUrl1;
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				adsCustomClass = adsHelper.getAdsCustomClassPref();
				if (adsCustomClass.getAppName().isEmpty()) {

					deleteFileDirectory();
					if (Utils.isInternetConnectionAvailable(mActivity) )
					{
						adsHelper.getAdsDatafromUrl(adsUrl);
					}
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						check();
					}
				});
			}
		});

		thread.start();  
	}

	/**
	 * Does nothing without a stored ad. It shows the ad at once when the image is cached,
	 * otherwise downloads it when online. Offline with no cached image, nothing is shown on this
	 * call.
	 */
	public void check() {
		
		adsCustomClass = adsHelper.getAdsCustomClassPref();
		if (!adsCustomClass.getAppName().isEmpty()) {

			// If the orientation is neither landscape nor portrait, imgURL and imgName keep their
			// previous values, initially empty.
			if (oriantation == Configuration.ORIENTATION_LANDSCAPE) {
			    imgURL = adsCustomClass.getImgURLLandScape();
				imgName = adsCustomClass.getImgURLLandScape();
			} else if (oriantation == Configuration.ORIENTATION_PORTRAIT) {
				imgURL = adsCustomClass.getImgURLPortrait();
				imgName = adsCustomClass.getImgURLPortrait();
			}

			// The cache name is the text after the last '/': an image path ads/banner_land.png is
			// stored as banner_land.png.
			fileName = imgName.substring(imgName.lastIndexOf('/') + 1);
			
			if (!checkifImageExists(fileName)) {

				
				if (Utils.isInternetConnectionAvailable(mActivity)) {
					new LoadImage().execute(imgURL);
				} 
			}
			else 
			{
				showAds();
			}

		}
	}


	private class LoadImage extends AsyncTask<String, String, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
		/**
		 * Runs on a worker thread. A failed download or undecodable data returns null, and then
		 * nothing is saved or shown.
		 */
		protected Bitmap doInBackground(String... args) {
			bitmap = null;
			try {
				bitmap = BitmapFactory.decodeStream((InputStream)new URL(args[0])
						.getContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap image) {
			// The file name is recomputed from the ad, using the orientation read at construction,
			// so it matches the name check looked up.
			if (image != null) {
				if (oriantation == Configuration.ORIENTATION_LANDSCAPE) {
					imgName = adsCustomClass.getImgURLLandScape();
				} else if (oriantation == Configuration.ORIENTATION_PORTRAIT) {
					imgName = adsCustomClass.getImgURLPortrait();
				}
				
				fileName = imgName.substring(imgName.lastIndexOf('/') + 1);
				// saveToSdCard clears the folder first, so only this image stays cached.
				saveToSdCard(image,fileName);
				showAds();
			} 
			
			
		}
	}



	/**
	 * Reads the counter, remaining display count, interval and type. The ad is shown only when the
	 * count is positive and the counter equals the interval. Every path saves the ad's counter
	 * minus one, while number_time is lowered only in the field.
	 */
	private void showAds() {
		RepeatConter = adsCustomClass.getRepeatConter();
		number_time =  adsHelper.get_add();
		interval = adsHelper.get_interval();
		ad_type = adsCustomClass.getAd_type();
		if (number_time > 0) {
			if (RepeatConter == interval) {
				// Only the exact string "interstitial" starts CustomAdsActivity; any other type
				// uses the dialog.
				if (ad_type.equals("interstitial")) {
					Intent templeIntent = new Intent(mActivity , CustomAdsActivity.class);
					mActivity.startActivity(templeIntent);
				}
				else 
				{
					ShowDialog();
				}
				number_time = adsHelper.get_add() - 1;
				RepeatConter = adsCustomClass.getRepeatConter() - 1;
				adsHelper.saveAdd_repeatPref(RepeatConter);
			} 
			else 
			{
				RepeatConter = adsCustomClass.getRepeatConter() - 1;
				adsHelper.saveAdd_repeatPref(RepeatConter);
			}
		} 
		else 
		{
			
			RepeatConter = adsCustomClass.getRepeatConter() - 1;
			adsHelper.saveAdd_repeatPref(RepeatConter);

		}
	}


	/**
	 * The dialog can't be cancelled; only the close icon dismisses it. An unknown color string
	 * keeps the layout's own background (transparent), and an empty string falls back to Black.
	 */
	public void ShowDialog() {
		String imgName = "";
		final MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
				.cancelable(false)
				.customView(R.layout.dialogue_prompt_customad, true)
				.build();

		RelativeLayout adsMainLayout = (RelativeLayout) dialog.findViewById(R.id.DialogPromptLayout);
		ImageView imageView = (ImageView)dialog.findViewById(R.id.CustomAd_imageview);
		String strColor = adsCustomClass.getBgColor();
		int color;
		if (!strColor.isEmpty()) {
			try {
				color = Color.parseColor(strColor);
			} catch (IllegalArgumentException e) {
				color = Color.TRANSPARENT;
			}
		}
		else 
		{
			color = mActivity.getResources().getColor(R.color.Black);
		}

		adsMainLayout.setBackgroundColor(color);    
		// Each time the dialog is shown, the ad's display count minus one is saved through
		// saveAdd_displayPref.
		int numberOfTimes = adsCustomClass.getNumberOfTimes()-1;
		adsHelper.saveAdd_displayPref(numberOfTimes);
		// Read fresh, unlike the static value. If the rotation changed since construction, the
		// file for it may not be cached; decodeFile then returns null and the image view is left
		// unset.
		int oriantation = mActivity.getResources().getConfiguration().orientation;
		if (oriantation == Configuration.ORIENTATION_LANDSCAPE) {
			imgName = adsCustomClass.getImgURLLandScape();
        } 
		else if (oriantation == Configuration.ORIENTATION_PORTRAIT) {
			imgName = adsCustomClass.getImgURLPortrait();
		}
		String fileName = imgName.substring(imgName.lastIndexOf('/') + 1);
    	String imagePath = MyCustomAds.getImage(fileName).getAbsolutePath();
    	Bitmap bmpImage = BitmapFactory.decodeFile(imagePath);
    	if(bmpImage!=null){
    		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		imageView.setImageBitmap(bmpImage);
    	}
		final ImageView alert_close =(ImageView)dialog.findViewById(R.id.alert_close);
		alert_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {                   
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Deletes the whole hidden ad folder before writing, so at most one image is cached at a time.
	 * Returns "success" when the PNG was written, and null on failure or when the file already
	 * exists.
	 */
	public  String saveToSdCard(Bitmap bmp, String filename) {

		deleteFileDirectory();
		String stored = null;
		File sdcard = Environment.getExternalStorageDirectory();

		File folder = new File(sdcard.getAbsoluteFile(), ".stavanAds");//the dot makes this directory hidden to the user
		folder.mkdir();
		File file = new File(folder.getAbsoluteFile(), filename);
		if (file.exists()) 
		{

		} else {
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
	 * Children are deleted first because File.delete fails on a non-empty directory.
	 */
	private  void recursiveDelete(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                recursiveDelete(child);
            }
        }
        
        //after all sub-directories have been deleted...
        fileOrDirectory.delete();
    }
	
	private  void deleteFileDirectory () {
        
        File sdcard = Environment.getExternalStorageDirectory();
	   File folder = new File(sdcard.getAbsoluteFile(), ".stavanAds");
        
	   
        recursiveDelete(folder);
    }
	 
	/**
	 * Returns the path in the hidden ad folder without checking that the file exists; it returns
	 * null only when the storage root is missing.
	 */
	public static  File getImage(String imagename){
		File mediaImage = null;
		try {
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root);

			if(!myDir.exists())
				return null;

			mediaImage = new File(myDir.getPath() + "/.stavanAds/"+ imagename);
		}catch(Exception e){
			e.printStackTrace();
		}
		return mediaImage; 
	}

	/**
	 * Tries the hidden ad folder while storage is readable, then a same-named file in internal
	 * storage; returns null if neither decodes.
	 */
	public Bitmap getThumbnail(String imagename) {
		String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ "/.stavanAds/" + imagename;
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
				File filePath = MyCustomAds.this.mContext.getFileStreamPath(imagename);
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
	 * The leading slash gives a doubled separator, which File collapses. The result is true only
	 * when the file decodes as a bitmap.
	 */
	public static boolean checkifImageExists(String imagename) {
        Bitmap b = null;
        File file = getImage("/"+imagename);
        String path = file.getAbsolutePath();

        if (path != null)
            b = BitmapFactory.decodeFile(path);

        return  b != null &&
                        !b.equals("");
}
    

	
	/**
	 * Mounted and read-only mounted storage both count as readable.
	 */
	public boolean isSdReadable() {

        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        if ( Environment.MEDIA_MOUNTED.equals(state) ) {
                mExternalStorageAvailable = true;
                Log.i("isSdReadable", "External storage card is readable.");
        }
        else if ( Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ) {
                Log.i("isSdReadable", "External storage card is readable.");
                mExternalStorageAvailable = true;
        }
        else {
                mExternalStorageAvailable = false;
        }

        return mExternalStorageAvailable;
    }
	
	

}
