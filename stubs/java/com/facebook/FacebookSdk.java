// Stand-in for the Facebook SDK entry point (a sign-in service): nothing to initialise. A login
// reports cancel unless the run has given an account with setTestAccount (not part of the real SDK).
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    static String accountId;
    static String accountName;
    static String accountEmail;

    public static void sdkInitialize(Context context) {
    }

    /** Test hook: the account a login signs in as; a null id clears it. */
    public static void setTestAccount(String id, String name, String email) {
        accountId = id;
        accountName = id == null ? null : name;
        accountEmail = id == null ? null : email;
    }
}
