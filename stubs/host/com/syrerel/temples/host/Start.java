// The start: a host program, not part of the app. Robolectric stands in for the phone: this runs the
// manifest's launcher (MainActivity) with a device location given as -Dstart.lat/-Dstart.lng, prints
// the texts the screen shows and writes a PNG screenshot (target/screen.png, or -Dstart.png).
package com.syrerel.temples.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a JUnit test under Robolectric when started from main: it feeds one location to both the
 * GPS and network providers, launches the package's launcher activity and idles the main looper
 * for start.wait milliseconds (8000 by default). It then prints the non-empty texts of TextViews
 * shown with all their ancestors visible, and saves the decor view as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit status is 0 only when the test passed; each failure's stack trace goes to
        // stderr first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Gives the phone its location, as the device's location services would. Like Android, URL
     * content of an image is its stream (the desktop JVM would decode it with AWT instead).
     */
    public static void setDeviceLocation(double lat, double lng) {
        try {
            URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            } : null);
        } catch (Error alreadySet) {
            // one factory per JVM: set by an earlier run
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(l);
        }
    }

    /** Runs the main looper and lets background work finish, for about the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void run() throws Exception {
        setDeviceLocation(Double.parseDouble(System.getProperty("start.lat", "23.0225")),
                Double.parseDouble(System.getProperty("start.lng", "72.5714")));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        settle(Long.parseLong(System.getProperty("start.wait", "8000")));
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        texts(root, out);
        System.out.println("---- " + launch.getComponent().getClassName() + " shows ----");
        System.out.print(out);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream f = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("---- screenshot: " + png + " ----");
    }
}
