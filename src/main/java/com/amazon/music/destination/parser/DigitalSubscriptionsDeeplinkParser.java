/*
 * Routes /digital-subscriptions links to a DigitalSubscriptionsDestination. The segments after
 * digital-subscriptions are passed on as a routing path, together with every query parameter and
 * the ref and tag values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.DigitalSubscriptionsDestination;
import com.amazon.music.destination.core.DeeplinkParser;

import java.util.List;

public class DigitalSubscriptionsDeeplinkParser implements DeeplinkParser<DigitalSubscriptionsDestination> {

    private static final String DIGITAL_SUBSCRIPTIONS = "digital-subscriptions";
    /**
     * The starred group allows the bare path or any depth below it, for example
     * /digital-subscriptions/manage/plan.
     */
    private static final String DIGITAL_SUBSCRIPTIONS_REGEX = "/digital-subscriptions(/.*)*";

    @Override
    public DigitalSubscriptionsDestination parse(final Uri uri) {
        // All format of the URIs are:
        // /digital-subscriptions
        // /digital-subscriptions/<deepRoutingPath>

        final List<String> deepRoutingPath = ParserUtil.findSegmentsAfter(uri, DIGITAL_SUBSCRIPTIONS);

        // The path list comes first in this constructor. In CampaignDestination the segment list
        // comes last, so the two argument orders should not be copied between them.
        return new DigitalSubscriptionsDestination(
                deepRoutingPath,
                ParserUtil.getQueryParameters(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        return DIGITAL_SUBSCRIPTIONS_REGEX;
    }
}
