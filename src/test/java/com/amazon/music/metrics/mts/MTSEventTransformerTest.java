/*
 * Round-trips an MTSEvent through MTSEventTransformer, which converts it to its saved form and
 * back. The attributes are expected to come back as strings, joined by values from the transformer
 * itself and from the MTSEventDataProvider. The metrics context and content info are expected back
 * unchanged.
 */
package com.amazon.music.metrics.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Metrics: an event saved to the upload file carries the app's data and reads back whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTSEventTransformerTest {

    @Test
    public void aSavedEventReadsBackWithItsAttributesContextContentAndTheAppData() throws Exception {
        MTSEventTransformer transformer = new MTSEventTransformer(new PhoneData());
        // The 7 returns as the specificEventVersion attribute.
        MTSEvent event = new MTSEvent("playbackStarted", 7);
        event.addAttribute("asin", "B00TRACK");
        // A long value is read back as the string "215".
        event.addAttribute("durationSeconds", 215L);
        // An empty value is expected to be dropped from the attributes.
        event.addAttribute("emptyValueIsDropped", "");
        event.setMetricsContext(Collections.singletonMap("pageType", "albumDetail"));
        event.addContentInfoAttributes(List.of(Map.of("contentId", "C1"), Map.of("contentId", "C2")));
        event.setTimestamp(1_500L);

        // The inner call produces the saved form and the outer call reads it back into an event.
        MTSEvent read = transformer.transform(transformer.transform(event));

        assertEquals("playbackStarted", read.getEventName());
        assertEquals(1_500L, read.getTimestamp());
        Map<String, String> attributes = read.getEventAttributes();
        assertEquals("B00TRACK", attributes.get("asin"));
        assertEquals("215", attributes.get("durationSeconds"));
        assertEquals("7", attributes.get("specificEventVersion"));
        // Neither the event nor the provider sets this value, so it comes from the transformer.
        assertEquals("4", attributes.get("baseEventVersion"));
        assertEquals("9.1.0", attributes.get("appVersion"));
        assertEquals("de_DE", attributes.get("locale"));
        assertEquals("DE", attributes.get("musicTerritory"));
        assertEquals("Europe/Berlin", attributes.get("deviceTimeZone"));
        // A provider that returns NO_SUB_DEVICE leads to no subDeviceId attribute at all.
        assertFalse("playback on the phone itself names no sub-device", attributes.containsKey("subDeviceId"));
        assertFalse(attributes.containsKey("emptyValueIsDropped"));
        assertEquals("albumDetail", read.getMetricsContext().get("pageType"));
        assertEquals(List.of(Map.of("contentId", "C1"), Map.of("contentId", "C2")), read.getContentInfoAttributes());
    }

    /**
     * Fixed app data, so the values read back can be checked exactly.
     */
    private static final class PhoneData implements MTSEventDataProvider {
        @Override public String getAppVersion() { return "9.1.0"; }
        @Override public String getPlatformName() { return "Android"; }
        @Override public String getLocale() { return "de_DE"; }
        @Override public String getDeviceTimeZone() { return "Europe/Berlin"; }
        @Override public String getMusicTerritory() { return "DE"; }
        @Override public String getSubDeviceId() { return NO_SUB_DEVICE; }
        @Override public String getSubDeviceStreamMedium() { return NO_SUB_DEVICE; }
    }
}
