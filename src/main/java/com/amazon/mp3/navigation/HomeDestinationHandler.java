/*
 * Builds and launches an intent that opens the main screen on its "home" page, carrying the
 * deeplink's action, ref marker and associate tag. getIntent is public so that other handlers can
 * start from the same home intent, add their own extras and then launch it themselves.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.HomeDestination;
import com.amazon.music.router.DestinationHandler;

/**
 * Contains methods for navigating to Home Destination
 */
public class HomeDestinationHandler implements DestinationHandler<HomeDestination> {

    @Override
    public void navigateTo(Context context, final HomeDestination navigationData) {
        context.startActivity(getIntent(context, navigationData));
    }

    /**
     * Get the Home Intent
     *
     * @param context       context used by the app
     * @param navigationData home destination
     */
    public Intent getIntent(final Context context, final HomeDestination navigationData) {
        final Intent intent = PrimeActivityFactory.getHomeIntent(context);
        // The new-task flag lets the activity start from a context that is not an activity.
        // setFlags replaces any flags the factory had set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final BrushFragmentNavigation.Builder builder = new BrushFragmentNavigation.Builder("home")
                .withAction(navigationData.getAction())
                .withRefMarker(navigationData.getRef())
                .withAssociateTag(navigationData.getTag());

        // Nothing from the builder reaches the intent until this call.
        builder.updateIntent(intent);
        return intent;
    }
}
