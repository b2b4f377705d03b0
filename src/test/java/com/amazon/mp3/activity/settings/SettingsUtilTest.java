/*
 * Checks the choices SettingsUtil stores: the network allowed for streaming per media type,
 * streaming quality per network, the one-time schema upgrade, and which preferences
 * removeCustomerSpecificPreferences resets on sign-out. SettingsUtil keeps its SharedPreferences
 * in a static field, so the @Before method clears that field by reflection before each test reads
 * from the new Robolectric application. Without that step a test would read the preferences left
 * by the test before it.
 */
package com.amazon.mp3.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.amazon.mp3.R;
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity.Type;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings, job: the settings screen's stored choices (network for streaming, streaming quality, schema upgrade, sign-out reset). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsUtilTest {

    private Context context;

    @Before
    public void bindToThisTestsApplication() throws Exception {
        // SettingsUtil keeps the preferences of the first Application it sees; each test has a new one.
        Field prefs = SettingsUtil.class.getDeclaredField("sSharedPreferences");
        prefs.setAccessible(true);
        // The null target is used because the field is static; the next SettingsUtil call loads
        // preferences from the context it is given.
        prefs.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void videoCanBeWifiOnlyWhileAudioKeepsStreamingOnAllNetworks() {
        // With nothing stored, each media type reads ALL_NETWORKS.
        assertEquals("ALL_NETWORKS", SettingsUtil.getStreamingNetworkPreference(context, Type.STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO));

        SettingsUtil.setStreamingNetworkPreference(context, "WIFI_ONLY", Type.STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO);

        assertEquals("WIFI_ONLY", SettingsUtil.getStreamingNetworkPreference(context, Type.STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO));
        // Video and audio are stored under different keys, so the video choice leaves audio at its
        // default.
        assertEquals("ALL_NETWORKS", SettingsUtil.getStreamingNetworkPreference(context, Type.STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO));
    }

    @Test
    public void wifiAndMobileStreamingQualityAreChosenApart_andDmlsDefaultsToAuto() {
        assertEquals("HIGH", SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(context));
        // With nothing stored, Wi-Fi reads HIGH and DMLS reads ALL.
        assertEquals("ALL", SettingsUtil.getMultiBitrateStreamingPreferenceForDMLS(context));

        SettingsUtil.setMultiBitrateStreamingPreferenceForOTA(context, "LOW");

        assertEquals("LOW", SettingsUtil.getMultiBitrateStreamingPreferenceForOTA(context));
        // Once an OTA choice is stored, the DMLS reading follows it: LOW for OTA gives LOW here,
        // while Wi-Fi stays HIGH.
        assertEquals("LOW", SettingsUtil.getMultiBitrateStreamingPreferenceForDMLS(context));
        assertEquals("HIGH", SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(context));
    }

    @Test
    public void theFirstSchemaUpgradeTurnsOnWifiOnlyDownloadsOnce() {
        String wifiOnly = context.getString(R.string.setting_key_downloads_wifi_only_pref);
        // The first upgrade, on a fresh store with no schema version, turns Wi-Fi-only downloads
        // on.
        SettingsUtil.updateSettings(context);
        // The default false in this read means true can only come from a stored value.
        assertTrue(SettingsUtil.getPrefs(context).getBoolean(wifiOnly, false));

        SettingsUtil.getPrefs(context).edit().putBoolean(wifiOnly, false).apply();
        // The second run must not turn the setting back on, because the stored schema version is
        // already 2.
        SettingsUtil.updateSettings(context);

        // The default true in this read means false proves a stored false, not a missing key.
        assertFalse(SettingsUtil.getPrefs(context).getBoolean(wifiOnly, true));
        assertEquals(2, SettingsUtil.getPrefs(context).getInt(context.getString(R.string.setting_key_settings_schema_version), 0));
    }

    @Test
    public void signingOutResetsTheCustomersVoiceChoicesButNotTheDevicesSettings() {
        SettingsUtil.setSfa(context, false);
        SettingsUtil.enableWakeWordUserSetting(context, true);
        SettingsUtil.setSleepTimerEnabled(context, true);
        SettingsUtil.setHasUsedExplicitLanguageFilter(context);

        // SFA and wake word return to true and false, while the sleep timer and the
        // explicit-filter flag keep their values.
        SettingsUtil.removeCustomerSpecificPreferences(context);

        assertTrue(SettingsUtil.isSfaSettingEnabled(context));
        assertFalse(SettingsUtil.isWakeWordUserSettingEnabled(context));
        assertTrue(SettingsUtil.isSleepTimerEnabled(context));
        assertTrue(SettingsUtil.hasUsedExplicitLanguageFilter(context));
    }
}
