/*
 * Shows a temple's stored position on a map, lets the user pick a new one, and sends it to a web
 * service. The temple arrives as a parcelable extra and is kept in MainActivity's static
 * objTempleClass. onMapReady reads that object and either places a marker or, when both
 * coordinates are empty, goes straight into edit mode. The toolbar's submit item works in two
 * presses. The first ("Edit") requests the map again so onMapReady clears the marker and enables
 * long-press picking; the second ("Update") looks up the save id in the local database and runs
 * Asyncsetlatlong. Long presses and marker drags keep myCurrentLatLng, the value that gets posted,
 * up to date.
 */
package com.syrerel.temples.TempleEditForm;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.StateTempleClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own map-ready, long-press and drag listener, so all map events land in the
 * methods below and share the fields declared here.
 */
@SuppressWarnings("deprecation")
public class TempleLocateEditActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerDragListener {

    public static final String MODULE = "MapLocatorFragment";
    public static String TAG = "";

    public int id = R.integer.map_locater_fragment;

    private GoogleMap mMap;
    MapView mMapView;
    public static StateTempleClass stateobjTempleClass;
    Location myLocation = null;
    LocationManager locationManager = null;

    int status;

    String provider = "";
    private final int FIVE_SECONDS = 5000;

    /**
     * The position Update sends. It is set from the temple in onCreate (Operation 1) and in
     * onMapReady, from the device when coordinates are empty, and from long presses and drag ends;
     * it is nulled when edit mode starts.
     */
    LatLng myCurrentLatLng;

    public static Toolbar mToolbar;
    Button next;
    /**
     * Delay in milliseconds, here 1000, between the Update press and the start of the database
     * lookup and upload.
     */
    private static final int Main_DISPLAY_LENGTH = 1000;
    Context mContext;
    Activity mActivity;
    int custom_pos = 0;
    ArrayList<MoreAppsClass> arrayList;

    LinearLayout custom_layout, default_layout;
    ImageView custom_image, default_image;
    TextView custom_appname, default_name;

    /**
     * Set by the first Edit press so the next onMapReady call takes the edit branch instead of
     * redrawing the saved marker; onMapReady clears it again.
     */
    public boolean updatemap = false;
    /**
     * False means the submit item still reads Edit; true means the next press is Update.
     * onMapReady also sets it when the temple has no coordinates.
     */
    public boolean twoclickonext = false;

    MoreAdsHelper adsHelper;
    int position = 0;

    MoreAppsClass userclass;

    int uploadFrom;
    String tid;
    Vibrator mVibrator;
    Marker marker;
    TempleDatabaseHandler baseHandler;
    /**
     * Temple id sent as tid, taken from the database just before the upload.
     */
    String saveid;
    ProgressDialog pDialog;

    AnimatorSet set;
    LinearLayout bannerlayout;
    AdView mAdView;
    MenuItem edititem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_locate_edit);

        mContext = this;
        mActivity = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mToolbar.setTitle("Locate Temples");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        adsHelper = new MoreAdsHelper(mContext, mActivity);
        String pname = getPackageName();
        adsHelper.saveAdd_packagename(pname);

        set = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.flip_animation);
        set.setTarget(custom_layout);

        Intent intent = getIntent();
        // Stored in MainActivity's static field so onMapReady and the Update path read the same
        // object. getExtras() must return non-null, so the caller has to pass the key extra.
        MainActivity.objTempleClass = intent.getExtras().getParcelable("key");

        tid = MainActivity.objTempleClass.getTid();

        boolean network = adsHelper.get_Network();

        arrayList = adsHelper.getcustomaddclass();

        // Online, the banner ad is shown only when the saved network flag allows it. Offline,
        // MainActivity's custom ads rotate from position 0 if any are stored; otherwise the
        // default layout is shown.
        if (Utils.isInternetConnectionAvailable(mActivity)) {
            if(network){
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

        uploadFrom = getIntent().getIntExtra("Operation", 0);

        // Operation 1 seeds myCurrentLatLng from the temple's stored strings, e.g. "21.5" and
        // "72.1" become LatLng(21.5, 72.1). Other values leave it null until the map is ready.
        if (uploadFrom == 1) {
            myCurrentLatLng = new LatLng(Double.parseDouble((MainActivity.objTempleClass.getLatitude())),
                    Double.parseDouble(MainActivity.objTempleClass.getLongitude()));
        }

        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        provider = locationManager.getBestProvider(criteria, true);

        if (ActivityCompat.checkSelfPermission(mActivity,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mActivity,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED )
        {
        }
        // May return null, e.g. when the network provider has no fix; every later use of
        // myLocation checks for that.
        myLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        RadioGroup rgViews = (RadioGroup) findViewById(R.id.rg_views);
        mMapView = (MapView) findViewById(R.id.mapView);
        // A MapView must receive the activity's lifecycle calls, starting with onCreate here, and
        // the overrides below forward the rest. getMapAsync hands the map to onMapReady later, not
        // during this call.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        mMapView.onResume();

        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        rgViews.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // mMap is assigned only in onMapReady, so these switches act on the map stored
                // there.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.button_menu);
        // edititem stays null until this runs, and both onMapReady and the Update path change its
        // title.
        edititem = menu.findItem(R.id.action_submit);
        edititem.setTitle("Edit");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_submit:
                if (!twoclickonext) {
                    // first press: switch to edit mode and let the user pick a new location
                    edititem.setTitle("Update");
                    twoclickonext = true;
                    updatemap = true;
                    Utils.AlertMapDialog(mContext);

                    mMapView.getMapAsync(this);
                } else {
                    // && binds tighter than ||. With a picked point, the upload runs when there is
                    // no last known location, or when both latitude and longitude differ from it.
                    // Example: device at (10.0, 20.0), pick (10.5, 20.0): the longitude matches,
                    // so the dialog is shown again instead.
                    if (myCurrentLatLng != null && (myLocation == null || myLocation.getLatitude() != myCurrentLatLng.latitude &&
                            myLocation.getLongitude() != myCurrentLatLng.longitude)) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stateobjTempleClass = new StateTempleClass();
                                baseHandler = new TempleDatabaseHandler(mContext);
                                // The temple is looked up by tid in the sort data first. If it is
                                // absent there, the state data supplies the id, and that id
                                // becomes saveid for the request.
                                MainActivity.objTempleClass = baseHandler.readsortData(tid);
                                if (MainActivity.objTempleClass == null) {
                                    stateobjTempleClass = baseHandler.readstatedata(tid);
                                    saveid = stateobjTempleClass.getTid();
                                } else {
                                    saveid = MainActivity.objTempleClass.getTid();
                                }

                                // The coordinates are passed as strings because the task posts
                                // them as form values.
                                new Asyncsetlatlong().execute(String.valueOf(myCurrentLatLng.latitude),
                                        String.valueOf(myCurrentLatLng.longitude));
                            }
                        }, Main_DISPLAY_LENGTH);

                    } else {
                        Utils.AlertMapDialog(mContext);
                    }
                }
                break;

            default:
                break;
        }
        // The superclass result is returned for every item, including after handling submit.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Forwarded so the map resumes drawing; MapView lifecycle calls must mirror the
        // activity's.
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
    public void onMapLongClick(LatLng latLng) {
        // Only one picked pin is kept: the old one is removed before the new one is added.
        if (marker != null) {
            marker.remove();
        }
        double lat = latLng.latitude;
        double lon = latLng.longitude;

        marker = mMap.addMarker(new MarkerOptions()
                .draggable(true)
                .position(new LatLng(lat, lon))
                .title("Title")
                .snippet("snippet")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)));

        // Vibrates for 300 ms to confirm the pick.
        mVibrator.vibrate(300);
        myCurrentLatLng = new LatLng(lat, lon);
    }

    // The dropped pin is draggable: where a drag ends is the position Update sends.
    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        myCurrentLatLng = marker.getPosition();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setOnMarkerDragListener(this);
        // The first callback after onCreate takes this branch. Later callbacks triggered by the
        // Edit press take the updatemap branch.
        if (!updatemap) {
            // Both coordinates empty means the temple has no saved position. The screen then opens
            // already in Update mode, with long-press picking enabled and the camera on the
            // device's last known location.
            if (MainActivity.objTempleClass.getLatitude().equals("") && MainActivity.objTempleClass.getLongitude().equals("")) {

                Utils.AlertMapDialog(mContext);

                if (marker != null) {
                    marker.remove();
                }

                mMap.setOnMapLongClickListener(this);

                edititem.setTitle("Update");
                twoclickonext = true;
                // Without a last known location the camera does not move, and myCurrentLatLng
                // keeps whatever onCreate set.
                if (myLocation != null) {
                    myCurrentLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                    double lat = myLocation.getLatitude();
                    double lon = myLocation.getLongitude();
                    myCurrentLatLng = new LatLng(lat, lon);

                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myCurrentLatLng, 15));
                }
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setZoomControlsEnabled(false);

                // Zooms to level 15, animated over 2000 ms.
                mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
            } else {
                // Both stored strings are parsed here. The azure pin is not draggable and no
                // long-press listener is set, so the location can only change after pressing Edit.
                double lati = Double.parseDouble(MainActivity.objTempleClass.getLatitude());
                double longLat = Double.parseDouble(MainActivity.objTempleClass.getLongitude());

                myCurrentLatLng = new LatLng(lati, longLat);

                marker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(lati, longLat))
                        .title(MainActivity.objTempleClass.getName())
                        .snippet("Lat:" + lati + "Lng:" + longLat)
                        .icon(BitmapDescriptorFactory
                                .defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myCurrentLatLng, 15));
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setZoomControlsEnabled(false);

                mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
            }
        } else if (updatemap) {
            // Cleared so a later map callback does not enter edit mode again.
            updatemap = false;
            if (marker != null) {
                marker.remove();
            }

            mMap.setOnMapLongClickListener(this);

            // no location picked yet: Update asks for a long press until one is
            myCurrentLatLng = null;
        }
    }

    /**
     * Posts the new coordinates for saveid to the update_location endpoint while a modal progress
     * dialog is shown, then closes the activity on success.
     */
    class Asyncsetlatlong extends AsyncTask<String, String, String> {
        boolean showinternetdialog;
        boolean updated;
        /**
         * Built on the activity's context when the task is created, so each task instance owns one
         * dialog.
         */
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory
                .create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            // Not cancelable, so the user cannot dismiss it before onPostExecute runs.
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);

            mProgressBar.getIndeterminateDrawable().setColorFilter(
                    0xFF000FFF, android.graphics.PorterDuff.Mode.SRC_ATOP);
            dialog.show();

        }

        @Override
        protected String doInBackground(String... args) {
            String lat = args[0];
            String longi = args[1];
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Besides the coordinates and temple id, the request carries the stored admin flag,
            // registered user id and device token from AppPreference.
            params.add(new BasicNameValuePair("isadmin", AppPreference
                    .getIsadmin(mContext)));

            params.add(new BasicNameValuePair("tid", saveid));
            params.add(new BasicNameValuePair("uid", AppPreference
                    .getRegisterid(mContext)));
            params.add(new BasicNameValuePair("latitude", lat));
            params.add(new BasicNameValuePair("longitude", longi));

            params.add(new BasicNameValuePair("device_type", "android"));
            params.add(new BasicNameValuePair("device_id", AppPreference
                    .get_updatetoken(mContext)));

            JSONObject jsonObject = null;
            String response_Code = null;
            String response = null;
            String jsonmessage = null;

            response = jsonParser.webservice_withParameter(
                    "https://api.example/api/index.php/jain_temple/update_location", "POST", params);

            // The response is expected to hold a meta object. updated becomes true only when
            // meta.code is the string "200", and any JSON error leaves the message null.
            try {
                jsonObject = new JSONObject(response);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                response_Code = metaJsonObject.getString("code");

                jsonmessage = metaJsonObject.getString("message");

                if (response_Code.equals("200")) {
                    updated = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonmessage;
        }

        @Override
        protected void onPostExecute(String message) {
            dialog.dismiss();
            // A null message means the response could not be read, so no toast is shown and the
            // activity stays open. A non-null message is shown whether or not the update
            // succeeded.
            if (message != null) {

                Toast.makeText(getApplicationContext(), message,
                        Toast.LENGTH_LONG).show();
                if (updated) {
                    // On success the activity closes and MainActivity's comefromlocatetemple flag
                    // is cleared.
                    finish();
                    MainActivity.comefromlocatetemple = false;
                }
            }

        }
    }

}
