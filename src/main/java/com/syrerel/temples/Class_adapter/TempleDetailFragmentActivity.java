/*
 * Shows one temple's stored details, received as a TempleClass Parcelable under the "key" extra,
 * and sends the user on to edit, gallery, map, nearby and driving screens. onCreate first sets up
 * the toolbar and the ad area, then finds the views and attaches click listeners, and finally
 * calls setData, which fills the text views and lets setStr replace blank ones with "N/A". The
 * four edit buttons and the gallery tile all check the saved register id: an empty id sends the
 * user to MainLoginActivity with a "form" tag and the temple id, and any other id opens the
 * matching screen directly. The refresh menu item sets a shared preference flag, goes back to
 * MainActivity and closes this screen. The gallery tile also starts a background POST that fetches
 * the temple's gallery JSON.
 */
package com.syrerel.temples.Class_adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.DataBaseHandler;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.TempleEditForm.ExtraDetailActivity;
import com.syrerel.temples.TempleEditForm.NearesTempleEditActivity;
import com.syrerel.temples.TempleEditForm.TempleAddressEditActivity;
import com.syrerel.temples.TempleEditForm.TempleContactEditActivity;
import com.syrerel.temples.TempleEditForm.TempleDriveActivity;
import com.syrerel.temples.TempleEditForm.TempleLocateEditActivity;
import com.syrerel.temples.TempleEditForm.TempleMoreInfoEditActivity;
import com.syrerel.temples.TempleEditForm.TempleNameEditActivity;
import com.syrerel.temples.TempleGalleryDownload.ImageGalleryActivity;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a single temple; every screen it opens gets either the temple id ("tid") or the
 * whole parcelable temple ("key").
 */
public class TempleDetailFragmentActivity extends AppCompatActivity {

    String jsonString = "";
    JSONParser jsonParser;

    Context mContext;
    Activity mActivity;

    public static Toolbar mToolbar;

    TempleClass objTempleClass;

    TempleDatabaseHandler baseHandler;

    TextView tvName,tvMainTirthker,tvType,tvAddress,tvCity,tvState,tvCountry,tvZipcode,tvPhoneNo,tvFaxNo,
            tvMailId,tvWebsite,tv_t_Temple,tv_t_Address,tv_t_ContactInfo,tv_t_OtherInfo,tvGallery;

    ImageView imgnear,imgmore,imglocate,imggallery,imgdrive,chkBoxDharmShalanext,chkBoxBhojanShalanext;

    LinearLayout morelayout,drivelayout,nearlayout,Gallerylayout,Locatelayout;

    Button button1,button2,butten3,butten4;

    /**
     * Set to "Temple", "Address", "Contact" or "Other" by the matching edit button before it
     * launches anything. Because it is public static, it keeps the last choice after this instance
     * is gone.
     */
    public static String newform;

    /**
     * Assigned in onCreateOptionsMenu and stays null until the options menu has been built.
     */
    public static MenuItem refreshicon;

    AnimatorSet set;

    MoreAppsClass userclass;

    ArrayList<MoreAppsClass> arrayList;

    LinearLayout bannerlayout,default_layout;

    TextView default_name,custom_appname;

    LinearLayout custom_layout;

    ImageView default_image,custom_image;

    DataBaseHandler dataBaseHandler;

    private final int FIVE_SECONDS = 5000;

    int custom_pos = 0;
    /**
     * Starting index handed to MainActivity.custom_Adds when custom ads are shown; it is never
     * changed here, so the first saved ad comes first.
     */
    int position = 0;

    double lat;
    double lng;
    String lati = "";
    String lon = "";

    /**
     * Set only in the refresh branch, just before the activity finishes.
     */
    boolean showtemplerefresh = false;

    MoreAdsHelper adsHelper;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_detail_fragment);

        mContext = this;
        mActivity = this;

        // Stored in a public static field, so it still points at this screen's toolbar after the
        // activity is gone.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Temple Detail");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        custom_appname = (TextView)findViewById(R.id.custom_addname);
        custom_image = (ImageView)findViewById(R.id.custom_image);

        bannerlayout = (LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout)findViewById(R.id.custom_layout);

        default_layout = (LinearLayout)findViewById(R.id.default_layout);
        default_image = (ImageView)findViewById(R.id.default_image);
        default_name = (TextView)findViewById(R.id.default_addname);

        adsHelper = new MoreAdsHelper(mContext,mActivity);

        String pname = getPackageName();
        // The helper is given this app's package name before its saved ad settings and custom ad
        // list are read below.
        adsHelper.saveAdd_packagename(pname);

        // The flip animation targets the custom ad layout; it is loaded whether or not custom ads
        // end up being shown.
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);

        boolean network =  adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();

        // Ad choice: online with the helper's network flag set shows the AdMob banner. Online with
        // the flag cleared shows no ad area. Offline shows the saved custom ads through
        // MainActivity's static methods, or the default layout when the saved list is empty.
        if(Utils.isInternetConnectionAvailable(mActivity)){
            if(network ){
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            //load custom ads instead of banner ads...
            if(arrayList.size() != 0 ){
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            }else {
                default_layout.setVisibility(View.VISIBLE);
            }
        }


        // Clears the refresh flag each time this screen opens; only the refresh menu item sets it
        // back to true.
        AppPreference.Saverefreshpref(mContext,false);


        handler = new Handler();


        Intent intent = getIntent();
        // The launching intent must carry extras. Without any, getExtras() returns null and this
        // line throws; a missing "key" leaves objTempleClass null, and setData fails later.
        objTempleClass = intent.getExtras().getParcelable("key");

        baseHandler = new TempleDatabaseHandler(mContext);

        drivelayout = (LinearLayout)findViewById(R.id.drivelayout);
        nearlayout = (LinearLayout)findViewById(R.id.nearlayout);
        morelayout = (LinearLayout)findViewById(R.id.morelayout);
        Locatelayout = (LinearLayout)findViewById(R.id.Locatelayout);
        Gallerylayout = (LinearLayout)findViewById(R.id.Gallerylayout);

        imggallery = (ImageView)findViewById(R.id.imgGallery);
        imglocate = (ImageView)findViewById(R.id.imgLocate);
        imgmore = (ImageView)findViewById(R.id.imgMore);
        imgnear = (ImageView)findViewById(R.id.imgNearest);
        imgdrive = (ImageView)findViewById(R.id.imgDrive);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMainTirthker = (TextView) findViewById(R.id.tvMainTirthker);
        tvType = (TextView) findViewById (R.id.tvType);
        tvState = (TextView) findViewById (R.id.tv_state);
        tvAddress = (TextView)findViewById(R.id.tvAddress);
        tvCity = (TextView)findViewById(R.id.tvCity);
        tvCountry = (TextView)findViewById(R.id.tvCountry);
        tvZipcode = (TextView)findViewById(R.id.tvZipcode);
        tvPhoneNo = (TextView)findViewById(R.id.tvPhoneNo);
        tvFaxNo = (TextView)findViewById(R.id.tvFaxNo);
        tvMailId = (TextView)findViewById(R.id.tvMailId);
        tvWebsite = (TextView)findViewById(R.id.tvWebsite);
        tv_t_Address = (TextView)findViewById(R.id.tv_t_Address);
        tv_t_ContactInfo = (TextView)findViewById(R.id.tv_t_ContactInfo);


        chkBoxDharmShalanext=(ImageView)findViewById(R.id.chkBoxDharmShala1);
        chkBoxBhojanShalanext=(ImageView)findViewById(R.id.chkBoxBhojanShala1);

        // The edit buttons share one pattern. An empty register id opens MainLoginActivity with
        // "form" naming the section and "tid"; any other id opens that section's edit screen with
        // only "tid".
        button1 = (Button)findViewById(R.id.butten1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                newform = "Temple";
                String repid = AppPreference.getRegisterid(mContext);

                // The comparison runs on the value AppPreference returns, so it needs a non-null
                // string.
                if (repid.equals("")){
                    Intent templeIntent = new Intent(TempleDetailFragmentActivity.this, MainLoginActivity.class);

                    templeIntent.putExtra("form","Temple");
                    templeIntent.putExtra("tid", objTempleClass.getTid());
                    startActivity(templeIntent);
                }
                else {
                    Intent templeIntent = new Intent(TempleDetailFragmentActivity.this, TempleNameEditActivity.class);
                    templeIntent.putExtra("tid", objTempleClass.getTid());
                    startActivity(templeIntent);
                }

            }
        });

        button2 = (Button)findViewById(R.id.butten2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                newform = "Address";
                String repid = AppPreference.getRegisterid(mContext);

                if (repid.equals("")){
                    Intent templeIntent = new Intent(TempleDetailFragmentActivity.this, MainLoginActivity.class);

                    templeIntent.putExtra("form","Address");
                    templeIntent.putExtra("tid",objTempleClass.getTid());
                    startActivity(templeIntent);
                }
                else {
                    Intent i = new Intent(TempleDetailFragmentActivity.this, TempleAddressEditActivity.class);
                    i.putExtra("tid",objTempleClass.getTid());
                    startActivity(i);
                }
            }
        });

        butten3 = (Button)findViewById(R.id.butten3);
        butten3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                newform = "Contact";
                String repid = AppPreference.getRegisterid(mContext);

                if (repid.equals("")){
                    Intent templeIntent = new Intent(TempleDetailFragmentActivity.this, MainLoginActivity.class);

                    templeIntent.putExtra("form","Contact");
                    templeIntent.putExtra("tid",objTempleClass.getTid());
                    startActivity(templeIntent);
                }
                else {
                    Intent i = new Intent(TempleDetailFragmentActivity.this, TempleContactEditActivity.class);
                    i.putExtra("tid",objTempleClass.getTid());
                    startActivity(i);
                }
            }
        });

        butten4 = (Button)findViewById(R.id.butten4);
        butten4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                newform = "Other";
                String repid = AppPreference.getRegisterid(mContext);

                if (repid.equals("")){
                    Intent templeIntent = new Intent(TempleDetailFragmentActivity.this, MainLoginActivity.class);

                    templeIntent.putExtra("form","Other");
                    templeIntent.putExtra("tid",objTempleClass.getTid());
                    startActivity(templeIntent);
                }
                else {
                    Intent i = new Intent(TempleDetailFragmentActivity.this, TempleMoreInfoEditActivity.class);
                    i.putExtra("tid",objTempleClass.getTid());
                    startActivity(i);
                }
            }
        });


        // The gallery request is started before the login check, so it runs whether the user goes
        // to the login screen or to the gallery.
        Gallerylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get gallery image of particular temple...

                LocateTemplesOnMapAsync getgallery = new LocateTemplesOnMapAsync();
                getgallery.execute();

                String repid = AppPreference.getRegisterid(mContext);

                if (repid.equals("")){

                    Intent templeIntent = new Intent(TempleDetailFragmentActivity.this, MainLoginActivity.class);

                    templeIntent.putExtra("form","Gallery");
                    templeIntent.putExtra("tid",objTempleClass.getTid());
                    startActivity(templeIntent);
                }
                else{

                    Intent i = new Intent(TempleDetailFragmentActivity.this, ImageGalleryActivity.class);
                    i.putExtra("tid",objTempleClass.getTid());
                    startActivity(i);
                }


            }
        });



        // Locate, more-info, nearby and drive pass the whole temple object rather than its id, and
        // they skip the register-id check.
        Locatelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mActivity, TempleLocateEditActivity.class);
                i.putExtra("key",objTempleClass);
                startActivity(i);
            }
        });


        morelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(TempleDetailFragmentActivity.this, ExtraDetailActivity.class);
                i.putExtra("key",objTempleClass);
                startActivity(i);
            }
        });

        nearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Blocked only when both coordinates are empty strings. A temple with latitude ""
                // but a longitude set still opens the nearby screen.
                if (objTempleClass.getLatitude().equals("") && objTempleClass.getLongitude().equals("")){

                    Toast.makeText(getApplicationContext(),"No near by temples...",Toast.LENGTH_LONG).show();
                }else {


                    Intent i = new Intent(TempleDetailFragmentActivity.this, NearesTempleEditActivity.class);
                    i.putExtra("key", objTempleClass);
                    startActivity(i);
                }
            }
        });

        drivelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Same both-empty check as the nearby tile; only the toast text and the target
                // screen differ.
                if (objTempleClass.getLatitude().equals("") && objTempleClass.getLongitude().equals("")){

                    Toast.makeText(getApplicationContext(),"Drive root not display...",Toast.LENGTH_LONG).show();
                }else {

                    Intent i = new Intent(TempleDetailFragmentActivity.this, TempleDriveActivity.class);
                    i.putExtra("key", objTempleClass);
                    startActivity(i);
                }
            }
        });

        setData();
    }



    /**
     * The refresh item is looked up in the menu passed in, and that reference is kept in the
     * static refreshicon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        mToolbar.inflateMenu(R.menu.menu_refresh);

        // The search item is looked up but its result is not kept.
        menu.findItem(R.id.action_search);
        refreshicon = menu.findItem(R.id.action_refresh);


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_refresh:

                // The saved flag is set to true, and onCreate resets it to false the next time
                // this screen opens.
                AppPreference.Saverefreshpref(mContext, true);

                showtemplerefresh = true;

                Intent backintent = new Intent(TempleDetailFragmentActivity.this,MainActivity.class);
                startActivity(backintent);
                // Finishing means Back from MainActivity does not come back to this stale detail
                // screen.
                finish();
                break;
        }
        // Falls through to the superclass for every item, including refresh, after it has been
        // handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the temple's fields into the views found in onCreate, so it must run after those
     * lookups. Then it calls setStr and sets the two facility icons.
     */
    private void setData() {
        tvName.setText(objTempleClass.getName());
        tvMainTirthker.setText(objTempleClass.getMainTirthanker());
        tvType.setText(objTempleClass.getType());
        tvAddress.setText(objTempleClass.getAddress());
        tvCity.setText(objTempleClass.getCity());
        tvState.setText(objTempleClass.getState());
        tvCountry.setText(objTempleClass.getCountry());
        tvZipcode.setText(objTempleClass.getZipcode());
        tvPhoneNo.setText(objTempleClass.getPhoneNo());
        tvFaxNo.setText(objTempleClass.getFaxNo());
        tvMailId.setText(objTempleClass.getEmail());
        tvWebsite.setText(objTempleClass.getWebSite());

        // Must come after every setText above, because setStr checks the text the views now show,
        // not the temple object.
        setStr();

        // Only the value 1 shows the tick drawable; 0 or any other number shows the cross.
        // Bhojanshala below follows the same rule.
        if (objTempleClass.getDharmshala() == 1){
            chkBoxDharmShalanext.setBackgroundResource(R.drawable.right);
        }
        else {
            chkBoxDharmShalanext.setBackgroundResource(R.drawable.crosst);

        }
        if (objTempleClass.getBhojanshala() == 1){
            chkBoxBhojanShalanext.setBackgroundResource(R.drawable.right);

        }
        else {
            chkBoxBhojanShalanext.setBackgroundResource(R.drawable.crosst);

        }
    }

    /**
     * Checks each field view's current text, and an exactly empty one becomes "N/A". For example,
     * a city of "" shows "N/A", while a city of a single space is not equal to "" and stays as it
     * is.
     */
    public void setStr() {

        if(tvName.getText().toString().equals(""))
            tvName.setText("N/A");

        if(tvMainTirthker.getText().toString().equals(""))
            tvMainTirthker.setText("N/A");

        if(tvType.getText().toString().equals(""))
            tvType.setText("N/A");

        if(tvAddress.getText().toString().equals(""))
            tvAddress.setText("N/A");

        if(tvCity.getText().toString().equals(""))
            tvCity.setText("N/A");

        if(tvState.getText().toString().equals(""))
            tvState.setText("N/A");

        if(tvCountry.getText().toString().equals(""))
            tvCountry.setText("N/A");

        if(tvZipcode.getText().toString().equals(""))
            tvZipcode.setText("N/A");



        if(tvPhoneNo.getText().toString().equals(""))
            tvPhoneNo.setText("N/A");

        if(tvFaxNo.getText().toString().equals(""))
            tvFaxNo.setText("N/A");

        if(tvMailId.getText().toString().equals(""))
            tvMailId.setText("N/A");

        if(tvWebsite.getText().toString().equals(""))
            tvWebsite.setText("N/A");

    }

    /**
     * Created in onCreate; nothing in this class posts to it.
     */
    Handler handler;


    /**
     * A non-static inner task. It reads the current objTempleClass and writes the activity's
     * jsonParser and jsonString fields from its background thread.
     */
    public class LocateTemplesOnMapAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // The temple id is read when the task runs, not when it is created.
            String id = objTempleClass.getTid();

            jsonParser = new JSONParser();
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("tid", id));

            // Sends the temple id as the single POST parameter "tid", and the raw response text is
            // kept in the shared jsonString field.
            jsonString = jsonParser.webservice_withParameter("http://api.example/api/index.php/jain_temple/get_temple_gallery", "POST", params1);

            JSONObject myJson = null;
            try {
                // Parsing checks that the reply is a JSON object with a "result" array. Anything
                // else raises JSONException, which is printed, and the method continues.
                myJson = new JSONObject(jsonString);

                myJson.getJSONArray("result");


            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns the raw response whether or not parsing succeeded; the empty onPostExecute
            // receives it.
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {
        }


    }

}
