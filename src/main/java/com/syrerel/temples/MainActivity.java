/*
 * Hosts the main screen: a three-tab ViewPager with a SlidingTabLayout, a toolbar whose icon,
 * title and action follow the visible tab, and an ad strip. onCreate sets up the ad area, saves
 * the GPS position to preferences, starts RegistrationIntentService, sets up AppRater and builds
 * the tabs. When a helper flag is set, it also schedules a delayed ad. Several fields and methods
 * are static so other screens can use them: pager, gotofragment, custom_Adds and Ads_timechange.
 * Those screens therefore depend on this activity's onCreate having run. Back presses use a
 * press-twice-to-exit rule, and onStop copies the current coordinates into the previous-position
 * preferences.
 */
package com.syrerel.temples;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.syrerel.temples.Class_adapter.NavDrawerItem;
import com.syrerel.temples.Class_adapter.NavDrawerListAdapter;
import com.syrerel.temples.Class_adapter.SlidingTabLayout;
import com.syrerel.temples.Class_adapter.ViewPagerAdapter;
import com.syrerel.temples.CustomAds.AdsHelper;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.CustomAds.MyCustomAds;
import com.syrerel.temples.FragmentDemo.MainFragmentFragment;
import com.syrerel.temples.GcmSercive.RegistrationIntentService;
import com.syrerel.temples.Location.GPSTracker;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.TempleList.PlaceholderFragment;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.Utils;

import java.util.ArrayList;

import org.codechimp.apprater.AppRater;

public class MainActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds between rotations of the custom ad card.
     */
    private static final int FIVE_SECONDS = 5000;
    public static DrawerLayout mDrawerLayout;
    Context mContext;
    public static Toolbar mToolbar;
    public static TempleClass objTempleClass;
    public static ViewPager pager;
    ViewPagerAdapter adapter;
    MainFragmentFragment demofrag;

    private ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * The three titles match Numboftabs, which ViewPagerAdapter receives along with the titles.
     */
    CharSequence Titles[] = {"Near By", "Directory", "More"};
    int Numboftabs = 3;
    private NavDrawerListAdapter navadapter;
    public String[] navMenuTitles;
    public TypedArray navMenuIcons;
    public static ListView mDrawerList;
    FragmentManager fragmentManager;
    SlidingTabLayout tabs;
    public static GPSTracker gps;
    int position = 0;
    public static boolean comefromlocatetemple = false;
    Configuration configuration;
    AdView mAdView;
    String lat, lon;
    AdsHelper helper;
    MoreAdsHelper adsHelper;
    InterstitialAd mInterstitialAd;
    LinearLayout bannerlayout;
    CountDownTimer CountDownTimer;
    MyCustomAds custom;
    String pname;
    /**
     * These views are static so the static custom_Adds can fill them. They are assigned here in
     * onCreate and stay bound to this activity's layout.
     */
    static LinearLayout  custom_layout;
    LinearLayout default_layout;
    static ImageView custom_image;
    ImageView default_image;
    static TextView custom_appname, tv_distance;
    TextView default_name;
    static Activity mActivity;
    static MoreAppsClass userclass;
    static ArrayList<MoreAppsClass> arrayList;
    static AnimatorSet set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        mActivity = this;
        custom_appname = (TextView) findViewById(R.id.custom_addname);
        custom_image = (ImageView)findViewById(R.id.custom_image);
        bannerlayout = (LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout)findViewById(R.id.custom_layout);
        default_layout = (LinearLayout)findViewById(R.id.default_layout);
        default_image = (ImageView)findViewById(R.id.default_image);
        default_name = (TextView)findViewById(R.id.default_addname);

        adsHelper = new MoreAdsHelper(mContext,mActivity);
        if(Utils.isInternetConnectionAvailable(mActivity)) {
            // The more-apps list is requested only when online. arrayList below is read from
            // whatever adsHelper holds at that moment.
            adsHelper.CreateAds("http://ads.example/api/index.php/common/more_apps");
        }
        pname = getPackageName();
        adsHelper.saveAdd_packagename(pname);
        custom = new MyCustomAds(mActivity,mContext);
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.flip_animation);
        set.setTarget(custom_layout);
        mInterstitialAd = new InterstitialAd(this);
        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();
        helper = new AdsHelper(mContext);
        // Four outcomes are possible. Online with the flag shows the banner. Online without the
        // flag shows nothing. Offline with cached entries shows card 0 and starts rotation.
        // Offline with no entries shows the default layout.
        if(Utils.isInternetConnectionAvailable(mActivity)) {
            if (network) {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }else{
            if (arrayList.size()!=0) {
                custom_Adds(position);
                Ads_timechange();
            }else {
                default_layout.setVisibility(View.VISIBLE);
            }
        }
        objTempleClass = new TempleClass();
        gps = new GPSTracker(mContext);
        // The position is stored as strings taken from the tracker at startup. onStop later copies
        // these into the previous-position keys.
        AppPreference.save_currentlat(mContext, String.valueOf(gps.getLatitude()));
        AppPreference.save_currentlon(mContext, String.valueOf(gps.getLongitude()));
        startService(new Intent(mContext, RegistrationIntentService.class));
        fragmentManager = this.getFragmentManager();
        mToolbar = (Toolbar) findViewById(R.id.Toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        AppRater.app_launched(MainActivity.this);
        AppRater.setVersionCodeCheckEnabled(true);
        AppRater.setVersionNameCheckEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles,
                Numboftabs);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Toolbar icon, title and navigation action follow the visible tab
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // onPageScrolled fires repeatedly during a swipe with the index of the leftmost
                // visible page, so the toolbar switches as soon as scrolling starts. Each callback
                // replaces the navigation listener with a new one.
                if (i == 0) {
                    mToolbar.setNavigationIcon(R.drawable.ic_refresh1);
                    mToolbar.setTitle("Nearby Temples");
                    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On page 0 the current item is the PlaceholderFragment, and
                            // instantiateItem returns the existing fragment for that position, so
                            // refresh reloads the visible list.
                            PlaceholderFragment frag = (PlaceholderFragment) pager.getAdapter()
                                    .instantiateItem(pager, pager.getCurrentItem());
                                frag.refreshItems();
                        }
                    });
                }
                if (i == 1) {
                    mToolbar.setNavigationIcon(R.mipmap.ic_launcher);
                    mToolbar.setTitle("Select State");
                    // Pages 1 and 2 clear the navigation listener, so the launcher icon does
                    // nothing when tapped.
                    mToolbar.setNavigationOnClickListener(null);
                }
                if (i == 2) {
                    mToolbar.setNavigationIcon(R.mipmap.ic_launcher);
                    mToolbar.setTitle("More");
                    mToolbar.setNavigationOnClickListener(null);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        // Make the tabs fill the entire layout.
        tabs.setDistributeEvenly(true);
        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.white);
            }
        });

        tabs.setViewPager(pager);

        // Runs only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            displayView(0);
        }

        // When the helper flag is set, an ad is scheduled for 20 s later. False is then passed to
        // Display_Adds right after scheduling.
        boolean showDelayedAd = helper.get_Adds();
        if (showDelayedAd == true) {
            counterDialog(20,1);
            helper.Display_Adds(false);
        }
    }

    private void counterDialog(int time, final int pos) {
        // The time is given in seconds. For example, 20 becomes 20000 ms.
        int actualTime = time * 1000;
        // The field shares its name with the class. After new the name resolves to the type
        // android.os.CountDownTimer, and the started timer is stored in the field. onTick is
        // empty, and only onFinish has an effect.
        CountDownTimer = new CountDownTimer(actualTime, 8) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                showAds(pos);
            }
        }.start();
    }

    private void showAds(int pos) {
        // Only a result equal to "yes", ignoring case, leads to the custom ad. Any other result
        // shows an interstitial.
        if (custom.checkmyadd(pname).equalsIgnoreCase("yes")) {
            showCustomAds(pos);
        } else {
            showInterstitialAds(pos);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Copying the current coordinates to the previous keys means that, after the next onCreate
        // overwrites the current ones, both the last session's position and the new one are
        // available.
        lat = AppPreference.get_currentlat(mContext);
        lon = AppPreference.get_currentlon(mContext);
        AppPreference.save_Prevlat(mContext,lat);
        AppPreference.save_prevlon(mContext, lon);
    }

    public void showInterstitialAds(final int pos) {
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("")
                .build();
        // The listener shows the interstitial only after it reports loaded and isLoaded confirms
        // it.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
    private void showCustomAds(final int pos) {
        // A flag value of 1 calls check on the existing custom ad object. Any other value fetches
        // the ad data first.
        if(AdsHelper.get_flag() == 1){
            custom.check();
        }else{
            custom.CreateAds("http://ads.example/api/index.php/common/my_ads_v2");
        }
    }

    /**
     * Both static tab switchers smooth-scroll the shared pager. They need onCreate to have
     * assigned pager before they are called.
     */
    public static void gotofragment(int pos) {
        pager.setCurrentItem(pos, true);

    }

    public static void selectFragment(int position) {
        pager.setCurrentItem(position, true);
    }

    public void displayView(int position) {
        boolean drawerItemSelected = false;

        // With only a default branch, drawerItemSelected stays false, so every call takes the
        // logging branch.
        switch (position) {

            default:
                drawerItemSelected = false;
                break;

        }

        if (drawerItemSelected) {

            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    private boolean backPressedToExitOnce = false;

    @Override
    public void onBackPressed() {
        // When the back-press preference is true, presses first pop MainFragmentFragment's inner
        // stack until one entry is left, and then fall through to the exit rule. Reaching the exit
        // rule here sets the preference to false, so later presses take the else branch.
        if (AppPreference.get_backpress(mContext) == true) {
            if (MainFragmentFragment.fragmentStack.size() != 1) {
                MainFragmentFragment.onBackPressed();
            } else {
                try {
                    // A second press within 2000 ms calls super and moves the task to the back.
                    // For example, presses at 0 s and 1.5 s exit, while a press at 2.5 s only
                    // shows the toast again.
                    if (backPressedToExitOnce) {
                        super.onBackPressed();
                        moveTaskToBack(true);
                    } else {
                        // An open right drawer is closed on the first press, which also arms the
                        // exit flag.
                        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            {
                                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                                mDrawerLayout.requestLayout();
                                mActivity.invalidateOptionsMenu();
                            }
                        }
                        this.backPressedToExitOnce = true;
                        Toast.makeText(getApplicationContext(), "Press BACK again to exit", Toast.LENGTH_SHORT).show();
                        AppPreference.save_backpress(mContext, false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backPressedToExitOnce = false;
                            }
                        }, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                if (backPressedToExitOnce) {
                    super.onBackPressed();
                    moveTaskToBack(true);
                } else {
                    if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        {
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                            mDrawerLayout.requestLayout();
                            mActivity.invalidateOptionsMenu();
                        }
                    }
                    this.backPressedToExitOnce = true;
                    Toast.makeText(getApplicationContext(), "Press BACK again to exit", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressedToExitOnce = false;
                        }
                    }, 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        navDrawerItems = new ArrayList<NavDrawerItem>();
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // The TypedArray is recycled once both icon ids are read. getResourceId falls back to -1
        // when an entry has no resource.
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons
                .getResourceId(0, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons
                .getResourceId(1, -1)));

        navMenuIcons.recycle();
        navadapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the cached ad at pos in the static card. pos must be below arrayList.size().
     */
    public static void custom_Adds(int pos) {
        final int layoutpos = pos;
        userclass = arrayList.get(layoutpos);
        custom_appname.setText(userclass.getAppName());

        String iconUrl = userclass.getApp_icon();
        String indexStr = Integer.toString(layoutpos);
        // The local file name is "T", the index and the last path segment of the icon URL. For
        // example, index 2 with an icon path ending in "icons/app.png" gives TempleAds/T2app.png
        // on external storage.
        String fileName = iconUrl.substring(iconUrl.lastIndexOf('/') + 1);
        fileName = "T" + indexStr + fileName;
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TempleAds/" + fileName;
        MoreAdsHelper.getImage(fileName).getAbsolutePath();
        // If the file is missing or cannot be decoded, decodeFile returns null and the image view
        // is left empty.
        Bitmap bmpImage = BitmapFactory.decodeFile(fullPath);
        custom_image.setImageBitmap(bmpImage);
        // The card's view id is set to the list index, so the click handler reads the entry
        // currently shown. After a rotation to index 1, a tap opens entry 1's store URL.
        custom_layout.setId(layoutpos);
        custom_layout.setVisibility(View.VISIBLE);
        custom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreAppsClass layoutclass = arrayList.get(view.getId());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(layoutclass.getAppStoreURL()));
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Rotation index shared by all callers. Because it is static, it keeps its value across
     * activities and across restarts of the loop.
     */
    static int custom_pos = 0;
    static Handler adsHandler;

    /**
     * Every 5 s this flips the card, advances with wraparound (size 3: 1, 2, 0, 1…) and reposts
     * itself. Each call stops the loop an earlier call started, so one loop runs.
     */
    public static void Ads_timechange() {
        if (adsHandler != null) adsHandler.removeCallbacksAndMessages(null);
        final Handler mHandler = adsHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The flip animator targets this activity's custom_layout and is started before
                // the next entry's content is set.
                set.start();
                custom_pos++;
                // Using >= also resets the index when the list has shrunk. With custom_pos at 2
                // and a size of 2, the next index is 0.
                if (custom_pos >= arrayList.size()) {
                    custom_pos = 0;
                }
                custom_Adds(custom_pos);
                mHandler.postDelayed(this, FIVE_SECONDS);
            }

        }, FIVE_SECONDS);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // ViewPager clamps an index past the end to the last page, so 3 with three tabs selects
        // index 2, "More". The preference is not cleared here, so this repeats on every resume
        // while it stays true.
        if (AppPreference.get_fragment(mContext) == true) {
            pager.setCurrentItem(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppPreference.get_fragment(mContext) == true) {
            pager.setCurrentItem(3);
            adapter.notifyDataSetChanged();
        }
    }

}
