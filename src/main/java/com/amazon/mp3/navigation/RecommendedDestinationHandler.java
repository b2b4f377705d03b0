/*
 * Opens the recommended page by launching its intent as a new task. None of the destination's
 * fields are read.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.RecommendedDestination;
import com.amazon.music.router.DestinationHandler;

/**
 * Contains methods for navigating to Recommended Page
 */
public class RecommendedDestinationHandler implements DestinationHandler<RecommendedDestination> {

    @Override
    public void navigateTo(final Context context, final RecommendedDestination navigationData) {
        final Intent intent = PrimeActivityFactory.getRecommendedIntent(context);
        // The new-task flag lets the activity start from a context that is not an activity.
        // setFlags replaces any flags the factory had set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
