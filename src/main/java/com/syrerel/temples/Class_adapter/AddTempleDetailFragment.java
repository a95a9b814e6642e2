/*
 * Shows the address step of adding a temple: six text fields, a banner ad area and a Next toolbar
 * item. onCreate sets up the toolbar, the ads and the fields, filling the fields from the shared
 * PlaceholderFragment.objTempleClass. Next runs setinfo, which writes the trimmed texts back onto
 * that same object and starts ContactActivity. The toolbar's back button starts
 * MapLocationActivity instead. Both paths finish this screen, so the shared object is what carries
 * the entered values between steps, and it must already exist when this screen opens.
 */
package com.syrerel.temples.Class_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.MapLocationActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleList.PlaceholderFragment;
import com.syrerel.temples.Utils.ContactActivity;
import com.syrerel.temples.Utils.Utils;

import java.util.ArrayList;

/**
 * The add-temple step for the address. The fields show what PlaceholderFragment.objTempleClass
 * already holds; Next stores them on the shared object and opens ContactActivity.
 */
public class AddTempleDetailFragment extends AppCompatActivity {

    Context mContext;
    Activity mActivity;
    public static Toolbar mToolbar;
    EditText et_address, et_area, et_city, et_state, et_country, et_zipcode;
    AdView mAdView;
    LinearLayout default_layout, bannerlayout;
    MoreAdsHelper adsHelper;
    ArrayList<MoreAppsClass> arrayList;
    /**
     * Stays 0 in this class; it is the only value passed to MainActivity.custom_Adds.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_temple_detail);
        mContext = this;
        mActivity = this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Temple Address Form");
        // Back returns to the map step and finishes this screen, like the other steps.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imap = new Intent(AddTempleDetailFragment.this, MapLocationActivity.class);
                startActivity(imap);
                mActivity.finish();
            }
        });
        bannerlayout = (LinearLayout) findViewById(R.id.bannerlayout);
        default_layout = (LinearLayout) findViewById(R.id.default_layout);
        adsHelper = new MoreAdsHelper(mContext, mActivity);
        // The package name is saved through the helper before the helper's network flag and
        // custom-ad list are read.
        String pname = getPackageName();
        adsHelper.saveAdd_packagename(pname);
        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();
        // With a connection, the AdMob banner is loaded and shown only if the helper's network
        // flag is set; if the flag is off, neither ad area is shown. Offline, the custom-ad list
        // decides. If it has entries, MainActivity's static custom_Adds and Ads_timechange run;
        // otherwise the default layout is made visible.
        if (Utils.isInternetConnectionAvailable(mActivity)) {
            if (network) {
                mAdView = (AdView) findViewById(R.id.adView);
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
        et_address = (EditText) findViewById(R.id.etaddress);
        et_area = (EditText) findViewById(R.id.etarea);
        et_city = (EditText) findViewById(R.id.etCity);
        et_state = (EditText) findViewById(R.id.etstate);
        et_country = (EditText) findViewById(R.id.etTempleCountry);
        et_zipcode = (EditText) findViewById(R.id.etzip);
        // Fields are prefilled from the shared object, so values stored on an earlier visit to
        // this step show again.
        et_address.setText(PlaceholderFragment.objTempleClass.getAddress());
        et_area.setText(PlaceholderFragment.objTempleClass.getArea());
        et_city.setText(PlaceholderFragment.objTempleClass.getCity());
        et_state.setText(PlaceholderFragment.objTempleClass.getState());
        et_country.setText(PlaceholderFragment.objTempleClass.getCountry());
        et_zipcode.setText(PlaceholderFragment.objTempleClass.getZipcode());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating button_menu into the toolbar supplies action_submit, which is then looked up
        // and retitled Next.
        mToolbar.inflateMenu(R.menu.button_menu);
        MenuItem item_menu = menu.findItem(R.id.action_submit);
        item_menu.setTitle("Next");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only action_submit is handled; every item still goes on to the superclass.
            case R.id.action_submit:
                setinfo();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the fields on the shared object, then moves on to the contact step.
     */
    public void setinfo() {
        // Each value is trimmed, so "  Main Road " is stored as "Main Road" and an all-space field
        // is stored as "".
        PlaceholderFragment.objTempleClass.setAddress(et_address.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setArea(et_area.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setCity(et_city.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setState(et_state.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setCountry(et_country.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setZipcode(et_zipcode.getText().toString().trim());
        Intent icontact = new Intent(AddTempleDetailFragment.this, ContactActivity.class);
        startActivity(icontact);
        // Finishing here means the contact step replaces this screen rather than stacking on top
        // of it.
        mActivity.finish();
    }

}
