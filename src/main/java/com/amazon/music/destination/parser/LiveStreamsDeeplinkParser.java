package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.LiveStreamsDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Opens the live streams list from /live/streams, passing on only the ref and tag query values.
 */
public class LiveStreamsDeeplinkParser implements DeeplinkParser<LiveStreamsDestination> {

    @Override
    public LiveStreamsDestination parse(final Uri uri) {
        // /live/streams

        return new LiveStreamsDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    public String getUrlRegex() {
        // This literal path has no id part; the player pattern adds a required id segment after
        // streams.
        return "/live/streams";
    }
}
