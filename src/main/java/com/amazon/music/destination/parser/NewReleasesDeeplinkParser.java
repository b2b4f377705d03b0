/*
 * Builds a NewReleasesDestination from the genre, ref and tag values. The URL pattern is inherited
 * from GenreDeeplinkParser, using new as the root.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.NewReleasesDestination;

public class NewReleasesDeeplinkParser extends GenreDeeplinkParser<NewReleasesDestination> {

    @Override
    public NewReleasesDestination parse(final Uri uri) {
        return new NewReleasesDestination(
                ParserUtil.getGenre(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    @Override
    protected String getRoot() {
        // With root new, the inherited pattern matches /new, /new/ and /new/genre/rock.
        return "new";
    }
}
