package com.amazon.podcast;

import android.content.Context;

import com.amazon.music.destination.PodcastDestination;
import com.amazon.music.router.DestinationHandler;

/**
 * Opens a podcast deep link in the home activity, which hands it to the podcast screens.
 */
public final class PodcastDestinationHandler implements DestinationHandler<PodcastDestination> {

    @Override
    public void navigateTo(final Context context, final PodcastDestination navigationData) {
        context.startActivity(PodcastDeeplinks.getIntentForPodcast(context, navigationData.getUrl()));
    }
}
