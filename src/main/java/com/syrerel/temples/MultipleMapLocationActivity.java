/*
 * Shows every temple row from TempleDatabaseHandler as a marker on one map and opens a detail
 * screen when a marker's info window is tapped. onCreate sets up the toolbar and ad area, loads
 * the rows into the static MapClassList and starts the map. onMapReady centres the camera and adds
 * one marker per row, with an icon chosen by the row's type. Each map tap adds the same set of
 * markers again. onInfoWindowClick turns a marker's id back into a list index, which works only
 * while markers are added in list order, one per row per batch.
 */
package com.syrerel.temples;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.syrerel.temples.Class_adapter.TempleDetailFragmentActivity;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.Utils.Utils;

import java.util.ArrayList;

/**
 * Registers itself as the map's click and info-window listener in onMapReady.
 */
public class MultipleMapLocationActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowClickListener {

    public static final String MODULE = "MapLocatorFragment";
    public static Toolbar mToolbar;
    public static String TAG="";
    /**
     * Holds the id of an integer resource, not the resource's value.
     */
    public int id = R.integer.map_locater_fragment;
    Location myLocation = null;
    LocationManager locationManager = null;
    String provider = "";
    int uploadFrom;
    Context mContext;
    Activity mActivity;
    int status;
    LatLng myCurrentLatLng;
    MapView mMapView;
    /**
     * The last marker added. onMapClick removes only this one before adding markers for every row.
     */
    Marker marker;
    /**
     * After onMapReady this is the last row; onInfoWindowClick overwrites it with the tapped row.
     */
    TempleClass templeClass;
    private GoogleMap mMap;
    private final int FIVE_SECONDS=5000;
    ProgressDialog pDialog;
    /**
     * Static and filled in onCreate. Every map callback indexes into it, so its order fixes the
     * marker-to-row mapping.
     */
    public static ArrayList<TempleClass> MapClassList=null;
    TempleDatabaseHandler  baseHandler ;

    // ad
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
        setContentView(R.layout.activity_multiple_map_location);
        mContext = this;
        mActivity = this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Temples Map");
        // The back arrow just finishes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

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
        String pname=getPackageName();
        // The app's package name is saved through the ad helper before its network flag and custom
        // ad list are read.
        adsHelper.saveAdd_packagename(pname);
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_animation);
        set.setTarget(custom_layout);
        // custom_add
        boolean network=adsHelper.get_Network();
        arrayList=adsHelper.getcustomaddclass();

        // Same ad choice as the single-point map: a banner when connected and the flag is set,
        // custom ads when offline and some exist, and the default layout when offline with none.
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



         baseHandler = new TempleDatabaseHandler(mContext);
        // The loops call size() on this list, so it must not be null; an empty list simply gives a
        // map with no markers.
        MapClassList  = baseHandler.readTampleData(mContext);


        uploadFrom = getIntent().getIntExtra("Operation", 0);


        // With Operation 1, the camera target starts at MainActivity.objTempleClass. parseDouble
        // throws on non-numeric values, and onMapReady replaces this target whenever a network fix
        // exists.
        if(uploadFrom==1){
            myCurrentLatLng = new LatLng(Double.parseDouble(MainActivity.objTempleClass.getLatitude()),
                    Double.parseDouble(MainActivity.objTempleClass.getLongitude()));
        }

        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);

        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        provider = locationManager.getBestProvider(criteria, true);
        if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }

        // Null when the network provider has no fix.
        myLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        RadioGroup rgViews = (RadioGroup) findViewById(R.id.rg_views);


        mMapView = (MapView) findViewById(R.id.mapView);
        // The MapView's lifecycle is forwarded to it here and in the overrides below.
        mMapView.onCreate(savedInstanceState);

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

    /**
     * Scales any bitmap to exactly 80 by 80 pixels with separate x and y factors, so the aspect
     * ratio is not kept. For example, 160x120 gives factors 0.5 and about 0.667, and the result is
     * 80x80.
     */
    public Bitmap image_resize(Bitmap bitmapOrg){

// get width and height of the image
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
// scale image to 80x80
        int  newWidth=80,newHeight=80;

// calculate the scale
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
// matrix for manipulation
        Matrix matrix = new Matrix();
// resize the bitmap
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap applies the matrix to the whole source rectangle; true turns on filtering
        // while scaling.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }
    @Override
    public void onMapClick(LatLng latLng) {

        // Only the marker held in the field is removed; the loop then adds a new marker for every
        // row.
        if (marker != null) {
            marker.remove();
        }
        for (int i = 0; i < MapClassList.size(); i++) {
            Bitmap resizedBitmap =null;


            // Type checks are exact and case-sensitive. Putting the literal first keeps these
            // calls working on a null type, so a null reaches the fourth branch without throwing.
            if("Tirth".equals(MapClassList.get(i).getType())){
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker_tirth);
                resizedBitmap=image_resize(bitmapOrg);
            }
            else if("Shikharbadh Jinalay".equals(MapClassList.get(i).getType())){
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker_shikharbadh_jinalay);
                resizedBitmap=image_resize(bitmapOrg);
            }
            else if("Gruh Jinalay".equals(MapClassList.get(i).getType())){
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker_gruh_jinalay);
                resizedBitmap=image_resize(bitmapOrg);
            }

            else if(MapClassList.get(i).getType()==null||MapClassList.get(i).getType().toString().equals("N/A")||MapClassList.get(i).getType().toString().equals("")){
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker_na);
                resizedBitmap=image_resize(bitmapOrg);
            }

            // Coordinates are stored as strings; a non-numeric value throws here and stops the
            // loop.
            double lati = Double.parseDouble(MapClassList.get(i).getLatitude());
            double longLat = Double.parseDouble(MapClassList.get(i).getLongitude());


            marker = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lati, longLat))
                            .title(MapClassList.get(i).getName())
                            .snippet(MapClassList.get(i).getAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap))

            );
            // Google Maps shows one info window at a time, so the window left open is the last
            // row's.
            marker.showInfoWindow();

        }
    }

    @TargetApi(23)
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The map listeners are set as soon as the map exists, before any markers are added.
        mMap.setOnMapClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        // Declared outside the loop, so a row whose type matches no branch reuses the previous
        // row's icon. If that happens on the first row, the icon is null.
        Bitmap resizedBitmap =null;

            // The camera centres on the device's last network fix, not on any temple. With no fix
            // it centres on the Operation 1 position, or stays where it is.
            if (myLocation != null) myCurrentLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

        for (int i = 0; i < MapClassList.size(); i++) {

            if("Tirth".equals(MapClassList.get(i).getType())){
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker_tirth);
              resizedBitmap=image_resize(bitmapOrg);
            }
            else if("Shikharbadh Jinalay".equals(MapClassList.get(i).getType())){
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker_shikharbadh_jinalay);
                resizedBitmap=image_resize(bitmapOrg);
            }
            else if("Gruh Jinalay".equals(MapClassList.get(i).getType())){
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker_gruh_jinalay);
                resizedBitmap=image_resize(bitmapOrg);
            }

            else if(MapClassList.get(i).getType()==null||MapClassList.get(i).getType().toString().equals("N/A")||MapClassList.get(i).getType().toString().equals("")){
                Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.marker_na);
                resizedBitmap=image_resize(bitmapOrg);
            }

            double lati = Double.parseDouble(MapClassList.get(i).getLatitude());
            double longLat = Double.parseDouble(MapClassList.get(i).getLongitude());


            marker = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lati, longLat))
                            .title(MapClassList.get(i).getName())
                            .snippet(MapClassList.get(i).getAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap))

            );


            // The camera move, the location layer and the zoom animation run once per row. With an
            // empty list none of them run.
            if (myCurrentLatLng != null) mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myCurrentLatLng, 15));
            // This needs a location permission to have been granted, or it throws
            // SecurityException.
            mMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
             // When the loop ends, this holds the last row.
             templeClass = MapClassList.get(i);
        }

    }


    @Override
    public void onInfoWindowClick(Marker marker) {
       // The marker id is read as one leading character followed by a number. Markers are added
       // one per row in list order, once in onMapReady and again on each map tap, so the number
       // modulo the list size is the MapClassList index.
       int position=Integer.parseInt(marker.getId().substring(1)) % MapClassList.size();
        templeClass = MapClassList.get(position);
        // Logs the tapped temple's name at error level under the tag "onclick".
        Log.e("onclick",templeClass.getName());
        Intent detailIntent = new Intent(mActivity,TempleDetailFragmentActivity.class);
        // putExtra with a TempleClass compiles only because TempleClass is Serializable or
        // Parcelable. The detail screen reads it back under the key "key".
        detailIntent.putExtra("key",templeClass);
        mActivity.startActivity(detailIntent);

    }
}
