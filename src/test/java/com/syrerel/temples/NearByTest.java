/*
 * Drives the Near By tab of MainActivity under Robolectric and checks both what the user sees and
 * what the load writes to the local cache. The areas covered are the list and its header,
 * pull-to-refresh, the filter drawer, the place search, the map screen and the detail screen.
 * Static helpers find the tab's PlaceholderFragment and read its RecyclerView. andWaitForList is
 * the sync point for every rebuild: it waits until the screen sets a new adapter object.
 * geocoderKnows replaces the system location binder with a proxy, and the search test calls it
 * before launching the activity.
 */
package com.syrerel.temples;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.ILocationManager;
import android.location.LocationManager;
import android.location.provider.ForwardGeocodeRequest;
import android.location.provider.IGeocodeCallback;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syrerel.temples.Class_adapter.TempleDetailFragmentActivity;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.TempleClass.ImageGalleryClass;
import com.syrerel.temples.TempleList.PlaceholderFragment;
import com.syrerel.temples.host.Start;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0 "Near By": the device is at the stand-in's Ahmedabad temples (tids 3, 1, 4, 2, 5 within 5 km). */
public class NearByTest extends AppTestBase {

    /**
     * Names are kept in the order the list shows them, because several tests compare whole lists
     * against this one and not sets.
     */
    static final List<String> WITHIN_5_KM = Arrays.asList("Shri Mahavir Swami Jinalay", "Shri Parshvanath Jinalay",
            "Shri Neminath Upashray Mandir", "Shri Shantinath Ghar Derasar", "Shri Adinath Ghar Derasar");

    /**
     * This is the application used both for the cache handler and for reaching system services
     * such as connectivity and location.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first PlaceholderFragment attached to the activity. Throwing an AssertionError
     * turns a missing tab into a plain test failure rather than a later NullPointerException.
     */
    static PlaceholderFragment nearBy(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlaceholderFragment) return (PlaceholderFragment) f;
        }
        throw new AssertionError("no Near By tab");
    }

    /**
     * Reads the RecyclerView from the tab's root view, so it needs the fragment's view to exist
     * already.
     */
    static RecyclerView list(MainActivity main) {
        return (RecyclerView) nearBy(main).getView().findViewById(R.id.recycler_view);
    }

    /**
     * The header is the TextView that shows the total and the radius, for example "Total Temples :
     * 5  (5 KM)".
     */
    static String header(MainActivity main) {
        return ((TextView) nearBy(main).getView().findViewById(R.id.main_list_detail)).getText().toString();
    }

    /** Each row as the list binds it: name, tirthanker, area or city, distance. */
    static List<View> rows(MainActivity main) {
        // Each position gets a freshly created and bound holder instead of the RecyclerView's
        // children. Rows that are not laid out on screen are therefore returned too.
        RecyclerView list = list(main);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        // Each name comes from the tv_t_Name view of a bound row, so it follows adapter order and
        // not screen order.
        for (View row : rows(main)) names.add(((TextView) row.findViewById(R.id.tv_t_Name)).getText().toString());
        return names;
    }

    static MainActivity launchNearBy() {
        MainActivity main = launch(MainActivity.class, null);
        // The wait holds until an adapter is set and at least one row is laid out. Every check
        // that uses this helper starts from that state.
        waitFor("the Near By list", () -> list(main).getAdapter() != null && list(main).getChildCount() > 0);
        return main;
    }

    /** Runs the action and waits until the list has been rebuilt. */
    static void andWaitForList(MainActivity main, Runnable action) {
        // Keeps the current adapter object. The wait below ends only when the screen sets a
        // different one, so an action that updates the same adapter in place never satisfies it.
        RecyclerView.Adapter before = list(main).getAdapter();
        action.run();
        waitFor("the list to be rebuilt", () -> list(main).getAdapter() != before);
    }

    /** What the layout calls once the user has pulled the list down far enough. */
    static void pull(SwipeRefreshLayout swipe) {
        try {
            // Reads the private mListener field by reflection and calls onRefresh directly, which
            // skips the drag gesture. If the field is absent or unreadable, the reflective
            // exception is rethrown as an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same and meta state is 0. One call sends one event, so
        // a tap needs both a DOWN and an UP.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The phone's geocoder service (Robolectric's "location" binder) answering place-name lookups
     * with the given places whose first address line starts with the typed text.
     */
    static void geocoderKnows(final Address... places) {
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class,
                (ILocationManager) Proxy.newProxyInstance(ILocationManager.class.getClassLoader(),
                        new Class<?>[]{ILocationManager.class}, (proxy, method, args) -> {
                            // Only forwardGeocode is answered. The callback receives every place
                            // whose first address line starts with the typed text, compared in
                            // lower case under Locale.ROOT so that the default locale cannot
                            // change the letters. Typing "Pali" becomes "pali", which matches
                            // "palitana, gujarat, india".
                            if (method.getName().equals("forwardGeocode")) {
                                String typed = ((ForwardGeocodeRequest) args[0]).getLocationName().toLowerCase(Locale.ROOT);
                                List<Address> found = new ArrayList<>();
                                for (Address a : places) {
                                    if (a.getAddressLine(0).toLowerCase(Locale.ROOT).startsWith(typed)) found.add(a);
                                }
                                ((IGeocodeCallback) args[1]).onResults(found);
                            }
                            // Every other call does nothing. A method with a boolean return type
                            // gets FALSE, because a proxy that returns null for a primitive return
                            // type throws a NullPointerException.
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }));
    }

    /**
     * Builds an Address with only a first line and coordinates. The first line is the only field
     * the geocoder answer above matches against.
     */
    static Address place(String line, double lat, double lng) {
        Address a = new Address(Locale.getDefault());
        a.setAddressLine(0, line);
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    @Test
    public void launcherListsAndCachesTemplesWithinRadius() {
        MainActivity main = launchNearBy();

        // The header has two spaces before the parenthesis, and the radius starts at 5 KM.
        assertEquals("Total Temples : 5  (5 KM)", header(main));
        assertEquals(WITHIN_5_KM, names(main));
        View first = rows(main).get(0);
        // The first four texts of the first row are name, tirthanker, area and distance, with the
        // distance shown as 1.51.
        assertEquals(Arrays.asList("Shri Mahavir Swami Jinalay", "Shri Mahavir Swami", "Paldi", "1.51"), texts(first).subList(0, 4));
        // Marker images are identified by the resource id their background drawable was created
        // from. The third row gets marker_na.
        assertEquals(R.drawable.marker_shikharbadh_jinalay,
                shadowOf(first.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.marker_na,
                shadowOf(rows(main).get(2).findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());

        // A new handler reads back what the load wrote: five temple rows, and gallery rows tagged
        // 3, 1, 1, so temple 1 has two gallery rows and temple 3 has one.
        TempleDatabaseHandler cache = new TempleDatabaseHandler(app);
        assertEquals(5, cache.readTampleData(app).size());
        List<String> galleryTids = new ArrayList<>();
        for (ImageGalleryClass g : cache.readgalerylist()) galleryTids.add(g.getTid());
        assertEquals(Arrays.asList("3", "1", "1"), galleryTids);
    }

    @Test
    public void pullAndToolbarIconFetchAgainOrSayThereIsNoInternet() {
        MainActivity main = launchNearBy();
        TempleDatabaseHandler cache = new TempleDatabaseHandler(app);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) nearBy(main).getView().findViewById(R.id.swipeRefreshLayout);

        // The cache is cleared first, so the count of five afterwards can only come from the
        // refresh writing the rows again.
        cache.deletedata();
        andWaitForList(main, () -> pull(swipe));
        assertEquals(5, cache.readTampleData(app).size());
        assertEquals(WITHIN_5_KM, names(main));

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.Toolbar);
        assertEquals("Nearby Temples", toolbar.getTitle().toString());
        cache.deletedata();
        // The toolbar's first child is taken to be its refresh button, and clicking it must refill
        // the cleared cache as well.
        andWaitForList(main, () -> ((ImageButton) toolbar.getChildAt(0)).performClick());
        assertEquals(5, cache.readTampleData(app).size());

        // With no active network the pull is not wrapped in andWaitForList, since no rebuild is
        // expected. The error shows up as a dialog instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(swipe);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("Internet Connection Error"));
    }

    @Test
    public void withoutLocationAsksToTurnItOn() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched off before launch, so the screen has no way to locate the
        // device.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        MainActivity main = launch(MainActivity.class, null);
        Start.settle(500);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS settings", shadowOf(alert).getTitle().toString());
        // A null adapter shows that the list was never built.
        assertNull(list(main).getAdapter());
    }

    @Test
    public void withNoTempleWithinRadiusSaysSoAndListsNothing() {
        // The device is placed at a point with no temple inside the 5 km radius.
        Start.setDeviceLocation(22.3, 70.8);

        MainActivity main = launch(MainActivity.class, null);
        // The test waits on the toast text, because there is no list rebuild to wait on here.
        waitFor("the no-temple message", () -> "No Temple Search".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(list(main).getAdapter());
        assertEquals("", header(main));
    }

    @Test
    public void filterDrawerChangesWhichTemplesShow() {
        MainActivity main = launchNearBy();
        shadowOf(main).clickMenuItem(R.id.action_filter);
        frames(main);
        // The filter menu item must leave the right-hand drawer open.
        assertTrue(MainActivity.mDrawerLayout.isDrawerOpen(Gravity.RIGHT));
        // The same Apply button serves every step below. Each Apply is wrapped in andWaitForList,
        // so names are read only after the rebuild.
        View apply = main.findViewById(R.id.btnApply);

        // With checkBoxDh ticked alone, only Mahavir remains and the header reads 1.
        main.findViewById(R.id.checkBoxDh).performClick();
        andWaitForList(main, apply::performClick);
        assertEquals(Arrays.asList("Shri Mahavir Swami Jinalay"), names(main));
        assertEquals("Total Temples : 1  (5 KM)", header(main));

        // Reset must bring back all five temples.
        andWaitForList(main, main.findViewById(R.id.btnReset)::performClick);
        assertEquals(WITHIN_5_KM, names(main));

        // Type 3 alone shows the two Ghar Derasar temples.
        main.findViewById(R.id.checkType3).performClick();
        andWaitForList(main, apply::performClick);
        assertEquals(Arrays.asList("Shri Shantinath Ghar Derasar", "Shri Adinath Ghar Derasar"), names(main));

        // Unticking type 3 and ticking type 1 leaves no temple, and the header then reads 0.
        main.findViewById(R.id.checkType3).performClick();
        main.findViewById(R.id.checkType1).performClick();
        andWaitForList(main, apply::performClick);
        assertTrue(names(main).isEmpty());
        assertEquals("Total Temples : 0  (5 KM)", header(main));

        // radioButtonAll lists all five again, even though checkType1 is still ticked.
        main.findViewById(R.id.radioButtonAll).performClick();
        andWaitForList(main, apply::performClick);
        assertEquals(WITHIN_5_KM, names(main));

        MainActivity.mDrawerLayout.openDrawer(Gravity.RIGHT);
        frames(main);
        SeekBar seek = (SeekBar) main.findViewById(R.id.seekBarDistance);
        // x lies 20% of the way along the track between the paddings. With padding 10 on each side
        // and width 510, the track is 490 wide and x = 10 + 98 = 108.
        float x = seek.getPaddingLeft() + 0.2f * (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight());
        // DOWN and UP at the same point, halfway down the bar, make one tap.
        touch(seek, MotionEvent.ACTION_DOWN, x, seek.getHeight() / 2f);
        touch(seek, MotionEvent.ACTION_UP, x, seek.getHeight() / 2f);
        andWaitForList(main, apply::performClick);
        // A wider radius adds a sixth temple at the end of the list. The expected header is built
        // from the bar's actual progress, so it holds whatever value the tap set.
        assertEquals(6, names(main).size());
        assertEquals("Shri Munisuvrat Swami Jinalay", names(main).get(5));
        assertEquals("Total Temples : 6  (" + seek.getProgress() + " KM)", header(main));
    }

    @Test
    public void searchedPlaceReplacesTheListEvenWhenAFilterHidItsRows() {
        // The geocoder answer is registered before launch. Any prefix of "Palitana, Gujarat,
        // India" then yields that point.
        geocoderKnows(place("Palitana, Gujarat, India", 21.4827, 71.7953));
        MainActivity main = launchNearBy();
        shadowOf(main).clickMenuItem(R.id.action_filter);
        frames(main);
        main.findViewById(R.id.checkType1).performClick();
        andWaitForList(main, main.findViewById(R.id.btnApply)::performClick);
        // The type 1 filter first empties the list.
        assertTrue(names(main).isEmpty());

        SearchView search = PlaceholderFragment.searchView;
        search.setIconified(false);
        SearchView.SearchAutoComplete box = (SearchView.SearchAutoComplete) search.findViewById(R.id.search_src_text);
        box.requestFocus();
        box.setText("Pali");
        // The suggestion adapter is filled asynchronously, hence the wait before reading its first
        // item.
        waitFor("suggestions", () -> box.getAdapter().getCount() > 0);
        assertEquals("Palitana, Gujarat, India", box.getAdapter().getItem(0));

        box.showDropDown();
        idle();
        // The drop-down is shown and idled so that its popup list has a laid-out first child to
        // click.
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        andWaitForList(main, () -> suggestions.performItemClick(suggestions.getChildAt(0), 0, 0));
        // Picking the place replaces the list with the temple near that point, even though the
        // filter had hidden every row.
        assertEquals(Arrays.asList("Shatrunjay Hill Tirth"), names(main));

        MainActivity.mDrawerLayout.openDrawer(Gravity.RIGHT);
        frames(main);
        // Reset then lists two temples within 5 km of the searched point, and not around the
        // device.
        andWaitForList(main, main.findViewById(R.id.btnReset)::performClick);
        assertEquals(Arrays.asList("Shatrunjay Hill Tirth", "Shri Taleti Jinalay"), names(main));
        assertEquals("Total Temples : 2  (5 KM)", header(main));
    }

    @Test
    public void mapMarksCachedTemplesAndOpensTheTappedOne() throws Exception {
        MainActivity main = launchNearBy();
        shadowOf(main).clickMenuItem(R.id.action_map);
        MultipleMapLocationActivity screen = next(main, MultipleMapLocationActivity.class);
        // A one-element array lets the lambda store the map, and idle runs the async callback
        // before it is read.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        idle();

        List<String> titles = new ArrayList<>();
        for (Marker m : map[0].getMarkers()) titles.add(m.getTitle());
        // Marker titles come in the same order as the list rows.
        assertEquals(WITHIN_5_KM, titles);

        screen.findViewById(R.id.rb_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map[0].getMapType());
        screen.findViewById(R.id.rb_terrain).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map[0].getMapType());

        // A map click is made first. The tapped marker is the second-to-last one in the marker
        // list as it stands after that click, and the detail screen must show its title.
        map[0].getOnMapClickListener().onMapClick(new LatLng(23.02, 72.57));
        List<Marker> markers = map[0].getMarkers();
        Marker tapped = markers.get(markers.size() - 2);
        map[0].getOnInfoWindowClickListener().onInfoWindowClick(tapped);
        TempleDetailFragmentActivity detail = next(screen, TempleDetailFragmentActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains(tapped.getTitle()));
    }

    @Test
    public void tappingARowOpensThatTemplesDetail() throws Exception {
        MainActivity main = launchNearBy();

        // Position 1 holds Parshvanath, the second name in WITHIN_5_KM.
        list(main).findViewHolderForAdapterPosition(1).itemView.performClick();

        TempleDetailFragmentActivity detail = next(main, TempleDetailFragmentActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Shri Parshvanath Jinalay"));
    }

    @Test
    public void mapOnAPhoneWithoutANetworkFixStillMarksTheTemples() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With no last known network location, the map must still show all five markers, counted
        // through TempleDetailTest.map.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        MainActivity main = launchNearBy();
        shadowOf(main).clickMenuItem(R.id.action_map);
        MultipleMapLocationActivity screen = next(main, MultipleMapLocationActivity.class);
        assertEquals(WITHIN_5_KM.size(), TempleDetailTest.map((MapView) screen.findViewById(R.id.mapView)).getMarkers().size());
    }
}
