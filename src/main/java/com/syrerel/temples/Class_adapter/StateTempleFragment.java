/*
 * Shows the temples of a place picked on an earlier screen, loaded from a web API, stored in a
 * local table and listed through StateTempleAdapter. onCreate wipes any stored rows and picks the
 * request url from the name of the screen kept in AppPreference; onCreateView then binds the list
 * and the filter drawer, restores the saved filter flags and starts AttemptLogin when the list is
 * empty and the device is online. Every display path except search rebuilds the shared static
 * StatetempleClassList from the table: AttemptLogin through setAdapter, and Attemptbuttonclick on
 * its own. Search filters that list by name in memory, and the drawer's checkboxes write their
 * flags to preferences as they change.
 */
package com.syrerel.temples.Class_adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrerel.temples.AddTempleActivity;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.Database.cityClass;
import com.syrerel.temples.FragmentDemo.MainFragmentFragment;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.ImageGalleryClass;
import com.syrerel.temples.TempleClass.StateTempleClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.ConstantUsed;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own listener for search text, for the drawer's checkboxes, and for clicks on
 * the All radio button and on the Apply and Reset buttons.
 */
public class StateTempleFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener,CompoundButton.OnCheckedChangeListener,View.OnClickListener {

    LinearLayout addtemple;
    public static SearchView searchView;
    public static MenuItem filtericon;
    public static MenuItem mapicon;
    TempleDatabaseHandler baseHandler;
    /**
     * Static, so the loaded rows outlive a recreated view. It is empty between the cache wipe in
     * onCreate and the first fetch.
     */
    public static ArrayList<StateTempleClass> StatetempleClassList = null;
    StateTempleAdapter mainListAdapter;
    StateTempleClass selectedTemple;
    cityClass cityClassPreference;
    ListView listView;
    static Context mContext;
    double lng;
    JSONParser jsonParser;
    /**
     * True while the list shows search results, so a tapped position is looked up in resList
     * rather than in the full list.
     */
    boolean isSearched = false;
    public static DrawerLayout mDrawerLayout;
    Activity mActivity;
    public static ListView mDrawerList;
    ProgressDialog pDialog;
    public static LinearLayout right_drawer_Layout;
    RelativeLayout main_layout;
    public static Toolbar mToolbar;
    TextView main_list_detail;
    JSONObject jsonObject;
    JSONArray response;
    String url;
    LinearLayout seek_layout, seekbar_mainlayout;
    /**
     * Static copies of the saved filter flags, loaded in onCreateView and re-read in
     * onCheckedChanged. isAllType is true when none of the four type boxes is chosen.
     */
    public static boolean isDhChecked = false;
    public static boolean isBhChecked = false;
    public static boolean isThirth = false;
    public static boolean isNA = false;
    public static boolean is_s_jinalay = false;
    public static boolean is_g_jinalay = false;
    public static boolean isAllType = true;
    Button btnApply, btnreset;

    CheckBox ckboxDh, ckboxBh, ckboxThirth, ckboxNA, ckbox_S_jinalay, ckbox_G_jinalay;
    TextView tv_distance;
    RadioButton radioButtonAll;

    TempleDataHelper templeHelper = null;

    int range = 5;
    /**
     * Set to 1 by a click on the All radio button and cleared by Apply, which then stores the All
     * flag before reloading.
     */
    int stateradiobuttonflag = 0;
    int stateseekbarflag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        mActivity = getActivity();
        // The application context is kept in a static field so the database handler and
        // preferences can still be reached after the activity changes.
        mContext = getActivity().getApplicationContext();
        baseHandler = new TempleDatabaseHandler(mContext);

        // Any rows left from an earlier screen are deleted and the list is emptied. This makes
        // onCreateView fetch fresh data whenever the device is online.
        StatetempleClassList = baseHandler.readStateTample(mContext);
        if (StatetempleClassList.size() > 0) {
            baseHandler.deletestatedata();
            StatetempleClassList = new ArrayList<StateTempleClass>();
        }

        // The url depends on the screen name stored in AppPreference. For "CityListFragment" it
        // ends in state/city/0/1000, and for "AreaListFragment" it ends in state/city/area/0/1000.
        // If no name matches, url stays null.
        if (AppPreference.get_activity(mContext).equals("DirectoryFragment")) {
            if (DirectoryFragment.temple_state.equals("")) {
                url = "http://api.example/api/index.php/jain_temple/getstatetemples/" + DirectoryFragment.temple_state + "0/1000";
            } else {
                url = "http://api.example/api/index.php/jain_temple/getstatetemples/" + DirectoryFragment.temple_state + "/0/1000";
            }
        }
        if (AppPreference.get_activity(mContext).equals("CityListFragment")) {
            url = "http://api.example/api/index.php/jain_temple/getstate_citytemples/" + DirectoryFragment.temple_state + "/" + CityListFragment.temple_city + "/0/1000";
        }

        if (AppPreference.get_activity(mContext).equals("AreaListFragment")) {
            url = "http://api.example/api/index.php/jain_temple/getstate_city_areatemples/" + DirectoryFragment.temple_state + "/" + CityListFragment.temple_city + "/" + AreaListFragment.temple_area + "/0/1000";
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained instance keeps its fields across configuration changes, so onCreate, and with
        // it the cache wipe and url choice, runs once per instance. The activity is taken anew
        // here, since the one seen by onCreate is gone after a rotation.
        this.setRetainInstance(true);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        jsonParser = new JSONParser();
        View view = inflater.inflate(R.layout.activity_state_temple_list, container, false);

        baseHandler = new TempleDatabaseHandler(mContext);
        selectedTemple = new StateTempleClass();
        jsonParser = new JSONParser();
        baseHandler = new TempleDatabaseHandler(mContext);

        addtemple = (LinearLayout) view.findViewById(R.id.addtemple);
        // The add button asks for a login first when no register id is stored, and passes "form" =
        // "Addtemple" to the login screen. Otherwise the stored map latitude and longitude are
        // blanked before AddTempleActivity opens.
        addtemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AppPreference.getRegisterid(mContext).equals("")) {
                    Intent i = new Intent(mActivity, MainLoginActivity.class);
                    i.putExtra("form", "Addtemple");
                    mActivity.startActivity(i);
                } else {
                    AppPreference.save_maplat(mContext, "");
                    AppPreference.save_maplon(mContext, "");
                    Intent templeIntent = new Intent(mActivity, AddTempleActivity.class);
                    mActivity.startActivity(templeIntent);
                }
            }
        });
        AppPreference.save_backpress(mContext, true);
        listView = (ListView) view.findViewById(R.id.listViewTamples);

        // The filter controls belong to the activity's layout, not to this fragment's view, so
        // they are looked up through getActivity.
        ckboxDh = (CheckBox) getActivity().findViewById(R.id.checkBoxDh);
        ckboxBh = (CheckBox) getActivity().findViewById(R.id.checkBoxBh);
        ckboxThirth = (CheckBox) getActivity().findViewById(R.id.checkType1);
        ckboxNA = (CheckBox) getActivity().findViewById(R.id.checkType4);
        ckbox_S_jinalay = (CheckBox) getActivity().findViewById(R.id.checkType2);
        ckbox_G_jinalay = (CheckBox) getActivity().findViewById(R.id.checkType3);
        radioButtonAll = (RadioButton) getActivity().findViewById(R.id.radioButtonAll);
        btnApply = (Button) getActivity().findViewById(R.id.btnApply);
        btnreset= (Button) getActivity().findViewById(R.id.btnReset);

        seekbar_mainlayout = (LinearLayout) getActivity().findViewById(R.id.seekbar_mainlayout);
        seekbar_mainlayout.setVisibility(View.GONE);
        // Listeners are attached before the saved states are restored below. Each setChecked that
        // changes a box therefore runs onCheckedChanged, which writes the same value back and
        // recomputes the All flag.
        ckboxDh.setOnCheckedChangeListener(this);
        ckboxBh.setOnCheckedChangeListener(this);
        ckboxThirth.setOnCheckedChangeListener(this);
        ckboxNA.setOnCheckedChangeListener(this);
        ckbox_S_jinalay.setOnCheckedChangeListener(this);
        ckbox_G_jinalay.setOnCheckedChangeListener(this);
        radioButtonAll.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        btnreset.setOnClickListener(this);

        try {
            isDhChecked = AppPreference.isTempleDharamshala_statetemple(getActivity().getApplicationContext());
            isBhChecked = AppPreference.isTempleBhojanalay_statetemple(getActivity().getApplicationContext());
            isThirth = AppPreference.isTempleThirth_statetemple(getActivity().getApplicationContext());
            is_s_jinalay = AppPreference.is_S_JinalayTemple_statetemple(getActivity().getApplicationContext());
            is_g_jinalay = AppPreference.is_G_JinalayTemple_statetemple(getActivity().getApplicationContext());
            isAllType = AppPreference.isTempleAllType_statetemple(getActivity().getApplicationContext());
            isNA = AppPreference.isTempleNA_statetemple(getActivity().getApplicationContext());

            if (isDhChecked) {
                ckboxDh.setChecked(true);
            } else {
                ckboxDh.setChecked(false);
            }

            if (isBhChecked) {
                ckboxBh.setChecked(true);
            } else {
                ckboxBh.setChecked(false);
            }

            // The two facility boxes are restored on their own. The four type boxes follow the All
            // flag: all of them are cleared when it is set, and each shows its own flag when it is
            // not.
            if (isAllType) {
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
                } else {
                    ckboxNA.setChecked(false);
                }
                if (is_s_jinalay) {
                    ckbox_S_jinalay.setChecked(true);
                } else {
                    ckbox_S_jinalay.setChecked(false);
                }
                if (is_g_jinalay) {
                    ckbox_G_jinalay.setChecked(true);
                } else {
                    ckbox_G_jinalay.setChecked(false);
                }
            }

            // After the wipe in onCreate the list is empty, so a first view fetches when the
            // device is online and stays blank when it is offline. A recreated view of a retained
            // instance may find the list filled and redraw it from the table.
            if (StatetempleClassList != null && StatetempleClassList.size() > 0) {
                setAdapter();
            } else if ((StatetempleClassList == null || StatetempleClassList.size() == 0) && Utils.isInternetConnectionAvailable(mContext)) {
                new AttemptLogin().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position refers to whichever list the current adapter holds, so the
                    // source must match the search state. If the lookup throws, the previously
                    // held selectedTemple is opened instead.
                    if (!isSearched) {
                        selectedTemple = StatetempleClassList.get(position);
                    } else {
                        selectedTemple = resList.get(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent detailIntent = new Intent(mActivity,
                        TempleDetailFragmentActivity.class);
                detailIntent.putExtra("key", selectedTemple);
                mActivity.startActivity(detailIntent);
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter icon and the search view belong to MainFragmentFragment. This fragment only
        // shows the icon and takes over the search callbacks.
        super.onCreateOptionsMenu(menu, inflater);

        MainFragmentFragment.filtericon.setVisible(true);
        MainFragmentFragment.searchView.setOnQueryTextListener(this);
    }

    ArrayList<StateTempleClass> resList;
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting only hides the keyboard, because the list already follows every change of the
        // query. Returning false leaves the rest of the submit to the search view.
        MainFragmentFragment.searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The match is a case-insensitive substring test on the name. For example, "LAKE" keeps a
        // temple named "Old Lake Temple". An empty query restores the full list only when that
        // list has rows; otherwise the previous adapter stays on screen.
        resList = new ArrayList<>();
        if (s.equals("")) {
            isSearched = false;
            if (StatetempleClassList != null && StatetempleClassList.size() > 0) {
                mainListAdapter = new StateTempleAdapter(mContext, StatetempleClassList);
                listView.setAdapter(mainListAdapter);
            }
        } else {
            isSearched = true;
            for (StateTempleClass curVal : StatetempleClassList) {
                if (curVal.getName().toLowerCase().contains(s.toLowerCase())) {
                    resList.add(curVal);
                }
            }
            mainListAdapter = new StateTempleAdapter(mContext, resList);
            listView.setAdapter(mainListAdapter);
            // Jumps back to the first row so the filtered results start at the top.
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    public boolean onClose() {
        // Returning false keeps the search view's own close behaviour.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox stores its own preference key from its new state. The extra setChecked
        // calls set the state the box already has, so they do not fire this listener again.
        if (buttonView == ckboxDh) {
            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.checkTempleDharamshala_statetemple(mContext, true);
                ckboxDh.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.checkTempleDharamshala_statetemple(mContext, false);
                ckboxDh.setChecked(false);
            }
        }

        if (buttonView == ckboxBh) {
            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.checkTempleBhojanalay_statetemple(mContext, true);
                ckboxBh.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.checkTempleBhojanalay_statetemple(mContext, false);
                ckboxBh.setChecked(false);
            }
        }
        if (buttonView == ckboxThirth) {
            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.checkTempleThirth_statetemple(mContext, true);
                ckboxThirth.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.checkTempleThirth_statetemple(mContext, false);
                ckboxThirth.setChecked(false);
            }
        }

        if (buttonView == ckboxNA) {
            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.checkTempleNA_statetemple(mContext, true);
                ckboxNA.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.checkTempleNA_statetemple(mContext, false);
                ckboxNA.setChecked(false);
            }
        }
        if (buttonView == ckbox_S_jinalay) {
            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.check_S_JinalayTemple_statetemple(mContext, true);
                ckbox_S_jinalay.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.check_S_JinalayTemple_statetemple(mContext, false);
                ckbox_S_jinalay.setChecked(false);
            }
        }
        if (buttonView == ckbox_G_jinalay) {
            if (buttonView.isChecked()) {
                buttonView.setChecked(true);
                AppPreference.check_G_JinalayTemple_statetemple(mContext, true);
                ckbox_G_jinalay.setChecked(true);
            } else {
                buttonView.setChecked(false);
                AppPreference.check_G_JinalayTemple_statetemple(mContext, false);
                ckbox_G_jinalay.setChecked(false);
            }
        }

        // After any box changes, the four type flags are read back from preferences. The two
        // facility boxes do not take part in the All decision, but they still run this recompute.
        isThirth = AppPreference.isTempleThirth_statetemple(getActivity().getApplicationContext());
        is_s_jinalay = AppPreference.is_S_JinalayTemple_statetemple(getActivity().getApplicationContext());
        is_g_jinalay = AppPreference.is_G_JinalayTemple_statetemple(getActivity().getApplicationContext());
        isNA = AppPreference.isTempleNA_statetemple(getActivity().getApplicationContext());

        // Example: unchecking the last checked type box leaves all four flags false, so All is
        // switched on. Checking any type box switches it off.
        if (isThirth ==false && is_s_jinalay==false && is_g_jinalay==false && isNA==false) {
            setAllTypeCheck(true);
        } else {
            setAllTypeCheck(false);
        }
    }

    /**
     * Sets the radio button, stores and re-reads the All flag, and makes the type boxes match it.
     * When All is set, a box that was checked is cleared, which runs onCheckedChanged again and
     * reaches this method with true once more. The chain ends because the boxes are already clear
     * by then and unchanged boxes fire no callback.
     */
    private void setAllTypeCheck(boolean b) {
        radioButtonAll.setChecked(b);
        AppPreference.checkTempleAllType_statetemple(mContext, b);
        isAllType = AppPreference.isTempleAllType_statetemple(getActivity().getApplicationContext());
        if (isAllType) {
            ckboxNA.setChecked(false);
            ckboxThirth.setChecked(false);
            ckbox_S_jinalay.setChecked(false);
            ckbox_G_jinalay.setChecked(false);
        } else {
            // When All is off, the boxes follow the fields that onCheckedChanged just re-read.
            // Boxes already in those states fire nothing.
            if (isThirth) {
                ckboxThirth.setChecked(true);
            } else {
                ckboxThirth.setChecked(false);
            }
            if (isNA) {
                ckboxNA.setChecked(true);
            } else {
                ckboxNA.setChecked(false);
            }
            if (is_s_jinalay) {
                ckbox_S_jinalay.setChecked(true);
            } else {
                ckbox_S_jinalay.setChecked(false);
            }
            if (is_g_jinalay) {
                ckbox_G_jinalay.setChecked(true);
            } else {
                ckbox_G_jinalay.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == radioButtonAll) {
            // Each box that is cleared here runs onCheckedChanged, which stores false for it and
            // may turn All on already. The flag makes Apply store All as well.
            ckboxNA.setChecked(false);
            ckboxThirth.setChecked(false);
            ckbox_S_jinalay.setChecked(false);
            ckbox_G_jinalay.setChecked(false);
            stateradiobuttonflag=1;
        }

        if (v == btnApply) {
            // Both branches reload from the table and close the drawer. Only the branch after an
            // All click forces the All flag and resets the marker.
            if(stateradiobuttonflag == 1){
                setAllTypeCheck(true);
                new Attemptbuttonclick().execute();
                stateradiobuttonflag = 0;

                MainActivity.mDrawerLayout.closeDrawers();

            } else {
                new Attemptbuttonclick().execute();
                MainActivity.mDrawerLayout.closeDrawers();
            }
        }

        if (v == btnreset) {
            // Every key in this file is removed, and then the All flag is written back as true.
            SharedPreferences settings = getActivity().getSharedPreferences(AppPreference.STATETEMPLESPREF, Context.MODE_PRIVATE);
            // commit writes the cleared file at once. setAllTypeCheck runs after it so that its
            // write of the All flag, and any false keys written by boxes it unchecks, are not
            // wiped.
            settings.edit().clear().commit();

            MainActivity.mDrawerLayout.closeDrawers();
            setAllTypeCheck(true);
            new Attemptbuttonclick().execute();
        }
    }

    /**
     * The list is always read back from the table, so what is shown matches what AttemptLogin
     * stored. An empty or null read leaves the current adapter in place.
     */
    public void setAdapter() {
        TempleDatabaseHandler baseHandler = new TempleDatabaseHandler(mContext);
        StatetempleClassList=baseHandler.readStateTample(mContext);
        if (StatetempleClassList != null && StatetempleClassList.size() > 0) {
            mainListAdapter = new StateTempleAdapter(mContext, StatetempleClassList);
            listView.setAdapter(mainListAdapter);
            mainListAdapter.notifyDataSetChanged();
            // The full list is shown, so row positions no longer refer to search results.
            isSearched = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_filter:
                // The filter icon toggles the right-hand drawer. invalidateOptionsMenu asks the
                // activity to rebuild its menu after each change, and opening the drawer also
                // hides the seekbar block.
                if (MainActivity.mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    MainActivity.mDrawerLayout.closeDrawer(Gravity.RIGHT);
                    MainActivity.mDrawerLayout.requestLayout();
                    mActivity.invalidateOptionsMenu();
                } else {
                    MainActivity.mDrawerLayout.bringToFront();
                    MainActivity.mDrawerLayout.requestLayout();
                    MainActivity.mDrawerLayout.openDrawer(Gravity.RIGHT);
                    mActivity.invalidateOptionsMenu();
                    if (seekbar_mainlayout.getVisibility() == View.VISIBLE) {
                        seekbar_mainlayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // The selection is always passed on to the superclass, whether or not the filter item was
        // handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the temples from url, stores them in the local table and then shows them. A
     * non-cancelable dialog blocks input for the whole task.
     */
    class AttemptLogin extends AsyncTask<String, String, ArrayList<StateTempleClass>> {
        boolean showinternetdialog;
        /**
         * The dialog is built with the activity held when the task is created.
         */
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            // Android requires the window feature to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF,
                    PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }


        @Override
        protected ArrayList<StateTempleClass> doInBackground(String... params) {
            // The shared list and the last response are cleared at the start, so a failed fetch
            // leaves the list empty rather than stale.
            StatetempleClassList = new ArrayList<StateTempleClass>();
            jsonObject = null;
            try {
                // The request uses POST. If it throws, or its text is not a JSON object,
                // jsonObject stays null. The next block then throws, its catch handles it, and the
                // empty list is returned.
                String templesResponse =jsonParser.makeHttpRequsetJSONObject(url,"POST");
                jsonObject= new JSONObject(templesResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Rows are read only when meta.code prints as "200". Comparing through toString
                // accepts the code as a number or as a string.
                if (jsonObject.getJSONObject("meta").get("code").toString().equals("200")) {
                    response = jsonObject.getJSONArray("result");

                    // The shared record count is set from the response even when it is zero.
                    ConstantUsed.TOTAL_NO_OF_RECORDS = response.length();
                    int responseSize = response.length();

                    // The old rows are deleted only when the response has rows. An empty result
                    // leaves the table as it was, and onPostExecute shows whatever the table
                    // holds.
                    if (responseSize>0){
                        baseHandler.deletestatedata();
                    }

                    if (responseSize > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject tempObj = response.getJSONObject(i);

                            // getString throws when a field is absent. That stops the loop, and
                            // the rows read before it stay in the list and in the table.
                            String strId = tempObj.getString("tid");
                            String strName = tempObj.getString("name");
                            String strDescr = tempObj.getString("description");
                            String strMainTirth = tempObj.getString("maintirthanker");
                            String strAddress = tempObj.getString("address");
                            String strCity = tempObj.getString("city");
                            String strArea = "";
                            String strState = tempObj.getString("state");
                            String strCountry = tempObj.getString("country");
                            String strPhoneNo = tempObj.getString("phoneno");
                            String strFaxNo = tempObj.getString("faxno");
                            String strWebSite = tempObj.getString("website");
                            String strEmail = tempObj.getString("email");
                            String strNearestCity = tempObj.getString("nearestcity");
                            String strSurroundPlace = tempObj.getString("surroundplaces");

                            int strDharmShala = 0;
                            int strBhojanShala = 0;
                            // An empty value counts as 0 and "1" becomes 1. A value that is not a
                            // number throws and ends the loop at this row.
                            if (!tempObj.getString("dharmshala").equals("")) {
                                strDharmShala = Integer.parseInt(tempObj.getString("dharmshala"));
                            }
                            if (!tempObj.getString("bhojanshala").equals("")) {
                                strBhojanShala = Integer.parseInt(tempObj.getString("bhojanshala"));
                            }

                            String strYearOld = tempObj.getString("yearold");
                            String strNearestBusStop = tempObj.getString("nearestbusstop");
                            String strNearestRailwayStation = tempObj.getString("nearestrailwaystation");
                            String strNearestAirport = tempObj.getString("nearestairport");
                            String strPhoto = tempObj.getString("photo");
                            String strLatitude = tempObj.getString("latitude");
                            String strLogitude = tempObj.getString("longitude");
                            // The distance is not in the response, so it is stored as 0. The area
                            // is also left empty.
                            double strDistance = 0;
                            String strType = tempObj.getString("type");

                            // An empty gallery array leaves galleryList null instead of empty.
                            // Each image that is read is also written to the gallery table on its
                            // own.
                            JSONArray arr = response.getJSONObject(i).getJSONArray("gallery");
                            ArrayList<ImageGalleryClass> galleryList = null;

                            if (arr.length() != 0) {
                                galleryList = new ArrayList<>();

                                for (int j = 0; j < arr.length(); j++) {

                                    String strTid = arr.getJSONObject(j).getString("tid");
                                    String strPId = arr.getJSONObject(j).getString("id");
                                    String strPURL = arr.getJSONObject(j).getString("p_url");

                                    ImageGalleryClass pClass = new ImageGalleryClass(strTid, strPId, strPURL);
                                    galleryList.add(pClass);

                                    baseHandler.insertingGalleryData(pClass);
                                }
                            }

                            // The constructor takes the area last, after the gallery list, not
                            // next to the city.
                            StateTempleClass tempClass = new StateTempleClass(strId, strName, strDescr, strMainTirth, strAddress,
                                    strCity, strState, strCountry, strPhoneNo, strFaxNo, strWebSite, strEmail, strNearestCity, strSurroundPlace,
                                    strDharmShala, strBhojanShala, strYearOld, strNearestBusStop, strNearestRailwayStation, strNearestAirport,
                                    strPhoto, strLatitude, strLogitude, strDistance, strType, galleryList, strArea
                            );

                            StatetempleClassList.add(tempClass);
                            baseHandler.insertStateTemple(tempClass);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return StatetempleClassList;
        }

        @Override
        protected void onPostExecute(ArrayList<StateTempleClass> temples) {
            dialog.dismiss();
            setAdapter();
        }
    }

    /**
     * Reloads the list from the local table behind the same modal dialog after the filter's Apply
     * or Reset button.
     */
    class Attemptbuttonclick extends AsyncTask<String, String, ArrayList<StateTempleClass>> {
        boolean showinternetdialog;
        Dialog dialog = new Dialog(mActivity);
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        ProgressBar mProgressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF,
                    PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }

        @Override
        protected ArrayList<StateTempleClass> doInBackground(String... params) {

            // Reads the table off the main thread and replaces the shared list with the result.
            TempleDatabaseHandler baseHandler = new TempleDatabaseHandler(mContext);
            StatetempleClassList = baseHandler.readStateTample(mContext);

            return StatetempleClassList;
        }

        @Override
        protected void onPostExecute(ArrayList<StateTempleClass> temples) {
            dialog.dismiss();
            // A null result leaves the previous rows on screen; an empty one empties the list.
            if (temples != null) {
                mainListAdapter = new StateTempleAdapter(mContext, temples);
                listView.setAdapter(mainListAdapter);
                mainListAdapter.notifyDataSetChanged();
                isSearched = false;
            }
        }
    }
}
