package jobs;

import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import driver.Driver;
import localservices.LocalServices;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: an audio file put on the device comes into the offline library through the app's own media scan, once the
 * user has turned on the import of device music in the settings, and plays from the library's downloaded songs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class DeviceAudioTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aDeviceAudioFileShowsInTheOfflineLibraryAndPlays() throws Exception {
        // On the free tier alone the app's rows disable a song that can't be liked (LibraryVisualRowItemConverter):
        // this customer is without it.
        ((ObjectNode) LocalServices.start().data.customer().get("benefits")).put("NIGHTWING", "false");
        Driver driver = AppSession.home();
        // A thirty-second silent WAV file.
        Path wav = Files.createTempDirectory("audio").resolve("Tide Pool.wav");
        ByteBuffer bytes = ByteBuffer.allocate(44 + 480000).order(ByteOrder.LITTLE_ENDIAN);
        bytes.put("RIFF".getBytes()).putInt(36 + 480000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(480000);
        Files.write(wav, bytes.array());

        SettingsTest.run(driver, "tap #overflow_button_open", "tap #settings", "tap Import device music", "tap #confirm_button", "back");
        driver.run("device-audio " + wav + " | Tide Pool | Dune Choir | Shoreline Demos");
        SettingsTest.run(driver, "tap #tab_bar_tab_three", "tap Songs", "tap Downloaded");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#TrackTitle \"Tide Pool\""), 30));
        driver.run("tap Tide Pool");
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").matches(
                "(?s)session: playing at [1-9]\\d* s \\| Tide Pool \\| Dune Choir.*"), 30));
    }
}
