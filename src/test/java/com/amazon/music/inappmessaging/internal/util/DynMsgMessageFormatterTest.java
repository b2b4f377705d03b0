/*
 * Builds DynamicMessage objects whose templateAttributes map holds text with {name} placeholders,
 * then formats them against a trigger event whose query supplies the values. formatDynamicMessage
 * rewrites that map in place, so the tests read their results from the same map they passed in. A
 * placeholder with no usable value either switches the attribute to its fallback text or makes the
 * call throw.
 */
package com.amazon.music.inappmessaging.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In-app messages: a cached message's {placeholders} are filled from its trigger's query, else its fallback text is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynMsgMessageFormatterTest {

    /**
     * The query gives firstName a value, while skips carries the literal text null.
     */
    private static final DynamicMessageEvent SKIP_LIMIT =
            new DynamicMessageEvent(URI.create("trigger:/skipLimitReached?firstName=Ann&skips=null"));

    @Test
    public void placeholdersAreFilledFromTheTriggerAndAMissingValueFallsBack() {
        DynamicMessage message = message(
                "title", "Hi {firstName}",
                "body", "{skips} skips left",
                "bodyFallback", "You are out of skips",
                "button", "Don't stop");
        assertTrue(DynMsgMessageFormatter.templateAttributesContainPlaceholder(message.templateAttributes));

        DynMsgMessageFormatter.formatDynamicMessage(message, SKIP_LIMIT);

        assertEquals("Hi Ann", message.templateAttributes.get("title"));
        // skips gets no usable value, so body takes the text stored under bodyFallback instead of
        // showing null.
        assertEquals("You are out of skips", message.templateAttributes.get("body"));
        // Text without placeholders is left as it was, apostrophe included.
        assertEquals("Don't stop", message.templateAttributes.get("button"));
        // Checks the whole map afterwards: no placeholder survives formatting.
        assertFalse(DynMsgMessageFormatter.templateAttributesContainPlaceholder(message.templateAttributes));
    }

    @Test
    public void aPlaceholderWithNoValueAndNoFallbackRejectsTheMessage() {
        // lastName is absent from the query and there is no titleFallback entry.
        DynamicMessage message = message("title", "Welcome back {lastName}");
        try {
            DynMsgMessageFormatter.formatDynamicMessage(message, SKIP_LIMIT);
            fail("formatted without a value or a fallback");
        } catch (IllegalArgumentException expected) {
            // The exception message names the attribute whose fallback was needed. Passing it as
            // the assertion message shows the full text on failure.
            assertTrue(expected.getMessage(), expected.getMessage().contains("Fallback Message for title"));
        }
    }

    /**
     * Arguments alternate key then value, so an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static DynamicMessage message(String... keysAndValues) {
        Map<String, String> attributes = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            attributes.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        DynamicMessage message = new DynamicMessage();
        message.templateAttributes = attributes;
        return message;
    }
}
