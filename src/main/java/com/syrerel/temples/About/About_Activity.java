/*
 * Sets up the about screen with a toolbar whose navigation button closes it. The version line is
 * filled from Utils.getApplicationVersionName only when that returns a non-empty name; otherwise
 * the view keeps its layout text.
 */
package com.syrerel.temples.About;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.syrerel.temples.R;
import com.syrerel.temples.Utils.Utils;

/**
 * A page about the app, opened from the More tab.
 */
public class About_Activity extends AppCompatActivity {

    public static Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("About");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String version = Utils.getApplicationVersionName(this);
        // The null check comes first, so equals is never called on null. A name of "1.2" shows as
        // "Version 1.2".
        if (version != null && !version.equals("")) {
            ((TextView) findViewById(R.id.tv_about_version)).setText("Version " + version);
        }
    }
}
