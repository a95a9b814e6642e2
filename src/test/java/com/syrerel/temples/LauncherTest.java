/*
 * Checks that the package's launch intent resolves to MainActivity, and that starting MainActivity
 * with that intent shows the toolbar and a tab strip whose texts include all three tab titles.
 */
package com.syrerel.temples;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends AppTestBase {

    @Test
    public void launcherShowsToolbarAndThreeTabs() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syrerel.temples");
        // The intent comes from the package manager, so this checks the manifest's launcher entry
        // rather than an intent built by hand.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity main = launch(MainActivity.class, launch);
        assertNotNull(((Toolbar) main.findViewById(R.id.Toolbar)));
        assertTrue(texts(main.findViewById(R.id.tabs)).containsAll(java.util.Arrays.asList("Near By", "Directory", "More")));
    }
}
