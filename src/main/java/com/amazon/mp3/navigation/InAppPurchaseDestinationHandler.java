/*
 * Opens the in-app billing screen for a purchase deeplink. It passes the schedule id, SKU,
 * associate tag and ref as string-keyed extras and then starts the screen.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.billing.InAppBillingActivity;
import com.amazon.music.destination.InAppPurchaseDestination;
import com.amazon.music.router.DestinationHandler;

/**
 * Contains methods for navigating to the In-App Purchase screen
 */
public class InAppPurchaseDestinationHandler implements DestinationHandler<InAppPurchaseDestination> {
    @Override
    public void navigateTo(final Context context, final InAppPurchaseDestination data) {
        final Intent inAppPurchaseIntent = InAppBillingActivity.getStartIntent(context);
        // These keys are literal strings, so the billing screen must look up exactly these names
        // to receive the values.
        inAppPurchaseIntent.putExtra("com.amazon.mp3.billing.EXTRA_SCHEDULE_ID", data.getScheduleId());
        inAppPurchaseIntent.putExtra("com.amazon.mp3.billing.EXTRA_SKU_NAME", data.getSku());
        inAppPurchaseIntent.putExtra("com.amazon.mp3.billing.EXTRA_ASSOCIATES_TAG", data.getTag());
        inAppPurchaseIntent.putExtra("com.amazon.mp3.billing.EXTRA_REF", data.getRef());

        // No flags are set on this intent before it is started.
        context.startActivity(inAppPurchaseIntent);
    }
}
