/*
 * Drives the Directory tab through Robolectric and checks what each level shows against the local
 * tables. The helpers read the app's static fields afresh on every call: the three list fragments'
 * listView, MainFragmentFragment.fragmentStack and searchView, and MainActivity.mToolbar and
 * mDrawerLayout. So openDirectory must run before any of them. Rows are rendered through each
 * adapter and read back as visible texts, and taps go through performItemClick followed by an idle
 * of the main looper so that fragment changes land. The filter drawer is driven by clicking its
 * views and waiting for the progress dialog to close.
 */
package com.syrerel.temples;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrerel.temples.Class_adapter.AreaListFragment;
import com.syrerel.temples.Class_adapter.CityListFragment;
import com.syrerel.temples.Class_adapter.DirectoryFragment;
import com.syrerel.temples.Class_adapter.TempleDetailFragmentActivity;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.FragmentDemo.MainFragmentFragment;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.TempleClass.AreaClass;
import com.syrerel.temples.TempleClass.CityClass;
import com.syrerel.temples.TempleClass.StateClass;
import com.syrerel.temples.TempleClass.StateTempleClass;
import com.syrerel.temples.Utils.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Directory tab: state, city, area and temple lists, their search, filter drawer and buttons. */
public class DirectoryTest extends AppTestBase {

    /** Launches the app and taps the Directory tab, then waits for the states. */
    static MainActivity openDirectory() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The tab is found by its visible label, not by an id, so renaming the tab breaks every
        // test here.
        viewWithText(main.findViewById(R.id.tabs), "Directory").performClick();
        // Lets the pager scroll finish so the Directory page is on screen; until then isShown in
        // loaded stays false.
        frames(main);
        // The supplier reads the static field on every poll, so a list view created after this
        // call is still seen.
        loaded("states", () -> DirectoryFragment.listView);
        return main;
    }

    static ListView loaded(String what, Supplier<ListView> list) {
        // Needs a non-null, shown list with an adapter and at least one row. An empty result never
        // passes and fails after waitFor's 20-second limit.
        waitFor(what, () -> list.get() != null && list.get().isShown() && list.get().getAdapter() != null
                && list.get().getAdapter().getCount() > 0);
        return list.get();
    }

    static ListView temples() {
        // The method reference repeats the lookup on each poll, because the top fragment changes
        // when the temple list is pushed.
        return loaded("temples", DirectoryTest::templeList);
    }

    static ListView templeList() {
        // The search runs only under the top fragment's view, so a temple list on a fragment lower
        // in the stack is not found.
        return (ListView) top().findViewById(R.id.listViewTamples);
    }

    static View top() {
        // The fragment pushed last is the one on screen. Its view is null until the fragment has
        // created it.
        return MainFragmentFragment.fragmentStack.lastElement().getView();
    }

    /** Each row's texts, e.g. "Gujarat 8". */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // A list without an adapter gives an empty result instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, so rows scrolled off screen count
            // too. The texts are joined in layout order; a name "Gujarat" and a count "8" give
            // "Gujarat 8".
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** Each row's first text: the state, city, area or temple name. */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Assumes every row has at least one visible TextView; a row with none throws
            // IndexOutOfBoundsException here.
            out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return out;
    }

    static void tap(ListView list, String name) {
        // indexOf takes the first row with that name, so of two equal names only the first can be
        // tapped.
        int position = names(list).indexOf(name);
        assertTrue(name + " in " + names(list), position >= 0);
        // The click goes through the list's item-click listener with the row's position within the
        // adapter, which after a search is the position in the narrowed list.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the posted work, such as fragment transactions, that the click queued.
        idle();
    }

    static void search(String query) {
        // The search view must be expanded before setQuery. With submit false only the text-change
        // listener fires, so the lists narrow as the text is typed.
        MainFragmentFragment.searchView.setIconified(false);
        MainFragmentFragment.searchView.setQuery(query, false);
        idle();
    }

    static void back(MainActivity main) {
        // Goes through the activity's own back handling: popping the fragment stack, or the exit
        // toast at the state level.
        main.onBackPressed();
        idle();
    }

    static String title() {
        // valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(MainActivity.mToolbar.getTitle());
    }

    static boolean drawerShown() {
        // The filter drawer sits at the right edge. isDrawerVisible is also true part way through
        // a slide, which is why frames runs before each check.
        return MainActivity.mDrawerLayout.isDrawerVisible(Gravity.RIGHT);
    }

    static void openFilter(MainActivity main) {
        // performIdentifierAction dispatches the item just as a tap on the toolbar would.
        MainActivity.mToolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        frames(main);
        assertTrue("filter drawer open", drawerShown());
    }

    /** Clicks the drawer's views, then Apply or Reset, and waits for the list to be re-read. */
    static void filter(MainActivity main, int... clicks) {
        openFilter(main);
        for (int id : clicks) {
            main.findViewById(id).performClick();
        }
        // Relies on Apply or Reset having shown a dialog. The wait ends once that latest dialog is
        // no longer showing.
        waitFor("filtered list", () -> !ShadowDialog.getLatestDialog().isShowing());
        frames(main);
        // Apply and Reset both close the drawer once the list has been re-read.
        assertFalse("filter drawer closed", drawerShown());
    }

    @Test
    public void directoryTabListsStatesWithCountsAndCachesThemInStateTable() {
        MainActivity main = openDirectory();
        List<String> shown = rows(DirectoryFragment.listView);
        // With the device near Ahmedabad, Gujarat must head the list.
        assertTrue(shown.toString(), shown.get(0).startsWith("Gujarat "));
        assertTrue(shown.toString(), shown.containsAll(asList("Madhya Pradesh 3", "Rajasthan 2")));
        List<String> stored = new ArrayList<>();
        // Rebuilds the same "name count" strings from the state table. Equality with the screen
        // then checks both content and order of what was cached.
        for (StateClass s : new TempleDatabaseHandler(main).readSTATE(main)) stored.add(s.getSname() + " " + s.getTnumber());
        assertEquals(shown, stored);
    }

    @Test
    public void browseStateCityAreaToTemplesThenBackUpAndExit() {
        MainActivity main = openDirectory();
        TempleDatabaseHandler db = new TempleDatabaseHandler(main);
        // Each level sets its own toolbar title, which the steps below use to tell where the back
        // button has landed.
        assertEquals("Select State", title());

        tap(DirectoryFragment.listView, "Gujarat");
        ListView cities = loaded("cities", () -> CityListFragment.listView);
        assertEquals("Select City", title());
        List<String> gujaratCities = rows(cities);
        assertTrue(gujaratCities.toString(), gujaratCities.contains("Palitana 2"));
        // Opening a state stores its cities, and the table must match the screen row for row.
        assertEquals(gujaratCities, cityRows(db.readcity(main, "Gujarat")));

        tap(cities, "Ahmedabad");
        ListView areas = loaded("areas", () -> AreaListFragment.listView);
        assertEquals("Select Area", title());
        assertTrue(rows(areas).toString(), rows(areas).contains("Navrangpura 2"));
        assertEquals(rows(areas), areaRows(db.readarea(main, "Gujarat", "Ahmedabad")));

        tap(areas, "Navrangpura");
        List<String> navrangpura = names(temples());
        assertEquals("Temple List", title());
        assertEquals(asList("Shri Parshvanath Jinalay", "Shri Shantinath Ghar Derasar"), navrangpura);
        // readStateTample holds the temples of the list just shown, in the same order.
        assertEquals(navrangpura, templeNames(db.readStateTample(main)));

        back(main);
        assertEquals("Select Area", title());
        // The same area ListView object is shown again after back, so the level below is kept
        // rather than rebuilt.
        assertTrue(areas.isShown());
        back(main);
        assertEquals("Select City", title());
        // Palitana opens its temple list straight away with no area level. That is why two backs
        // from there reach the states.
        tap(cities, "Palitana");
        assertEquals(asList("Shatrunjay Hill Tirth", "Shri Taleti Jinalay"), names(temples()));
        back(main);
        back(main);
        assertEquals("Select State", title());

        tap(DirectoryFragment.listView, "Gujarat");
        assertEquals(gujaratCities, rows(loaded("cities", () -> CityListFragment.listView)));
        // The city table for Gujarat is unchanged after the second visit.
        assertEquals("read from the city table, not fetched again", gujaratCities, cityRows(db.readcity(main, "Gujarat")));
        back(main);
        back(main);
        // The first back at the state level only shows this toast and leaves the activity running;
        // the second back finishes it.
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchNarrowsEachLevelAndATapOpensTheFilteredRow() throws Exception {
        MainActivity main = openDirectory();
        // Lowercase "pradesh" matches "Madhya Pradesh", so the match ignores case.
        search("pradesh");
        assertEquals(asList("Madhya Pradesh 3"), rows(DirectoryFragment.listView));
        // The tapped row is at position 0 of the narrowed list. Opening Madhya Pradesh's temples
        // shows that the click is resolved against the filtered data, not the full list.
        tap(DirectoryFragment.listView, "Madhya Pradesh");
        assertEquals(asList("Shri Avanti Parshvanath Tirth", "Shri Chandraprabhu Ghar Derasar", "Shri Kanch Jinalay"),
                names(temples()));
        back(main);

        // After back, Gujarat must be listed again, so the earlier query no longer narrows the
        // state list.
        tap(DirectoryFragment.listView, "Gujarat");
        ListView cities = loaded("cities", () -> CityListFragment.listView);
        search("pali");
        assertEquals(asList("Palitana 2"), rows(cities));
        tap(cities, "Palitana");
        assertEquals(asList("Shatrunjay Hill Tirth", "Shri Taleti Jinalay"), names(temples()));
        back(main);

        tap(cities, "Ahmedabad");
        ListView areas = loaded("areas", () -> AreaListFragment.listView);
        search("pal");
        assertEquals(asList("Paldi 2"), rows(areas));
        tap(areas, "Paldi");
        ListView temples = temples();
        assertEquals(asList("Shri Mahavir Swami Jinalay", "Shri Neminath Upashray Mandir"), names(temples));
        // Searching also narrows a temple list already on screen, through the same search view.
        search("nemi");
        assertEquals(asList("Shri Neminath Upashray Mandir"), names(temples));
        tap(temples, "Shri Neminath Upashray Mandir");
        // next sends the started intent through a Parcel, so the detail screen reads its extras as
        // they would arrive on a device.
        Activity detail = next(main, TempleDetailFragmentActivity.class);
        assertEquals("Shri Neminath Upashray Mandir", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void filterDrawerNarrowsTheTempleListAndResetShowsAll() {
        MainActivity main = openDirectory();
        tap(DirectoryFragment.listView, "Madhya Pradesh");
        List<String> all = asList("Shri Avanti Parshvanath Tirth", "Shri Chandraprabhu Ghar Derasar", "Shri Kanch Jinalay");
        assertEquals(all, names(temples()));

        // Ticking checkBoxDh alone leaves one of the three temples.
        filter(main, R.id.checkBoxDh, R.id.btnApply);
        assertEquals(asList("Shri Avanti Parshvanath Tirth"), names(templeList()));
        // The first click unticks checkBoxDh from the previous call, and the two type boxes are
        // ticked instead.
        filter(main, R.id.checkBoxDh, R.id.checkType3, R.id.checkType2, R.id.btnApply);
        assertEquals(asList("Shri Chandraprabhu Ghar Derasar", "Shri Kanch Jinalay"), names(templeList()));
        // Reset with no box clicked brings back all three temples in their original order.
        filter(main, R.id.btnReset);
        assertEquals(all, names(templeList()));
        filter(main, R.id.checkBoxBh, R.id.btnApply);
        assertEquals(asList("Shri Avanti Parshvanath Tirth"), names(templeList()));
        filter(main, R.id.checkType3, R.id.btnApply);
        // A filter that matches nothing still closes the drawer and leaves an empty list, not the
        // previous rows.
        assertTrue(names(templeList()).isEmpty());
        filter(main, R.id.btnReset);
        assertEquals(all, names(templeList()));
    }

    @Test
    public void templeListOpenedUnderAFilterHoldsOnlyItsOwnTemples() {
        MainActivity main = openDirectory();
        tap(DirectoryFragment.listView, "Madhya Pradesh");
        temples();
        // Leaves a type filter applied on Madhya Pradesh's list before moving on to another state.
        filter(main, R.id.checkType4, R.id.btnApply);
        back(main);
        tap(DirectoryFragment.listView, "Gujarat");
        tap(loaded("cities", () -> CityListFragment.listView), "Palitana");
        // Uses templeList rather than temples() because an empty, filtered list would never
        // satisfy loaded.
        waitFor("Palitana's temples", () -> templeList() != null && !ShadowDialog.getLatestDialog().isShowing());
        filter(main, R.id.btnReset);
        // Reset re-reads only the current list's temples: Palitana's two, with none from Madhya
        // Pradesh.
        assertEquals(asList("Shatrunjay Hill Tirth", "Shri Taleti Jinalay"), names(templeList()));
    }

    @Test
    public void templeRowOpensItsDetailScreen() throws Exception {
        MainActivity main = openDirectory();
        tap(DirectoryFragment.listView, "Madhya Pradesh");
        tap(temples(), "Shri Kanch Jinalay");
        Activity detail = next(main, TempleDetailFragmentActivity.class);
        // The detail screen shows the tapped temple's name, main tirthanker and city.
        assertEquals("Shri Kanch Jinalay", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Shri Adinath Bhagwan", ((TextView) detail.findViewById(R.id.tvMainTirthker)).getText().toString());
        assertEquals("Indore", ((TextView) detail.findViewById(R.id.tvCity)).getText().toString());
    }

    @Test
    public void addTempleOpensLoginWhenLoggedOutAndTheFormWhenLoggedIn() throws Exception {
        MainActivity main = openDirectory();
        // The add button is checked on each of the four levels, since each level's fragment has
        // its own addtemple view.
        assertAddTemple(main);
        tap(DirectoryFragment.listView, "Gujarat");
        loaded("cities", () -> CityListFragment.listView);
        assertAddTemple(main);
        tap(CityListFragment.listView, "Ahmedabad");
        loaded("areas", () -> AreaListFragment.listView);
        assertAddTemple(main);
        tap(AreaListFragment.listView, "Paldi");
        temples();
        assertAddTemple(main);
    }

    static void assertAddTemple(MainActivity main) {
        // An empty register id sends the add button to the login screen. That screen is told which
        // form to open next through the "form" extra.
        AppPreference.saveRegisterid(main, "");
        top().findViewById(R.id.addtemple).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only that click's intent.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(MainLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Addtemple", login.getStringExtra("form"));
        // With register id "1" the same button opens AddTempleActivity directly.
        AppPreference.saveRegisterid(main, "1");
        top().findViewById(R.id.addtemple).performClick();
        assertEquals(AddTempleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static List<String> cityRows(List<CityClass> stored) {
        List<String> out = new ArrayList<>();
        // Builds the same "name count" strings that rows produces from the screen.
        for (CityClass c : stored) out.add(c.getCname() + " " + c.getTnumber());
        return out;
    }

    static List<String> areaRows(List<AreaClass> stored) {
        List<String> out = new ArrayList<>();
        for (AreaClass a : stored) out.add(a.getAname() + " " + a.getTnumber());
        return out;
    }

    static List<String> templeNames(List<StateTempleClass> stored) {
        List<String> out = new ArrayList<>();
        for (StateTempleClass t : stored) out.add(t.getName());
        return out;
    }

    @Test
    public void rowTappedAfterASearchAndApplyOpensThatRowAndAnOfflineSearchFindsNothing() throws Exception {
        MainActivity main = openDirectory();
        tap(DirectoryFragment.listView, "Madhya Pradesh");
        search("kanch");
        assertEquals(asList("Shri Kanch Jinalay"), names(temples()));
        filter(main, R.id.btnApply);
        // After Apply, the search no longer narrows the list. The tapped row opens Avanti, not
        // Kanch, which had been the only row the search left.
        tap(templeList(), "Shri Avanti Parshvanath Tirth");
        Activity detail = next(main, TempleDetailFragmentActivity.class);
        assertEquals("Shri Avanti Parshvanath Tirth", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());

        back(main);
        MoreTabTest.offline();
        // After MoreTabTest.offline(), Rajasthan's temple list is read without loaded, since it is
        // expected to stay empty.
        tap(DirectoryFragment.listView, "Rajasthan");
        search("a");
        assertTrue(names(templeList()).isEmpty());
    }

    @Test
    public void turningThePhoneLeavesOneListShownAndBackStillWorks() {
        ActivityController<MainActivity> phone = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = phone.get();
        viewWithText(main.findViewById(R.id.tabs), "Directory").performClick();
        frames(main);
        tap(loaded("states", () -> DirectoryFragment.listView), "Gujarat");
        loaded("cities", () -> CityListFragment.listView);

        // recreate destroys and rebuilds the activity as turning the phone does. main is
        // reassigned because the old instance is gone, and the static list fields are read again
        // through the suppliers.
        main = phone.recreate().get();
        frames(main);
        View container = main.findViewById(R.id.container);
        // The container must show exactly the top fragment's texts, so no second list is left
        // visible beneath it after the rebuild.
        assertEquals(texts(top()), texts(container));
        tap(loaded("states", () -> DirectoryFragment.listView), "Madhya Pradesh");
        temples();
        back(main);
        assertEquals("Select State", title());
        // After back the container again shows only the state list.
        assertEquals(texts(top()), texts(container));
    }
}
