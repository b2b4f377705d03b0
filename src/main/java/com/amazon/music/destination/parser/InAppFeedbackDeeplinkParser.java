/*
 * Opens in-app feedback from /amFeedback links. It passes on the feedback id read by ParserUtil
 * together with the ref and tag values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.InAppFeedbackDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class InAppFeedbackDeeplinkParser implements DeeplinkParser<InAppFeedbackDestination> {

    private static final String FEEDBACK_PATH_REGEX = "/amFeedback";

    @Override
    public InAppFeedbackDestination parse(final Uri uri) {
        // example link: /amFeedback?feedbackId=<id>

        return new InAppFeedbackDestination(
                ParserUtil.getFeedbackId(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The literal pattern has no part for a further path segment, so the feedback id is
        // carried in the query, as in /amFeedback?feedbackId=<id>.
        return FEEDBACK_PATH_REGEX;
    }
}
