package com.amazon.music.explore.handlers;

import android.content.Context;

import com.amazon.music.destination.AmpDestination;
import com.amazon.music.explore.ExploreFactory;
import com.amazon.music.router.DestinationHandler;

/**
 * Opens the playback of the live audio show an {@link AmpDestination} names.
 */
public class AmpDestinationHandler implements DestinationHandler<AmpDestination> {

    @Override
    public void navigateTo(final Context context, final AmpDestination destination) {
        ExploreFactory.openAmpPlayback(context, destination.getCollectionId(), destination.getRef(), destination.getTag());
    }
}
