/*
 * Seeds the shared preferences that RemoteSystemConfigProvider reads as its last synced
 * configuration, then checks the log level, per-tag levels and per-DSN upload dates it reports. A
 * second test combines ConfigRefreshGate instances in a ConfigRefreshGateResolver.
 */
package com.amazon.music.arcus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.amazon.music.arcus.config.android.RemoteSystemConfigProvider;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Remote system config: log levels and log upload requests are read from the last synced configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemConfigTest {

    @Test
    public void logLevelsAndUploadRequestsComeFromTheCachedConfigurationWhenTheSyncFails() throws Exception {
        // In the seeded JSON, Playback is listed twice with different levels, and the two
        // customer_logs entries use a date-only string and a full timestamp string.
        Application app = RuntimeEnvironment.getApplication();
        // The configuration of an earlier sync; this run's sync has no source and fails.
        app.getSharedPreferences("remote_configuration_amazon-music-android-system-config", 0).edit()
                .putString("json", "{\"log_level\":\"WARN\","
                        + "\"log_tags\":[{\"tag\":\"Playback\",\"log_level\":\"DEBUG\"},"
                        + "{\"tag\":\"Playback\",\"log_level\":\"INFO\"},{\"tag\":\"Sync\",\"log_level\":\"ERROR\"}],"
                        + "\"customer_logs\":[{\"dsn\":\"OTHER\",\"date_requested\":\"2020-01-01\"},"
                        + "{\"dsn\":\"DSN1\",\"date_requested\":\"2020-05-01T10:00:00Z\"}]}")
                .putLong("timestamp", 1L).commit();

        RemoteSystemConfigProvider provider = new RemoteSystemConfigProvider(app, new RemoteConfigRequest.Builder().build());

        assertEquals("WARN", provider.getLogLevel());
        Map<String, String> tags = provider.getLogLevelTagMap();
        assertEquals(2, tags.size());
        // The later Playback entry wins, so the map has two keys, not three.
        assertEquals("INFO", tags.get("Playback"));
        assertEquals("ERROR", tags.get("Sync"));
        // DSN1's full timestamp string is read as an instant in epoch milliseconds; a DSN with no
        // entry gives null.
        assertEquals(1588327200000L, provider.getUploadLogRequestDate("DSN1").getTime());
        assertNull(provider.getUploadLogRequestDate("NONE"));
    }

    @Test
    public void aThrottledOrRunningRefreshVetoesAGateThatNeedsOne() {
        ConfigThrottleManager throttle = new ConfigThrottleManager();
        ConfigRefreshGate needed = () -> ConfigRefreshGateState.REFRESH_NEEDED;
        // The throttle manager is itself a gate, and the lambda gate always asks for a refresh.
        ConfigRefreshGateResolver resolver = new ConfigRefreshGateResolver(new HashSet<>(Arrays.asList(throttle, needed)));

        assertTrue(resolver.shouldConfigBeRefreshed());
        throttle.setIsThrottled(true);
        // Throttling alone vetoes the refresh even though the other gate needs one.
        assertFalse(resolver.shouldConfigBeRefreshed());
        throttle.setIsThrottled(false);
        resolver.setCurrentlyRefreshing(true);
        // Marking a refresh as running also vetoes it, even with throttling off.
        assertFalse(resolver.shouldConfigBeRefreshed());
        try {
            new ConfigRefreshGateResolver(new HashSet<>());
            fail("a resolver with no gates could never refresh");
        } catch (IllegalArgumentException expected) {
        }
    }
}
