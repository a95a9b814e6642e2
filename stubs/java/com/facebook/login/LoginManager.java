// Stand-in for the Facebook SDK login manager (a sign-in service): registers the login callback with
// a CallbackManager and signs out; the sign-in itself is started by the stand-in LoginButton.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
