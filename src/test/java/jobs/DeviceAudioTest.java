package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import driver.Driver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: an audio file put on the device comes into the offline library through the app's own media scan, once the
 * user has turned on the import of device music in the settings.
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
    public void aDeviceAudioFileShowsInTheOfflineLibrary() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_EXTERNAL_STORAGE");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        // A one-second silent WAV file.
        Path wav = Files.createTempDirectory("audio").resolve("Tide Pool.wav");
        ByteBuffer bytes = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        bytes.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        Files.write(wav, bytes.array());

        SettingsTest.run(driver, "tap #overflow_button_open", "tap #settings", "tap Setting import", "tap #confirm_button", "back");
        driver.run("device-audio " + wav + " | Tide Pool | Dune Choir | Shoreline Demos");
        String offline = "content://com.amazon.mp3.Media/library/cirrus-local/tracks";
        assertTrue(driver.waitUntil(() -> LibraryTest.column(driver, offline, "title").contains("Tide Pool"), 30));
    }
}
