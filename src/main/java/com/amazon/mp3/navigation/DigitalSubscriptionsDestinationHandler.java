/*
 * Opens the unlimited upsell screen for a digital-subscriptions link. It converts the destination
 * into a web target, chains that screen after the Prime home intent, and starts the result as a
 * new task.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.navigation.webtargetconverter.DigitalSubscriptionsWebTargetConverter;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.DigitalSubscriptionsDestination;
import com.amazon.music.router.DestinationHandler;

public class DigitalSubscriptionsDestinationHandler
    implements DestinationHandler<DigitalSubscriptionsDestination> {

    private final DigitalSubscriptionsWebTargetConverter webTargetConverter;
    private final ActivityStacker activityStacker;

    public DigitalSubscriptionsDestinationHandler(
        DigitalSubscriptionsWebTargetConverter webTargetConverter,
        ActivityStacker activityStacker) {
        this.webTargetConverter = webTargetConverter;
        this.activityStacker = activityStacker;
    }

    @Override
    public void navigateTo(Context context, DigitalSubscriptionsDestination destination) {
        Intent unlimitedUpsellIntent = UnlimitedUpsellActivity.getStartIntent(
            context,
            webTargetConverter.convert(context, destination));
        Intent primeHomeIntent = PrimeActivityFactory.getHomeIntent(context);
        // The intent returned by `chainIntents` is the one launched, so the extra and flags below
        // go on it.
        Intent intent = activityStacker.chainIntents(primeHomeIntent, unlimitedUpsellIntent);
        intent.putExtra("com.amazon.mp3.navigate.to.nextActivityScreen", true);
        // `setFlags` replaces any flags already on the chained intent. `NEW_TASK` lets a
        // non-Activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
