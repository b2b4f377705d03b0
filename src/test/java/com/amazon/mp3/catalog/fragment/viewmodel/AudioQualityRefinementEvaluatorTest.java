/*
 * Checks how AudioQualityRefinementEvaluator decides which refinement filters an album page can
 * offer from the set of encoding flags it is built with. One test passes two flags and expects
 * only the matching filters, and the other passes null and expects every audio quality filter
 * refused while the other filters stay eligible.
 */
package com.amazon.mp3.catalog.fragment.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.mp3.view.refinements.RefinementFilterType;
import java.util.Set;
import org.junit.Test;

/** Album page refinements: an audio quality filter is offered only when the album has that encoding. */
public class AudioQualityRefinementEvaluatorTest {

    @Test
    public void anAudioQualityFilterIsOfferedOnlyForAnEncodingTheAlbumHas() {
        AudioQualityRefinementEvaluator evaluator =
                new AudioQualityRefinementEvaluator(Set.of("atmosAvailable", "uhdAvailable"));

        assertTrue(evaluator.isEligible(RefinementFilterType.ATMOS));
        assertTrue(evaluator.isEligible(RefinementFilterType.ULTRA_HD));
        // RA360 has no flag in the set, so it is refused.
        assertFalse(evaluator.isEligible(RefinementFilterType.RA360));
    }

    @Test
    public void withoutKnownEncodingsNoAudioQualityFilterIsOfferedButOtherFiltersStay() {
        AudioQualityRefinementEvaluator evaluator = new AudioQualityRefinementEvaluator(null);

        assertFalse(evaluator.isEligible(RefinementFilterType.ATMOS));
        assertFalse(evaluator.isEligible(RefinementFilterType.ULTRA_HD));
        // DOWNLOADED and TITLE are not tied to an encoding, so a null set leaves them eligible.
        assertTrue(evaluator.isEligible(RefinementFilterType.DOWNLOADED));
        assertTrue(evaluator.isEligible(RefinementFilterType.TITLE));
    }
}
