package com.torvemex.system.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torvemex.system.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** The launcher shows the version, and hands the sample request to MainActivity. */
    @Test
    public void startsShowsVersionAndStartsMainActivity() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        String version = ((TextView) activity.findViewById(R.id.tv_version_code)).getText().toString();
        assertTrue(version, version.startsWith("Version : 1_1.0.0"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.delivery_info), next.getStringExtra("data"));
    }
}
