package jobs;

import static org.junit.Assert.assertTrue;

import com.amazon.mp3.automotiveOS.R;

import driver.Driver;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.io.output.TeeOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: sharing an album from its menu on the home screen shows the share sheet with the album's link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class ShareTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void anAlbumShareShowsTheShareSheetWithTheAlbumsLink() throws Exception {
        // The driver shows the share sheet on its console (the standard output it starts with).
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new TeeOutputStream(System.out, console), true));
        Driver driver = AppSession.home();
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Not now\""), 30));
        driver.run("tap Not now");

        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("Sunday in Colour"), 30));
        driver.run("long Sunday in Colour");
        driver.run("tap Share");
        String title = "share sheet: " + RuntimeEnvironment.getApplication().getString(R.string.dmusic_context_share_album);
        assertTrue(console.toString(), driver.waitUntil(() -> console.toString().contains(title)
                && console.toString().contains(" https://music.amazon.com/albums/B0AL000005?ref="), 10));
    }
}
