// Stand-in for the Facebook SDK login button (a sign-in service): a plain button. A click starts a
// login whose result comes back, on the main thread, through the fragment's onActivityResult (after
// setFragment) or the CallbackManager given to registerCallback; the app's own click listener runs too.
package com.facebook.login.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {

    private Fragment fragment;
    private CallbackManager callbackManager;
    private OnClickListener appListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in");
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
                if (appListener != null) {
                    appListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        appListener = listener;
    }

    public void setReadPermissions(String... permissions) {
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    private void logIn() {
        post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.onActivityResult(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null);
                } else if (callbackManager != null) {
                    callbackManager.onActivityResult(CallbackManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null);
                }
            }
        });
    }
}
