package com.amazon.podcast.views.refinements;

import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;

/**
 * Interface to help communicate between checkbox refinement options logic module and the UI listener
 */
public interface CheckBoxRefinementEventsListener {

    /**
     * Implemented by the UI side. Each callback receives the whole refinement element along with
     * the item it concerns.
     */
    void onOptionItemSelectedForPopUp(final CheckBoxRefinementOptionItemElement item, final CheckBoxRefinementOptionElement refinementElement);

    void onApply(final CheckBoxRefinementOptionItemElement item, final CheckBoxRefinementOptionElement refinementOptionElement);

    void onResetSelected(final CheckBoxRefinementOptionElement refinementOptionElement);

}
