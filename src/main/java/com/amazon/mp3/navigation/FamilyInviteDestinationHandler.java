/*
 * Opens the manage-family web page inside the unlimited upsell screen. It forwards the link's
 * query parameters to the page and chains the screen behind the Prime home before starting it.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.upsellweb.ManageFamilyPageWebTargetBuilder;
import com.amazon.music.destination.FamilyInviteDestination;
import com.amazon.music.router.DestinationHandler;

public class FamilyInviteDestinationHandler implements DestinationHandler<FamilyInviteDestination> {
    @Override
    public void navigateTo(Context context, FamilyInviteDestination destination) {
        // Query parameters from the link are copied onto the manage-family web target, so the page
        // receives them.
        Intent unlimitedUpsell = UnlimitedUpsellActivity.getStartIntent(context,
                        new ManageFamilyPageWebTargetBuilder(context).withQueryParamsToForward(destination.getQueryParameters()).build());
        Intent intent = new ActivityStacker().chainIntents(PrimeActivityFactory.getHomeIntent(context), unlimitedUpsell);
        // The ref marker is attached to the upsell intent object itself, not to the chained intent
        // that is launched, and it is added after chaining.
        unlimitedUpsell.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.getRef());
        // The navigation extra and the `NEW_TASK` flag go on the chained intent that
        // `startActivity` receives.
        intent.putExtra("com.amazon.mp3.navigate.to.nextActivityScreen", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
