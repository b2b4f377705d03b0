package com.amazon.music.freetier.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Builds a mix from the selected tags and plays it.
 */
public class CreateAndPlayMixDestination extends Destination {

    private final String selectedTags;

    public CreateAndPlayMixDestination(final String selectedTags, final String referrer, final String tag) {
        super(referrer, tag);
        this.selectedTags = selectedTags;
    }

    public String getSelectedTags() {
        return selectedTags;
    }
}
