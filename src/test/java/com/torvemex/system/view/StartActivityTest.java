/*
 * Builds StartActivity alone and checks its version label, and that no other activity has been
 * started yet.
 */
package com.torvemex.system.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torvemex.system.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** The launcher shows the version, and opens nothing before the server has authorized it. */
    @Test
    public void startsShowsVersionAndWaitsForTheServer() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        String version = ((TextView) activity.findViewById(R.id.tv_version_code)).getText().toString();
        // Only the prefix is compared, and the full text is the assertion message, so a failure
        // shows what was displayed.
        assertTrue(version, version.startsWith("Version : 1_1.0.0"));

        // A null next started activity means setup launched nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
