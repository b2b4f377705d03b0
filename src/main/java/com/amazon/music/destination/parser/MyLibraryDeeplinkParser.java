/*
 * Maps /my/library to a MyLibraryDestination that carries the ref and tag query values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.MyLibraryDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class MyLibraryDeeplinkParser implements DeeplinkParser<MyLibraryDestination> {

    private final String MY_SEGMENT = "my";
    private final String LIBRARY_SEGMENT = "library";

    @Override
    public MyLibraryDestination parse(final Uri uri) {
        // /my/library

        return new MyLibraryDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }
    @Override
    public String getUrlRegex() {
        // The two segments are joined into a fixed path, /my/library, with no optional suffix.
        return "/" + MY_SEGMENT + "/" + LIBRARY_SEGMENT;
    }
}
