/*
 * Plays a track from its album page and likes it from now playing. It then plays another track and
 * comes back to the first. The track must show as liked again, which checks that the like was kept
 * rather than only the button's local state.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: now playing's like button likes the track; the likes service keeps it, so the track shows liked when played again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class LikeTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aLikedTrackStaysLiked() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open amzn://mp3/albums/B0AL000001");
        // The waits in this test are not asserted; a timeout just lets the next tap go on.
        driver.waitUntil(() -> driver.screen().contains("#primary_text \"Low Tide\""), 20);
        driver.run("tap Low Tide");
        driver.waitUntil(() -> driver.screen().contains("#StageLikeButton [Like]"), 20);
        driver.run("tap #StageLikeButton");
        driver.run("back");
        // Playing another track replaces the liked one, so the final check reads a freshly loaded
        // like state.
        driver.run("tap Lantern Song");
        driver.waitUntil(() -> driver.screen().contains("#PlayerTrackTitle \"Lantern Song\""), 20);
        driver.run("back");
        driver.run("tap Low Tide");
        // Both the title and the Liked state must hold on the same screen within the wait.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#PlayerTrackTitle \"Low Tide\"")
                && driver.screen().contains("#StageLikeButton [Liked]"), 20));
    }
}
