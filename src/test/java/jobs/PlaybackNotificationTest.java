package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.mp3.automotiveOS.R;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: while a library track plays, one playback notification shows it, and its pause and next actions work. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PlaybackNotificationTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theNotificationShowsThePlayingTrackAndItsPauseAndNextWork() throws Exception {
        Driver driver = WidgetTest.playing("Circuit Garden");
        String pause = RuntimeEnvironment.getApplication().getString(R.string.label_pause);
        String shown = driver.run("notifications");
        assertEquals(shown, 1, shown.split("\n").length);
        assertTrue(shown, shown.startsWith("0: Circuit Garden | Quiet Engine") && shown.contains("[" + pause + "]"));

        driver.run("notify 0 " + pause);
        assertTrue(driver.run("session"), driver.run("session").startsWith("session: paused"));
        driver.run("notify 0 " + RuntimeEnvironment.getApplication().getString(R.string.label_next));
        // The next track of the queue (the song list's order is the playback part's).
        assertTrue(driver.run("session"), driver.waitUntil(() -> !driver.run("session").contains("| Circuit Garden |"), 10));
    }
}
