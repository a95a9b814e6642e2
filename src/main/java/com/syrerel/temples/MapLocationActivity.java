/*
 * Lets the user pick one map position for a temple being added, then passes it on to the next
 * form. onCreate sets up the toolbar, the ad area and the map view, reads the last network fix,
 * and may seed the chosen point from MainActivity.objTempleClass. onMapReady then shows either the
 * point saved in AppPreference or the network fix. A long press drops a draggable pin, and the end
 * of a drag moves it; both write myCurrentLatLng. The Next menu item copies that point into
 * PlaceholderFragment.objTempleClass and the saved preferences, then opens the next screen after a
 * one-second delay.
 */
package com.syrerel.temples;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syrerel.temples.Class_adapter.AddTempleDetailFragment;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.TempleList.PlaceholderFragment;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.Utils;

import java.util.ArrayList;

/**
 * Registers itself as the map's long-click and marker-drag listener in onMapReady. myCurrentLatLng
 * is the single point that every callback writes and the Next action reads.
 */
public class MapLocationActivity extends AppCompatActivity implements OnMapReadyCallback,GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerDragListener {
    public static final String MODULE = "MapLocatorFragment";
    /**
     * Static, so it holds the toolbar of whichever instance ran onCreate last.
     */
    public static Toolbar mToolbar;
    public static String TAG="";
    public int id = 19;
    /**
     * The last network-provider fix, read once in onCreate and null when there is none. It both
     * centres the camera and serves as the "pin not moved yet" reference for Next.
     */
    Location myLocation = null;
    LocationManager locationManager = null;
    String provider = "";
    int uploadFrom;
    Context mContext;
    Activity mActivity;
    int status;
    /**
     * The chosen position. It stays null until Operation 1, onMapReady or a long press sets it,
     * and Next treats null as nothing chosen.
     */
    LatLng myCurrentLatLng;
    MapView mMapView;
    private GoogleMap mMap;
    /**
     * The one pin currently drawn; a long press removes it before adding a new one.
     */
    Marker marker;
    private final int FIVE_SECONDS=5000;
    Vibrator mVibrator;
    Button next,pre;
    ProgressDialog pDialog;
    AdView mAdView;
    MoreAdsHelper adsHelper;
    LinearLayout custom_layout;
    TextView custom_appname;
    ImageView custom_image;
    MoreAppsClass userclass;
    LinearLayout bannerlayout,default_layout;
    ImageView default_image;
    TextView default_name;
    ArrayList<MoreAppsClass> arrayList;
    AnimatorSet set;
    // custom_add
    int custom_pos=0;
    int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        mContext = this;
        mActivity = this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Map Add Form");
        // The back arrow starts AddTempleActivity afresh and finishes this screen, rather than
        // returning to whatever was below it on the stack.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AddTempleActivity.class);
                startActivity(i);
                mActivity.finish();
            }
        });

        // custom_add
        custom_appname=(TextView)findViewById(R.id.custom_addname);
        custom_image=(ImageView)findViewById(R.id.custom_image);
        bannerlayout=(LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout=(LinearLayout)findViewById(R.id.custom_layout);
        default_layout=(LinearLayout)findViewById(R.id.default_layout);
        default_image=(ImageView)findViewById(R.id.default_image);
        default_name=(TextView)findViewById(R.id.default_addname);

        adsHelper=new MoreAdsHelper(mContext,mActivity);
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);
        mVibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);

        // custom_add
        boolean network=AppPreference.get_Network(mContext);
        arrayList=adsHelper.getcustomaddclass();

        if(Utils.isInternetConnectionAvailable(mActivity)){
            if(network){
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }
        else{
            if(arrayList.size()!=0){
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            }
            else{
                default_layout.setVisibility(View.VISIBLE);
            }
        }

        // An Operation extra of 1 starts from the coordinates of MainActivity.objTempleClass,
        // saved as the chosen position that onMapReady shows and keeps. Any other value, or no
        // extra, leaves myCurrentLatLng for onMapReady to set.
        uploadFrom = getIntent().getIntExtra("Operation", 0);
        // With no saved latitude, the long-press prompt appears at once, before the map is ready.
        if(AppPreference.get_maplat(mContext).equals("")){
            Utils.AlertMapDialog(mContext);
        }

            if (uploadFrom == 1) {
                // parseDouble throws on a null or non-numeric string and nothing catches it here,
                // so Operation 1 needs numeric coordinates on MainActivity.objTempleClass. Saving
                // them also makes the latitude non-empty, so onMapReady takes its saved-point
                // branch.
                myCurrentLatLng = new LatLng(Double.parseDouble(MainActivity.objTempleClass.getLatitude()),
                        Double.parseDouble(MainActivity.objTempleClass.getLongitude()));
                AppPreference.save_maplat(mContext, MainActivity.objTempleClass.getLatitude());
                AppPreference.save_maplon(mContext, MainActivity.objTempleClass.getLongitude());

        }

        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);



      locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        provider = locationManager.getBestProvider(criteria, true);
        if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }


        // getLastKnownLocation returns null when the provider has no fix. Every later use of
        // myLocation checks for null first.
        myLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);


        RadioGroup rgViews = (RadioGroup) findViewById(R.id.rg_views);

        mMapView = (MapView) findViewById(R.id.mapView);
        // A MapView needs its host's lifecycle forwarded to it: onCreate here with the saved
        // state, and onResume, onPause, onDestroy and onLowMemory below.
        mMapView.onCreate(savedInstanceState);


        // onMapReady runs later, on the main thread; mMap stays null until then.
        mMapView.getMapAsync(this);
        mMapView.onResume();


        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener dereferences mMap, so it relies on onMapReady having already run.
        rgViews.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_normal) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else if (checkedId == R.id.rb_satellite) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                } else if (checkedId == R.id.rb_terrain) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated straight into the toolbar, and the submit item's title is replaced
        // with "Next".
        mToolbar.inflateMenu(R.menu.button_menu);
        MenuItem item = menu.findItem(R.id.action_submit);
        item.setTitle("Next");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.action_submit:
               final Intent i = new Intent(mActivity, AddTempleDetailFragment.class);
                // With no position chosen yet, or the pin still on the last network fix, the dialog
                // asks for a long press. Without a network fix there is nothing to compare with.
                try {
                    // Either coordinate matching the network fix counts as "not moved". For
                    // example, with a fix at (10.5, 76.2) and a pin at (10.5, 76.3), the equal
                    // latitude alone shows the dialog.
                    if (myCurrentLatLng == null || myLocation != null && myLocation.getLatitude() == myCurrentLatLng.latitude) {
                        Utils.AlertMapDialog(mContext);

                    } else if (myLocation != null && myLocation.getLongitude() == myCurrentLatLng.longitude) {
                        Utils.AlertMapDialog(mContext);

                    } else {

                        // The coordinates are stored as strings by concatenation; a latitude of
                        // 12.97 becomes "12.97". They are also saved, so that coming back to this
                        // screen redraws the point in onMapReady.
                        PlaceholderFragment.objTempleClass.setLongitude("" + myCurrentLatLng.longitude);
                        PlaceholderFragment.objTempleClass.setLatitude("" + myCurrentLatLng.latitude);
                        AppPreference.save_maplat(mContext,String.valueOf(myCurrentLatLng.latitude));
                        AppPreference.save_maplon(mContext,String.valueOf(myCurrentLatLng.longitude));
                      // The Handler posts to the current thread's looper, and after
                      // Main_DISPLAY_LENGTH (1000 ms) it starts the next screen and finishes this
                      // one. i is final so that the Runnable can capture it.
                      new Handler().postDelayed(new Runnable() {

                          @Override
                          public void run() {
                              startActivity(i);
                              mActivity.finish();

                          }
                      }, Main_DISPLAY_LENGTH);


                    }

                }catch (Exception e){
                    // Any exception in this branch, such as a null objTempleClass, is only
                    // printed, and the user stays on this screen.
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * Delay in milliseconds before the next screen opens after Next.
     */
    private static final int Main_DISPLAY_LENGTH = 1000;

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        double lat, lon;

        // With no saved latitude, the camera centres on the last network fix, if there is one,
        // and no marker is placed. Otherwise the saved point is shown with an azure marker.
        if (AppPreference.get_maplat(mContext).equals("")) {

            if (myLocation != null) {
                myCurrentLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

                lat = myLocation.getLatitude();
                lon = myLocation.getLongitude();
                myCurrentLatLng = new LatLng(lat, lon);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myCurrentLatLng, 15));
            }
            // setMyLocationEnabled throws SecurityException unless a location permission has been
            // granted.
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setZoomControlsEnabled(false);
            // After moveCamera has already set zoom 15, this animates to zoom 15 over 2000 ms.
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);

        } else {

            // Assumes a saved longitude exists whenever a latitude does; parseDouble throws on an
            // empty or non-numeric string.
            lat=Double.parseDouble(AppPreference.get_maplat(mContext));
            lon=Double.parseDouble(AppPreference.get_maplon(mContext));
            myCurrentLatLng = new LatLng(lat, lon);
            // This saved-point marker is not draggable, so only a long press can replace it.
            marker = mMap.addMarker(new MarkerOptions().position(myCurrentLatLng).snippet("Lat:" + lat + "Lng:" + lon).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).title("U R Here"));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myCurrentLatLng, 15));
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
        }
        // The listeners are registered last, so long presses and drags take effect only once the
        // map is ready.
        mMap.setOnMapLongClickListener(this);
        mMap.setOnMarkerDragListener(this);
    }


    @Override
    public void onMapLongClick(LatLng latLng) {
        double lat = 0, lon = 0;

        // Removing the old pin keeps at most one pin on the map.
        if (marker != null) {
            marker.remove();
        }
        try {
            lat = latLng.latitude;
            lon = latLng.longitude;
        } catch (Exception e) {
            e.printStackTrace();
        }
        marker = mMap.addMarker(new MarkerOptions()
                        .draggable(true)
                        .position(new LatLng(lat, lon))
                        .title("Title")
                        .snippet("snippet")
                       .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET))
        );
        // Vibrates for 300 ms to confirm the drop; this needs the VIBRATE permission.
        mVibrator.vibrate(300);
        myCurrentLatLng = new LatLng(lat, lon);
    }

    // The dropped pin is draggable: where a drag ends is the position the Next action stores.
    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // getPosition gives the marker's final position once the drag ends.
        myCurrentLatLng = marker.getPosition();
    }
}
