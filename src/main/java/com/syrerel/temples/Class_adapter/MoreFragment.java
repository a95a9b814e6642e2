/*
 * Builds the screen for the "more" tab: fixed rows open store pages for other apps, an About
 * screen and a share chooser, and a login or logout row is shown depending on stored login data.
 * Login state is read from AppPreference's register id, so a non-empty id counts as logged in.
 * Logging out clears the stored values, logs out of the Facebook SDK and swaps the rows after a
 * delay. Display_Apps separately turns a list of MoreAppsClass items into tappable rows in a given
 * container, with icons decoded from files under a TempleAds folder on external storage.
 */
package com.syrerel.temples.Class_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.syrerel.temples.About.About_Activity;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.Utils.AppPreference;

import java.util.ArrayList;

public class MoreFragment extends Fragment {
    public static final String MODULE = "StavanMore";
    public static String TAG = "";
    /**
     * Delay in milliseconds for the Handler callbacks that swap the login and logout rows, so each
     * swap happens one second after the tap.
     */
    private static final int Main_DISPLAY_LENGTH = 1000;
    Context mContext;
    Activity mActivity;
    RegisterClass registerClass;
    MoreAdsHelper adsHelper;
    MoreAppsClass userclass;
    /**
     * item1 keeps the list last passed to Display_Apps, because the row click handlers look up
     * their item in it by view id.
     */
    ArrayList<MoreAppsClass> item, item1;
    LinearLayout LOGINlayout, logout, stavan_layout, pathsala_layout, panchang_layout, wallpaper_layout, temple_layout;
    TextView txtusername;
    String username;
    /**
     * Shared loop counter for Display_Apps. Besides serving as the row id, it also supplies the
     * "T" plus index prefix of each icon file name.
     */
    int i;
    LinearLayout MoreApps;
    LinearLayout about;
    LinearLayout sharedlayout;
    LinearLayout menu_layout;

    public MoreFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used for preferences, toasts and building views. The activity
        // is kept for starting screens, transitions and dialogs, which need an activity.
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        registerClass = new RegisterClass();
        registerClass = AppPreference.loadLogin(mContext);
        adsHelper = new MoreAdsHelper(mContext, mActivity);
        username = AppPreference.getuser(mContext);

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.more_layout, container, false);
        LOGINlayout = (LinearLayout) view.findViewById(R.id.login);
        logout = (LinearLayout) view.findViewById(R.id.logout);
        stavan_layout = (LinearLayout) view.findViewById(R.id.applayout3);
        pathsala_layout = (LinearLayout) view.findViewById(R.id.applayout12);
        panchang_layout = (LinearLayout) view.findViewById(R.id.applayout1);
        wallpaper_layout = (LinearLayout) view.findViewById(R.id.applayout4);
        temple_layout = (LinearLayout) view.findViewById(R.id.applayout2);
        txtusername = (TextView) view.findViewById(R.id.username);

        stavan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each of the five fixed app rows opens a store details page for one package id
                // through ACTION_VIEW. NEW_TASK starts the store in its own task. If no app can
                // handle the intent, startActivity throws ActivityNotFoundException.
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.syrerel.jainstavans"));
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);

            }
        });
        pathsala_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.syrerel.jainpathshala"));
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);

            }
        });

        temple_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.darshan.activity"));
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);

            }
        });
        panchang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.syrerel.panchangtithi"));
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);

            }
        });
        wallpaper_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.syrerel.jainwallpaper"));
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);

            }
        });

        about = (LinearLayout) view.findViewById(R.id.AboutLayout);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition must follow startActivity to apply the slide animation
                // to this transition.
                startActivity(new Intent(mActivity, About_Activity.class));
                mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        sharedlayout = (LinearLayout) view.findViewById(R.id.Shared);
        sharedlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, Uri.parse("https://bnc.lt/download-jain-temples ").toString());
                // The chooser lets the user pick the sharing app each time. The shared text is the
                // link string passed as EXTRA_TEXT.
                mActivity.startActivity(Intent.createChooser(intent, "Share Via"));

            }
        });


        // The initial rows are chosen from the register id. A non-empty id shows the logout row
        // and the stored user name, and an empty one shows only the login row.
        if (!AppPreference.getRegisterid(mContext).equals("")) {
            logout.setVisibility(View.VISIBLE);
            LOGINlayout.setVisibility(View.GONE);
            txtusername.setText(username);
        } else {
            LOGINlayout.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);
        }

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cancelable(false) stops the back key and outside taps from closing the dialog,
                // so only Yes or No ends it.
                new MaterialDialog.Builder(mActivity)
                        .title("Logout").cancelable(false)
                        .content("Are you sure,You want to Logout?")
                        .positiveText("Yes")
                        .negativeText("No")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // Clearing these three values empties the register id.
                                            // The checks in onCreateView, the login row's delayed
                                            // check and onResume then all read that as logged out.
                                            AppPreference.saveRegisterid(mContext, "");
                                            AppPreference.saveIsadmin(mContext, "");
                                            AppPreference.saveuser(mContext, "");
                                            // The Facebook SDK is initialized before LoginManager
                                            // is used, so its session can be logged out from this
                                            // screen.
                                            FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
                                            LoginManager.getInstance().logOut();
                                            Toast.makeText(mContext, "Logout Successful", Toast.LENGTH_SHORT).show();
                                            // The toast shows first, and the row swap waits
                                            // Main_DISPLAY_LENGTH ms. Handler() binds to the
                                            // calling thread's looper, which is the main thread
                                            // inside a click callback, so the view changes run on
                                            // the UI thread.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    logout.setVisibility(View.GONE);
                                                    LOGINlayout.setVisibility(View.VISIBLE);

                                                }
                                            }, Main_DISPLAY_LENGTH);
                                        }
                                    }
                        ).show();
            }
        });

        // The login row opens MainLoginActivity tagged with the extra form=morefragment. The
        // delayed check one second later catches only a register id saved within that second.
        LOGINlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent temple = new Intent(mActivity, MainLoginActivity.class);
                temple.putExtra("form", "morefragment");
                mActivity.startActivity(temple);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!AppPreference.getRegisterid(mContext).equals("")) {
                            logout.setVisibility(View.VISIBLE);
                            LOGINlayout.setVisibility(View.GONE);
                        }
                    }
                }, Main_DISPLAY_LENGTH);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // super.onResume() must run first in this lifecycle override. The block only switches to
        // the logged-in state. Going back to the login row is left to the logout handler. mContext
        // is set in onCreateView, which runs before onResume.
        super.onResume();
        // A login finished on another screen shows here on return, however long it took.
        if (!AppPreference.getRegisterid(mContext).equals("")) {
            logout.setVisibility(View.VISIBLE);
            LOGINlayout.setVisibility(View.GONE);
            txtusername.setText(AppPreference.getuser(mContext));
        }
    }


    /**
     * Rows are appended to MoreApps and existing children are not removed, so calling this twice
     * shows every item twice. An empty list adds a single "No apps found" text instead. A null
     * list throws at size().
     */
    public void Display_Apps(ArrayList<MoreAppsClass> item, LinearLayout MoreApps) {
        item1 = item;
        if (item1.size() != 0) {

            for (i = 0; i < item1.size(); i++) {

                userclass = item1.get(i);
                // Each row is a horizontal layout holding an icon wrapper and a name wrapper,
                // padded 8 dp on every side and spanning the full width.
                final LinearLayout app_text_image_layout = new LinearLayout(mContext);
                app_text_image_layout.setPadding(DptoPx(8), DptoPx(8), DptoPx(8), DptoPx(8));
                app_text_image_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                app_text_image_layout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout app_image_layout = new LinearLayout(mContext);
                app_image_layout.setPadding(0, 0, DptoPx(8), 0);
                app_image_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                LinearLayout app_name_layout = new LinearLayout(mContext);
                app_name_layout.setPadding(DptoPx(8), DptoPx(6), 0, 0);
                app_name_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // App icon
                ImageView app_image = new ImageView(mContext);
                // The icon is fixed at 32 dp square. At density 2.0 that is 64 by 64 px.
                int width = DptoPx(32), height = DptoPx(32);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);
                app_image.setLayoutParams(parms);
             /*
         * set image from the TempleAds folder on external storage
         * */
                String imgName = userclass.getApp_icon();
                String iText = Integer.toString(i);
                // The file name is the icon text after its last '/', prefixed with "T" and the
                // index. For example, "img/a.png" at index 2 becomes T2a.png under <external
                // storage>/TempleAds/. With no '/', lastIndexOf gives -1, so the whole string is
                // kept.
                String name = imgName.substring(imgName.lastIndexOf('/') + 1);
                name = "T" + iText + name;
                String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TempleAds/" + name;
                MoreAdsHelper.getImage(name).getAbsolutePath();
                //set appIcon from file path
                Bitmap bmpImage = BitmapFactory.decodeFile(FilePath);
                app_image.setImageBitmap(bmpImage);

                // AppName
                TextView tvapp = new TextView(mContext);
                tvapp.setTextColor(Color.rgb(128, 128, 128));
                // Single-line with an END ellipsis, so a long app name is cut off with "…" rather
                // than wrapping the row.
                tvapp.setSingleLine();
                tvapp.setEllipsize(TextUtils.TruncateAt.END);
                tvapp.setText(userclass.getAppName());
                tvapp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tvapp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                View view = new View(mContext);
                view.setBackgroundResource(R.color.BorderColor);
                // The divider is 0.5 dp tall, converted by truncation. Density 3.0 gives 1 px (1.5
                // truncated), while density 1.0 gives 0 px and the line does not show.
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DptoPxflot(0.5)));

                //add custom items to main layout
                app_image_layout.addView(app_image);
                app_name_layout.addView(tvapp);
                app_text_image_layout.addView(app_image_layout);
                app_text_image_layout.addView(app_name_layout);

                // The row's id is its index in item1, and the click handler below reads
                // item1.get(v.getId()). The loop counter i is a field, so the listener cannot
                // capture it; by click time it holds item1.size(). item1 must therefore keep the
                // same order and length while these rows are on screen.
                app_text_image_layout.setId(i);

                // Each item adds two children, the row and then its divider, so MoreApps holds 2 ×
                // size children after the loop.
                MoreApps.addView(app_text_image_layout);
                MoreApps.addView(view);

                // add on click listner on main layout
                app_text_image_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreAppsClass layoutclass = item1.get(v.getId());
                        // The item's own store URL is opened through ACTION_VIEW. Here the
                        // fragment's startActivity is used, which goes through the host activity
                        // and needs the fragment still attached.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(layoutclass.getAppStoreURL()));
                        startActivity(i);

                    }
                });

            }

        } else {
            // This padding is in raw pixels, not dp like the rows. setTextSize(16) with no unit is
            // read as sp.
            TextView NoEvent = new TextView(mContext);
            NoEvent.setVisibility(View.VISIBLE);
            NoEvent.setPadding(20, 10, 0, 10);
            NoEvent.setTextSize(16);
            NoEvent.setTextColor(Color.rgb(128, 128, 128));
            NoEvent.setText("No apps found");
            MoreApps.addView(NoEvent);
        }
    }
    /**
     * Converts dp to px by multiplying by the system display density and truncating toward zero.
     * For example, 8 dp at density 2.75 gives 22 px. The density comes from Resources.getSystem(),
     * not the app's own resources.
     */
    public static int DptoPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    /**
     * Same conversion for fractional dp such as the 0.5 dp divider. Truncation can make small
     * values 0.
     */
    public static int DptoPxflot(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);

    }
}
