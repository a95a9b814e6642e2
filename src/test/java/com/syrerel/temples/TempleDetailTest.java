/*
 * Opens a temple's detail screen from the Near By list and checks what it shows and where each
 * section leads. The sections covered are refresh, more info, nearest temples, driving directions,
 * map locating and the gallery behind login. tapTemple and openTemple do the navigation, while
 * map, menu and mark are small view helpers. nearby and storedTemple post to the server's nearby
 * search directly, so a location update can be checked where it is stored. The location tests
 * switch providers or the last network fix off only after the Near By list has loaded.
 */
package com.syrerel.temples;

import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syrerel.temples.Class_adapter.TempleDetailFragmentActivity;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.TempleEditForm.ExtraDetailActivity;
import com.syrerel.temples.TempleEditForm.NearesTempleEditActivity;
import com.syrerel.temples.TempleEditForm.TempleDriveActivity;
import com.syrerel.temples.TempleEditForm.TempleLocateEditActivity;
import com.syrerel.temples.TempleGalleryDownload.ImageGalleryActivity;
import com.syrerel.temples.Utils.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TempleDetailTest extends AppTestBase {

    static final String MAHAVIR = "Shri Mahavir Swami Jinalay", ADINATH = "Shri Adinath Ghar Derasar";

    /** Launches the app and taps the Near By row of that temple (null: the first row); the detail screen is then next(main). */
    static MainActivity tapTemple(String name) {
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The wait holds until the Near By list has an adapter with at least one item.
        waitFor("near by list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Scrolls one position at a time until a view with the name is attached, or until every
        // position has been tried. With a null name, no scrolling happens.
        for (int i = 0; name != null && viewWithText(list, name) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
        }
        // A null name picks the first laid-out child. The failure message lists the visible texts
        // to show what was on screen instead.
        View row = name == null ? list.getChildAt(0) : viewWithText(list, name);
        assertNotNull(name + " in " + texts(list), row);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        idle();
        return main;
    }

    static TempleDetailFragmentActivity openTemple(String name) throws Exception {
        return next(tapTemple(name), TempleDetailFragmentActivity.class);
    }

    /** Taps a toolbar menu item, as a user does. */
    static void menu(Toolbar toolbar, int id) {
        // performIdentifierAction with flags 0 runs the item's action as a tap would, and idle
        // lets the result happen.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static GoogleMap map(MapView view) {
        // Same pattern as in NearByTest: a one-element array holds the map, and idle runs the
        // async callback.
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** The temples the stand-in now stores within 1 km of that point, fetched as the app's nearby search does. */
    static JSONArray nearby(double lat, double lng) throws Exception {
        // Posts lat, lng, miles 1, start 0 and length 1000 through the app's JSONParser, then
        // returns the response's "result" array.
        List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("lat", lat + ""), new BasicNameValuePair("lng", lng + ""),
                new BasicNameValuePair("miles", "1"), new BasicNameValuePair("start", "0"), new BasicNameValuePair("length", "1000"));
        return new JSONObject(new JSONParser().webservice_withParameter(
                "http://temples.example/api/index.php/temple/get_nearby_temples", "POST", params)).getJSONArray("result");
    }

    /**
     * A linear scan by tid that returns null when the temple is not among the results around that
     * point.
     */
    static JSONObject storedTemple(String tid, double lat, double lng) throws Exception {
        JSONArray found = nearby(lat, lng);
        for (int i = 0; i < found.length(); i++)
            if (found.getJSONObject(i).getString("tid").equals(tid)) return found.getJSONObject(i);
        return null;
    }

    static int mark(View view) {
        // Returns the resource id the view's background was created from. The tests use it to tell
        // the tick image from the cross image.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheTempleAndRefreshRefetches() throws Exception {
        TempleDetailFragmentActivity detail = openTemple(MAHAVIR);
        List<String> shown = texts(detail.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(MAHAVIR, "Shri Mahavir Swami", "Shikharbadh Jinalay",
                "Jain Society Road, Paldi", "Ahmedabad", "Gujarat", "India", "079-26600003",
                "trust@mahavir-paldi.example", "http://www.mahavir-paldi.example")));
        // A field with no value is shown as "N/A".
        assertEquals("N/A", ((android.widget.TextView) detail.findViewById(R.id.tvFaxNo)).getText().toString());
        // Dharmshala shows the tick image (right) and bhojanshala the cross image (crosst).
        assertEquals(R.drawable.right, mark(detail.findViewById(R.id.chkBoxDharmShala1)));
        assertEquals(R.drawable.crosst, mark(detail.findViewById(R.id.chkBoxBhojanShala1)));

        // A cached row the stand-in does not have: only a refetch replaces it.
        TempleClass stale = detail.getIntent().getParcelableExtra("key");
        // The copy gets tid 0 and a new name, then is written to the cache at the test location.
        stale.setTid("0");
        stale.setName("Stale row");
        new TempleDatabaseHandler(detail).insertingData(stale, LAT + "", LNG + "");
        // Refresh finishes the detail screen and starts MainActivity. The wait holds until Mahavir
        // is listed and the stale row is gone.
        menu(TempleDetailFragmentActivity.mToolbar, R.id.action_refresh);
        assertTrue(detail.isFinishing());
        MainActivity again = next(detail, MainActivity.class);
        RecyclerView list = (RecyclerView) again.findViewById(R.id.recycler_view);
        waitFor("refetched list", () -> list.getAdapter() != null && viewWithText(list, MAHAVIR) != null
                && viewWithText(list, "Stale row") == null);
    }

    @Test
    public void moreInfoShowsTheOtherDetails() throws Exception {
        TempleDetailFragmentActivity detail = openTemple(MAHAVIR);
        detail.findViewById(R.id.morelayout).performClick();
        ExtraDetailActivity more = next(detail, ExtraDetailActivity.class);
        // These texts come from the extra-detail screen that the more-info section opens.
        assertTrue(texts(more.findViewById(android.R.id.content)).containsAll(Arrays.asList("Riverfront, Kocharab Ashram", "85",
                "Paldi Char Rasta", "Ahmedabad Junction", "Ahmedabad Airport", "Ahmedabad")));
    }

    @Test
    public void nearestListsTemplesAroundThisOne() throws Exception {
        TempleDetailFragmentActivity detail = openTemple(MAHAVIR);
        detail.findViewById(R.id.nearlayout).performClick();
        NearesTempleEditActivity near = next(detail, NearesTempleEditActivity.class);
        ListView list = (ListView) near.findViewById(R.id.listViewTamples);
        waitFor("nearest temples", () -> list.getAdapter() != null);
        idle();
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(MAHAVIR, "Shri Neminath Upashray Mandir", "Shri Parshvanath Jinalay")));
        // Munisuvrat, which the Near By list shows only with a wider radius, must not be among the
        // nearest.
        assertFalse(shown.contains("Shri Munisuvrat Swami Jinalay"));
    }

    @Test
    public void aTempleWithoutCoordinatesHasNoNearestNorDrive() throws Exception {
        MainActivity main = tapTemple(MAHAVIR);
        // The temple carried to the detail screen gets empty coordinates before the screen is
        // opened.
        TempleClass temple = shadowOf(main).peekNextStartedActivity().getParcelableExtra("key");
        temple.setLatitude("");
        temple.setLongitude("");
        TempleDetailFragmentActivity detail = next(main, TempleDetailFragmentActivity.class);
        detail.findViewById(R.id.nearlayout).performClick();
        assertEquals("No near by temples...", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.drivelayout).performClick();
        assertEquals("Drive root not display...", ShadowToast.getTextOfLatestToast());
        // Both sections only toast, and neither starts a screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void driveAsksForDirectionsFromTheDevice() throws Exception {
        TempleDetailFragmentActivity detail = openTemple(MAHAVIR);
        detail.findViewById(R.id.drivelayout).performClick();
        TempleDriveActivity drive = next(detail, TempleDriveActivity.class);
        Intent directions = shadowOf(drive).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The expected URI has the device's LAT,LNG as source and the temple's point as
        // destination, with the space before &daddr and after the comma written out.
        assertEquals(Uri.parse("http://maps.google.com/maps?saddr=" + LAT + "," + LNG + " &daddr=23.012, 72.562"), directions.getData());
    }

    @Test
    public void locateShowsTheMarkerAndUpdateMovesTheTemple() throws Exception {
        TempleDetailFragmentActivity detail = openTemple(ADINATH);
        detail.findViewById(R.id.Locatelayout).performClick();
        TempleLocateEditActivity locate = next(detail, TempleLocateEditActivity.class);
        GoogleMap map = map((MapView) locate.findViewById(R.id.mapView));
        // The screen's first marker is the temple itself, titled with its name.
        Marker marker = map.getMarkers().get(0);
        assertEquals(ADINATH, marker.getTitle());
        LatLng was = marker.getPosition();

        // Moves it a little each run, so that it stays among the temples near the device.
        LatLng to = new LatLng(was.latitude == 22.996 ? 22.997 : 22.996, was.longitude);
        // A submit is made with no point picked, then a long press sets the new point and a second
        // submit sends it.
        menu(TempleLocateEditActivity.mToolbar, R.id.action_submit);
        map.getOnMapLongClickListener().onMapLongClick(to);
        menu(TempleLocateEditActivity.mToolbar, R.id.action_submit);
        // idleFor runs main-looper work posted up to one second ahead, including any delayed send.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("update sent", locate::isFinishing);
        assertEquals("Temple details updated successfully", ShadowToast.getTextOfLatestToast());
        // Temple 5 is read back from the server around the new point, and its latitude is compared
        // within 1e-9.
        JSONObject stored = storedTemple("5", to.latitude, to.longitude);
        assertEquals(to.latitude, Double.parseDouble(stored.getString("latitude")), 1e-9);
    }

    @Test
    public void galleryIsReachedThroughTheLoginGate() throws Exception {
        TempleDetailFragmentActivity detail = openTemple("Shri Parshvanath Jinalay");
        detail.findViewById(R.id.Gallerylayout).performClick();
        MainLoginActivity login = next(detail, MainLoginActivity.class);
        // The gallery section opens login first, and the test goes through the email login form.
        login.loginFragment.getView().findViewById(R.id.tv_login).performClick();
        idle();
        View form = login.usrloginFragment.getView();
        ((EditText) form.findViewById(R.id.etEmail)).setText("test@example.com");
        ((EditText) form.findViewById(R.id.etPassword)).setText("secret123");
        form.findViewById(R.id.btn_Login).performClick();
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        ImageGalleryActivity gallery = next(login, ImageGalleryActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        // The gallery is expected to fill with the two images of temple 1.
        waitFor("two images", () -> grid.getAdapter().getCount() == 2);
    }

    static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    @Test
    public void driveWithLocationOffAsksForTheSettingsInsteadOfRouting() throws Exception {
        TempleDetailFragmentActivity detail = openTemple(MAHAVIR);
        // Both providers are switched off after the detail screen is open, so only the drive
        // screen sees them off.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        detail.findViewById(R.id.drivelayout).performClick();
        TempleDriveActivity drive = next(detail, TempleDriveActivity.class);
        assertEquals("GPS settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The drive screen must show the GPS settings dialog and start no directions screen.
        assertNull(shadowOf(drive).getNextStartedActivity());
    }

    @Test
    public void locateWithoutANetworkFixWaitsForALongPressedPoint() throws Exception {
        TempleDetailFragmentActivity detail = openTemple(ADINATH);
        shadowOf(locations()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        detail.findViewById(R.id.Locatelayout).performClick();
        TempleLocateEditActivity locate = next(detail, TempleLocateEditActivity.class);
        GoogleMap map = map((MapView) locate.findViewById(R.id.mapView));
        LatLng was = map.getMarkers().get(0).getPosition();
        // Two submits with no picked point show a MaterialDialog asking for a long press.
        menu(TempleLocateEditActivity.mToolbar, R.id.action_submit);
        menu(TempleLocateEditActivity.mToolbar, R.id.action_submit);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MaterialDialog);
        assertEquals("Long Press on map to select temple location.", ((MaterialDialog) shown).getContentView().getText().toString());

        LatLng to = new LatLng(was.latitude == 22.996 ? 22.997 : 22.996, was.longitude);
        // A long press 0.001 degrees east of the marker adds a pin, which is taken as the last
        // marker. The pin is then moved to the new point and the drag end is reported.
        map.getOnMapLongClickListener().onMapLongClick(new LatLng(was.latitude, was.longitude + 0.001));
        Marker pin = map.getMarkers().get(map.getMarkers().size() - 1);
        pin.setPosition(to);
        map.getOnMarkerDragListener().onMarkerDragEnd(pin);
        menu(TempleLocateEditActivity.mToolbar, R.id.action_submit);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("update sent", locate::isFinishing);
        // The stored latitude must match the dragged pin's final position, not the long-pressed
        // point.
        assertEquals(to.latitude, Double.parseDouble(storedTemple("5", to.latitude, to.longitude).getString("latitude")), 1e-9);
    }

    @Test
    public void locateATempleWithoutCoordinatesNorANetworkFixAwaitsALongPress() throws Exception {
        MainActivity main = tapTemple(ADINATH);
        // The temple's coordinates are blanked before its detail screen opens, and the network fix
        // is removed afterwards.
        TempleClass temple = shadowOf(main).peekNextStartedActivity().getParcelableExtra("key");
        temple.setLatitude("");
        temple.setLongitude("");
        TempleDetailFragmentActivity detail = next(main, TempleDetailFragmentActivity.class);
        shadowOf(locations()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        detail.findViewById(R.id.Locatelayout).performClick();
        TempleLocateEditActivity locate = next(detail, TempleLocateEditActivity.class);
        // With neither coordinates nor a fix, the map still installs a long-click listener so a
        // point can be picked.
        assertNotNull(map((MapView) locate.findViewById(R.id.mapView)).getOnMapLongClickListener());
    }
}
