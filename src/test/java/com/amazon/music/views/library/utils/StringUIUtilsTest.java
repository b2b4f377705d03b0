/*
 * Checks StringUIUtils.highlightedMessage, which returns the message as a SpannableString with a
 * ForegroundColorSpan over the highlight. It returns null when the highlight or the colour is
 * null.
 */
package com.amazon.music.views.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Highlightable message rows, job: the first occurrence of the highlight is coloured, and nothing is built without a highlight and a colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUIUtilsTest {

    /**
     * Collects every foreground colour span across the whole text, so a count of one proves a
     * single coloured range.
     */
    private static ForegroundColorSpan[] spans(SpannableString text) {
        return text.getSpans(0, text.length(), ForegroundColorSpan.class);
    }

    @Test
    public void onlyTheFirstOccurrenceIsColouredAndAHighlightRunningPastTheEndStopsAtIt() {
        // "free" first occurs at index 7 of this message, so the span covers 7 to 11. The second
        // occurrence, at 13, stays uncoloured.
        SpannableString message = StringUIUtils.INSTANCE.highlightedMessage("Try it free, free for 30 days", "free", Color.RED);
        ForegroundColorSpan[] coloured = spans(message);
        assertEquals(1, coloured.length);
        assertEquals(7, message.getSpanStart(coloured[0]));
        assertEquals(11, message.getSpanEnd(coloured[0]));
        assertEquals(Color.RED, coloured[0].getForegroundColor());

        // The highlight has a trailing space that Hello lacks, yet a span is expected from 3 to 5.
        // It ends at the text's length of 5 rather than at 3 plus the highlight's length of 3.
        SpannableString atEnd = StringUIUtils.INSTANCE.highlightedMessage("Hello", "lo ", Color.BLUE);
        assertEquals(3, atEnd.getSpanStart(spans(atEnd)[0]));
        assertEquals(5, atEnd.getSpanEnd(spans(atEnd)[0]));
    }

    @Test
    public void aMissingHighlightLeavesThePlainTextAndNoHighlightOrColourGivesNothing() {
        // A highlight absent from the text still gives a SpannableString, holding the plain text
        // and no spans.
        SpannableString plain = StringUIUtils.INSTANCE.highlightedMessage("Hello", "bye", Color.RED);
        assertEquals("Hello", plain.toString());
        assertEquals(0, spans(plain).length);

        // A null highlight or a null colour gives null instead of a string.
        assertNull(StringUIUtils.INSTANCE.highlightedMessage("Hello", null, Color.RED));
        assertNull(StringUIUtils.INSTANCE.highlightedMessage("Hello", "He", null));
    }
}
