/*
 * Opens settings and reads three texts from the app's resources, so the checks follow the app's
 * own strings. It opens the audio streaming network screen and checks both choices by view id and
 * text, then picks Wi-Fi only and expects settings again. It reopens the screen and reads the
 * checked states from the views themselves.
 */
package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckedTextView;

import com.amazon.mp3.automotiveOS.R;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: settings' audio streaming network screen names its two choices; Wi-Fi only, once picked, is the checked one
 * when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class StreamingNetworkTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void wifiOnlyIsNamedAndStaysChecked() throws Exception {
        Driver driver = SettingsTest.settings();
        // The texts are looked up rather than written out, so they match whatever the resources
        // hold for this configuration.
        Application app = driver.app();
        String all = app.getString(R.string.dmusic_setting_streaming_network_all);
        String wifiOnly = app.getString(R.string.dmusic_setting_streaming_network_wifi_only);
        String audio = app.getString(R.string.dmusic_setting_audio_streaming_network_title);

        // "wait 1" comes last, so the returned text is that command's output, taken after the
        // screen has had time to open.
        String screen = SettingsTest.run(driver, "tap " + audio, "wait 1");
        assertTrue(screen, screen.contains("#StreamingNetworkPrefAll \"" + all + "\"")
                && screen.contains("#StreamingNetworkPrefWifiOnly \"" + wifiOnly + "\""));

        screen = SettingsTest.run(driver, "tap " + wifiOnly, "wait 1");
        // Picking a choice must bring back the settings screen.
        assertTrue(screen, screen.contains("SettingsActivity"));
        SettingsTest.run(driver, "tap " + audio, "wait 1");
        // The casts assume both ids are CheckedTextView views on the top activity; Wi-Fi only must
        // be checked and the other choice unchecked.
        assertTrue(((CheckedTextView) driver.top().findViewById(R.id.StreamingNetworkPrefWifiOnly)).isChecked());
        assertFalse(((CheckedTextView) driver.top().findViewById(R.id.StreamingNetworkPrefAll)).isChecked());
    }
}
