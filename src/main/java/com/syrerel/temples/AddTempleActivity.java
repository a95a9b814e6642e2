/*
 * Shows a form for adding a temple, with name and description fields and two spinners filled from
 * string-array resources. The form is pre-filled from the shared
 * PlaceholderFragment.objTempleClass, so values entered earlier reappear when the screen is opened
 * again. The Next menu item checks the input and copies name, description, main tirthanker and
 * type into that shared object. It then starts MapLocationActivity and finishes this screen. The
 * ad strip is chosen the same way as in MainActivity, and when offline it calls MainActivity's
 * static ad methods.
 */
package com.syrerel.temples;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.syrerel.temples.CustomAds.MoreAdsHelper;
import com.syrerel.temples.CustomAds.MoreAppsClass;
import com.syrerel.temples.TempleClass.TempleClass;
import com.syrerel.temples.TempleList.PlaceholderFragment;
import com.syrerel.temples.Utils.Utils;

import java.util.ArrayList;

public class AddTempleActivity extends AppCompatActivity {
    Activity mActivity;
    Context mContext;
    public static Toolbar mToolbar;
    TextView tooltitle;

    LinearLayout mainlayout_snackbar;
    public CoordinatorLayout clayout;
    String temple_name;
    String description;
    EditText etTempleName;
    EditText etDesc;
    Spinner inMainTirthanker;
    Spinner spType;

    Button next;
    public static TempleClass objTempleClass;
    String[] tirthanker_names;
    String[] Type_names;
    ArrayAdapter<CharSequence> thanekarNameAdapter;
    ArrayAdapter<CharSequence> typeadapter;
    /**
     * Null means nothing has been chosen, and Next will not continue while this or type is null.
     * Either one can also start with the value carried in from the shared temple object, so a
     * stored choice counts as chosen.
     */
    String mainTirthanker = null;
    String type = null;
    MoreAdsHelper adsHelper;
    AnimatorSet set;
    TextView custom_appname;
    ImageView custom_image;
    LinearLayout bannerlayout;
    LinearLayout custom_layout,default_layout;
    ArrayList<MoreAppsClass> arrayList;
    ImageView  default_image;
    TextView default_name;
    AdView mAdView;
    /**
     * Index of the first cached custom ad to show when offline.
     */
    int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtemple);
        mContext = this;
        mActivity = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("Temple Add Form");

        objTempleClass = new TempleClass();

        // Leaving through the navigation icon writes nothing to the shared temple object, so edits
        // made on this screen are dropped.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        custom_appname = (TextView) findViewById(R.id.custom_addname);
        custom_image = (ImageView)findViewById(R.id.custom_image);
        bannerlayout = (LinearLayout)findViewById(R.id.bannerlayout);
        custom_layout = (LinearLayout)findViewById(R.id.custom_layout);
        default_layout = (LinearLayout)findViewById(R.id.default_layout);
        clayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        default_image = (ImageView)findViewById(R.id.default_image);
        default_name = (TextView)findViewById(R.id.default_addname);

        adsHelper = new MoreAdsHelper(mContext,mActivity);
        String pname = getPackageName();
        adsHelper.saveAdd_packagename(pname);
        set = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.flip_animation);
        set.setTarget(custom_layout);
        // Online with the network flag set, the AdView banner loads. Online without the flag, no
        // ad area is made visible. Offline, either the custom ad cards or the default placeholder
        // is shown.
        boolean network = adsHelper.get_Network();
        arrayList = adsHelper.getcustomaddclass();
        if(Utils.isInternetConnectionAvailable(mActivity)) {
            if (network) {
                mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                bannerlayout.setVisibility(View.VISIBLE);
            }
        }else{
            if (arrayList.size()!=0) {
                // custom_Adds and Ads_timechange are static and work on the list, views and
                // animator that MainActivity stored in its own static fields. They therefore rely
                // on MainActivity having been created first.
                MainActivity.custom_Adds(position);
                MainActivity.Ads_timechange();
            }else {
                default_layout.setVisibility(View.VISIBLE);
            }
        }
        tirthanker_names = getApplication().getResources().getStringArray(R.array.tirthanekar_names);
        Type_names = getApplication().getResources().getStringArray(R.array.type_names);

        etTempleName = (EditText) findViewById(R.id.etTempleName);
        etDesc = (EditText) findViewById(R.id.etdesc);
        inMainTirthanker = (Spinner) findViewById(R.id.spinner2);
        spType = (Spinner) findViewById(R.id.spinner1);

        thanekarNameAdapter = ArrayAdapter.createFromResource(this, R.array.tirthanekar_names, R.layout.spinner_item);
        thanekarNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        inMainTirthanker.setAdapter(thanekarNameAdapter);

        typeadapter = ArrayAdapter.createFromResource(this, R.array.type_names, R.layout.spinner_item);
        typeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(typeadapter);

        // The description is copied only when the name is usable, so a stored description with an
        // empty name is not shown. A stored literal "null" string counts as absent, here and for
        // both spinners below.
        if (PlaceholderFragment.objTempleClass.getName() != null && !PlaceholderFragment.objTempleClass.getName().isEmpty() && !PlaceholderFragment.objTempleClass.getName().equals("null")) {
            etTempleName.setText(PlaceholderFragment.objTempleClass.getName());
            etDesc.setText(PlaceholderFragment.objTempleClass.getDescription());
        }

        mainTirthanker = PlaceholderFragment.objTempleClass.getMainTirthanker();
        // The stored value is trimmed and compared exactly with each adapter entry. For example, "
        // Adinath " selects the entry "Adinath". With no match the spinner stays at index 0, but
        // mainTirthanker keeps the stored string, which then passes the null check on Next.
        if (mainTirthanker!= null && !mainTirthanker.isEmpty() && !mainTirthanker.equals("null")) {
            for (int i=0; i<thanekarNameAdapter.getCount(); i++) {
                if (mainTirthanker.trim().equals(thanekarNameAdapter.getItem(i).toString())){
                    inMainTirthanker.setSelection(i);
                    break;
                }
            }
        }
        inMainTirthanker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing index 0 never overwrites the current value, so selecting the first
                // entry cannot clear a choice made earlier.
                if (i != 0){
                    mainTirthanker = adapterView.getItemAtPosition(i).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        type = PlaceholderFragment.objTempleClass.getType();
        if (type != null && !type.isEmpty() && !type.equals("null")) {
            for (int i=0; i<typeadapter.getCount(); i++) {
                if (type.trim().equals(typeadapter.getItem(i).toString())){
                    spType.setSelection(i);
                    break;
                }
            }
        }

        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0){
                    type = adapterView.getItemAtPosition(i).toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Next item is inflated into the toolbar and then looked up in the menu argument, so
        // that lookup depends on the two menus being the same object.
        mToolbar.inflateMenu(R.menu.button_menu);
        MenuItem next = menu.findItem(R.id.action_submit);
        next.setTitle("Next");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_submit:

                // None of these checks ends the handler, so each failing check posts its own
                // Snackbar before the combined check below.
                if (mainTirthanker == null){
                    Snackbar.make(clayout,"Please Select Maintirthanker",Snackbar.LENGTH_LONG).show();
                }

                if (type == null){
                    Snackbar.make(clayout,"Please Select Type",Snackbar.LENGTH_LONG).show();
                }

                // This fails only when both fields are empty. A name "X" with an empty description
                // passes. The text is not trimmed, so spaces count as content.
                if (etTempleName.getText().toString().equals("") && etDesc.getText().toString().equals("")){
                    Snackbar.make(clayout,"Please Enter Name and Description",Snackbar.LENGTH_LONG).show();
                }
                temple_name = etTempleName.getText().toString();
                description = etDesc.getText().toString();
                // While a message above applies, nothing is stored and the form stays open.
                if (mainTirthanker == null || type == null || (temple_name.equals("") && description.equals(""))) {
                    break;
                }


                // The values are written to the shared object before this activity finishes, so
                // they outlive this screen.
                PlaceholderFragment.objTempleClass.setMainTirthanker(mainTirthanker);
                PlaceholderFragment.objTempleClass.setType(type);
                PlaceholderFragment.objTempleClass.setDescription(description);
                PlaceholderFragment.objTempleClass.setName(temple_name);

                Intent templeIntent=new Intent(mActivity,MapLocationActivity.class);
                mActivity.startActivity(templeIntent);
                // Finishing removes the form from the back stack, so pressing back on the map
                // screen does not return here.
                mActivity.finish();
                break;
        }

        // The result of super is returned for every item, whether or not the checks passed.
        return super.onOptionsItemSelected(item);
    }

}
