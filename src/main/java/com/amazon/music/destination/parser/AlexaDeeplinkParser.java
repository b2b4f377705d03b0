/*
 * Maps the fixed /alexa/launch link to an AlexaDestination that carries only the ref and tag query
 * values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.AlexaDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class AlexaDeeplinkParser implements DeeplinkParser<AlexaDestination> {

    private static final String ALEXA_SEGMENT = "/alexa/launch";

    @Override
    public AlexaDestination parse(final Uri uri) {
        return new AlexaDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The constant already holds its leading slash and both segments, so it is returned whole
        // as the pattern.
        return ALEXA_SEGMENT;
    }
}
