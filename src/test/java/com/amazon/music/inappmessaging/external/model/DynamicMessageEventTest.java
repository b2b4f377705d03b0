/*
 * Builds DynamicMessageEvent objects from URIs and checks what each reports: the event type taken
 * from the scheme, whether it is critical, the trigger name and the query values.
 */
package com.amazon.music.inappmessaging.external.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.net.URI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In-app messages: an event URI says its kind, whether a missed message must be replaced, and which trigger it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicMessageEventTest {

    @Test
    public void aTriggerUriIsCriticalAsItsTriggerAndNamesItWithoutTheQuery() {
        // With the trigger scheme the type is TRIGGER, and a skipLimitReached trigger reports
        // critical while appStart below does not.
        DynamicMessageEvent skips = new DynamicMessageEvent(URI.create("trigger:/skipLimitReached"));
        assertEquals(DynamicMessageEvent.DynamicMessageEventType.TRIGGER, skips.getEventType());
        assertTrue(skips.isCritical());

        DynamicMessageEvent appStart = new DynamicMessageEvent(URI.create("trigger:/appStart?campaignId=spring&x=1"));
        assertFalse(appStart.isCritical());
        // The trigger name keeps the scheme and path but drops the query, while the query's
        // parameters are still read through getContextualValueMap.
        assertEquals("trigger:/appStart", appStart.parseTriggerFromEventURI());
        assertTrue(appStart.isAppStartDeeplinkEvent());
        assertEquals("spring", appStart.getContextualValueMap().get("campaignId"));
    }

    @Test
    public void otherSchemesAreNeverCriticalAndNameNoTrigger() {
        DynamicMessageEvent action = new DynamicMessageEvent(URI.create("action:/dismiss"));
        assertEquals(DynamicMessageEvent.DynamicMessageEventType.ACTION, action.getEventType());
        assertFalse(action.isCritical());
        // Only the trigger scheme yields a trigger name, so an action event gives null.
        assertNull(action.parseTriggerFromEventURI());
        assertFalse(action.isAppStartDeeplinkEvent());

        // Scheme matching is case-sensitive: Trigger with a capital T maps to UNKNOWN.
        assertEquals(DynamicMessageEvent.DynamicMessageEventType.UNKNOWN,
                new DynamicMessageEvent(URI.create("Trigger:/skipLimitReached")).getEventType());
    }
}
