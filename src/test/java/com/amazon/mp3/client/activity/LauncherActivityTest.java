/*
 * Boots the app's own application and checks that the launcher activity, with no active network,
 * shows its loading spinner and then starts the network failure dialog activity. The test clears
 * the active network through the connectivity shadow before building the activity, then polls for
 * a started activity while idling the main looper.
 */
package com.amazon.mp3.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.dialog.NetworkFailureWithSettingsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void theAppStartsAndItsLauncherSendsASignedOutUserWithNoNetworkToTheNetworkDialog() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // The other tests here set a plain Application in @Config; this one needs the manifest's
        // AmazonApplication, and the assertion confirms Robolectric created it.
        assertTrue(app instanceof AmazonApplication);
        // The network must be cleared before the activity is built, so that its routing sees no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher routes once the app's bootstrap task, which runs in the background, is done.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            // The loop waits at most 100 rounds of 100 ms, about 10 seconds. Each round sleeps,
            // then runs the tasks posted to the main thread so that routing can start the next
            // activity.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        ProgressBar spinner = activity.findViewById(com.amazon.music.find.R.id.loading_spinner);
        // A non-null animation means the spinner was animating when routing happened.
        assertNotNull(spinner.getAnimation());
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        assertEquals(NetworkFailureWithSettingsDialog.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
