/*
 * Shows the cities of the state last chosen in DirectoryFragment. It reads them from the local
 * database, and when none are stored and a connection is available it fetches them over HTTP in a
 * background task that also saves each city. onCreateView builds the list and wires the add-temple
 * button and row taps, and the options-menu hook makes this fragment the query listener of the
 * shared search view, so typing narrows the rows into resList. A row tap reads from cityClassList
 * or resList depending on isSearched, publishes the city name in the static temple_city and hands
 * a destination key to the registered listener, so registerForListener has to be called before any
 * tap.
 */
package com.syrerel.temples.Class_adapter;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.syrerel.temples.TempleClass.CityClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Static list replaced on each onCreateView by the database read; the background task appends
     * fetched cities to it from its worker thread.
     */
    public static ArrayList<CityClass> cityClassList = null;
    public static ListView listView;
    public static CityClass cityClass;
    static Activity mActivity;
    ProgressDialog pDialog;
    JSONParser jsonParser;
    CityAdapeterClass mainListAdapter;
    LinearLayout addtemple;
    TempleDatabaseHandler baseHandler;
    Dialog dialog;
    Animation progressAnimation;
    /**
     * Name of the last tapped city, set before the listener is told so the screen it opens can
     * read it.
     */
    public static String temple_city = "";
    /**
     * True while the search text is non-empty, which tells the row click handler which list a
     * position belongs to.
     */
    boolean isSearched = false;
    ArrayList<CityClass> resList;
    Context mContext;
    AnimatorSet set;
    int position = 0;
    private OnItemClickListener listener;
    public static Toolbar mToolbar;

    public CityListFragment() {
        // Required empty public constructor
    }

    public static CityListFragment newInstance(String param1, String param2) {
        CityListFragment fragment = new CityListFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // The application context goes to the database, preferences and adapters, while the
        // activity is used for the dialog and to start activities.
        mContext = getActivity().getApplicationContext();
        mActivity = getActivity();
        dialog = new Dialog(mActivity);
        progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        jsonParser = new JSONParser();
        baseHandler = new TempleDatabaseHandler(mContext);
        setHasOptionsMenu(true);
        cityClassList = new ArrayList<>();

        View view = inflater.inflate(R.layout.directorylayout, container, false);

        cityClass = new CityClass();
        jsonParser = new JSONParser();
        baseHandler = new TempleDatabaseHandler(mContext);
        // Loads the stored cities for the state held in DirectoryFragment.temple_state and
        // replaces the empty list created above.
        cityClassList = baseHandler.readcity(mContext, DirectoryFragment.temple_state);
        AppPreference.save_backpress(mContext,true);

        addtemple = (LinearLayout) view.findViewById(R.id.addtemple);

        addtemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty register id opens the login screen with the "Addtemple" form extra;
                // otherwise the saved map latitude and longitude are cleared before the add-temple
                // screen opens.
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
        // Stored rows are shown at once. With none stored, the network is tried only when a
        // connection is available, and with neither the list is left with no adapter.
        if (cityClassList != null && cityClassList.size() > 0) {
            mainListAdapter = new CityAdapeterClass(mActivity, cityClassList);
            listView.setAdapter(mainListAdapter);
            mainListAdapter.notifyDataSetChanged();
        } else if ((cityClassList == null || cityClassList.size() == 0) && Utils.isInternetConnectionAvailable(mContext)) {
            // onPreExecute shows the dialog on the UI thread, doInBackground fetches and stores
            // the cities, then onPostExecute attaches them to the list.
            new AttemptLogin().execute();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppPreference.save_activity(mContext, "CityListFragment");
                try {
                    // The tapped position counts rows in whichever adapter is on screen, so while
                    // a search is active it must index resList and not the full list.
                    if (!isSearched) {
                        cityClass = cityClassList.get(position);
                    } else {
                        cityClass = resList.get(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The temple count is kept as text and parsed here, so a non-numeric value throws
                // NumberFormatException. For example, a city with "7" temples sends "area" and one
                // with "3" sends "statetemple". Without a registered listener the tap throws
                // IllegalArgumentException.
                int total = Integer.parseInt(cityClass.getTnumber());
                temple_city = cityClass.getCname();
                if (total >= 5) {
                    if (listener != null) {
                        listener.onItemClickedListener("area");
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
                // Collapses the shared search view after the listener has been told, so the query
                // does not carry over to the next screen.
                MainFragmentFragment.searchView.onActionViewCollapsed();
            }
        });

        return view;
    }


    /**
     * Stores the callback that row taps report to; it must be set before the first tap.
     */
    public void registerForListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * A null or empty list leaves the current adapter in place, so a fetch that returned nothing
     * keeps whatever is on screen.
     */
    public void setAdapter(ArrayList<CityClass> templeClassList) {
        if (templeClassList != null && templeClassList.size() > 0) {
            mainListAdapter = new CityAdapeterClass(mContext, templeClassList);
            listView.setAdapter(mainListAdapter);
            mainListAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search view belongs to MainFragmentFragment, so whichever fragment created its menu
        // last receives the query callbacks.
        MainFragmentFragment.searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Clears focus, which hides the keyboard, and returns false so the search view still runs
        // its default submit handling.
        MainFragmentFragment.searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The filter is a case-insensitive substring match on the city name: "pur" keeps "Jaipur"
        // and "Udaipur". Empty text restores the full list and clears isSearched. The method
        // returns true to mark the change as handled.
        resList = new ArrayList<>();
        if (newText.equals("")) {
            isSearched = false;
            if (cityClassList != null && cityClassList.size() > 0) {
                mainListAdapter = new CityAdapeterClass(mContext, cityClassList);
                listView.setAdapter(mainListAdapter);
            }
        } else {
            isSearched = true;
            for (CityClass curVal : cityClassList) {
                if (curVal.getCname().toLowerCase().contains(newText.toLowerCase())) {
                    resList.add(curVal);
                }
            }

            mainListAdapter = new CityAdapeterClass(mContext, resList);
            listView.setAdapter(mainListAdapter);
            listView.setSelection(0);
        }


        return true;
    }

    /**
     * Fetches the state's cities off the UI thread while a dialog that cannot be cancelled covers
     * the screen.
     */
    class AttemptLogin extends AsyncTask<String, String, ArrayList<CityClass>> {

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
        protected ArrayList<CityClass> doInBackground(String... args) {

            // The state chosen in DirectoryFragment is appended to the request path.
            String url = "http://temples.example/api/index.php/jain_temple/getstate_city/"+DirectoryFragment.temple_state;
            Log.d("request!", "starting");

            String response = jsonParser.makeHttpRequsetJSONObject(url, "POST");
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                String response_Code = metaJsonObject.getString("code");
                String message = metaJsonObject.getString("message");

                // The result array is read only when the meta code is "200". Any other code, or a
                // JSON error, returns the list unchanged. Each entry needs city, state and an
                // integer total, and the total is stored as text, so 12 becomes "12".
                if (response_Code.equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        String city = obj.getString("city");
                        String state = obj.getString("state");
                        String total = String.valueOf(obj.getInt("total"));
                        cityClass = new CityClass(city, state, total);
                        cityClassList.add(cityClass);
                        // Each city is both added to the shared list and saved, so the next
                        // onCreateView finds it in the database and skips the network.
                        baseHandler.insertcity(cityClass);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return cityClassList;
        }

        @Override
        protected void onPostExecute(ArrayList<CityClass> cityList) {
            // Runs on the UI thread; the dialog is dismissed before the rows are attached.
            dialog.dismiss();
            setAdapter(cityList);
        }
    }

}
