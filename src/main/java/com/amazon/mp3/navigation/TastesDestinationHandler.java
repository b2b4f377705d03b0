/*
 * Builds and starts the intent for a tastes deeplink. When the artist_taste_collection feature
 * gate is on, the intent opens ATCWebActivity in the tastes-deeplink customer flow with the
 * destination's ref marker. Otherwise it falls back to the home screen, and a home
 * BrushFragmentNavigation builder writes the ref marker and associate tag onto that intent.
 * getIntent is public, so callers can build the intent without starting it.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.activity.ATCWebActivity;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.TastesDestination;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.router.DestinationHandler;

/**
 * Handler for Tastes deeplink
 */
public class TastesDestinationHandler implements DestinationHandler<TastesDestination> {
    @Override
    public void navigateTo(Context context, TastesDestination destination) {
        context.startActivity(getIntent(context, destination));
    }

    public Intent getIntent(Context context, TastesDestination destination) {
        // The gate is looked up through the Providers locator on each call, so the chosen branch
        // can differ between calls.
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        Intent startIntent;
        if (featureGateProvider.isFeatureAvailable(Feature.artist_taste_collection)) {
            startIntent = ATCWebActivity.start(context);
            startIntent.putExtra("com.amazon.mp3.activity.EXTRA_CUSTOMER_FLOW", ATCWebActivity.CustomerFlow.tastesDeeplink);
            startIntent.putExtra("com.amazon.mp3.activity.EXTRA_REF_MARKER", destination.getRef());
            // Both branches set FLAG_ACTIVITY_NEW_TASK because navigateTo starts the intent from a
            // plain Context.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            startIntent = PrimeActivityFactory.getHomeIntent(context);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new BrushFragmentNavigation.Builder("home").withRefMarker(destination.getRef())
                    .withAssociateTag(destination.getTag()).updateIntent(startIntent);
        }
        return startIntent;
    }
}
