/*
 * Runs a drill-down of child list fragments inside one container and keeps them in a static stack
 * whose bottom is always the directory fragment. onCreateView builds the children, registers this
 * fragment as the click listener on three of them and shows the directory first. A "city", "area"
 * or "statetemple" value passed to onItemClickedListener hides the current top, adds the named
 * child above it and retitles the toolbar. The static onBackPressed undoes one such step or
 * finishes the activity, so onCreateView must have run first to set the shared static manager,
 * stack and activity. The search menu callbacks do no filtering.
 */
package com.syrerel.temples.FragmentDemo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.syrerel.temples.Class_adapter.AreaListFragment;
import com.syrerel.temples.Class_adapter.CityListFragment;
import com.syrerel.temples.Class_adapter.DirectoryFragment;
import com.syrerel.temples.Class_adapter.StateTempleFragment;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.Utils.AppPreference;

import java.util.Stack;

public class MainFragmentFragment extends Fragment implements OnItemClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    public static MenuItem filtericon;
    public static FragmentManager fragmentManager;
    /**
     * Static, so the static onBackPressed can reach it; it is replaced by a new stack on every
     * onCreateView, and its size picks the toolbar title when going back.
     */
    public static Stack<Fragment> fragmentStack;
    public static SearchView searchView;
    public static DrawerLayout mDrawerLayout;
    public CityListFragment cityListFragment;
    public DirectoryFragment directoryFragment;
    /**
     * Kept static only so the static onBackPressed can finish the hosting activity.
     */
    static Activity mActivity;
    /**
     * Reassigned to a fresh transaction before each navigation step, because a committed
     * transaction cannot be committed again.
     */
    static FragmentTransaction ft;
    public AreaListFragment AREAFragment;
    public StateTempleFragment templefragment;
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        AppPreference.save_fragment(mContext, false);
        // Without this flag the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.activity_main_fragmentctivity, container, false);
        fragmentStack = new Stack<Fragment>();
        directoryFragment = new DirectoryFragment();
        // Clicks reported by the directory fragment come back into onItemClickedListener on this
        // instance.
        directoryFragment.registerForListener(this);

        cityListFragment = new CityListFragment();
        cityListFragment.registerForListener(this);

        AREAFragment = new AreaListFragment();
        AREAFragment.registerForListener(this);

        // No listener is registered on this fragment here, unlike the three above.
        templefragment = new StateTempleFragment();
        fragmentManager = getFragmentManager();
        ft = fragmentManager.beginTransaction();
        // Fragments the manager restored into the container from an earlier view (after a
        // rotation) are removed, so the container holds what the new stack holds.
        for (Fragment restored : fragmentManager.getFragments())
            if (restored.getId() == R.id.container) ft.remove(restored);
        // The directory fragment is the root: a stack size of 1 means only it is showing.
        ft.add(R.id.container, directoryFragment);
        fragmentStack.push(directoryFragment);
        ft.commit();
        return view;

    }

    /**
     * Each branch follows the same order: add the new child, pause and hide the current top, then
     * push. Unknown values are ignored, matching is case-sensitive, and a null value throws at the
     * first equals.
     */
    @Override
    public void onItemClickedListener(String valueClicked) {

        if (valueClicked.equals("city")) {
            //Here is display your child fragment
            ft = fragmentManager.beginTransaction();
            ft.add(R.id.container, cityListFragment);
            // The top fragment is paused by a direct call and hidden rather than removed, so it
            // keeps its state and can be shown again on back.
            fragmentStack.lastElement().onPause();
            ft.hide(fragmentStack.lastElement());
            // The push comes after hide so that lastElement still named the previous top when it
            // was hidden.
            fragmentStack.push(cityListFragment);
            ft.commit();
            MainActivity.mToolbar.setTitle("Select City");
        }
        if (valueClicked.equals("area")) {
            //Here is display your child fragment
            ft = fragmentManager.beginTransaction();
            ft.add(R.id.container, AREAFragment);
            fragmentStack.lastElement().onPause();
            ft.hide(fragmentStack.lastElement());
            fragmentStack.push(AREAFragment);
            ft.commit();
            MainActivity.mToolbar.setTitle("Select Area");

        }
        if (valueClicked.equals("statetemple")) {


            //Here is display your child fragment
            ft = fragmentManager.beginTransaction();
            ft.add(R.id.container, templefragment);
            fragmentStack.lastElement().onPause();
            ft.hide(fragmentStack.lastElement());
            fragmentStack.push(templefragment);
            ft.commit();
            MainActivity.mToolbar.setTitle("Temple List");

        }
    }

    /**
     * For example, the stack [directory, city, area] pops the area list, shows the city list, and
     * leaves size 2, which sets "Select City".
     */
    public static void onBackPressed() {
        // Only the root is left, so back leaves the activity instead of popping.
        if (fragmentStack.size() == 1) {
            MainActivity.mToolbar.setTitle("Select State");

            mActivity.finish();

        } else {
            ft = fragmentManager.beginTransaction();
            fragmentStack.lastElement().onPause();
            // The pop happens inside the remove call, so the next lastElement is already the
            // fragment beneath.
            ft.remove(fragmentStack.pop());
            fragmentStack.lastElement().onResume();
            ft.show(fragmentStack.lastElement());


            ft.commit();
            // The title is chosen from the depth after the pop; the titles here assume children
            // were pushed in the order city, area, temple list.
            if (fragmentStack.size() == 3) {

                MainActivity.mToolbar.setTitle("Select Area");
            }
            if (fragmentStack.size() == 2) {

                MainActivity.mToolbar.setTitle("Select City");
            }
            if (fragmentStack.size() == 1) {

                MainActivity.mToolbar.setTitle("Select State");
            }
        }
    }

    @Override
    public boolean onClose() {
        // Returning false leaves the search view's default close behaviour in place.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.directory_menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setIconifiedByDefault(true);
        filtericon = menu.findItem(R.id.action_filter);
        // The filter item is inflated but kept hidden on this screen.
        filtericon.setVisible(false);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs the query handler with an empty query each time the menu is prepared; the handler
        // currently does nothing with it.
        onQueryTextChange("");
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {

        // Returning true tells the SearchView the submit was handled, so it skips its default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false lets the SearchView apply its default handling of text changes.
        return false;
    }
}
