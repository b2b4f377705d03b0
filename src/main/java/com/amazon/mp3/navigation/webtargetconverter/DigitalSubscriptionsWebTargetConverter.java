/*
 * Turns a digital subscriptions destination into a web target. It feeds the destination's path
 * segments and forwarded query parameters to a DigitalSubscriptionsWebTargetBuilder, along with
 * both the not-now and the regular redirect URLs.
 */
package com.amazon.mp3.navigation.webtargetconverter;

import android.content.Context;

import com.amazon.mp3.upsellweb.DigitalSubscriptionsWebTargetBuilder;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.destination.DigitalSubscriptionsDestination;

public class DigitalSubscriptionsWebTargetConverter {

    public WebTarget convert(Context context, DigitalSubscriptionsDestination destination) {
        return new DigitalSubscriptionsWebTargetBuilder(context)
                .withSegments(destination.getSegments())
                .withNotNowRedirectURL()
                .withRedirectURL()
                .withQueryParamsToForward(destination.getQueryParameters())
                .build();
    }
}
