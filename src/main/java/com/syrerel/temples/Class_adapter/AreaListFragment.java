/*
 * Fragment that lists the areas for the state and city chosen in DirectoryFragment and
 * CityListFragment, read through their static fields. onCreateView first loads areas from the
 * local database. It runs the AttemptLogin task only when that gives nothing and a connection is
 * available. The task downloads the areas, appends them to the static AreaClassList, stores each
 * in the database, and binds the result. Typing in MainFragmentFragment's shared search view
 * rebuilds the adapter from substring matches, and isSearched tells the click handler which list
 * the row positions belong to. A click stores the area name in temple_area and calls the listener
 * registered through registerForListener.
 */
package com.syrerel.temples.Class_adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syrerel.temples.AddTempleActivity;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.FragmentDemo.MainFragmentFragment;
import com.syrerel.temples.FragmentDemo.OnItemClickListener;
import com.syrerel.temples.Login_Forms.MainLoginActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.AreaClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Static so the adapter's filter and the download task work on the same list; onCreateView
     * replaces it each time the view is built.
     */
    public static ArrayList<AreaClass> AreaClassList = null;
    public static ListView listView;
    /**
     * Set to the name of the last clicked area just before the listener is called.
     */
    public static String temple_area = "";
    public static MenuItem filtericon;
    AreaListAdapterClass mainListAdapter;
    JSONParser jsonParser;
    ProgressDialog pDialog;
    Activity mActivity;
    Context mContext;
    TempleDatabaseHandler baseHandler;
    AreaClass areaClass;
    ArrayList<AreaClass> resList;
    LinearLayout addtemple;
    /**
     * True while the search text is non-empty; row positions then index resList instead of
     * AreaClassList.
     */
    boolean isSearched = false;
    private OnItemClickListener listener;
    int position = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mContext = getActivity().getApplicationContext();
        this.mActivity = getActivity();

        this.areaClass = new AreaClass();
        this.jsonParser = new JSONParser();
        this.baseHandler = new TempleDatabaseHandler(mContext);
        setHasOptionsMenu(true);
        // The empty list is replaced at once by readarea's result, which the check below also
        // allows to be null.
        AreaClassList = new ArrayList<>();
        AreaClassList = this.baseHandler.readarea(mContext, DirectoryFragment.temple_state, CityListFragment.temple_city);
        View view = inflater.inflate(R.layout.directorylayout, container, false);
        addtemple = (LinearLayout) view.findViewById(R.id.addtemple);
        addtemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved register id sends the user to MainLoginActivity with extra
                // form=Addtemple. Otherwise the saved map latitude and longitude are cleared
                // before AddTempleActivity opens.
                if (AppPreference.getRegisterid(mContext).equals("")) {
                    Intent templeIntent = new Intent(mActivity, MainLoginActivity.class);
                    templeIntent.putExtra("form", "Addtemple");
                    mActivity.startActivity(templeIntent);
                } else {
                    AppPreference.save_maplat(mContext, "");
                    AppPreference.save_maplon(mContext, "");
                    Intent templeIntent = new Intent(mActivity, AddTempleActivity.class);
                    mActivity.startActivity(templeIntent);
                }
            }
        });
        this.listView = (ListView) view.findViewById(R.id.directorylist);
        // The network fetch runs only when the database gave nothing and a connection exists; with
        // no connection the list gets no adapter.
        if (AreaClassList != null && AreaClassList.size() > 0) {

            mainListAdapter = new AreaListAdapterClass(mActivity, AreaClassList);
            listView.setAdapter(mainListAdapter);
            mainListAdapter.notifyDataSetChanged();

        } else if (AreaClassList == null || AreaClassList.size() == 0) {
            if (Utils.isInternetConnectionAvailable(mContext)) {
                new AttemptLogin().execute();
            }
        }
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppPreference.save_activity(mContext, "AreaListFragment");
                // Positions come from whichever list the current adapter holds. While searching
                // "pur", row 0 is resList's first match even if it is index 3 in AreaClassList.
                if (!isSearched) {

                    areaClass = AreaClassList.get(position);
                } else {
                    areaClass = resList.get(position);
                }

                Integer.parseInt(areaClass.getTnumber());
                temple_area = areaClass.getAname();
                // registerForListener must be called before any row is clicked; otherwise the
                // click throws.
                if (listener == null) {
                    throw new IllegalArgumentException("Please Pass Listener");
                } else {
                    listener.onItemClickedListener("statetemple");
                    // Collapses the shared search view once the next screen is requested.
                    MainFragmentFragment.searchView.onActionViewCollapsed();

                }
            }
        });

        return view;
    }

    public void registerForListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * A null or empty list leaves the current adapter in place. This path builds the adapter with
     * the application context.
     */
    public void setAdapter(ArrayList<AreaClass> templeClassList) {
        if (templeClassList != null && templeClassList.size() > 0) {
            mainListAdapter = new AreaListAdapterClass(mContext, templeClassList);
            listView.setAdapter(mainListAdapter);
            mainListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Makes this fragment the query listener of the search view owned by MainFragmentFragment,
        // so searches reach it only after its options menu is created.
        MainFragmentFragment.searchView.setOnQueryTextListener(this);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the SearchView's default submit handling in effect after focus is
        // dropped.
        MainFragmentFragment.searchView.clearFocus();

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Searching is done here rather than through the adapter's Filter. A new result list and a
        // new adapter are built on every text change, and true marks the change as handled.
        resList = new ArrayList<>();
        // if text is empty then load the full area list


        if (newText.equals("")) {
            isSearched = false;
            if (AreaClassList != null || AreaClassList.size() > 0) {
                mainListAdapter = new AreaListAdapterClass(mContext, AreaClassList);
                listView.setAdapter(mainListAdapter);
            }


        } else {
            isSearched = true;
            for (AreaClass curVal : AreaClassList) {

                // Case-insensitive substring test, so "PUR" matches "Rampur" anywhere in the name.
                if (curVal.getAname().toLowerCase().contains(newText.toLowerCase())) {
                    resList.add(curVal);
                }
            }
            mainListAdapter = new AreaListAdapterClass(mContext, resList);
            listView.setAdapter(mainListAdapter);
            // Scrolls back to the first row of the new result list.
            listView.setSelection(0);


        }
        return true;
    }

    /**
     * Static, and only makes CityListFragment's list visible again; it takes effect only where a
     * caller invokes it.
     */
    public static void onBackPressed() {
        CityListFragment.listView.setVisibility(View.VISIBLE);
    }

    /**
     * Background task that shows a non-cancelable progress dialog while it downloads the area list
     * for the current state and city, then binds it.
     */
    class AttemptLogin extends AsyncTask<String, String, ArrayList<AreaClass>> {

        /**
         * Built with mActivity when the task is created, so the task must be created after
         * onCreateView has set mActivity.
         */
        Dialog dialog = new Dialog(mActivity);
        ProgressBar mProgressBar;
        boolean showinternetdialog;
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            // Tints the spinner drawable with a fixed ARGB color using SRC_ATOP.
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, android.graphics.PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }

        @Override
        protected ArrayList<AreaClass> doInBackground(String... args) {
            String url;

            // The state and city are appended as path segments exactly as stored in the static
            // fields.
            url = "http://temples.example/api/index.php/jain_temple/getstate_city_area/" + DirectoryFragment.temple_state + "/" + CityListFragment.temple_city;

            Log.d("request!", "starting");

            // fetch the area list of the selected state and city
            String response = jsonParser
                    .makeHttpRequsetJSONObject(url, "POST");
            JSONObject jsonObject = null;
            JSONObject metaJsonObject = null;
            JSONArray jsonArray = null;
            String aname = "";
            String cname = "";
            String state = "";
            String total = "";
            try {
                // The response is expected to hold meta.code and a result array of objects with
                // area, city, state and integer total. Results are read only when the code is
                // "200", and total is stored as a string.
                jsonObject = new JSONObject(response);
                metaJsonObject = jsonObject.getJSONObject("meta");
                String response_Code = metaJsonObject.getString("code");
                metaJsonObject.getString("message");
                if (response_Code.equals("200")) {
                    jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        aname = obj.getString("area");
                        cname = obj.getString("city");
                        state = obj.getString("state");
                        total = String.valueOf(obj.getInt("total"));
                        areaClass = new AreaClass(aname, cname, state, total);
                        // Rows are appended to the shared static list and also written to the
                        // database, so the next onCreateView finds them locally and skips the
                        // network. A JSONException stops the loop, but rows parsed before it stay
                        // added.
                        AreaClassList.add(areaClass);
                        baseHandler.insertarea(areaClass);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns the same shared list object that was filled above.
            return AreaClassList;
        }

        @Override
        protected void onPostExecute(ArrayList<AreaClass> areaList) {
            dialog.dismiss();
            // Runs on the main thread after the dialog closes; an empty result leaves the list
            // without an adapter.
            setAdapter(areaList);

        }

    }
}
