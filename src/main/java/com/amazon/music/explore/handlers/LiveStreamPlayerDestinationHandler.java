/*
 * Routing handler for a LiveStreamPlayerDestination. It passes the stream id, plus the ref and tag
 * from the link, straight to ExploreFactory.openLiveStreamPage.
 */
package com.amazon.music.explore.handlers;

import android.content.Context;

import com.amazon.music.destination.LiveStreamPlayerDestination;
import com.amazon.music.explore.ExploreFactory;
import com.amazon.music.router.DestinationHandler;

/**
 * Opens the player of the live stream a {@link LiveStreamPlayerDestination} names.
 */
public class LiveStreamPlayerDestinationHandler implements DestinationHandler<LiveStreamPlayerDestination> {

    @Override
    public void navigateTo(final Context context, final LiveStreamPlayerDestination destination) {
        ExploreFactory.openLiveStreamPage(context, destination.getStreamId(), destination.getRef(), destination.getTag());
    }
}
