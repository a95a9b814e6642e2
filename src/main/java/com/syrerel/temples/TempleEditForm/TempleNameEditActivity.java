/*
 * Lets the user edit a temple's name, type and main tirthanker and sends the edit to a web
 * service. onCreate looks up the record for the intent's "tid" with readsortData, falling back to
 * readstatedata, and prefills the text field and both spinners. It also shows either a banner ad
 * or the custom/default ad area, depending on connectivity. The spinner listeners keep strtype and
 * mainTirthanker current, and the submit action checks all three values before starting
 * AttemptLogin. That task posts the values with saveid, shows the server's message and closes the
 * screen only when the reply code is "200".
 */
package com.syrerel.temples.TempleEditForm;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.Database.TempleDatabaseHandler;
import com.syrerel.temples.MainActivity;
import com.syrerel.temples.R;
import com.syrerel.temples.TempleClass.StateTempleClass;
import com.syrerel.temples.Utils.AppPreference;
import com.syrerel.temples.Utils.JSONParser;
import com.syrerel.temples.Utils.Utils;
import com.syrerel.temples.animation.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TempleNameEditActivity extends AppCompatActivity {
    EditText etname;
    Button next;

    Spinner spmaintirth,sptype;
    /**
     * Public and static, so other classes can reach it; it is replaced on every onCreate and holds
     * the readstatedata result only when readsortData returned null.
     */
    public static StateTempleClass stateobjTempleClass;
    String[] tirthanker_names,Type_names;

    /**
     * mainTirthanker is the value that gets submitted and follows the spinner selection, while
     * MainTirthker is the stored value read from the database and is used only to preselect the
     * spinner.
     */
    String name,templetype,mainTirthanker=null,MainTirthker;
    ArrayAdapter<CharSequence> thanekarNameAdapter, typeadapter;
    /**
     * Stays null until a stored type is applied or the type spinner reports a selection.
     */
    String strtype=null;
    /**
     * Tid of the loaded record; it is sent as the "tid" parameter so the server knows which temple
     * to update.
     */
    String saveid;
    TempleDatabaseHandler baseHandler;

    Context mContext;
    Activity mActivity;
    private ProgressDialog pDialog;
    String f_name,f_type,f_mainTirthanker;
    MoreAppsClass userclass;
    public static Toolbar mToolbar;
    TextView tooltitle;
    TextView txtname,txttype,txtmaintirh;
    public CoordinatorLayout clayout;
    MoreAdsHelper adsHelper;
    private final int FIVE_SECONDS = 5000;
    ArrayList<MoreAppsClass> arrayList;
    AdView mAdView;
    LinearLayout bannerlayout;
    AnimatorSet set;
    ImageView default_image;
    TextView default_name,custom_appname;
    ImageView custom_image;
    int custom_pos = 0;
    LinearLayout default_layout,custom_layout;
    /**
     * Starting index passed to MainActivity.custom_Adds when custom ads are shown while offline.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_name_edit);

        mContext = this;
        mActivity=this;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Update Temples");
        // Navigation closes the screen without sending anything, so unsubmitted edits are dropped.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        custom_appname = (TextView) findViewById(R.id.custom_addname);
        custom_image = (ImageView)findViewById(R.id.custom_image);
        bannerlayout = (LinearLayout) findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout) findViewById(R.id.custom_layout);
        default_layout = (LinearLayout) findViewById(R.id.default_layout);
        default_image = (ImageView) findViewById(R.id.default_image);
        default_name = (TextView) findViewById(R.id.default_addname);
        adsHelper = new MoreAdsHelper(mContext,mActivity);
        String pname = getPackageName();
        adsHelper.saveAdd_packagename(pname);
        set = (AnimatorSet) AnimatorInflater.loadAnimator( this,R.animator.flip_animation);
        set.setTarget(custom_layout);

        clayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        // Decides whether the banner is loaded when a connection exists; when online with this
        // flag false, no ad area is made visible.
        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();

        // Online: banner ad if enabled; offline: custom ads or the default layout
        if(Utils.isInternetConnectionAvailable(mActivity)) {
            if (network) {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }else{
            if (arrayList.size() != 0){
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            }else{
                default_layout.setVisibility(View.VISIBLE);
            }
        }

        txtname = (TextView)findViewById(R.id.TempleNamehead);
        txttype = (TextView)findViewById(R.id.typehead);
        txtmaintirh = (TextView)findViewById(R.id.Tirtthankerhead);
        etname = (EditText) findViewById(R.id.etTempleName);
        sptype = (Spinner) findViewById(R.id.spinner1);

        spmaintirth = (Spinner)findViewById(R.id.spinner2);

        Intent intent = getIntent();
        // The launching intent must carry extras with "tid"; if it has no extras, getExtras()
        // returns null and this line throws.
        String id = intent.getExtras().getString("tid");

        baseHandler = new TempleDatabaseHandler(mContext);
        stateobjTempleClass = new StateTempleClass();
        // Stores the result in MainActivity's static field as well. When readsortData finds
        // nothing, the state table is read instead, and the freshly created stateobjTempleClass
        // above is replaced.
        MainActivity.objTempleClass = baseHandler.readsortData(id);
        if (MainActivity.objTempleClass == null) {
            stateobjTempleClass = baseHandler.readstatedata(id);
            name = stateobjTempleClass.getName();
            templetype = stateobjTempleClass.getType();
            MainTirthker = stateobjTempleClass.getMainTirthanker();
            saveid = stateobjTempleClass.getTid();
        } else {
            name = MainActivity.objTempleClass.getName();
            templetype = MainActivity.objTempleClass.getType();
            MainTirthker = MainActivity.objTempleClass.getMainTirthanker();
            saveid = MainActivity.objTempleClass.getTid();
        }

        // Both spinners list the entries of string-array resources, so a stored value can only be
        // preselected if it exactly equals one of those entries.
        thanekarNameAdapter = ArrayAdapter.createFromResource(this, R.array.tirthanekar_names, android.R.layout.simple_spinner_item);
        thanekarNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spmaintirth.setAdapter(thanekarNameAdapter);

        typeadapter = ArrayAdapter.createFromResource(this, R.array.type_names,android.R.layout.simple_spinner_item);
        typeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sptype.setAdapter(typeadapter);


        // "N/A" and the empty string count as no value, so the field stays empty and f_name takes
        // whatever text it currently holds.
        if (name != null&&!name.toString().equals("N/A")&&!name.toString().equals("")) {
            etname.setVisibility(View.VISIBLE);
            etname.setText(name);
            f_name = name;
        } else {
            etname.setVisibility(View.VISIBLE);
            f_name = etname.getText().toString();
        }

        if (templetype != null&&!templetype.toString().equals("N/A")&&!templetype.toString().equals("")) {
            sptype.setVisibility(View.VISIBLE);
            // getPosition matches with equals against the array entries and returns -1 when the
            // stored text is not among them.
            int spinnerPosition = typeadapter.getPosition(templetype);
            sptype.setSelection(spinnerPosition);
            // Only a starting value: the type listener overwrites strtype whenever the spinner
            // reports a selection.
            strtype = templetype;
        } else {
            sptype.setVisibility(View.VISIBLE);
        }

        if (MainTirthker != null&&!MainTirthker.toString().equals("N/A")&&!MainTirthker.toString().equals("")) {
            spmaintirth.setVisibility(View.VISIBLE);
            int spinnerPosition = thanekarNameAdapter.getPosition(MainTirthker);
            spmaintirth.setSelection(spinnerPosition);
            mainTirthanker=MainTirthker;
        } else {
            spmaintirth.setVisibility(View.VISIBLE);
        }

        // Records the displayed text of the chosen entry; the checks in onOptionsItemSelected
        // compare it with the prompt text "Select Tirthanker Name" to detect no real choice.
        spmaintirth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) {
                mainTirthanker = parent.getItemAtPosition(pos).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        sptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) {
                strtype = parent.getItemAtPosition(pos).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item comes from R.menu.button_menu, inflated straight into the toolbar.
        mToolbar.inflateMenu(R.menu.button_menu);
        menu.findItem(R.id.action_submit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                // Combined cases come first so the most specific message wins. For example, an
                // empty name and type "Select Type" with a tirthanker chosen fails the first test
                // on the tirthanker, then matches the second and shows "Please Enter Temple Name &
                // Type". "N/A" counts as an empty name here, as it does in onCreate.
                if ((etname.getText().toString().equals("") || etname.getText().toString().equals(null)||
                        etname.getText().toString().equals("N/A"))&&(strtype.equals("Select Type"))&&(mainTirthanker.equals("Select Tirthanker Name"))) {
                    Snackbar.make(clayout, "Please Enter Temple Name,Type & Tirthanker name", Snackbar.LENGTH_LONG).show();
                } else if ((etname.getText().toString().equals("") || etname.getText().toString().equals(null)||
                        etname.getText().toString().equals("N/A"))&&(strtype.equals("Select Type"))) {
                    Snackbar.make(clayout, "Please Enter Temple Name & Type", Snackbar.LENGTH_LONG).show();
                } else if ((etname.getText().toString().equals("") || etname.getText().toString().equals(null)||
                        etname.getText().toString().equals("N/A"))&&(mainTirthanker.equals("Select Tirthanker Name"))) {
                    Snackbar.make(clayout, "Please Enter Temple Name & Tirthanker name", Snackbar.LENGTH_LONG).show();

                } else if ((strtype.equals("Select Type") && (mainTirthanker.equals("Select Tirthanker Name")))) {
                    Snackbar.make(clayout, "Please Enter Temple Type & Tirthanker name", Snackbar.LENGTH_LONG).show();
                } else if ((etname.getText().toString().equals("") || etname.getText().toString().equals(null)||
                        etname.getText().toString().equals("N/A"))) {
                    Snackbar.make(clayout, "Please Enter Temple Name", Snackbar.LENGTH_LONG).show();
                } else if (( (strtype.equals("Select Type")))) {
                    Snackbar.make(clayout, "Please Enter Temple Type", Snackbar.LENGTH_LONG).show();
                } else if ((mainTirthanker.equals("Select Tirthanker Name"))) {
                    Snackbar.make(clayout, "Please Enter Tirthanker name", Snackbar.LENGTH_LONG).show();
                } else {
                    // The argument order (name, type, tirthanker) must match args[0], args[1] and
                    // args[2] in doInBackground.
                    new AttemptLogin().execute(etname.getText().toString(), strtype, mainTirthanker);
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Runs the update off the UI thread. onPreExecute shows a blocking dialog, doInBackground
     * posts the form and parses the reply, and onPostExecute dismisses the dialog and reports the
     * result.
     */
    class AttemptLogin extends AsyncTask<String, String, String> {
        boolean showinternetdialog;
        /**
         * Written in doInBackground and read in onPostExecute; it stays false unless the reply
         * parses and its code is "200".
         */
        boolean updated;
        /**
         * Built when the task is constructed, so mActivity must already be set by onCreate before
         * a task is created.
         */
        Dialog dialog = new Dialog(mActivity);
        ProgressBar mProgressBar;
        private Animation progressAnimation = AnimationFactory.create(AnimationFactory.PreDefinedAnimation.RotateProgressAnimation);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showinternetdialog = false;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_progress_dialog);
            // Not cancelable, so the user cannot dismiss it while the request runs; it is closed
            // only in onPostExecute.
            dialog.setCancelable(false);
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.processTextView);
            // Tints the indeterminate spinner drawable with a fixed colour, drawn over the
            // original with SRC_ATOP.
            mProgressBar.getIndeterminateDrawable().setColorFilter(0xFF000FFF, PorterDuff.Mode.SRC_ATOP);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String name = args[0];
            String type = args[1];
            String mainTirthanker = args[2];
            JSONParser jsonParser = new JSONParser();
            // Admin flag, user id and device token come from AppPreference, and saveid from
            // onCreate, so the request identifies both the temple and the sender.
            String isadmin = AppPreference.getIsadmin(mContext);
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("isadmin", isadmin));
            params.add(new BasicNameValuePair("tid", saveid));
            params.add(new BasicNameValuePair("uid", AppPreference.getRegisterid(mContext)));
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("maintirthanker", mainTirthanker));
            params.add(new BasicNameValuePair("type", type));
            params.add(new BasicNameValuePair("device_id", AppPreference.get_updatetoken(mContext)));
            params.add(new BasicNameValuePair("device_type", "android"));

            String URL = "https://api.example/api/index.php/jain_temple/update_temple_info";
            // Blocking network call, which is allowed only because this runs on the background
            // thread.
            String response = jsonParser.webservice_withParameter(URL, "POST", params);
            String jsonmessage = null;
            // Expects a reply like {"meta":{"code":"200","message":"Updated"}}, which gives
            // updated = true and returns "Updated". If "meta" or "code" is missing, the exception
            // skips the rest, so the message stays null and updated stays false.
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject metaJsonObject = jsonObject.getJSONObject("meta");
                String response_Code = metaJsonObject.getString("code");
                jsonmessage = metaJsonObject.getString("message");
                // Compared as a string; getString also turns a numeric 200 into "200".
                updated = response_Code.equals("200");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonmessage;
        }

        @Override
        protected void onPostExecute(String message) {
            // Dismissed first so the dialog closes on every outcome, including a failed parse.
            dialog.dismiss();
            // A null message shows nothing and keeps the screen open. A message with a code other
            // than "200" is shown but also leaves the screen open, so the user can correct the
            // input and submit again.
            if (message != null) {

                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                if (updated) {
                    finish();
                }
            }
        }
    }
}
