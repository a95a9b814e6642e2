/*
 * Exercises MainActivity's More tab rows and its ad features under Robolectric with native
 * graphics. Rows are tapped by text through LoginTest.tap and judged by the next intent
 * MainActivity starts; the ad tests switch off connectivity with offline(), advance the main
 * looper's clock and inspect the files the app writes under external storage. spinUntil keeps
 * idling against a wall-clock limit, while ownAdDialog returns the latest dialog only when it is
 * showing and holds the ad's close view. AdsHelper and MoreAdsHelper are used directly to set the
 * ad flag, save an ad and read or fill the saved app list.
 */
package com.syrerel.temples;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerel.temples.About.About_Activity;
import com.syrerel.temples.CustomAds.AdsHelper;
import com.syrerel.temples.CustomAds.CustomAdsActivity;
import com.syrerel.temples.CustomAds.CustomAdsClass;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's rows and the ad strip. Real bitmaps, so an icon file that is not there does not decode. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTabTest extends AppTestBase {

    /**
     * Context for the AdsHelper and MoreAdsHelper built in these tests.
     */
    final Application app = RuntimeEnvironment.getApplication();

    static MainActivity moreTab() {
        // Started with a bare Intent, not the launcher intent.
        MainActivity main = launch(MainActivity.class, new Intent());
        LoginTest.tap(main, "More");
        return main;
    }

    static void offline() {
        // A null active network makes the app see no connection for the rest of the test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void sisterAppRowsOpenTheirStoreLinks() {
        MainActivity main = moreTab();
        // Each pair is a row label and the package id its store link must carry.
        String[][] rows = {{"Panchang calendar", "com.syrerel.panchangtithi"}, {"Temples", "com.darshan.activity"},
                {"Stavan songs", "com.syrerel.jainstavans"}, {"Wallpapers", "com.syrerel.jainwallpaper"},
                {"Pathshala lessons", "com.syrerel.jainpathshala"}};
        for (String[] row : rows) {
            LoginTest.tap(main, row[0]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own tap.
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + row[1], store.getDataString());
        }
    }

    @Test
    public void shareOpensTheChooserWithTheAppLink() {
        MainActivity main = moreTab();
        LoginTest.tap(main, "Share this app");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://bnc.lt/download-jain-temples", share.getStringExtra(Intent.EXTRA_TEXT).trim());
    }

    @Test
    public void aboutOpensThePageAboutTheApp() throws Exception {
        MainActivity main = moreTab();
        LoginTest.tap(main, "About");
        About_Activity about = next(main, About_Activity.class);
        List<String> shown = texts(about.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("About", "Jain Temples", "Version 1.0")));
        // The page's last text is the app description.
        assertTrue(shown.toString(), shown.get(shown.size() - 1).startsWith("A directory of Jain temples."));
    }

    @Test
    public void stripOnlineSavesTheAppListWithIconsThenOfflineRotatesThem() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerlayout).getVisibility());
        // A second helper reads back the list the launch saved; it is polled until all three apps
        // are there.
        MoreAdsHelper saved = new MoreAdsHelper(app, main);
        waitFor("the saved app list", () -> saved.getcustomaddclass().size() == 3);
        List<MoreAppsClass> apps = saved.getcustomaddclass();
        File icons = new File(Environment.getExternalStorageDirectory(), "TempleAds");
        waitFor("the icons", () -> icons.list() != null && icons.list().length == 3);
        // Each icon is named "T", then the app's index in the list, then its image file name: the
        // first app's app1.png becomes T0app1.png.
        assertEquals(new TreeSet<>(Arrays.asList("T0app1.png", "T1app2.png", "T2app3.png")),
                new TreeSet<>(Arrays.asList(icons.list())));

        offline();
        // Relaunched offline, the strip must fall back to the saved list and icons.
        main = launch(MainActivity.class, new Intent());
        TextView name = (TextView) main.findViewById(R.id.custom_addname);
        View card = (View) name.getParent();
        ImageView icon = (ImageView) main.findViewById(R.id.custom_image);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.default_layout).getVisibility());
        assertEquals(apps.get(0).getAppName(), name.getText().toString());
        // The icon is decoded from the saved file, which native graphics makes a real decode.
        assertNotNull(icon.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds later the strip shows the next saved app, and a click opens that app's
        // store URL.
        assertEquals(apps.get(1).getAppName(), name.getText().toString());
        card.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(apps.get(1).getAppStoreURL(), store.getDataString());
    }

    @Test
    public void stripOfflineWithNoSavedListShowsTheDefaultLayout() {
        offline();
        MainActivity main = launch(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.default_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.custom_layout).getVisibility());
        // Offline with no saved list, both the custom strip and the banner are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.bannerlayout).getVisibility());
    }

    /**
     * The flag is set before each launch (nothing in the app sets it). The stand-in serves two ads and
     * the app picks one at random: its repeat counter says on which launch it is due (the 1st or the 4th).
     */
    @Test
    public void ownAdShowsTwentySecondsAfterLaunchAndItsCloseIconOrBackClosesIt() throws Exception {
        File cached = new File(Environment.getExternalStorageDirectory(), ".stavanAds");
        // The flag is set again before each launch; the ad must appear by the fourth try.
        for (int launch = 1; ; launch++) {
            assertTrue("no ad by the 4th launch", launch <= 4);
            new AdsHelper(app).Display_Adds(true);
            MainActivity main = launch(MainActivity.class, new Intent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
            // Nothing shows at 19 seconds; one more second reaches the 20-second mark.
            assertNull(ownAdDialog());
            assertNull(shadowOf(main).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The ad counts as ready once its one image is cached.
            spinUntil("the ad's image", () -> cached.list() != null && cached.list().length == 1);
            Intent started = shadowOf(main).getNextStartedActivity();
            // The ad may come as its own screen or as a dialog; either passes, and the test ends
            // at the first one seen.
            if (started != null) {
                assertEquals(CustomAdsActivity.class.getName(), started.getComponent().getClassName());
                CustomAdsActivity ad = launch(CustomAdsActivity.class, started);
                ad.findViewById(R.id.alert_close).performClick();
                assertTrue(ad.isFinishing());
                // Launched a second time from the same intent so back can be checked apart from
                // the close icon.
                ad = launch(CustomAdsActivity.class, started);
                ad.onBackPressed();
                assertTrue(ad.isFinishing());
                return;
            }
            Dialog dialog = ownAdDialog();
            if (dialog != null) {
                dialog.findViewById(R.id.alert_close).performClick();
                assertFalse(dialog.isShowing());
                return;
            }
        }
    }

    /** Runs the main looper without a pause, as a phone's does, until the condition holds. */
    static void spinUntil(String what, BooleanSupplier condition) {
        // Wall-clock limit of 20 seconds, separate from the looper's own clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
        }
    }

    static Dialog ownAdDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null for any dialog without the close view, so other dialogs are not taken for
        // the ad.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.alert_close) != null ? dialog : null;
    }

    /**
     * Icons are saved readable in TempleAds and the hidden .TempleAds, again after the user deleted
     * TempleAds; an icon that fails to download leaves no image under its name.
     */
    @Test
    public void iconsAreSavedInBothFoldersAgainAfterADeleteAndAFailedOneNowhere() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        launch(MainActivity.class, new Intent());
        // decodeFile returns null until a whole image is on disk, so this waits for a complete
        // hidden copy.
        waitFor("the hidden icons", () -> BitmapFactory.decodeFile(new File(root, ".TempleAds/T2app3.png").getPath()) != null);
        // Only the visible copies are deleted; the next launch has to write them again.
        for (File icon : new File(root, "TempleAds").listFiles()) assertTrue(icon.delete());
        MainActivity main = launch(MainActivity.class, new Intent());
        waitFor("the icons saved again", () -> MoreAdsHelper.checkifImageExists("T2app3.png"));

        // Names follow list position: the failed first entry would be T0gone.png and the second is
        // saved as T1app1.png.
        new MoreAdsHelper(app, main).DownloadAllImg(new ArrayList<>(Arrays.asList(
                new MoreAppsClass("http://ads.example/images/gone.png", "Gone", "portrait", "http://ads.example/apps/gone", "0"),
                new MoreAppsClass("http://ads.example/images/app1.png", "Daily Stavan", "portrait", "http://ads.example/apps/stavan", "1"))));
        waitFor("the served icon", () -> MoreAdsHelper.checkifImageExists("T1app1.png"));
        // The failed download leaves no file under its name.
        assertFalse(MoreAdsHelper.checkifImageExists("T0gone.png"));
    }

    /**
     * An own ad whose bg_color is no colour ("FFF3E0" lacks its '#') still shows, as a dialog or as
     * its screen; a tap on the screen's image on a phone with no app for the link leaves it open.
     */
    @Test
    public void ownAdWithAnUnreadableColourShowsAndATapWithNoAppForItsLinkKeepsItOpen() throws Exception {
        // Builds the same ad with only its display type varying, so the dialog and screen cases
        // share every other field.
        Function<String, CustomAdsClass> ad = type -> new CustomAdsClass("Daily Stavan", "http://ads.example/images/ad1_land.png",
                "http://ads.example/images/ad1_port.png", "http://ads.example/apps/stavan", 3, 1, 1, "FFF3E0", "1", "com.example.stavan", type);
        AdsHelper ads = new AdsHelper(app);
        ads.saveAdd_interval(1);
        ads.saveAdsCustomClassPref(ad.apply("dialog"));
        // The flag is set before each launch, as in the earlier own-ad test.
        ads.Display_Adds(true);
        launch(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After the 20-second delay, spins until the ad's dialog is up, then closes it.
        spinUntil("the ad's dialog", () -> ownAdDialog() != null);
        ownAdDialog().findViewById(R.id.alert_close).performClick();

        // The same ad saved as "interstitial" shows as CustomAdsActivity instead of a dialog.
        ads.saveAdsCustomClassPref(ad.apply("interstitial"));
        ads.Display_Adds(true);
        MainActivity main = launch(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        spinUntil("the ad's screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        CustomAdsActivity screen = next(main, CustomAdsActivity.class);
        // Makes starting an intent no activity can handle throw, as on a phone with no app for the
        // link.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.imgAds).performClick();
        // The tap's failed start leaves the ad screen open instead of finishing it.
        assertFalse(screen.isFinishing());
    }
}
