/*
 * Shows a read-only "More Info" screen for one temple received as a Parcelable under the "key"
 * extra of the launching intent. onCreate runs every step once. It wires the toolbar and picks an
 * ad area from connectivity, the helper's network flag and the stored custom ad list. It then puts
 * the temple into the shared static MainActivity.objTempleClass and fills six text views from it.
 */
package com.syrerel.temples.TempleEditForm;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.Utils.Utils;

import java.util.ArrayList;

public class ExtraDetailActivity extends AppCompatActivity {

    String address, city, country, zipcode;
    EditText etAddress, etCity, etCountry, etZipcode;
    Button submit, pre;
    LinearLayout default_layout, custom_layout, bannerlayout;
    TextView custom_appname, default_name, tv_yearold, tv_surroundplace,
            nearestbusstop, nearest_railwaystation, nearestairport, nearest_city;
    ArrayList<MoreAppsClass> arrayList;
    ImageView custom_image, default_image;
    /**
     * Public and static, so it holds the toolbar of whichever instance ran onCreate last and
     * outlives the activity.
     */
    public static Toolbar mToolbar;
    Context mContext;
    Activity mActivity;
    AdView mAdView;
    MoreAdsHelper adsHelper;
    AnimatorSet set;
    private final int FIVE_SECONDS = 5000;
    MoreAppsClass userclass;
    private ProgressDialog pDialog;
    int custom_pos = 0;
    /**
     * Index handed to MainActivity.custom_Adds in the offline branch; nothing here changes it from
     * 0.
     */
    int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_extra_detail);
        mContext = ExtraDetailActivity.this;
        mActivity = ExtraDetailActivity.this;


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("More Info");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The toolbar's back arrow closes only this screen, returning to the one that
                // launched it.
                mActivity.finish();
            }
        });



        custom_appname = (TextView) findViewById(R.id.custom_addname);
        custom_image = (ImageView) findViewById(R.id.custom_image);
        bannerlayout = (LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout) findViewById(R.id.custom_layout);
        default_layout = (LinearLayout) findViewById(R.id.default_layout);
        default_image = (ImageView) findViewById(R.id.default_image);
        default_name = (TextView) findViewById(R.id.default_addname);
        adsHelper = new MoreAdsHelper(mContext,mActivity);
        String pname = getPackageName(); // get package name here
        // Stores this app's own package name in the ads helper before any ad decision reads from
        // it.
        adsHelper.saveAdd_packagename(pname);

        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        // The flip animator is bound to the custom ad layout here; this class does not start it.
        set.setTarget(custom_layout);


        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();
        // There are three outcomes: online with the network flag set loads a banner and shows
        // bannerlayout; online with the flag clear shows no ad area; offline falls back to custom
        // ads or the default layout.
        if(Utils.isInternetConnectionAvailable(mActivity))
        {
            if(network)
            {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }
        else {

            // With stored custom ads, slot 0 is shown and the rotation is started through
            // MainActivity; with none, only the static default layout appears.
            if (arrayList.size() != 0) {
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            } else {
                default_layout.setVisibility(View.VISIBLE);
            }

        }


        tv_surroundplace = (TextView)findViewById(R.id.tv_surroundplace);
        tv_yearold = (TextView)findViewById(R.id.tv_yearOld);
        nearestbusstop = (TextView)findViewById(R.id.nearestbusstop);
        nearest_railwaystation = (TextView)findViewById(R.id.nearest_railwaystation);
        nearestairport = (TextView)findViewById(R.id.nearestairport);
        nearest_city = (TextView)findViewById(R.id.nearest_city);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // The intent must carry extras with a TempleClass under "key": missing extras make b null
        // and a missing entry makes the temple null, and either throws below. Writing the static
        // field replaces the temple other screens read.
        MainActivity.objTempleClass = b.getParcelable("key");

        tv_surroundplace.setText(MainActivity.objTempleClass.getSurroundPlaces());
        tv_yearold.setText(MainActivity.objTempleClass.getYearOld());
        nearestbusstop.setText(MainActivity.objTempleClass.getNearestBusStop());
        nearest_railwaystation.setText(MainActivity.objTempleClass.getNearestRailwayStation());
        // These two values go through String.valueOf, so whatever the getters return becomes text,
        // and a null object shows as the word null.
        nearestairport.setText(String.valueOf(MainActivity.objTempleClass.getNearestAirport()));
        nearest_city.setText(String.valueOf(MainActivity.objTempleClass.getNearestCity()));

    }
}
