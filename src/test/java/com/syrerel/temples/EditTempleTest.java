/*
 * Checks the temple edit forms and the add-temple wizard end to end, reading the result back from
 * the service. logIn stores the register id that opens the forms in place of the login screen.
 * next passes each screen's intent on to the following step, and submit or a waitFor on a toast
 * waits for the background reply. Several tests alternate a field between two values depending on
 * its current one, so each run changes what the service stores even though that data persists.
 * Forms are driven through their static toolbars, and the wizard's last step reads the temple held
 * in PlaceholderFragment.objTempleClass.
 */
package com.syrerel.temples;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syrerel.temples.Class_adapter.AddTempleDetailFragment;
import com.syrerel.temples.Class_adapter.TempleDetailFragmentActivity;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.GcmSercive.RegistrationIntentService;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.TempleEditForm.TempleAddressEditActivity;
import com.syrerel.temples.TempleEditForm.TempleContactEditActivity;
import com.syrerel.temples.TempleEditForm.TempleMoreInfoEditActivity;
import com.syrerel.temples.TempleEditForm.TempleNameEditActivity;
import com.syrerel.temples.TempleList.PlaceholderFragment;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.ContactActivity;
import com.syrerel.temples.host.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.syrerel.temples.TempleDetailTest.map;
import static com.syrerel.temples.TempleDetailTest.menu;
import static com.syrerel.temples.TempleDetailTest.nearby;
import static com.syrerel.temples.TempleDetailTest.openTemple;
import static com.syrerel.temples.TempleDetailTest.storedTemple;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reuses TempleDetailTest's helpers to open temples, press menu items, read the map and query the
 * service.
 */
public class EditTempleTest extends AppTestBase {

    /**
     * The exact toast that every edit form shows on success; submit requires it.
     */
    static final String UPDATED = "Temple details updated successfully";
    /**
     * Used both to place the device and to look up the stored temple with tid 13 near this point.
     */
    static final double ABU_LAT = 24.6093, ABU_LNG = 72.7230;

    static void logIn() {
        // With register id "1" the edit and add buttons open their forms instead of the login
        // screen, as assertAddTemple in DirectoryTest shows.
        AppPreference.saveRegisterid(RuntimeEnvironment.getApplication(), "1");
        AppPreference.saveIsadmin(RuntimeEnvironment.getApplication(), "0");
    }

    /** The one temple near Mount Abu (tid 13), whatever its name now is. */
    static TempleDetailFragmentActivity openAbuTemple() throws Exception {
        Start.setDeviceLocation(ABU_LAT, ABU_LNG);
        return openTemple(null);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    static void select(Spinner spinner, String item) {
        // Picks by the item's toString. The last equal item wins, and no match leaves the spinner
        // where it was.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
        // Lets the spinner's selection callback run before the form is submitted.
        idle();
    }

    /** Taps the form's submit item and waits for the reply toast. */
    static void submit(Activity screen, Toolbar toolbar) {
        // Clears the previous toast so the wait below cannot pass on an old one.
        ShadowToast.reset();
        menu(toolbar, R.id.action_submit);
        waitFor("reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(UPDATED, ShadowToast.getTextOfLatestToast());
        // A successful submit closes the form.
        assertTrue(screen.isFinishing());
    }

    static void assertSnackbar(Activity screen, String message) {
        idle();
        // The snackbar is attached under the form's coordinatorLayout, so its message shows up
        // among that view's texts.
        List<String> shown = texts(screen.findViewById(R.id.coordinatorLayout));
        assertTrue(shown.toString(), shown.contains(message));
    }

    @Test
    public void editsAndAddingNeedALoggedInUser() throws Exception {
        // tapTemple leaves the detail intent pending on main, and next opens it.
        MainActivity main = TempleDetailTest.tapTemple(TempleDetailTest.MAHAVIR);
        TempleDetailFragmentActivity detail = next(main, TempleDetailFragmentActivity.class);
        int[] buttons = {R.id.butten1, R.id.butten2, R.id.butten3, R.id.butten4};
        String[] forms = {"Temple", "Address", "Contact", "Other"};
        for (int i = 0; i < buttons.length; i++) {
            detail.findViewById(buttons[i]).performClick();
            Intent gate = shadowOf(detail).getNextStartedActivity();
            assertEquals(MainLoginActivity.class.getName(), gate.getComponent().getClassName());
            assertEquals(forms[i], gate.getStringExtra("form"));
            // Every gate intent carries the temple's tid, "3" for this temple, so login can reopen
            // the right form.
            assertEquals("3", gate.getStringExtra("tid"));
        }
        // The main screen's own add button also passes through the login screen when logged out.
        main.findViewById(R.id.mainaddtemple).performClick();
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(MainLoginActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("Addtemple", gate.getStringExtra("form"));
    }

    @Test
    public void nameTypeAndTirthankerEditWithItsChecks() throws Exception {
        logIn();
        TempleDetailFragmentActivity detail = openAbuTemple();
        detail.findViewById(R.id.butten1).performClick();
        TempleNameEditActivity form = next(detail, TempleNameEditActivity.class);
        Spinner type = (Spinner) form.findViewById(R.id.spinner1), tirthanker = (Spinner) form.findViewById(R.id.spinner2);
        // Alternates between two names and tirthankers from the value now stored, so every run
        // changes the record.
        boolean first = text(form, R.id.etTempleName).equals("Delwara Jinalay");
        String name = first ? "Delwara Jinalay Tirth" : "Delwara Jinalay", lord = first ? "Neminath" : "Parshvanath";

        select(tirthanker, lord);
        // An empty name is checked before the type. With both wrong, only the name message is
        // expected.
        type(form, R.id.etTempleName, "");
        menu(TempleNameEditActivity.mToolbar, R.id.action_submit);
        assertSnackbar(form, "Please Enter Temple Name");
        type(form, R.id.etTempleName, name);
        // "Select Type" is the spinner's placeholder entry; choosing it counts as no type.
        select(type, "Select Type");
        menu(TempleNameEditActivity.mToolbar, R.id.action_submit);
        assertSnackbar(form, "Please Enter Temple Type");

        select(type, "Tirth");
        submit(form, TempleNameEditActivity.mToolbar);
        // Reads the temple back from the service by tid near Mount Abu.
        JSONObject stored = storedTemple("13", ABU_LAT, ABU_LNG);
        assertEquals(name, stored.getString("name"));
        assertEquals(lord, stored.getString("maintirthanker"));
        assertEquals("Tirth", stored.getString("type"));
    }

    @Test
    public void addressEditChangesTheStoredTemple() throws Exception {
        logIn();
        TempleDetailFragmentActivity detail = openTemple(TempleDetailTest.ADINATH);
        detail.findViewById(R.id.butten2).performClick();
        TempleAddressEditActivity form = next(detail, TempleAddressEditActivity.class);
        assertEquals("Ahmedabad", text(form, R.id.etCity));
        // Toggles between two addresses so the submitted one always differs from the stored one.
        String address = text(form, R.id.etaddress).equals("Jawahar Chowk, Maninagar") ? "1 Jawahar Chowk, Maninagar" : "Jawahar Chowk, Maninagar";
        type(form, R.id.etaddress, address);
        type(form, R.id.etzip, "380008");
        submit(form, TempleAddressEditActivity.mToolbar);
        JSONObject stored = storedTemple("5", 22.996, 72.603);
        assertEquals(address, stored.getString("address"));
        // City and state stay as they were, since the form sends fields the test left alone
        // unchanged.
        assertEquals("Ahmedabad", stored.getString("city"));
        assertEquals("Gujarat", stored.getString("state"));
    }

    @Test
    public void contactEditChangesTheStoredTemple() throws Exception {
        logIn();
        TempleDetailFragmentActivity detail = openTemple(TempleDetailTest.ADINATH);
        detail.findViewById(R.id.butten3).performClick();
        TempleContactEditActivity form = next(detail, TempleContactEditActivity.class);
        // Toggles the phone number the same way.
        String phone = text(form, R.id.phno).equals("079-25400005") ? "079-25400006" : "079-25400005";
        type(form, R.id.phno, phone);
        type(form, R.id.etwebsite, "http://www.maninagar-derasar.example");
        submit(form, TempleContactEditActivity.mToolbar);
        JSONObject stored = storedTemple("5", 22.996, 72.603);
        assertEquals(phone, stored.getString("phoneno"));
        assertEquals("http://www.maninagar-derasar.example", stored.getString("website"));
        // The email, not touched in the form, keeps its stored value.
        assertEquals("sangh@maninagar-derasar.example", stored.getString("email"));
    }

    @Test
    public void otherInfoEditSendsTheFacilityBoxes() throws Exception {
        logIn();
        TempleDetailFragmentActivity detail = openAbuTemple();
        detail.findViewById(R.id.butten4).performClick();
        TempleMoreInfoEditActivity form = next(detail, TempleMoreInfoEditActivity.class);
        CheckBox dharamshala = (CheckBox) form.findViewById(R.id.chkdharam);
        // The box starts from whatever is stored, so the expected value is the opposite of its
        // initial state.
        boolean had = dharamshala.isChecked();
        dharamshala.performClick();
        type(form, R.id.year, "1000");
        submit(form, TempleMoreInfoEditActivity.mToolbar);
        JSONObject stored = storedTemple("13", ABU_LAT, ABU_LNG);
        assertEquals(had ? "0" : "1", stored.getString("dharmshala"));
        // Boxes and fields left untouched keep their stored values.
        assertEquals("1", stored.getString("bhojanshala"));
        assertEquals("1000", stored.getString("yearold"));
        assertEquals("Udaipur Airport", stored.getString("nearestairport"));
    }

    @Test
    public void addTempleWizardSendsANewTempleFoundNearItsPosition() throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.mainaddtemple).performClick();
        AddTempleActivity add = next(main, AddTempleActivity.class);
        // The current time makes the name unique, so the search at the end finds only this run's
        // temple.
        String name = "Test Jinalay " + System.currentTimeMillis();
        type(add, R.id.etTempleName, name);
        type(add, R.id.etdesc, "Added by a test.");
        select((Spinner) add.findViewById(R.id.spinner1), "Gruh Jinalay");
        select((Spinner) add.findViewById(R.id.spinner2), "Mahavir");
        menu(AddTempleActivity.mToolbar, R.id.action_submit);

        MapLocationActivity mapStep = next(add, MapLocationActivity.class);
        LatLng at = new LatLng(27.0, 88.0);
        // The map step takes its position from a long press; this one picks 27, 88.
        map((MapView) mapStep.findViewById(R.id.mapView)).getOnMapLongClickListener().onMapLongClick(at);
        menu(MapLocationActivity.mToolbar, R.id.action_submit);
        // Moves the main looper clock forward a second so work posted with a delay runs before the
        // next screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The address step is an Activity despite its name, since next opens it by its class.
        AddTempleDetailFragment address = next(mapStep, AddTempleDetailFragment.class);
        type(address, R.id.etaddress, "Hill Road");
        type(address, R.id.etzip, "734101");
        menu(AddTempleDetailFragment.mToolbar, R.id.action_submit);
        ContactActivity contact = next(address, ContactActivity.class);
        type(contact, R.id.phno, "0354-2250000");
        menu(ContactActivity.mToolbar, R.id.action_submit);
        OtherTempleActivity other = next(contact, OtherTempleActivity.class);
        ((CheckBox) other.findViewById(R.id.chkbhoj)).performClick();
        ShadowToast.reset();
        menu(OtherTempleActivity.mToolbar, R.id.action_submit);
        waitFor("reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Temple added successfully", ShadowToast.getTextOfLatestToast());

        JSONObject found = null;
        // Asks the service for temples near the picked point and matches on the unique name; the
        // last match wins.
        JSONArray near = nearby(at.latitude, at.longitude);
        for (int i = 0; i < near.length(); i++)
            if (near.getJSONObject(i).getString("name").equals(name)) found = near.getJSONObject(i);
        assertNotNull(name, found);
        assertEquals("Mahavir", found.getString("maintirthanker"));
        assertEquals("Gruh Jinalay", found.getString("type"));
        assertEquals("Hill Road", found.getString("address"));
        assertEquals("0354-2250000", found.getString("phoneno"));
        assertEquals("1", found.getString("bhojanshala"));
    }

    @Test
    public void addTempleNeedsANameAndDescription() throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.mainaddtemple).performClick();
        AddTempleActivity add = next(main, AddTempleActivity.class);
        menu(AddTempleActivity.mToolbar, R.id.action_submit);
        assertSnackbar(add, "Please Enter Name and Description");
    }

    @Test
    public void launcherRegistersTheDeviceToken() throws Exception {
        launch(MainActivity.class, new Intent());
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do {
            // The launcher may start other services first, so the loop skips them until the
            // registration service appears, and fails if none is left.
            started = shadowOf(app).getNextStartedService();
            assertNotNull("registration service started", started);
        } while (!started.getComponent().getClassName().equals(RegistrationIntentService.class.getName()));
        // No token is stored until the service has run.
        assertEquals("", AppPreference.get_updatetoken(app));
        // handleIntent runs the service's work on the test thread.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        // Reads the token the instance id returns, which the service should have stored.
        String token = InstanceID.getInstance(app).getToken(null, null, null);
        waitFor("token saved", () -> token.equals(AppPreference.get_updatetoken(app)));
    }

    @Test
    public void anUpdateTheServiceRefusesLeavesTheFormOpen() throws Exception {
        logIn();
        MainActivity main = TempleDetailTest.tapTemple(TempleDetailTest.ADINATH);
        TempleClass gone = shadowOf(main).peekNextStartedActivity().getParcelableExtra("key");
        // The copy gets tid "0" and is written to the local table at the device position before
        // the detail screen opens. The forms opened from it then get the refusal checked below.
        gone.setTid("0");
        new TempleDatabaseHandler(main).insertingData(gone, LAT + "", LNG + "");
        TempleDetailFragmentActivity detail = next(main, TempleDetailFragmentActivity.class);
        detail.findViewById(R.id.butten1).performClick();
        TempleNameEditActivity name = next(detail, TempleNameEditActivity.class);
        // Choosing a tirthanker lets the name form pass its own checks and reach the service.
        select((Spinner) name.findViewById(R.id.spinner2), "Rishabhanath");
        // Both forms are opened from the same detail screen and stay alive together.
        detail.findViewById(R.id.butten2).performClick();
        TempleAddressEditActivity address = next(detail, TempleAddressEditActivity.class);
        Activity[] forms = {name, address};
        Toolbar[] bars = {TempleNameEditActivity.mToolbar, TempleAddressEditActivity.mToolbar};
        for (int i = 0; i < forms.length; i++) {
            ShadowToast.reset();
            menu(bars[i], R.id.action_submit);
            waitFor("reply", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Temple not found", ShadowToast.getTextOfLatestToast());
            // Unlike a success, a refusal keeps the form open so the user can try again.
            assertFalse(forms[i].isFinishing());
        }
    }

    /** A phone with no network fix; the form's Next stays put until type and tirthanker are chosen. */
    @Test
    public void addTempleWizardWaitsForAChoiceAndSendsTheBoxesAndNearestCityAsLeft() throws Exception {
        logIn();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Clears the network position so the wizard has no location fix to work from.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.mainaddtemple).performClick();
        AddTempleActivity add = next(main, AddTempleActivity.class);
        String name = "Hill Jinalay " + System.currentTimeMillis();
        type(add, R.id.etTempleName, name);
        type(add, R.id.etdesc, "Added by a test.");
        menu(AddTempleActivity.mToolbar, R.id.action_submit);
        // Without a type and tirthanker, Next starts no screen and keeps the form open.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertFalse(add.isFinishing());
        select((Spinner) add.findViewById(R.id.spinner1), "Tirth");
        select((Spinner) add.findViewById(R.id.spinner2), "Neminath");
        menu(AddTempleActivity.mToolbar, R.id.action_submit);

        MapLocationActivity mapStep = next(add, MapLocationActivity.class);
        GoogleMap picker = map((MapView) mapStep.findViewById(R.id.mapView));
        picker.getOnMapLongClickListener().onMapLongClick(new LatLng(27.1, 88.1));
        LatLng at = new LatLng(27.105, 88.1);
        // The long press adds a marker, and the last marker is the one just placed.
        Marker pin = picker.getMarkers().get(picker.getMarkers().size() - 1);
        pin.setPosition(at);
        picker.getOnMarkerDragListener().onMarkerDragEnd(pin);
        menu(MapLocationActivity.mToolbar, R.id.action_submit);
        // Moves the clock forward a second for delayed work before the address step opens.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AddTempleDetailFragment address = next(mapStep, AddTempleDetailFragment.class);
        type(address, R.id.etCity, "Darjeeling");
        menu(AddTempleDetailFragment.mToolbar, R.id.action_submit);
        ContactActivity contact = next(address, ContactActivity.class);
        menu(ContactActivity.mToolbar, R.id.action_submit);
        OtherTempleActivity other = next(contact, OtherTempleActivity.class);
        CheckBox dharamshala = (CheckBox) other.findViewById(R.id.chkdharam);
        dharamshala.performClick();
        // Two clicks leave the box unticked, so the temple is stored with dharmshala "0".
        dharamshala.performClick();
        // objTempleClass is the static temple that the wizard's steps fill in. Blanking its name
        // makes the service refuse the temple.
        PlaceholderFragment.objTempleClass.setName("");
        ShadowToast.reset();
        menu(OtherTempleActivity.mToolbar, R.id.action_submit);
        waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Temple name is required", ShadowToast.getTextOfLatestToast());
        // The refusal shows the service's message and leaves the last step open.
        assertFalse(other.isFinishing());
        // Restores the name and submits again from the same screen.
        PlaceholderFragment.objTempleClass.setName(name);
        ShadowToast.reset();
        menu(OtherTempleActivity.mToolbar, R.id.action_submit);
        waitFor("reply", () -> ShadowToast.getTextOfLatestToast() != null);

        JSONObject found = null;
        JSONArray near = nearby(at.latitude, at.longitude);
        for (int i = 0; i < near.length(); i++)
            if (near.getJSONObject(i).getString("name").equals(name)) found = near.getJSONObject(i);
        assertNotNull(name, found);
        assertEquals("Tirth", found.getString("type"));
        assertEquals(at.latitude, Double.parseDouble(found.getString("latitude")), 1e-9);
        assertEquals("Darjeeling", found.getString("city"));
        // With no fix, nearest city is stored as an empty string.
        assertEquals("", found.getString("nearestcity"));
        assertEquals("0", found.getString("dharmshala"));
    }
}
