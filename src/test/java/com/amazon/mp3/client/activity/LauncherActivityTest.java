package com.amazon.mp3.client.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.amazon.mp3.AmazonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void theAppStartsAndItsLauncherShowsTheSpinner() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AmazonApplication);

        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        ProgressBar spinner = activity.findViewById(com.amazon.music.find.R.id.loading_spinner);
        assertNotNull(spinner.getAnimation());
    }
}
