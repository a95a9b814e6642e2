/*
 * Screen that edits the phone, fax, website and email of the temple held in the static
 * PlaceholderFragment.objTempleClass. onCreate pre-fills four fields from that object, and
 * choosing the Next menu item writes the trimmed text back. onCreate also picks one ad area: with
 * an active network and the helper's network setting on, it loads an AdMob banner; offline, it
 * hands stored custom ads to static MainActivity methods; with no stored ads, it shows the default
 * layout. Next opens OtherTempleActivity and the toolbar's navigation button opens
 * AddTempleDetailFragment, and both finish this activity.
 */
package com.syrerel.temples.Utils;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.Class_adapter.AddTempleDetailFragment;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.OtherTempleActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleList.PlaceholderFragment;

import java.util.ArrayList;

public class ContactActivity extends AppCompatActivity {

    Context mContext;
    Activity mActivity;
    /**
     * Static, so it holds the toolbar of the most recently created instance; onCreateOptionsMenu
     * inflates the menu into it.
     */
    public static Toolbar mToolbar;
    EditText et_no, et_fax, et_web, et_email;
    AdView mAdView;
    LinearLayout default_layout, bannerlayout, custom_layout;
    ImageView default_image,custom_image;
    TextView default_name, custom_appname;
    MoreAdsHelper adsHelper;
    MoreAppsClass userclass;
    ArrayList<MoreAppsClass> arrayList;
    AnimatorSet set;
    private final int FIVE_SECONDS = 5000;
    int custom_pos=0;
    /**
     * Index handed to MainActivity.custom_Adds when offline; it starts at 0 and is not changed in
     * this class.
     */
    int position=0;
    /**
     * Next saves and leaves only while this is not 1.
     */
    int flag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        mContext = this;
        mActivity = this;
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Temple Contact Form");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation starts AddTempleDetailFragment and finishes this screen without
                // calling setinfo, so edits not yet saved through Next are not written to the
                // shared temple object.
                Intent icontact= new Intent(ContactActivity.this,AddTempleDetailFragment.class);
                startActivity(icontact);
                mActivity.finish();
            }
        });
        custom_appname = (TextView) findViewById(R.id.custom_addname);
        custom_image = (ImageView)findViewById(R.id.custom_image);
        bannerlayout=(LinearLayout) findViewById(R.id.bannerlayout);
        custom_layout=(LinearLayout)findViewById(R.id.custom_layout);
        default_layout =(LinearLayout)findViewById(R.id.default_layout);
        default_image = (ImageView) findViewById(R.id.default_image);
        default_name = (TextView) findViewById(R.id.default_addname);
        adsHelper = new MoreAdsHelper(mContext,mActivity);
        String pname=getPackageName();
        adsHelper.saveAdd_packagename(pname);
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);
        boolean network = adsHelper.get_Network();
        arrayList=adsHelper.getcustomaddclass();
        // Online with the network setting off shows no ad area at all; the banner layout is made
        // visible only after loadAd has been called.
        if (Utils.isInternetConnectionAvailable(mActivity)) {
            if (network) {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        } else
        {
            // Offline branch: a non-empty stored ad list starts custom ad display at index
            // position (0), otherwise the default ad layout is shown; arrayList must be non-null
            // at this point.
            if( arrayList.size()!=0) {
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();

            }else
            {
                default_layout.setVisibility(View.VISIBLE);
            }
        }
        et_no = (EditText) findViewById(R.id.phno);
        et_fax = (EditText) findViewById(R.id.etTemplefax);
        et_web = (EditText) findViewById(R.id.etwebsite);
        et_email = (EditText) findViewById(R.id.etemail);
        // Fields are pre-filled from the shared temple object, so values saved earlier through
        // setinfo reappear when this screen is opened again.
        et_no.setText(PlaceholderFragment.objTempleClass.getPhoneNo());
        et_fax.setText(PlaceholderFragment.objTempleClass.getFaxNo());
        et_web.setText(PlaceholderFragment.objTempleClass.getWebSite());
        et_email.setText(PlaceholderFragment.objTempleClass.getEmail());


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items come from button_menu inflated into the toolbar; action_submit is relabelled Next,
        // and the super result decides whether the menu is shown.
        mToolbar.inflateMenu(R.menu.button_menu);
        MenuItem item_menu= menu.findItem(R.id.action_submit);
        item_menu.setTitle("Next");
        return super.onCreateOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_submit is handled; the super result is returned for every item, including
        // after setinfo has already finished this activity.
        switch (item.getItemId()) {
            case R.id.action_submit:
                if(flag!=1) {
                    setinfo();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public void setinfo()
    {
        // Trimming means input of only spaces is stored as an empty value.
        String phno =  et_no.getText().toString().trim();
        String fax =  et_fax.getText().toString().trim();
        String web =  et_web.getText().toString().trim();
        String email =  et_email.getText().toString().trim();
        PlaceholderFragment.objTempleClass.setPhoneNo(phno);
        PlaceholderFragment.objTempleClass.setFaxNo(fax);
        PlaceholderFragment.objTempleClass.setWebSite(web);
        PlaceholderFragment.objTempleClass.setEmail(email);
        // The shared object is updated before OtherTempleActivity starts, and finish() removes
        // this screen from the back stack so back does not return to it.
        Intent icontact= new Intent(ContactActivity.this,OtherTempleActivity.class);
        startActivity(icontact);
        mActivity.finish();
    }
}
