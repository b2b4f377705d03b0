package jobs;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.amazon.mp3.automotiveOS.R;

import com.fasterxml.jackson.databind.node.ObjectNode;

import driver.Driver;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: settings open from the home screen's menu; a change to the explicit filter and to the streaming quality is
 * kept and shown again after back and reopening.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SettingsTest {

    @After
    public void end() {
        AppSession.end();
    }

    /** The app from its start on a device whose user has granted what the app asks for, with settings opened. */
    static Driver settings() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        run(driver, "tap #overflow_button_open", "tap #settings");
        return driver;
    }

    static String run(Driver driver, String... commands) {
        String out = "";
        for (String command : commands) {
            out = driver.run(command);
        }
        return out;
    }

    @Test
    public void explicitFilterAndStreamingQualityAreKept() throws Exception {
        // The app offers streaming quality to no customer on the free tier alone: this one is without it.
        ((ObjectNode) LocalServices.start().data.customer().get("benefits")).put("NIGHTWING", "false");
        Driver driver = settings();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(driver.screen(), driver.screen().contains(app.getString(R.string.dmusic_explicit_filter_block_message)));

        run(driver, "tap Block explicit songs", "tap #button1", "wait 1");
        run(driver, "tap Streaming audio quality", "tap " + app.getString(R.string.dmusic_multi_bitrate_streaming_HD), "tap #save");
        run(driver, "back", "tap #overflow_button_open", "tap #settings");

        String screen = driver.screen();
        assertTrue(screen, screen.contains("SettingsActivity")
                && screen.contains(app.getString(R.string.dmusic_explicit_filter_content_unavailable_title)));
        screen = run(driver, "tap Streaming audio quality");
        assertTrue(screen, screen.contains("\"" + app.getString(R.string.dmusic_multi_bitrate_streaming_HD) + "\"\n  #preference_radio (on)"));
    }

}
