/*
 * Opens the subscription settings web page for a subscription-settings destination. The converter
 * turns the destination into a web target, which becomes an upsell activity intent. The activity
 * stacker then chains that intent behind the home intent, so one started intent carries both
 * screens.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.navigation.webtargetconverter.SubscriptionSettingsWebTargetConverter;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.SubscriptionSettingsDestination;
import com.amazon.music.router.DestinationHandler;

public class SubscriptionSettingsDestinationHandler implements DestinationHandler<SubscriptionSettingsDestination> {
    private final SubscriptionSettingsWebTargetConverter subscriptionSettingsWebTargetConverter;
    private final ActivityStacker activityStacker;

    public SubscriptionSettingsDestinationHandler(
            SubscriptionSettingsWebTargetConverter subscriptionSettingsWebTargetConverter,
            ActivityStacker activityStacker) {
        this.subscriptionSettingsWebTargetConverter = subscriptionSettingsWebTargetConverter;
        this.activityStacker = activityStacker;
    }

    @Override
    public void navigateTo(Context context, SubscriptionSettingsDestination destination) {
        Intent intent = UnlimitedUpsellActivity.getStartIntent(
                context,
                subscriptionSettingsWebTargetConverter.convert(destination));
        // The home intent is passed first and the settings page intent second. Only the chained
        // intent returned here is started.
        Intent stackedIntent = activityStacker.chainIntents(PrimeActivityFactory.getHomeIntent(context), intent);
        stackedIntent.putExtra("com.amazon.mp3.navigate.to.nextActivityScreen", true);
        // setFlags replaces any flags already on the returned intent with FLAG_ACTIVITY_NEW_TASK
        // alone. Android needs that flag when the given Context is not an Activity.
        stackedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(stackedIntent);
    }
}
