/*
 * Tries to show the on-demand listening upsell as a dynamic message for the settings page. It
 * opens the web offer page instead when the message isn't shown or the request fails. A fragment
 * lifecycle callback finishes the activity once its last fragment is destroyed. The subscription
 * is kept so that onDestroy can drop it along with the callback.
 */
package com.amazon.mp3.activity.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilderFactory;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import rx.Subscription;

/**
 * Hosts the on-demand listening upsell of the settings as a dynamic message. When no dynamic
 * message can be shown, the web offer page is opened instead. The activity ends with the message.
 */
public class SettingsDynamicUpsellFragmentActivity extends FragmentActivity {

    private Subscription mSubscription;

    private final FragmentManager.FragmentLifecycleCallbacks mMessageCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(@NonNull final FragmentManager fm, @NonNull final Fragment f) {
                    // Finishes only when the last fragment is gone. It skips this during a
                    // configuration change, because fragments are torn down and rebuilt then, and
                    // finishing would close the upsell.
                    if (fm.getFragments().isEmpty() && !isChangingConfigurations()) {
                        finish();
                    }
                }
            };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return, so a recreated activity also ends when its restored
        // message fragment goes away.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mMessageCallbacks, false);
        // After recreation no new request is made, and mSubscription stays null.
        if (savedInstanceState != null) {
            return;
        }

        final DynamicMessageMetricsAttributes metricsAttributes = new DynamicMessageMetricsAttributes(
                PageType.SETTINGS.getMetricValue(), UpsellReason.OTHER.getValue());
        mSubscription = new DynamicMessagingManager(this)
                .displayDynamicMessage(this, new DynamicMessageEvent(Trigger.ON_DEMAND_LISTENING_UPSELL), metricsAttributes)
                .subscribe(shown -> {
                    // Any value but TRUE, including null, counts as not shown.
                    if (!Boolean.TRUE.equals(shown)) {
                        showOfferPage();
                    }
                }, error -> showOfferPage());
    }

    private void showOfferPage() {
        UnlimitedUpsellActivity.start(this, new OfferPageWebTargetBuilderFactory(this).newBuilder().build());
        // Finishes right after starting the offer page, so this empty host does not stay behind
        // it.
        finish();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mMessageCallbacks);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
