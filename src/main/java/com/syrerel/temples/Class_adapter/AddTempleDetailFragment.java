package com.syrerel.temples.Class_adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.List;
import java.util.Locale;

/**
 * The add-temple step for the address. The fields show what PlaceholderFragment.objTempleClass
 * already holds; when it has no address yet, they are filled from the position picked on the map
 * through the Geocoder. Next stores them on the shared object and opens ContactActivity.
 */
public class AddTempleDetailFragment extends AppCompatActivity {

    Context mContext;
    Activity mActivity;
    public static Toolbar mToolbar;
    EditText et_address, et_area, et_city, et_state, et_country, et_zipcode;
    AdView mAdView;
    LinearLayout default_layout, bannerlayout, custom_layout;
    ImageView default_image, custom_image;
    TextView default_name, custom_appname;
    MoreAdsHelper adsHelper;
    ArrayList<MoreAppsClass> arrayList;
    AnimatorSet set;
    int position = 0;
    int flag = 0;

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
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);
        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();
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
        et_address.setText(PlaceholderFragment.objTempleClass.getAddress());
        et_area.setText(PlaceholderFragment.objTempleClass.getArea());
        et_city.setText(PlaceholderFragment.objTempleClass.getCity());
        et_state.setText(PlaceholderFragment.objTempleClass.getState());
        et_country.setText(PlaceholderFragment.objTempleClass.getCountry());
        et_zipcode.setText(PlaceholderFragment.objTempleClass.getZipcode());

        // A first visit has no address yet: look up the map position picked in the step before.
        String address = PlaceholderFragment.objTempleClass.getAddress();
        if (address == null || address.equals("")) {
            new GeocodeAsync().execute(PlaceholderFragment.objTempleClass.getLatitude(),
                    PlaceholderFragment.objTempleClass.getLongitude());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.button_menu);
        MenuItem item_menu = menu.findItem(R.id.action_submit);
        item_menu.setTitle("Next");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                if (flag != 1) {
                    setinfo();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the fields on the shared object, then moves on to the contact step.
     */
    public void setinfo() {
        PlaceholderFragment.objTempleClass.setAddress(et_address.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setArea(et_area.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setCity(et_city.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setState(et_state.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setCountry(et_country.getText().toString().trim());
        PlaceholderFragment.objTempleClass.setZipcode(et_zipcode.getText().toString().trim());
        Intent icontact = new Intent(AddTempleDetailFragment.this, ContactActivity.class);
        startActivity(icontact);
        mActivity.finish();
    }

    /**
     * Turns "latitude", "longitude" into the nearest address. Fields the user has already typed
     * into are left as they are; no address found leaves every field as it is.
     */
    class GeocodeAsync extends AsyncTask<String, Void, Address> {

        @Override
        protected Address doInBackground(String... args) {
            try {
                double lat = Double.parseDouble(args[0]);
                double lng = Double.parseDouble(args[1]);
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(lat, lng, 1);
                if (addresses != null && addresses.size() > 0) {
                    return addresses.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Address address) {
            if (address == null) return;
            fill(et_address, address.getAddressLine(0));
            fill(et_area, address.getSubLocality());
            fill(et_city, address.getLocality());
            fill(et_state, address.getAdminArea());
            fill(et_country, address.getCountryName());
            fill(et_zipcode, address.getPostalCode());
        }

        private void fill(EditText field, String value) {
            if (value != null && field.getText().toString().equals("")) {
                field.setText(value);
            }
        }
    }
}
