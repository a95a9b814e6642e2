// Stand-in for the Facebook SDK access token (a sign-in service): set by a stand-in login with the
// test account's user id, cleared by logOut.
package com.facebook;

public class AccessToken {

    private static AccessToken current;
    private final String userId;

    AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }
}
