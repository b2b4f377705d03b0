/*
 * Maps /live/streams/<streamId> links to a LiveStreamPlayerDestination. The stream id is taken
 * from the segment after streams and passed on with ref and tag.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.LiveStreamPlayerDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class LiveStreamPlayerDeeplinkParser implements DeeplinkParser<LiveStreamPlayerDestination> {

    private static final String LIVE_SEGMENT = "live";
    private static final String STREAMS_SEGMENT = "streams";

    @Override
    public LiveStreamPlayerDestination parse(final Uri uri) {
        // /live/streams/<streamId>

        final String streamId = ParserUtil.findSegmentAfter(uri, STREAMS_SEGMENT);

        return new LiveStreamPlayerDestination(
                streamId,
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // Stream ids may contain underscores and hyphens, as in /live/streams/abc_1-2. The
        // required id segment separates these links from the bare /live/streams list link.
        return "/" + LIVE_SEGMENT + "/" + STREAMS_SEGMENT + "/" + "[A-Za-z0-9_-]+" + ParserUtil.optional("/.*");
    }
}
