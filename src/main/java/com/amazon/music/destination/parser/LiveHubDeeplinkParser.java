/*
 * Routes /live to a LiveHubDestination with ref and tag. A feature gate decides whether this
 * parser claims the link at all.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.LiveHubDestination;
import com.amazon.music.destination.core.DeeplinkParser;
import com.amazon.music.destination.weblab.DestinationFeatureGating;

public class LiveHubDeeplinkParser implements DeeplinkParser<LiveHubDestination> {

    /**
     * The $ requires the path to end right after live, so /live/streams and /live/streams/<id> are
     * not covered by this pattern.
     */
    private static final String LIVE_HUB_REGEX = "/live$";
    private static final String NO_USE_REGEX = "^NO_USE$";

    @Override
    public LiveHubDestination parse(final Uri uri) {
        // /live

        return new LiveHubDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // The gate is checked on every call, so its value at that moment decides the result. When
        // it is on, the pattern matches only the literal text NO_USE, which no slash-led path can
        // equal, so this parser stops claiming the hub link.
        if (DestinationFeatureGating.LIVE_HUB_REACT_NATIVE.isEnabled()) {
            return NO_USE_REGEX;
        } else {
            return LIVE_HUB_REGEX;
        }
    }
}
