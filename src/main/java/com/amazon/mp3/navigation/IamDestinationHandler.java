/*
 * Handles an in-app messaging deeplink by opening the home screen with two extras. One is a
 * dynamic-message event and the other is an IAM request encoded as JSON, and both are built from
 * the destination's category and campaign id. The home intent comes from HomeDestinationHandler,
 * so the ref and tag are carried over the same way as for a plain home deeplink.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.music.destination.HomeDestination;
import com.amazon.music.destination.IamDestination;
import com.amazon.music.inappmessaging.external.IAMRequestBuilder;
import com.amazon.music.inappmessaging.external.model.DynamicMessageContextualEventBuilder;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.router.DestinationHandler;

/**
 * A DestinationHandler for IAM deeplink messages
 */
public class IamDestinationHandler implements DestinationHandler<IamDestination> {

    /**
     * These are the keys under which the JSON request and the dynamic-message event travel in the
     * home intent.
     */
    private static final String IAM_REQUEST_EXTRA = "com.amazon.mp3.iam.IAM_REQUEST";
    private static final String DM_DEEPLINK_REQUEST_EXTRA = "com.amazon.mp3.iam.DM_DEEPLINK_REQUEST";

    @Override
    public void navigateTo(final Context context, final IamDestination iamDestination) {

        // With neither category nor campaign id set, the plain APP_START event built just below is
        // the one that is sent.
        final DynamicMessageContextualEventBuilder.Builder eventBuilder = DynamicMessageContextualEventBuilder.builder(Trigger.APP_START);

        DynamicMessageEvent event = eventBuilder.build();

        // The event is rebuilt after each optional field is added, so it always comes from the
        // latest state of the builder.
        if (iamDestination.getCategory() != null) {
            event = eventBuilder.withCategoryName(iamDestination.getCategory()).build();
        }

        if (iamDestination.getCampaignId() != null) {
            event = eventBuilder.withCampaignName(iamDestination.getCampaignId()).build();
        }
        final IAMRequestBuilder iamRequestBuilder = new IAMRequestBuilder().shouldThrottle(false);

        // The category and campaign id are passed even when null. The request is then serialized
        // to a JSON string so it can travel as a plain intent extra.
        final String encodedIamRequest = iamRequestBuilder.withCampaignId(iamDestination.getCampaignId())
                .withCategory(iamDestination.getCategory()).build().toJson();

        // Only the ref and tag are carried over. The first two fields are null, so no action is
        // set on the home page.
        final HomeDestination homeDestination = new HomeDestination(null, null, iamDestination.getRef(), iamDestination.getTag());
        final Intent intent = new HomeDestinationHandler().getIntent(context, homeDestination);
        intent.putExtra(DM_DEEPLINK_REQUEST_EXTRA, event.getEvent());
        intent.putExtra(IAM_REQUEST_EXTRA, encodedIamRequest);
        context.startActivity(intent);
    }
}
