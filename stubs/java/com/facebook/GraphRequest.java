// Stand-in for the Facebook SDK Graph API request (a sign-in service): only the "me" request, answered
// on the main thread with the signed-in test account as {id, name, email}, or null when signed out.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                if (accessToken != null && accessToken.getUserId().equals(FacebookSdk.accountId)) {
                    try {
                        me = new JSONObject().put("id", FacebookSdk.accountId)
                                .put("name", FacebookSdk.accountName)
                                .put("email", FacebookSdk.accountEmail);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
