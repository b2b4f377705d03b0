/*
 * Checks PollStyleProvider.getFontStyle for every ScreenSizeKey value and each of the three poll
 * text types, against expected fonts built in the test.
 */
package com.amazon.music.views.library.views.poll;

import static org.junit.Assert.assertEquals;

import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.ScreenSizeKey;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import org.junit.Test;

/** Poll style rule, job: the question and call-to-action fonts follow the screen size class the style sheet gives. */
public class PollStyleProviderTest {

    @Test
    public void theQuestionIsLargerOnTheWidestScreensAndTheCtaSmallerOnTheNarrowest() {
        // Expected question fonts: XSMALL gets STAGE_OVERLAYS_MEDIUM, SMALL through XLARGE get
        // STAGE_OVERLAYS_COMPACT, and XLARGE2 through XLARGE4 get LYRICS_XRAY. A ScreenSizeKey not
        // put in this map would be expected to give null.
        Map<ScreenSizeKey, FontStyleKey> question = new EnumMap<>(ScreenSizeKey.class);
        question.put(ScreenSizeKey.XSMALL, FontStyleKey.STAGE_OVERLAYS_MEDIUM);
        for (ScreenSizeKey size : EnumSet.of(ScreenSizeKey.SMALL, ScreenSizeKey.MEDIUM, ScreenSizeKey.LARGE,
                ScreenSizeKey.XLARGE)) {
            question.put(size, FontStyleKey.STAGE_OVERLAYS_COMPACT);
        }
        for (ScreenSizeKey size : EnumSet.of(ScreenSizeKey.XLARGE2, ScreenSizeKey.XLARGE3, ScreenSizeKey.XLARGE4)) {
            question.put(size, FontStyleKey.LYRICS_XRAY);
        }

        for (ScreenSizeKey size : ScreenSizeKey.values()) {
            // The size name is passed as the assertion message, so a failure names the screen
            // size.
            assertEquals(size.name(), question.get(size),
                    PollStyleProvider.INSTANCE.getFontStyle(PollTextType.Question, size));
            // The call-to-action uses STAGE_OVERLAYS_SMALL only on XSMALL and
            // STAGE_OVERLAYS_MEDIUM on every other size. The footer expiry text is TERTIARY at
            // every size.
            assertEquals(size.name(),
                    size == ScreenSizeKey.XSMALL ? FontStyleKey.STAGE_OVERLAYS_SMALL : FontStyleKey.STAGE_OVERLAYS_MEDIUM,
                    PollStyleProvider.INSTANCE.getFontStyle(PollTextType.Cta, size));
            assertEquals(FontStyleKey.TERTIARY,
                    PollStyleProvider.INSTANCE.getFontStyle(PollTextType.FooterExpiry, size));
        }
    }
}
