/*
 * Checks how QueueEntityCapabilityTranslator turns a queue entity's capability object into an
 * action availability or an upsell type. The tests share one track whose capability holds an
 * upsell strategy, a false boolean and a true boolean, with the other slots null, and the helpers
 * build those single-action strategies. The assertions show what a true, false or absent strategy
 * gives, and where an upsell type is or is not reported.
 */
package com.amazon.mp3.cloudqueue;

import static com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator.QueueEntityCapability.LOOP_ONE;
import static com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator.QueueEntityCapability.NEXT;
import static com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator.QueueEntityCapability.PREVIOUS;
import static com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator.QueueEntityCapability.RATE;
import static com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator.QueueEntityCapability.SCRUB_FORWARD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.amazon.digitalmusicxp.enums.ActionStrategyTypeEnum;
import com.amazon.digitalmusicxp.enums.SingleActionStrategyActionTypeEnum;
import com.amazon.digitalmusicxp.enums.UpsellTypeEnum;
import com.amazon.digitalmusicxp.types.ActionStrategy;
import com.amazon.digitalmusicxp.types.QueueEntityCapability;
import com.amazon.digitalmusicxp.types.SingleActionStrategy;
import com.amazon.digitalmusicxp.types.UpsellAction;
import com.amazon.mp3.cloudqueue.sequencer.QueueEntityCapabilityQueryable;
import com.amazon.music.media.playback.ActionAvailability;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cloud queue: what the service allows for a queued track decides repeat-one, rating and upsell prompts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueueEntityCapabilityTranslatorTest {

    /**
     * The constructor slots hold an upsell for AMU_CATALOG_ACCESS third, a false boolean fifth and
     * a true boolean seventh; the remaining four are null.
     */
    private final QueueEntityCapabilityQueryable track = () -> new QueueEntityCapability(
            null, null, upsell(UpsellTypeEnum.AMU_CATALOG_ACCESS), null,
            bool(false), null, bool(true));

    @Test
    public void repeatOneAndRatingAreAvailableOnlyWhenTheServiceSaysYes() {
        assertEquals(ActionAvailability.AVAILABLE,
                QueueEntityCapabilityTranslator.getAvailabilityFromCapability(track, LOOP_ONE));
        // RATE reads as UNAVAILABLE for this track.
        assertEquals(ActionAvailability.UNAVAILABLE,
                QueueEntityCapabilityTranslator.getAvailabilityFromCapability(track, RATE));
        // With every slot null, LOOP_ONE falls to UNAVAILABLE, so having no strategy counts as not
        // allowed.
        assertEquals(ActionAvailability.UNAVAILABLE,
                QueueEntityCapabilityTranslator.getAvailabilityFromCapability(() -> new QueueEntityCapability(
                        null, null, null, null, null, null, null), LOOP_ONE));
        // NEXT also comes back UNAVAILABLE for this track.
        assertEquals(ActionAvailability.UNAVAILABLE,
                QueueEntityCapabilityTranslator.getAvailabilityFromCapability(track, NEXT));
    }

    @Test
    public void aBlockedScrubCarriesItsUpsellTypeAndAnAbsentStrategyNone() {
        assertEquals(UpsellTypeEnum.AMU_CATALOG_ACCESS,
                QueueEntityCapabilityTranslator.getUpsellTypeFromCapability(track, SCRUB_FORWARD));
        // PREVIOUS has no upsell on this track and yields null.
        assertNull(QueueEntityCapabilityTranslator.getUpsellTypeFromCapability(track, PREVIOUS));
        // LOOP_ONE, though available, yields no upsell type.
        assertNull(QueueEntityCapabilityTranslator.getUpsellTypeFromCapability(track, LOOP_ONE));
    }

    /**
     * A SINGLE strategy of BOOLEAN type with no upsell action, where the flag is the allowed
     * value.
     */
    private static ActionStrategy bool(boolean allowed) {
        return new ActionStrategy(ActionStrategyTypeEnum.SINGLE,
                new SingleActionStrategy(SingleActionStrategyActionTypeEnum.BOOLEAN, null, allowed), null);
    }

    /**
     * A SINGLE strategy of UPSELL type that carries the given upsell and no boolean.
     */
    private static ActionStrategy upsell(UpsellTypeEnum type) {
        return new ActionStrategy(ActionStrategyTypeEnum.SINGLE,
                new SingleActionStrategy(SingleActionStrategyActionTypeEnum.UPSELL, new UpsellAction(type), null), null);
    }
}
