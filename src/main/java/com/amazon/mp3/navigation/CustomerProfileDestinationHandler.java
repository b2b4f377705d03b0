/*
 * Handles a customer profile deep link by waiting for BootstrapSingletonTask's user observer to
 * emit. Then, if the app's capabilities support customer profiles, it opens the home activity on
 * the customer profile fragment, with a brush URI built from the profile key and the link's
 * attribution extras.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.customerprofile.fragment.CustomerProfileFragment;
import com.amazon.mp3.util.Log;
import com.amazon.music.destination.CustomerProfileDestination;
import com.amazon.music.router.DestinationHandler;

public class CustomerProfileDestinationHandler implements DestinationHandler<CustomerProfileDestination> {
    private static final String TAG = CustomerProfileDestinationHandler.class.getSimpleName();

    @Override
    public void navigateTo(final Context context, final CustomerProfileDestination profileDestination) {
        // Navigation happens inside the subscriber, once per emission. If bootstrap fails, the
        // error is only logged and no screen opens.
        BootstrapSingletonTask.get().registerUserObserver()
                .subscribe(result -> {
                    if (AmazonApplication.getCapabilities().isCustomerProfileSupported()) {
                        Log.debug(TAG, "Customer profile supported, deeplink to profile detected");
                        String profileKey = profileDestination.getProfileKey();
                        // For a profile key "abc" this gives "profile/full/abc". A null key gives
                        // "profile/full/null" through string concatenation.
                        String brushUri = "profile/full/" + profileKey;

                        Intent intent = MusicHomeActivity.getStartIntent(context);
                        intent.putExtra("com.amazon.mp3.fragment.extra", CustomerProfileFragment.class.getSimpleName());
                        intent.putExtra("brush_uri_extra", brushUri);
                        intent.putExtra("brush_profileid_extra", profileKey);
                        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), profileDestination.getRef());
                        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), profileDestination.getTag());
                        // setFlags replaces any flags the start intent carried with NEW_TASK
                        // alone.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Log.debug(TAG, "Profiles feature is turned off, not initializing customer's social profile");
                    }
                }, e -> Log.warning(TAG, "BootstrapSingletonTask error: " + e.getMessage()));
    }
}
