/*
 * Callback for requesting a fragment change with a context, argument bundle and position.
 */
package com.syrerel.temples.Utils;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public interface UserRegistrationListnear {
    void onFragmentChange(Context context, Fragment fragment, Bundle bundle, int position);
}
