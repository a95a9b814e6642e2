/*
 * Shows the states with their temple counts. It reads them from the local database, and when none
 * are stored and a connection is available it fetches them over HTTP in a background task that
 * also saves each state. Text from the shared search view narrows the rows into resList with a
 * case-insensitive substring match. A row tap takes its state from the full or the filtered list
 * according to isSearched, stores the name in the static temple_state that CityListFragment reads,
 * and sends "city" or "statetemple" to the registered listener depending on the state's temple
 * count. onBackStackChanged removes itself as a listener once the back stack is empty.
 */
package com.syrerel.temples.Class_adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.syrerel.temples.TempleClass.StateClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectoryFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    /**
     * Static list read by DirectoryAdapter's filter; the background task appends fetched states to
     * it.
     */
    public static ArrayList<StateClass> DirectoryClassList = null;
    public static ListView listView;
    public static StateClass stateClass;
    public static MenuItem filtericon;
    /**
     * CityListFragment reads this to pick the cities to load and to build its request path; it is
     * set before the listener is told.
     */
    public static String temple_state = "";
    public static SearchView searchView;
    ProgressDialog pDialog;
    JSONParser jsonParser;
    DirectoryAdapter mainListAdapter;
    LinearLayout addtemple;
    TempleDatabaseHandler baseHandler;
    Dialog dialog;
    Animation progressAnimation;
    boolean isSearched = false, showinternetdialog;
    ArrayList<StateClass> resList;
    private OnItemClickListener listener;
    Context mContext;
    Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        dialog = new Dialog(mActivity);
        progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        setHasOptionsMenu(true);
        stateClass = new StateClass();
        jsonParser = new JSONParser();
        baseHandler = new TempleDatabaseHandler(mContext);
        // Stored states are read first; the result decides below whether a network fetch is
        // needed.
        DirectoryClassList = baseHandler.readSTATE(mContext);

        View view = inflater.inflate(R.layout.directorylayout, container, false);

        addtemple = (LinearLayout) view.findViewById(R.id.addtemple);

        GradientDrawable borderDrawable = new GradientDrawable();
        borderDrawable.setStroke(1, Color.BLACK);
        addtemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty register id opens the login screen with the "Addtemple" form extra;
                // otherwise the saved map coordinates are cleared before the add-temple screen
                // opens.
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

        listView = (ListView) view.findViewById(R.id.directorylist);
        listView.setVisibility(View.VISIBLE);

        // Stored rows are shown at once. With none stored, the network is tried only when a
        // connection is available, and with neither the list has no adapter.
        if (DirectoryClassList != null && DirectoryClassList.size() > 0) {
            mainListAdapter = new DirectoryAdapter(mActivity, DirectoryClassList);
            listView.setAdapter(mainListAdapter);
            mainListAdapter.notifyDataSetChanged();

        } else if ((DirectoryClassList == null || DirectoryClassList.size() == 0) && Utils.isInternetConnectionAvailable(mContext)) {
            // The serial executor queues this task behind any other task running on that executor,
            // so the fetch starts only after those finish.
            new AttemptLogin().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppPreference.save_activity(mContext, "DirectoryFragment");
                // The position counts rows in the adapter on screen, so a filtered view must be
                // indexed through resList.
                if (!isSearched) {
                    stateClass = DirectoryClassList.get(position);
                } else {
                    stateClass = resList.get(position);
                }
                // The count is parsed from text, so a non-numeric value throws
                // NumberFormatException. A state with "12" temples sends "city" and one with "4"
                // sends "statetemple". With no listener registered, the tap throws
                // IllegalArgumentException.
                int total = Integer.parseInt(stateClass.getTnumber());
                temple_state = stateClass.getSname();
                if (total >= 5) {
                    if (listener != null) {
                        listener.onItemClickedListener("city");
                    } else {
                        throw new IllegalArgumentException("Please Pass Listener");

                    }

                } else {
                    if (listener != null) {
                        listener.onItemClickedListener("statetemple");
                    } else {
                        throw new IllegalArgumentException("Please Pass Listener");
                    }

                }

                // Collapses the shared search view after the listener has been told, so the next
                // screen starts without the query.
                MainFragmentFragment.searchView.onActionViewCollapsed();

            }
        });

        return view;
    }

    /**
     * Stores the callback that row taps report to; it must be set before any tap.
     */
    public void registerForListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        MainFragmentFragment.searchView.clearFocus();
        return false;
    }

    @Override
    public void onBackStackChanged() {
        // Only logs while entries remain; once the count reaches 0 the fragment removes itself, so
        // later back-stack changes no longer reach it.
        FragmentManager fragmentManager = getFragmentManager();
        System.out.println("@Class: SummaryUser : onBackStackChanged " + fragmentManager.getBackStackEntryCount());


        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            System.out.println("again loading user data");
            fragmentManager.removeOnBackStackChangedListener(this);

        }
    }

    /**
     * A null or empty list keeps the current adapter, so a fetch that returned nothing does not
     * blank the rows.
     */
    public void setAdapter(ArrayList<StateClass> templeClassList) {
        if (templeClassList != null && templeClassList.size() > 0) {
            mainListAdapter = new DirectoryAdapter(mContext, templeClassList);
            listView.setAdapter(mainListAdapter);
            mainListAdapter.notifyDataSetChanged();
        }
    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // When the shared search view does not exist yet, this fragment does not receive query
        // callbacks until the menu is created again.
        if (MainFragmentFragment.searchView != null)
            MainFragmentFragment.searchView.setOnQueryTextListener(this);
    }

    /**
     * Case-insensitive substring match on the state name: "ra" keeps "Rajasthan" and
     * "Maharashtra". Empty text restores the full list. Returning false lets the search view also
     * run its default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        resList = new ArrayList<>();
        if (newText.equals("")) {
            isSearched = false;
            if (DirectoryClassList != null && DirectoryClassList.size() > 0) {
                mainListAdapter = new DirectoryAdapter(mContext, DirectoryClassList);
                listView.setAdapter(mainListAdapter);
            }
        } else {
            isSearched = true;
            for (StateClass curVal : DirectoryClassList) {
                if (curVal.getSname().toLowerCase().contains(newText.toLowerCase())) {
                    resList.add(curVal);
                }
            }
            mainListAdapter = new DirectoryAdapter(mContext, resList);
            listView.setAdapter(mainListAdapter);
            listView.setSelection(0);
        }


        return false;
    }

    /**
     * Fetches every state off the UI thread while a dialog that cannot be cancelled covers the
     * screen.
     */
    class AttemptLogin extends AsyncTask<String, String, ArrayList<StateClass>> {

        boolean failure = false;
        ProgressBar mProgressBar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The title feature has to be requested before setContentView, otherwise the dialog
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);

            dialog.show();
        }

        @Override
        protected ArrayList<StateClass> doInBackground(String... args) {

            String urlstate = "http://temples.example/api/index.php/jain_temple/getstate";
            Log.d("request!", "starting");

            String responsestate = jsonParser.makeHttpRequsetJSONObject(urlstate, "POST");
            try {
                JSONObject jsonObjectstate = new JSONObject(responsestate);
                JSONObject metaJsonObject = jsonObjectstate.getJSONObject("meta");
                String response_Code = metaJsonObject.getString("code");
                String message = metaJsonObject.getString("message");

                // The result array is read only when the meta code is "200". Any other code, or a
                // JSON error, returns the list unchanged. Each entry needs a state and an integer
                // total, stored as text, so 25 becomes "25".
                if (response_Code.equals("200")) {
                    JSONArray jsonArraystate = jsonObjectstate.getJSONArray("result");

                    for (int i = 0; i < jsonArraystate.length(); i++) {
                        JSONObject obj = jsonArraystate.getJSONObject(i);

                        String state = obj.getString("state");
                        String total = String.valueOf(obj.getInt("total"));
                        stateClass = new StateClass(state, total);
                        DirectoryClassList.add(stateClass);
                        // Saving each state lets the next onCreateView load it from the database
                        // and skip the network.
                        baseHandler.insertstate(stateClass);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return DirectoryClassList;
        }

        @Override
        protected void onPostExecute(ArrayList<StateClass> stateList) {
            // Runs on the UI thread; the dialog is dismissed before the rows are attached.
            dialog.dismiss();
            setAdapter(stateList);
        }
    }
}
