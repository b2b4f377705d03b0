/*
 * Opens settings, records the stored account id, then signs out and confirms. It expects an
 * account activity next, waits for the home activity again and requires a stored id that is
 * non-empty and differs from the first.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import com.amazon.mp3.account.credentials.AccountCredentialStorage;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: sign-out from settings returns the app to its sign-in path, which signs in again (a new account). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SignOutTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void signOutReturnsToTheSignInPathWhichSignsInAgain() throws Exception {
        Driver driver = SettingsTest.settings();
        String before = accountId();

        // SettingsTest.run returns the output of its last command only, here the confirm tap.
        String screen = SettingsTest.run(driver, "tap Sign out", "tap #button1");
        // Only the package prefix is matched, so any activity in that account package passes.
        assertTrue(screen, screen.contains("activity: com.amazon.mp3.account.activity."));
        assertTrue(driver.waitUntil(() -> driver.screen().contains("MusicHomeActivity"), 30));
        // accountId() reads storage on each call; the message shows both ids, and the emptiness
        // check fails when no id is stored after the new sign-in.
        assertTrue(before + " then " + accountId(), !accountId().isEmpty() && !accountId().equals(before));
    }

    private static String accountId() {
        String id = AccountCredentialStorage.get(RuntimeEnvironment.getApplication()).getAccountId();
        // A null id becomes "", so the comparisons and the message above always get text.
        return id == null ? "" : id;
    }
}
