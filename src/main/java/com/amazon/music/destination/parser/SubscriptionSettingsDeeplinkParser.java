/*
 * Maps settings deeplinks to a SubscriptionSettingsDestination. The segment after "settings" is
 * resolved through SubscriptionSetting.fromString, with NONE as the fallback. The user
 * confirmation flag defaults to true. The decoded query map and the action, ref and tag parameters
 * are added.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.WILDCARD;
import static com.amazon.music.destination.parser.ParserUtil.findSegmentAfter;
import static com.amazon.music.destination.parser.ParserUtil.getAction;
import static com.amazon.music.destination.parser.ParserUtil.getQueryParameters;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getUserConfirmationParam;
import static com.amazon.music.destination.parser.ParserUtil.optional;

import android.net.Uri;

import com.amazon.music.destination.SubscriptionSettingsDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Parses settings deeplinks into a {@link SubscriptionSettingsDestination}.
 */
public class SubscriptionSettingsDeeplinkParser implements DeeplinkParser<SubscriptionSettingsDestination> {
    private static final String SETTINGS_SEGMENT = "settings";

    @Override
    public SubscriptionSettingsDestination parse(final Uri uri) {
        // Null when "settings" is the last segment or missing, which skips fromString entirely.
        final String toBeFoundSetting = findSegmentAfter(uri, SETTINGS_SEGMENT);
        // Parse to get subscription setting
        SubscriptionSettingsDestination.SubscriptionSetting targetSubscriptionSetting =
                (toBeFoundSetting != null) ? (SubscriptionSettingsDestination.SubscriptionSetting.fromString(toBeFoundSetting)) : (null);

        // If setting is NULL, go default
        targetSubscriptionSetting = (targetSubscriptionSetting != null) ? (targetSubscriptionSetting) :
                (SubscriptionSettingsDestination.SubscriptionSetting.NONE);

        // Check for userConfirmationrequied
        String userConfirmationRequiredString = getUserConfirmationParam(uri);

        // If not specified, go default.
        userConfirmationRequiredString = (userConfirmationRequiredString == null) ? ("true") :
                (userConfirmationRequiredString);

        // The confirmation string is parsed last: an absent parameter becomes "true" and so true,
        // "false" gives false, and any other text such as "no" also gives false.
        return new SubscriptionSettingsDestination(
                targetSubscriptionSetting,
                getAction(uri),
                getQueryParameters(uri),
                getRefQueryParam(uri),
                getTagQueryParam(uri),
                Boolean.parseBoolean(userConfirmationRequiredString));
    }

    @Override
    public String getUrlRegex() {
        // Expands to "/settings(/.*)?", accepting "/settings" alone and any deeper path, which
        // includes every path the SettingsDeeplinkParser pattern accepts.
        return URL_PATH_SEPARATOR + SETTINGS_SEGMENT +
                optional(URL_PATH_SEPARATOR + WILDCARD);
    }
}
