// Stand-in for the Facebook SDK share dialog (a sign-in service's sharing): the app only creates one.
package com.facebook.share.widget;

import android.app.Activity;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }
}
