/*
 * Shows a list of nearby temples in a RecyclerView and drives the filter drawer and search box
 * around it. Filter choices (facility checkboxes, temple-type checkboxes, an All radio button and
 * a distance seek bar) live in the activity's layout, and every change is written straight to
 * AppPreference. On Apply or refresh, LocateTemplesOnMapAsync sends the stored coordinates and
 * distance to a remote endpoint through TempleDataHelper on a background thread. Its onPostExecute
 * then rebinds the list from baseHandler.readTampleData and schedules alarms. Picking a search
 * suggestion geocodes the text through GeocoderHandler, which starts another fetch. Several fields
 * are static, so their values are shared by every instance and survive the fragment being
 * recreated.
 */
package com.syrerel.temples.TempleList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syrerel.temples.AddTempleActivity;
import com.syrerel.temples.Class_adapter.TempleDataHelper;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.FastScroll.DividerItemDecoration;
import com.syrerel.temples.Location.GPSTracker;
import com.syrerel.temples.Location.GeocodingLocation;
import com.syrerel.temples.Location.PlacesAutoCompleteAdapter;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.MultipleMapLocationActivity;
import com.syrerel.temples.Notification.AlarmActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.ImageGalleryClass;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PlaceholderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Static menu items assigned in onCreateOptionsMenu. Being static, they are shared by every
     * instance and keep the last menu's items after the fragment is destroyed.
     */
    public static MenuItem filtericon, mapicon;
    public static LinearLayout right_drawer_Layout;
    /**
     * Static and replaced with a fresh TempleClass each time onCreateView runs.
     */
    public static TempleClass objTempleClass;
    public static GPSTracker gps;
    public static SearchView searchView;
    /**
     * Last temple list read through baseHandler or AttemptLogin. When GPS mode is off,
     * onCreateView reuses it if it is non-empty, so a recreated fragment shows the old list
     * without a network call. It stays null until the first read.
     */
    public static ArrayList<TempleClass> templeClassList = null;
    /**
     * Overwritten with the name of the step running (showCoverTemples, LocateTemplesOnMap,
     * onPostExecute). Being static, background and main-thread steps overwrite the same value.
     */
    public static String TAG = "";
    /**
     * In-memory copies of the filter preferences, refreshed from AppPreference at the points that
     * read them. isAllType starts true, which means no temple-type filter is active.
     */
    public static boolean isDhChecked = false, isBhChecked = false, isThirth = false, isNA = false, is_s_jinalay = false, is_g_jinalay = false, isAllType = true;
    /**
     * Filled in setAdapter and handed, together with galleryClassArrayList, to
     * AlarmActivity.get_alarmdata before alarms are scheduled.
     */
    public static ArrayList<TempleClass> alarmtemplist = null;
    public static ArrayList<ImageGalleryClass> galleryClassArrayList = null;
    /**
     * These controls are found through getActivity() rather than the fragment's root view because
     * they sit in the activity's drawer layout. The activity's content view must therefore already
     * contain them when onCreateView runs.
     */
    CheckBox ckboxDh, ckboxBh, ckboxNA, ckboxThirth, ckbox_S_jinalay, ckbox_G_jinalay;
    Button btnApply, btnreset;
    RadioButton radioButtonAll;
    LinearLayout mainlayout, mainaddtemplelayout, seekbar_mainlayout, seek_layout;
    ImageView imgfilter;
    TextView main_list_detail, filter_detail;
    Context mContext;
    Activity mActivity;
    DemoAdapter mAdapter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    SearchView.SearchAutoComplete searchAutoComplete;
    ProgressBar mProgressBar;
    SeekBar seeBarDistance;
    TextView tv_distance;
    /**
     * Numeric form of lati/lon, used as the centre of every fetch. A latitude of exactly 0.0 makes
     * onCreateView fall back to a fresh GPS reading.
     */
    double lat, lng;
    String lati = "", prevlat = "", lon = "", prevlon = "";
    /**
     * Set by refreshItems and read once by LocateTemplesOnMapAsync.onPostExecute, which then
     * reverse-geocodes the position into the search box and clears the flag.
     */
    boolean showdefaultlocation = false;
    /**
     * Sent as the "start" request parameter of showCoverTemples; no shown code changes it from 0.
     */
    int start = 0;
    TempleDataHelper templeHelper = null;
    /**
     * Latest seek bar value in kilometres, written on every progress step. Its initial 5 is
     * replaced as soon as the bar moves.
     */
    int range = 5;
    /**
     * Each flag holds 1 while its change is waiting for the Apply button. onClick acts on it there
     * and puts it back to 0.
     */
    int radiobuttonflag = 0, seekbarflag = 0;
    TempleDatabaseHandler baseHandler;
    Animation progressAnimation;
    AlarmActivity alarmActivity;
    public AlarmManager mgrAlarm;
    /**
     * Distance shown in the list header. It is loaded from preferences in onCreateView but only
     * updated when a drag ends, not on every progress step.
     */
    int seekbarrange = 0;

    /**
     * Runs before the view exists. It builds the helpers with the application context so they do
     * not hold a reference to the activity, and it gets the AlarmManager that AlarmActivity's
     * scheduling relies on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mActivity = getActivity();
        mContext = getActivity().getApplicationContext();

        // Stores false in the save_fragment preference; onCreateView stores it again each time the
        // view is rebuilt.
        AppPreference.save_fragment(mContext, false);

        progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        baseHandler = new TempleDatabaseHandler(mContext);
        templeHelper = new TempleDataHelper(mContext);
        mgrAlarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmActivity = new AlarmActivity(mContext);

    }

    /**
     * Finds the list and drawer controls and restores the saved filter and distance state into
     * them. It then either shows a list it already has or starts a fetch, choosing the path from
     * the refresh and auto preferences and from whether the saved latitude is zero.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        mActivity = getActivity();
        mContext = getActivity().getApplicationContext();

        ///Recycle View intialization
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh re-reads the saved location and fetches again.
        // LocateTemplesOnMapAsync.onPostExecute stops the spinner whatever the outcome.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // relayout of itself on item updates.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        /**
         *  Intialization part 
         */
        objTempleClass = new TempleClass();
        AppPreference.save_fragment(mContext, false);
        filter_detail = (TextView) rootView.findViewById(R.id.filtertext);
        main_list_detail = (TextView) rootView.findViewById(R.id.main_list_detail);
        mainlayout = (LinearLayout) rootView.findViewById(R.id.Recycleviewlayout);
        mainaddtemplelayout = (LinearLayout) rootView.findViewById(R.id.mainaddtemple);
        mainaddtemplelayout.setOnClickListener(this);
        imgfilter = (ImageView) rootView.findViewById(R.id.imgreset);

        ckboxDh = (CheckBox) getActivity().findViewById(R.id.checkBoxDh);

        ckboxBh = (CheckBox) getActivity().findViewById(R.id.checkBoxBh);

        ckboxThirth = (CheckBox) getActivity().findViewById(R.id.checkType1);

        ckboxNA = (CheckBox) getActivity().findViewById(R.id.checkType4);

        ckbox_S_jinalay = (CheckBox) getActivity().findViewById(R.id.checkType2);
        ckbox_G_jinalay = (CheckBox) getActivity().findViewById(R.id.checkType3);
        radioButtonAll = (RadioButton) getActivity().findViewById(R.id.radioButtonAll);
        btnApply = (Button) getActivity().findViewById(R.id.btnApply);
        btnreset = (Button) getActivity().findViewById(R.id.btnReset);

        seeBarDistance = (SeekBar) getActivity().findViewById(R.id.seekBarDistance);
        tv_distance = (TextView) getActivity().findViewById(R.id.tv_distance);

        tv_distance.setVisibility(View.VISIBLE);
        seekbar_mainlayout = (LinearLayout) getActivity().findViewById(R.id.seekbar_mainlayout);

        seekbar_mainlayout.setVisibility(View.VISIBLE);
        seek_layout = (LinearLayout) getActivity().findViewById(R.id.seek_layout);
        seek_layout.setVisibility(View.VISIBLE);
        // Saved distance in kilometres. For example, a stored 10 gives the label "(10 KM)", puts
        // the bar at 10 and becomes the header's distance value.
        int value = AppPreference.loadDistance(mContext);
        seekbarrange = value;
        tv_distance.setText(getActivity().getResources().getString(R.string.txt_range) + " (" + value + " KM)");
        seeBarDistance.setProgress(value);
        // Tints only the progress track in the primary dark colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        seeBarDistance.getProgressDrawable().setColorFilter(getResources().getColor(R.color.ColorPrimaryDark), PorterDuff.Mode.SRC_IN);

        // Listeners are attached before the stored states are applied below. Each setChecked there
        // that changes a box therefore runs onCheckedChanged, which writes the same value back to
        // preferences and recomputes the All state.
        ckboxDh.setOnCheckedChangeListener(this);
        ckboxBh.setOnCheckedChangeListener(this);
        ckboxThirth.setOnCheckedChangeListener(this);
        ckboxNA.setOnCheckedChangeListener(this);
        ckbox_S_jinalay.setOnCheckedChangeListener(this);
        ckbox_G_jinalay.setOnCheckedChangeListener(this);
        radioButtonAll.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        btnreset.setOnClickListener(this);

        seeBarDistance.setOnSeekBarChangeListener(this);

        // Saved coordinates as strings. Double.parseDouble throws on a non-numeric string, and
        // nothing in this method catches it.
        lati = AppPreference.get_currentlat(mContext);
        lon = AppPreference.get_currentlon(mContext);

        lat = Double.parseDouble(lati);
        lng = Double.parseDouble(lon);

        // One-shot refresh request: the preference is cleared before the fetch so the next view
        // creation takes the normal path.
        if (AppPreference.getrefreshpref(mContext)) {

            AppPreference.Saverefreshpref(mContext, false);
            refreshItems();
        } else {

            // Runs before the flags are reloaded. It reads isAllType from preferences itself, so
            // it does not depend on the stale field values.
            setfilter();

            isDhChecked = AppPreference.isDharamshala(getActivity().getApplicationContext());
            isBhChecked = AppPreference.isBhojanalay(getActivity().getApplicationContext());
            isThirth = AppPreference.isThirth(getActivity().getApplicationContext());
            is_s_jinalay = AppPreference.is_S_Jinalay(getActivity().getApplicationContext());
            is_g_jinalay = AppPreference.is_G_Jinalay(getActivity().getApplicationContext());

            isAllType = AppPreference.isAllType(getActivity().getApplicationContext());
            isNA = AppPreference.isNA(getActivity().getApplicationContext());
            if (isDhChecked)
                ckboxDh.setChecked(true);
            else
                ckboxDh.setChecked(false);
            if (isBhChecked)
                ckboxBh.setChecked(true);
            else
                ckboxBh.setChecked(false);
            // With All selected, the four type boxes are cleared whatever their own stored flags
            // say, so the drawer shows no type filter.
            if (isAllType) {


                ckboxNA.setChecked(false);
                ckboxThirth.setChecked(false);
                ckbox_S_jinalay.setChecked(false);
                ckbox_G_jinalay.setChecked(false);

            } else {
                if (isThirth)
                    ckboxThirth.setChecked(true);
                else
                    ckboxThirth.setChecked(false);
                if (isNA)
                    ckboxNA.setChecked(true);
                else
                    ckboxNA.setChecked(false);
                if (is_s_jinalay)
                    ckbox_S_jinalay.setChecked(true);
                else
                    ckbox_S_jinalay.setChecked(false);
                if (is_g_jinalay)
                    ckbox_G_jinalay.setChecked(true);
                else
                    ckbox_G_jinalay.setChecked(false);

            }

            // Auto mode takes a GPS reading first. If the device cannot provide one, the user is
            // sent to the location settings dialog instead of fetching.
            if (AppPreference.get_auto(mContext)) {
                try {
                    double latitude = 0.0, longitude = 0.0;
                    gps = new GPSTracker(mActivity);
                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        Location loc1 = new Location("");
                        loc1.setLatitude(latitude);
                        loc1.setLongitude(longitude);

                        Location loc2 = new Location("");
                        loc2.setLatitude(Double.parseDouble(lati));
                        loc2.setLongitude(Double.parseDouble(lon));


                        // A non-empty local read is shown at once with no network call; only an
                        // empty or null result leads to a fetch.
                        templeClassList = baseHandler.readTampleData(mContext);

                        if (templeClassList != null && templeClassList.size() != 0) {
                            setTextMainListText(templeClassList.size());
                            mAdapter = new DemoAdapter(mActivity, templeClassList, mRecyclerView);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A saved latitude of exactly 0.0 is taken to mean no saved position,
                            // so a new GPSTracker reading is used as the centre. For example, a
                            // saved value of "0.0" sends the current GPS coordinates rather than
                            // 0,0.
                            if (lat == 0.0) {
                                gps = new GPSTracker(mActivity);
                                double latitudecurr = gps.getLatitude();
                                double longitudecurr = gps.getLongitude();
                                // check for Internet status
                                if (Utils.isInternetConnectionAvailable(mActivity)) {
                                    // SERIAL_EXECUTOR runs queued tasks one at a time in
                                    // submission order, so this fetch waits behind any other
                                    // serial task.
                                    new LocateTemplesOnMapAsync().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{latitudecurr + "", longitudecurr + ""});

                                } else {
                                    Utils.showInternetConnectionAlert(mContext, mActivity);
                                }
                            } else {

                                // check for Internet status
                                if (Utils.isInternetConnectionAvailable(mActivity)) {

                                    new LocateTemplesOnMapAsync().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{lat + "", lng + ""});
                                } else {
                                    Utils.showInternetConnectionAlert(mContext, mActivity);
                                }
                            }
                        }
                    } else {
                        gps.showSettingsAlert();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Non-auto mode reuses the static list from an earlier read before falling back to
                // a fetch around the saved or GPS position.
                if (templeClassList != null && templeClassList.size() > 0) {
                    setTextMainListText(templeClassList.size());
                    mAdapter = new DemoAdapter(mActivity, templeClassList, mRecyclerView);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {

                    if (lat == 0.0) {
                        gps = new GPSTracker(mActivity);
                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();
                        // check for Internet status
                        if (Utils.isInternetConnectionAvailable(mActivity)) {
                            new LocateTemplesOnMapAsync().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{latitude + "", longitude + ""});

                        } else {
                            Utils.showInternetConnectionAlert(mContext, mActivity);
                        }
                    } else {

                        if (Utils.isInternetConnectionAvailable(mActivity)) {

                            new LocateTemplesOnMapAsync().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{lat + "", lng + ""});
                        } else {
                            Utils.showInternetConnectionAlert(mContext, mActivity);
                        }
                    }
                }
            }
        }

        /*for preventing scrollview with drawerlayout*/
        seeBarDistance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle SeekBar touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
        return rootView;
    }


    /**
     * Re-reads the saved coordinates and fetches around them. It sets showdefaultlocation so the
     * search box is filled with the resolved address afterwards. THREAD_POOL_EXECUTOR lets this
     * fetch run alongside other tasks. Parse failures and offline alerts end here without touching
     * the list.
     */
    public void refreshItems() {

        try {
            lati = AppPreference.get_currentlat(mContext);
            lon = AppPreference.get_currentlon(mContext);

            lat = Double.parseDouble(lati);
            lng = Double.parseDouble(lon);
            showdefaultlocation = true;
            // check for Internet status
            if (Utils.isInternetConnectionAvailable(mActivity)) {

                new LocateTemplesOnMapAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{lat + "", lng + ""});

            } else {
                Utils.showInternetConnectionAlert(mContext, mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Repeats the options-menu request made in onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Builds the header texts from the current flags. Dharamshala and Bhojanalay are reloaded from
     * preferences, while the type flags are used as the fields hold them. The blocks are
     * independent ifs, so every matching block writes and the last match wins. If no flag is set,
     * or filter_detail is null, the texts are left unchanged. With 12 temples at 5 km, the count
     * line reads "Total Temples : 12  (5 KM)".
     */
    private void setTextMainListText(int templesSize) {

        isDhChecked = AppPreference.isDharamshala(getActivity().getApplicationContext());
        isBhChecked = AppPreference.isBhojanalay(getActivity().getApplicationContext());
        if (filter_detail != null) {

            // Single-flag blocks come after this pair and overwrite it whenever one of the pair is
            // set; combination blocks further down overwrite them again.
            if (isBhChecked && isDhChecked) {
                filter_detail.setText("Filter : Dharamshala, Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isDhChecked) {

                filter_detail.setText("Filter : Dharamshala");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isBhChecked) {

                filter_detail.setText("Filter : Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (isAllType) {
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
                filter_detail.setText("Filter : All");
            }
            if (isThirth) {

                filter_detail.setText("Filter : Tirth");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isNA) {

                filter_detail.setText("Filter : N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (is_g_jinalay) {
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
                filter_detail.setText("Filter : Gruh Jinalay");
            }

            if (is_s_jinalay) {
                filter_detail.setText("Filter : Shikharbadh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }


            // Two-type combinations follow the single-type blocks so they win. For example, with
            // only Tirth and Shikharbadh set, the text becomes "Tirth" at 446, then "Shikharbadh
            // Jinalay" at 461, and finally "Tirth,Shikharbadh Jinalay" here, which no later block
            // overrides.
            if (isThirth && is_s_jinalay) {
                filter_detail.setText("Filter : Tirth,Shikharbadh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && is_g_jinalay) {
                filter_detail.setText("Filter : Tirth ,Gruh Jinalay ");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isNA) {
                filter_detail.setText("Filter : Tirth,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (is_s_jinalay && isNA) {
                filter_detail.setText("Filter :  Shikharbadh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (is_s_jinalay && is_g_jinalay) {
                filter_detail.setText("Filter :  Shikharbadh Jinalay,Gruh Jinalay ");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (is_s_jinalay && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Shikharbadh Jinalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }


            if (isThirth && is_s_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Shikharbadh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && is_s_jinalay && is_g_jinalay) {
                filter_detail.setText("Filter : Tirth,Shikharbadh Jinalay,Gruh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && is_s_jinalay && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Shikharbadh Jinalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isDhChecked && isNA) {

                filter_detail.setText("Filter : Dharamshala,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isBhChecked && isNA) {

                filter_detail.setText("Filter : Bhojanalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }


            // Combinations with All. For example, with All, Dharamshala and Bhojanalay set, the
            // text passes through "All,Dharamshala " and "All,Bhojanalay" and ends as
            // "All,Dharamshala,Bhojanalay" at 536, since no later block matches.
            if (isAllType && isDhChecked) {
                filter_detail.setText("Filter : All,Dharamshala ");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isAllType && isBhChecked) {
                filter_detail.setText("Filter : All,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (isAllType && isDhChecked && isBhChecked) {
                filter_detail.setText("Filter : All,Dharamshala,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isBhChecked) {
                filter_detail.setText("Filter : Tirth,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (is_g_jinalay && isBhChecked) {
                filter_detail.setText("Filter : Gruh Jinalay,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (is_g_jinalay && isDhChecked) {
                filter_detail.setText("Filter : Gruh Jinalay,Dharamshala");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isDhChecked) {
                filter_detail.setText("Filter : Tirth,Dharamshala");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (isThirth && isDhChecked && isBhChecked) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }


            // Larger combinations follow the smaller ones they contain, so a superset written
            // below replaces the subset text written above it.
            if (isThirth && isDhChecked && isBhChecked && is_s_jinalay) {

                filter_detail.setText("Filter : Tirth,Dharamshala,Bhojanalay,Shikharbadh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (isThirth && isDhChecked && isBhChecked && is_s_jinalay && is_g_jinalay) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Bhojanalay,Shikharbadh Jinalay,Gruh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (isThirth && isDhChecked && isBhChecked && is_s_jinalay && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Bhojanalay,Shikharbadh Jinalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (isThirth && isBhChecked && is_s_jinalay && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Bhojanalay,Shikharbadh Jinalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }

            if (isThirth && isDhChecked && is_s_jinalay && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Shikharbadh Jinalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (isThirth && isDhChecked && isBhChecked && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Bhojanalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (isThirth && isBhChecked && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Bhojanalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (isThirth && isDhChecked && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Dharamshala, Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            // Pairs of Shikharbadh with a facility flag. They sit after the Tirth blocks, so
            // without Tirth they override the single-flag text set earlier.
            if (is_s_jinalay && isBhChecked) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (is_s_jinalay && isDhChecked) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Dharamshala");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isDhChecked && isBhChecked && isNA) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Bhojanalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (is_g_jinalay && isBhChecked && isNA) {
                filter_detail.setText("Filter : Gruh Jinalay,Bhojanalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isDhChecked && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Gruh Jinalay,Dharamshala,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isDhChecked && isBhChecked && isNA) {
                filter_detail.setText("Filter : Bhojanalay,Dharamshala,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && is_g_jinalay && isDhChecked) {
                filter_detail.setText("Filter : Tirth,Gruh Jinalay,Dharamshala");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isDhChecked && is_s_jinalay) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Shikharbadh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isBhChecked && is_s_jinalay) {
                filter_detail.setText("Filter : Tirth,Bhojanalay,Shikharbadh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isBhChecked && is_s_jinalay && is_g_jinalay) {
                filter_detail.setText("Filter : Tirth,Bhojanalay,Shikharbadh Jinalay,Gruh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isDhChecked && is_s_jinalay && is_g_jinalay) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Shikharbadh Jinalay,Gruh Jinalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isBhChecked && is_s_jinalay && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Bhojanalay,Shikharbadh Jinalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
            if (isThirth && isDhChecked && is_s_jinalay && is_g_jinalay && isNA) {
                filter_detail.setText("Filter : Tirth,Dharamshala,Shikharbadh Jinalay,Gruh Jinalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }


            // Facility-plus-Jinalay combinations are placed last, so when they match they decide
            // the final text.
            if (isDhChecked && is_s_jinalay && isBhChecked) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Dharamshala,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (isDhChecked && is_s_jinalay && isBhChecked && is_g_jinalay) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Gruh Jinalay,Dharamshala,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }

            if (isDhChecked && is_s_jinalay && is_g_jinalay) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Gruh Jinalay,Dharamshala ");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (is_s_jinalay && isBhChecked && is_g_jinalay) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Gruh Jinalay,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (isDhChecked && is_s_jinalay && isBhChecked && is_g_jinalay && isNA) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Gruh Jinalay,Dharamshala,Bhojanalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (is_s_jinalay && isBhChecked && is_g_jinalay && isNA) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Gruh Jinalay,Bhojanalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (isDhChecked && is_s_jinalay && is_g_jinalay && isNA) {
                filter_detail.setText("Filter :Shikharbadh Jinalay,Gruh Jinalay,Dharamshala,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");

            }
            if (isDhChecked && is_g_jinalay && isBhChecked) {
                filter_detail.setText("Filter : Gruh Jinalay,Dharamshala,Bhojanalay");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }

            if (isDhChecked && is_g_jinalay && isBhChecked && isNA) {
                filter_detail.setText("Filter : Gruh Jinalay,Dharamshala,Bhojanalay,N/A");
                main_list_detail.setText("Total Temples : " + templesSize + "  (" + seekbarrange + " KM)");
            }
        }
    }


    /**
     * Writes the changed box's state to its preference. Calling setChecked with the state the box
     * already has does not notify again, so these calls do not loop. It then reloads the four type
     * flags: if none is set the filter switches to All, otherwise All is cleared. Dharamshala and
     * Bhojanalay never affect the All state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {

        if (buttonView == ckboxDh) {
            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.checkDharamshala(mContext, true);
                ckboxDh.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.checkDharamshala(mContext, false);
                ckboxDh.setChecked(false);
            }
        }
        if (buttonView == ckboxBh) {
            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.checkBhojanalay(mContext, true);
                ckboxBh.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.checkBhojanalay(mContext, false);
                ckboxBh.setChecked(false);
            }
        }

        if (buttonView == ckboxThirth) {

            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.checkThirth(mContext, true);
                ckboxThirth.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.checkThirth(mContext, false);
                ckboxThirth.setChecked(false);
            }
        }

        if (buttonView == ckboxNA) {

            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.checkNA(mContext, true);
                ckboxNA.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.checkNA(mContext, false);
                ckboxNA.setChecked(false);
            }
        }

        if (buttonView == ckbox_S_jinalay) {

            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.check_S_Jinalay(mContext, true);
                ckbox_S_jinalay.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.check_S_Jinalay(mContext, false);
                ckbox_S_jinalay.setChecked(false);
            }
        }

        if (buttonView == ckbox_G_jinalay) {

            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.check_G_Jinalay(mContext, true);
                ckbox_G_jinalay.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.check_G_Jinalay(mContext, false);
                ckbox_G_jinalay.setChecked(false);
            }
        }

        // getActivity() can return null when the fragment is detached; any exception from that or
        // from the update is only printed.
        try {

            isThirth = AppPreference.isThirth(getActivity().getApplicationContext());
            is_s_jinalay = AppPreference.is_S_Jinalay(getActivity().getApplicationContext());
            is_g_jinalay = AppPreference.is_G_Jinalay(getActivity().getApplicationContext());
            isNA = AppPreference.isNA(getActivity().getApplicationContext());
            if (!isThirth && !is_s_jinalay && !is_g_jinalay && !isNA) {
                setAllTypeCheck(true);

            } else {
                setAllTypeCheck(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores and shows the All state, then makes the type boxes agree with it: all cleared for
     * All, otherwise matching the type flags. setChecked calls here re-enter onCheckedChanged only
     * for boxes whose state actually changes. That handler may call this method again, and a box
     * already in the wanted state fires nothing. setfilter then shows or hides the reset icon.
     */
    private void setAllTypeCheck(boolean isAllTypeCheck) {
        radioButtonAll.setChecked(isAllTypeCheck);
        AppPreference.checkAllType(mContext, isAllTypeCheck);
        isAllType = AppPreference.isAllType(getActivity().getApplicationContext());
        if (isAllType) {
            setfilter();
            ckboxNA.setChecked(false);
            ckboxThirth.setChecked(false);
            ckbox_S_jinalay.setChecked(false);
            ckbox_G_jinalay.setChecked(false);

        } else {
            if (isThirth) {
                ckboxThirth.setChecked(true);
            } else {
                ckboxThirth.setChecked(false);
            }
            if (isNA) {
                ckboxNA.setChecked(true);
            } else
                ckboxNA.setChecked(false);
            if (is_s_jinalay)
                ckbox_S_jinalay.setChecked(true);
            else
                ckbox_S_jinalay.setChecked(false);
            if (is_g_jinalay)
                ckbox_G_jinalay.setChecked(true);
            else
                ckbox_G_jinalay.setChecked(false);
            setfilter();
        }


    }

    /**
     * Handles the drawer's All button, Apply and Reset, and the add-temple row. The All button
     * only clears the type boxes and marks a pending change. Apply then uses radiobuttonflag and
     * seekbarflag to decide between a local re-read and a new fetch with the new radius, and
     * closes the drawer.
     */
    @Override
    public void onClick(View v) {
        if (v == radioButtonAll) {
            ckboxNA.setChecked(false);
            ckboxThirth.setChecked(false);
            ckbox_S_jinalay.setChecked(false);
            ckbox_G_jinalay.setChecked(false);
            radiobuttonflag = 1;
        }

        if (v == btnApply) {

            if (radiobuttonflag == 1) {
                setAllTypeCheck(true);
                new AttemptLogin().execute();
                radiobuttonflag = 0;
                MainActivity.mDrawerLayout.closeDrawers();
            }

            if (seekbarflag == 1) {

                // A new radius needs new data from the server. doInBackground reads the distance
                // from preferences, which onProgressChanged has already saved, so only the centre
                // is passed. execute() uses AsyncTask's default executor.
                new LocateTemplesOnMapAsync().execute(lat + "", lng + "");
                MainActivity.mDrawerLayout.closeDrawers();
                seekbarflag = 0;
            } else {
                // Without a distance change, the list is only re-read through AttemptLogin, with
                // no network call.
                new AttemptLogin().execute();
                MainActivity.mDrawerLayout.closeDrawers();
            }


        }
        // Clears every key in the SettingPref file, then stores All type
        // again. The order matters: clearing afterwards would drop that value.
        if (v == btnreset) {
            SharedPreferences settings = getActivity().getSharedPreferences(AppPreference.SETTINGSPREF, Context.MODE_PRIVATE);
            settings.edit().clear().commit();
            MainActivity.mDrawerLayout.closeDrawers();
            setAllTypeCheck(true);
            new AttemptLogin().execute();
        }
        // An empty register id sends the user to login with the extra "form" = "Addtemple".
        // Otherwise the saved map coordinates are blanked before AddTempleActivity opens.
        if (v == mainaddtemplelayout) {

            if (AppPreference.getRegisterid(mContext).equals("")) {
                Intent templeIntent = new Intent(mActivity, MainLoginActivity.class);
                templeIntent.putExtra("form", "Addtemple");
                mActivity.startActivity(templeIntent);
            } else {
                AppPreference.save_maplat(mContext, "");
                AppPreference.save_maplon(mContext, "");
                Intent templeIntent = new Intent(mActivity, AddTempleActivity.class);
                mActivity.startActivity(templeIntent);
            }
        }
    }

    /**
     * Returning false lets the SearchView carry out its default close behaviour.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Drops focus from the text field after a submit; returning false leaves the submit to the
     * SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {


        searchAutoComplete.setFocusable(false);
        return false;
    }

    /**
     * Passes each edit to the current DemoAdapter's filter; returning true marks the change as
     * handled here.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        mAdapter.getFilter().filter(newText);
        return true;
    }

    /**
     * Runs on every step, including mid-drag. The label and the saved distance follow the bar at
     * once, while seekbarrange and the pending flag wait for onStopTrackingTouch. setProgress with
     * the value the bar already has changes nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        range = i;
        tv_distance.setText(getActivity().getResources().getString(R.string.txt_range) + " (" + range + " KM)");
        seeBarDistance.setProgress(range);
        AppPreference.saveDistance(mContext, range);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Commits the final value as the header distance and marks a distance change pending for the
     * next Apply.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        range = seekBar.getProgress();
        seekbarrange = range;
        seekbarflag = 1;
        tv_distance.setText(getActivity().getResources().getString(R.string.txt_range) + " (" + range + " KM)");
    }

    /**
     * Sends the centre, the distance, the start offset and a fixed page length of 100 to the
     * endpoint through TempleDataHelper. The kmArea value is sent under the key "miles". It runs
     * on LocateTemplesOnMapAsync's background thread, so the no-results toast is posted with
     * runOnUiThread. If the helper throws, it returns an empty list without the toast.
     */
    public ArrayList<TempleClass> showCoverTemples(String curLatitude, String curLongitude, String kmArea, int start) {
        TAG = "showCoverTemples";

        ArrayList<TempleClass> tempList = null;
        List<NameValuePair> parems = new ArrayList<>();
        parems.add(new BasicNameValuePair("lat", curLatitude));
        parems.add(new BasicNameValuePair("lng", curLongitude));
        parems.add(new BasicNameValuePair("miles", kmArea));
        parems.add(new BasicNameValuePair("start", start + ""));
        parems.add(new BasicNameValuePair("length", "100"));
        try {
            tempList = new ArrayList<>();
            try {
                String url = "https://temples.example/api/index.php/jain_temple/get_nearby_temples";
                tempList = templeHelper.searchTemplesDataUsingURL(url, parems, start, curLatitude, curLongitude);
            } catch (Exception e) {
                return tempList;
            }
            // A null or empty result returns as it is after the toast is queued; only a non-empty
            // list returns early.
            if (tempList != null && tempList.size() != 0) {
                return tempList;
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "No Temple Search", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
        }
        return tempList;
    }


    /**
     * Re-reads the temple list through baseHandler and rebinds a new DemoAdapter. An empty or null
     * read leaves the previous adapter in place. It then reads notification and gallery data and
     * schedules alarms when any notification entries exist. Every failure is only printed.
     */
    public void setAdapter(String passlat, String passlon) {

        try {

            templeClassList = baseHandler.readTampleData(mContext);

            if (templeClassList != null && templeClassList.size() > 0) {
                setTextMainListText(templeClassList.size());
                mAdapter = new DemoAdapter(mActivity, templeClassList, mRecyclerView);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            // The alarm data is handed to AlarmActivity before setmultiple_alarm runs, which uses
            // it to set the alarms.
            alarmtemplist = baseHandler.readNotificationData(mContext);
            galleryClassArrayList = baseHandler.readgalerylist();
            if (alarmtemplist.size() != 0) {

                AlarmActivity.get_alarmdata(alarmtemplist, galleryClassArrayList);
                alarmActivity.setmultiple_alarm();


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the menu, keeps static references to the filter and map items, and sets up the
     * search field. The suggestion list comes from PlacesAutoCompleteAdapter. Choosing a
     * suggestion starts geocoding; GeocoderHandler then receives the result and starts the fetch.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        filtericon = menu.findItem(R.id.action_filter);
        mapicon = menu.findItem(R.id.action_map);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Not focusable by default but focusable in touch mode, so the field takes focus only when
        // the user taps it.
        searchView.setFocusable(false);
        searchView.setFocusableInTouchMode(true);
        searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (searchAutoComplete != null) {
            searchAutoComplete.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.abc_popup_background_mtrl_mult));
            // The suggestion list spans the full width.
            searchAutoComplete.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            searchAutoComplete.setDropDownHorizontalOffset(10);
        }


        // Adding the adapter to the search auto compelete table
        searchAutoComplete.setAdapter(new PlacesAutoCompleteAdapter(mContext, R.layout.list_item));
        searchAutoComplete.setFocusable(false);
        searchAutoComplete.setFocusableInTouchMode(true);

        // Tells the user the suggestions need at least three typed characters.
        searchAutoComplete.setHint("Address, State, City, Zipcode( type atleast 3 char)");
        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Keeps the drawer locked closed once a searched place is being loaded.
                MainActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                searchAutoComplete.setFocusable(false);
                searchAutoComplete.setFocusableInTouchMode(true);
                // Turns auto mode off so later view creations use the searched position instead of
                // GPS.
                AppPreference.save_auto(mContext, false);
                String str = (String) parent.getItemAtPosition(position);
                searchAutoComplete.setText(str);
                // The handler is created here on the main thread, so handleMessage runs on the
                // main thread and can start an AsyncTask there.
                GeocodingLocation.getAddressFromLocation(str,
                        mContext, new PlaceholderFragment.GeocoderHandler());
                searchAutoComplete.clearFocus();
            }
        });

    }


    /**
     * The filter item toggles the right-hand drawer, and invalidateOptionsMenu asks for the menu
     * to be rebuilt after each toggle. The map item opens MultipleMapLocationActivity. Every case
     * ends in the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                Toast.makeText(mContext, "HOme Pressed", Toast.LENGTH_LONG).show();
                break;

            case R.id.action_filter:

                if (MainActivity.mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    MainActivity.mDrawerLayout.closeDrawer(Gravity.RIGHT);

                    MainActivity.mDrawerLayout.requestLayout();

                    mActivity.invalidateOptionsMenu();


                } else {

                    // The drawer is brought to the front and re-laid out before it opens, so it
                    // draws above the list.
                    MainActivity.mDrawerLayout.bringToFront();
                    MainActivity.mDrawerLayout.requestLayout();
                    MainActivity.mDrawerLayout.openDrawer(Gravity.RIGHT);
                    mActivity.invalidateOptionsMenu();
                    // Makes the distance controls visible whenever the drawer opens.
                    seekbar_mainlayout.setVisibility(View.VISIBLE);

                }


                break;
            case R.id.action_map:

                Intent detailIntent = new Intent(mActivity, MultipleMapLocationActivity.class);
                startActivity(detailIntent);
                break;



        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows the reset icon only while a temple-type filter is active. Confirming its dialog clears
     * the whole SettingPref file, restores All and rebinds the list from a local read with no
     * fetch. Each call on the non-All path attaches a new click listener, replacing the previous
     * one.
     */
    public void setfilter() {
        isAllType = AppPreference.isAllType(getActivity().getApplicationContext());
        if (isAllType)
            imgfilter.setVisibility(View.GONE);
        else {
            imgfilter.setVisibility(View.VISIBLE);
            imgfilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure to reset")
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    SharedPreferences settings = getActivity().getSharedPreferences(AppPreference.SETTINGSPREF, Context.MODE_PRIVATE);
                                    settings.edit().clear().commit();
                                    setAllTypeCheck(true);
                                    // setAdapter reads through baseHandler only; its two arguments
                                    // are not used in its body.
                                    setAdapter(lati, lon);
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                }
                            });
                    builder.create();
                    builder.show();
                }
            });
        }
    }


    /**
     * Shows a non-cancelable progress dialog, reads the temple list on a background thread and
     * binds it on the main thread. The dialog is built when the task is constructed, so
     * construction needs a live activity.
     */
    class AttemptLogin extends AsyncTask<String, String, ArrayList<TempleClass>> {
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        boolean showinternetdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }

        @Override
        protected ArrayList<TempleClass> doInBackground(String... args) {

            // A local handler is created for this thread's read. The result is also stored in the
            // static templeClassList, so a later onCreateView can reuse it.
            TempleDatabaseHandler baseHandler = new TempleDatabaseHandler(mContext);

            templeClassList = baseHandler.readTampleData(mContext);

            return templeClassList;
        }

        /**
         * A null result leaves the current adapter bound.
         */
        @Override
        protected void onPostExecute(ArrayList<TempleClass> success) {
            dialog.dismiss();
            if (success != null) {
                setTextMainListText(success.size());
                mAdapter = new DemoAdapter(mActivity, success, mRecyclerView);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
            setTextMainListText(success.size());
        }
    }

    /**
     * Background fetch around params[0]/params[1] (latitude and longitude as strings), then a
     * rebind from the local read on the main thread. The same non-cancelable progress dialog as
     * AttemptLogin covers the whole run.
     */
    public class LocateTemplesOnMapAsync extends AsyncTask<String, Void, Void> {
        Double printlat, printlong;
        ArrayList<TempleClass> templelist;

        boolean showinternetdialog;
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            TAG = "LocateTemplesOnMap";
            try {
                // The lock is this task object, and each run creates a new task, so it only orders
                // code that locks the same instance.
                synchronized (this) {

                    // The saved distance becomes a double, so a stored 5 is sent as "5.0".
                    double distance = AppPreference.loadDistance(mContext);
                    printlat = Double.valueOf(params[0]);
                    printlong = Double.valueOf(params[1]);
                    // The returned list is not used here; onPostExecute shows whatever setAdapter
                    // reads through baseHandler.
                    showCoverTemples(params[0], params[1], distance+"", start);
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            TAG = "onPostExecute";
            dialog.dismiss();
            try {

                // Stops the pull-to-refresh spinner whether or not this run came from a refresh.
                mSwipeRefreshLayout.setRefreshing(false);

                setAdapter(String.valueOf(printlat), String.valueOf(printlong));

                InputMethodManager inputManager =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard left open by the search field.
                inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Only runs after refreshItems. If no address comes back, get(0) throws, the catch
                // below swallows it, and showdefaultlocation stays true for the next run.
                if (showdefaultlocation) {
                    Geocoder geocoder;
                    List<Address> addresses;
                    geocoder = new Geocoder(mContext, Locale.getDefault());
                    addresses = geocoder.getFromLocation(printlat, printlong, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5

                    String address = addresses.get(0).getAddressLine(0); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
                    String city = addresses.get(0).getAddressLine(1);
                    String country = addresses.get(0).getAddressLine(2);

                    if (searchAutoComplete != null) {
                        // The three address lines are joined with no separator between them.
                        searchAutoComplete.setText(address + city + country);
                    }
                    showdefaultlocation = false;
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives the geocoding result for a chosen suggestion. Message code 1 carries a string under
     * "address" holding latitude and longitude separated by a newline. For example, "23.02\n72.57"
     * sets lati to "23.02" and lon to "72.57". Any other code yields null, which the parse step
     * catches.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = null;
            }

            // On a parse failure the previous lat/lng stay in place, and the fetch below still
            // runs around them.
            try {
                String[] latlon = locationAddress.split("\n");
                lati = latlon[0];
                lon = latlon[1];
                lat = Double.parseDouble(lati);
                lng = Double.parseDouble(lon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Whatever the parse result, a connection starts a fetch on the thread pool; offline
            // shows the connection alert instead.
            if (Utils.isInternetConnectionAvailable(mActivity)) {

                new LocateTemplesOnMapAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{lat+"", lng+""});
            } else {
                Utils.showInternetConnectionAlert(mContext, mActivity);
            }

        }
    }

}
