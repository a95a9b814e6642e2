/*
 * Shows the saved ad full screen. It reads the ad through AdsHelper, colours the background,
 * chooses the landscape or portrait image by the current orientation and decodes that file from
 * the path MyCustomAds.getImage returns. Each opening uses up one showing, because onCreate
 * decrements the stored display count and saves it. Tapping the image opens the ad's store URL,
 * while the close button or back finishes with a slide animation. System bars are hidden through
 * the static decor view, which onCreate sets and the static hideSystemUI reuses.
 */
package com.syrerel.temples.CustomAds;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.syrerel.temples.R;

import java.io.File;
import java.io.FileInputStream;

@SuppressWarnings("deprecation")
public class CustomAdsActivity extends AppCompatActivity {
	public static final String MODULE = "StavanAdsActivity";
	public static String TAG = "";
	int oriantation;
	String imgURL = "";
	String imgName = "";
	CustomAdsClass adsCustomClass;
	ImageView imageView;
	ImageView alert_close;
	RelativeLayout adsMainLayout;
	AdsHelper adsHelper;
	Typeface awesome;
	int color = 0;
	public static View mDecorView;
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		// Must come before super.onCreate and setContentView; Android rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
      
        super.onCreate(savedInstanceState);
        adsHelper = new AdsHelper(this);
        // Reads whatever AdsHelper saved last. With no saved ad, every string is empty and the
        // count is 1.
        adsCustomClass = adsHelper.getAdsCustomClassPref();
		setContentView(R.layout.ads_layout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);

		// Static and must be set before hideSystemUI runs, including when the image click handler
		// calls it.
		mDecorView = getWindow().getDecorView();
		hideSystemUI();

		TAG = "onCreate";
		 imageView =(ImageView)findViewById(R.id.imgAds);
		 adsMainLayout = (RelativeLayout)findViewById(R.id.adsMainLayout);
        alert_close = (ImageView) findViewById(R.id.alert_close);

		String strColor = adsCustomClass.getBgColor();
		// Color.parseColor throws on an unrecognised format (for example "#FF0000" works); such a
		// value keeps color 0, the layout's own transparent background. An empty value falls back
		// to black.
		if(!strColor.isEmpty()){
			try {
				color = Color.parseColor(strColor);
			} catch (IllegalArgumentException e) {
			}
		}
		else{
			color = getResources().getColor(R.color.Black);
			
		}
		adsMainLayout.setBackgroundColor(color);
	
		// Example: a saved count of 3 is stored as 2 before the ad is shown; a blank ad with count
		// 1 leaves 0.
		int numberOfTimes = adsCustomClass.getNumberOfTimes() - 1;
		adsHelper.saveAdd_displayPref(numberOfTimes);
		oriantation = getApplicationContext().getResources().getConfiguration().orientation;
			// Only the two named orientations set imgName. In any other state it stays empty, so
			// fileName below is empty too.
			if(oriantation==Configuration.ORIENTATION_LANDSCAPE)
			{
				imgURL = adsCustomClass.getImgURLLandScape();
				imgName = adsCustomClass.getImgURLLandScape();

			}
			else if(oriantation==Configuration.ORIENTATION_PORTRAIT)
			{
				imgURL = adsCustomClass.getImgURLPortrait();
				imgName = adsCustomClass.getImgURLPortrait();
			}
		// Keeps the text after the last '/': "a/ads/banner.png" gives "banner.png". With no '/',
		// lastIndexOf returns -1 and the whole string is kept.
		final String fileName  = imgName.substring(imgName.lastIndexOf('/') + 1);

		String imagePath = MyCustomAds.getImage(fileName).getAbsolutePath();
		// decodeFile returns null for a missing or unreadable file, and the view then keeps what
		// the layout gave it.
		Bitmap bmpImage = BitmapFactory.decodeFile(imagePath);
		if(bmpImage!=null)
		{
			imageView.setScaleType(ScaleType.FIT_CENTER);
			imageView.setImageBitmap(bmpImage);
		}
        alert_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
				overridePendingTransition(R.anim.slide_down,R.anim.slide_up);
				finish();
            }

        });

		imageView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				CustomAdsActivity.hideSystemUI();
				Intent i = new Intent(Intent.ACTION_VIEW);
				// Nothing may handle this URL (ActivityNotFoundException); the ad then stays open.
				i.setData(Uri.parse(adsCustomClass.getAppStoreURL()));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
				}

			}
        });

    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_down,R.anim.slide_up);

		finish();

	}
	@Override 
	protected void onResume() { 
	
		super.onResume(); 
	
	// Runs on every resume, including after returning from the store link, so the bars are hidden
	// again.
	hideSystemUI();
	} 

	/**
	 * An empty string requests landscape. Any other text, "landscape" included, requests portrait.
	 */
	public void setOrientation(String adsOrientation)
	{
		if ("".equals(adsOrientation)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
		
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
		
	}
	@SuppressLint("InlinedApi")
	public static void hideSystemUI() {

		// IMMERSIVE keeps the bars hidden until the user swipes from an edge, and the LAYOUT_
		// flags lay content out as if the bars were absent. Repeating FULLSCREEN in the OR changes
		// nothing.
		mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	/**
	 * Looks first in the hidden .stavanAds folder on external storage, when that is readable, then
	 * in the app's private files under the same name. Errors from either attempt are swallowed,
	 * and null means neither produced a bitmap.
	 */
	public Bitmap getThumbnail(String imagename)
	{
	    Bitmap thumbnail = null;
	     String newPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.stavanAds/" + imagename;
	   
	    try {
	    	if (isSdReadable() == true) {
	            thumbnail = BitmapFactory.decodeFile(newPath);
	    	}
	    }
	    catch (Exception ex) {
	    }	
	        
	    if(thumbnail == null)
	    {
	    	try 
	    	{
	    		File filePath = getFileStreamPath(imagename);  
	    		FileInputStream fi = new FileInputStream(filePath);
	    		thumbnail = BitmapFactory.decodeStream(fi);
	    	} 
	    	catch (Exception ex) {
	    	}	
	    }
	    return thumbnail;
	}
	/**
	 * True for both mounted and read-only mounted media, the two states where files can be read.
	 */
	public boolean isSdReadable() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
			Log.i("isSdReadable", "External storage card is readable.");
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			Log.i("isSdReadable", "External storage card is readable.");
			mExternalStorageAvailable = true;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}
		return mExternalStorageAvailable;
	}
}
