// Stand-in for the Facebook SDK result router (a sign-in service): a login result comes back through
// onActivityResult, as on a phone. With no test account set (FacebookSdk.setTestAccount) the login
// reports cancel; otherwise it signs in as that account.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {

    public static final int LOGIN_REQUEST_CODE = 64206;
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Called by LoginManager.registerCallback. */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (FacebookSdk.accountId == null) {
            loginCallback.onCancel();
        } else {
            AccessToken.setCurrentAccessToken(new AccessToken(FacebookSdk.accountId));
            loginCallback.onSuccess(new LoginResult());
        }
        return true;
    }
}
