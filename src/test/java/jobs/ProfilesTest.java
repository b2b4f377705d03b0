/*
 * Turns on the profiles feature through a stored developer override, starts the app straight on
 * the profile identity activity, and checks that the picker lists both Robin and Sam. Picking
 * Robin is then checked through the app's ProfileProvider, whose current profile must appear and
 * carry the expected directed id.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ProfileProvider;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: on a device where profiles are on (the developer setting's override), the app starts on the profile
 * picker, which lists the account's profiles; picking one makes it the signed-in profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class ProfilesTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theProfilesAreListedAndOneIsPicked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        // commit writes synchronously, so the override is stored before the app starts and reads
        // these preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.amazon.mp3.featuregate.PCAEvaluator", Context.MODE_PRIVATE)
                .edit().putBoolean("dev_override", true).commit();
        // Starting on the picker activity rather than home puts the profile list on screen without
        // a navigation step.
        Driver driver = AppSession.start("com.amazon.music.identity.profiles.ProfileIdentityMainActivity", 60);
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#profile_full_name \"Robin\""), 20));
        assertTrue(driver.screen(), driver.screen().contains("#profile_full_name \"Sam\""));

        String tapped = driver.run("tap Robin");
        ProfileProvider profiles = Providers.INSTANCE.get(ProfileProvider.class);
        // The tap's output joins the failure message, and the wait allows for the provider setting
        // the profile some time after the tap returns.
        assertTrue(tapped + driver.screen(), driver.waitUntil(() -> profiles.currentProfile() != null, 10));
        assertEquals("A2LOCALMEMBER", profiles.currentProfile().getMusicDirectedId());
    }
}
