/*
 * Works on the ExploreClientInformationCache singleton: it sets the public flag and impression
 * fields, then asks for a ClientInformation by the class's canonical name. The returned object and
 * its query key are checked. The fields are reset after each test because the singleton outlives
 * it.
 */
package com.amazon.music.explore.skyfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import CoreInterface.v1_0.ClientInformation;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesClientInformation;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeableSectionMetricClientInformation;
import org.junit.After;
import org.junit.Test;

/** Explore requests: the client flags and impression data are sent as a snapshot under their query keys. */
public class ExploreClientInformationCacheTest {
    /**
     * One object shared by every test, hence the reset in tearDown.
     */
    private final ExploreClientInformationCache cache = ExploreClientInformationCache.INSTANCE;

    @After
    public void tearDown() {
        // Restored to the starting values so one test's flags don't leak into the next.
        cache.isXrayStageEnabled = false;
        cache.areValviDexEnabled = false;
        cache.impressionTimestamp = null;
        cache.impressionEndReason = null;
    }

    @Test
    public void thePagesFlagsAreSnapshotAtRequestTimeUnderTheirQueryKey() {
        cache.isXrayStageEnabled = true;
        cache.areValviDexEnabled = true;
        ClientInformation info = cache.get(SwipeablePagesClientInformation.class.getCanonicalName());
        // Changed after get, yet the returned info still reads true, so get copies the values at
        // call time.
        cache.isXrayStageEnabled = false;

        SwipeablePagesClientInformation flags = (SwipeablePagesClientInformation) info;
        assertTrue(flags.isStageEnabled());
        assertTrue(flags.areValviDexEnabled());
        // Never set, so it reads false.
        assertFalse(flags.isChartsV3Enabled());
        assertEquals("swipeablePageConfig", cache.queryKey(info));
    }

    @Test
    public void impressionDataGoesUnderTheSectionMetricKeyAndUnknownKeysSendNothing() {
        cache.impressionTimestamp = "100";
        cache.impressionEndReason = ImpressionEndReason.USER_NAVIGATION;
        ClientInformation info = cache.get(SwipeableSectionMetricClientInformation.class.getCanonicalName());

        SwipeableSectionMetricClientInformation metric = (SwipeableSectionMetricClientInformation) info;
        assertEquals("100", metric.impressionTimestamp());
        assertEquals(ImpressionEndReason.USER_NAVIGATION, metric.impressionEndReason());
        assertEquals("swipeableSectionMetric", cache.queryKey(info));
        // A name with no matching information type yields null rather than an exception.
        assertNull(cache.get("some.other.Information"));
    }
}
