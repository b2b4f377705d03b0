/*
 * Builds a SignupDestination from the tier named after "signup", the full decoded query map and
 * the ref and tag parameters. The user confirmation flag is then set when the link carries it.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.findSegmentAfter;
import static com.amazon.music.destination.parser.ParserUtil.getQueryParameters;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getUserConfirmationParam;

import android.net.Uri;

import com.amazon.music.destination.DeeplinkTier;
import com.amazon.music.destination.SignupDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class SignupDeeplinkParser implements DeeplinkParser<SignupDestination> {
    private static final String SIGNUP_SEGMENT = "signup";

    @Override
    public SignupDestination parse(final Uri uri) {
        // For "/signup/premium" this is "premium"; DeeplinkTier.fromString receives null when
        // "signup" is the last segment.
        final String tierText = findSegmentAfter(uri, SIGNUP_SEGMENT);
        final DeeplinkTier deeplinkTier =
                DeeplinkTier.fromString(tierText);
        final SignupDestination signupDestination = new SignupDestination(deeplinkTier,
                getQueryParameters(uri),
                getRefQueryParam(uri), getTagQueryParam(uri));
        final String isUserConfirmationRequired = getUserConfirmationParam(uri);
        // The setter runs only when the parameter is present, so an absent parameter leaves the
        // destination's own default in place; "TRUE" gives true and "yes" gives false.
        if (isUserConfirmationRequired != null) {
            signupDestination.setUserConfirmationRequired(Boolean.parseBoolean(isUserConfirmationRequired));
        }
        return signupDestination;
    }

    @Override
    public String getUrlRegex() {
        // At least one character must follow "/signup/", so "/signup" and "/signup/" do not match.
        return "/signup/.+";
    }
}
