/*
 * Maps podcast deeplinks to a PodcastDestination that keeps the ref and tag parameters and the
 * whole Uri string.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.PodcastDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class PodcastDeeplinkParser implements DeeplinkParser<PodcastDestination> {

    private static final String PODCAST_SEGMENT = "/podcasts";
    private static final String OPTIONAL_PATHS = "(/.*)?";

    @Override
    public PodcastDestination parse(final Uri uri) {
        // The full Uri text, scheme and query included, is passed on, so no path segment is
        // extracted here.
        return new PodcastDestination(
            getRefQueryParam(uri), getTagQueryParam(uri), uri.toString());
    }

    @Override
    public String getUrlRegex() {
        // Gives "/podcasts(/.*)?", which accepts "/podcasts" alone or with any deeper path.
        return PODCAST_SEGMENT + OPTIONAL_PATHS;
    }
}
