/*
 * Opens the stations page for a genre deeplink. The genre is passed as the stations refinement
 * selection, and the ref marker and associate tag are passed under the deeplink intent keys.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.library.fragment.StationsFragment;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.StationsGenreDestination;
import com.amazon.music.router.DestinationHandler;

/**
 * Contains methods for navigating to Stations Details
 */
public class StationsGenreDestinationHandler implements DestinationHandler<StationsGenreDestination> {
    @Override
    public void navigateTo(final Context context, final StationsGenreDestination navigationData) {
        final Intent intent = PrimeActivityFactory.getStationsIntent(context);
        // The new-task flag lets the activity start from a context that is not an activity.
        // setFlags replaces any flags the factory had set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The genre is passed as given, even when null.
        intent.putExtra(StationsFragment.ARGUMENT_REFINEMENT_SELECTION_KEY, navigationData.getGenre());
        // The keys for the ref and tag are the toString values of the DeeplinkIntentKey entries.
        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), navigationData.getRef());
        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), navigationData.getTag());
        context.startActivity(intent);
    }
}
