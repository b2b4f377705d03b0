/*
 * Matches /search links and hands the whole Uri to FindDestination; no fields are extracted here.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.FindDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class FindDeeplinkParser implements DeeplinkParser<FindDestination> {

    public static final String SEARCH_SEGMENT_NAME = "search";

    @Override
    public FindDestination parse(final Uri uri) {
        return new FindDestination(uri);
    }

    @Override
    public String getUrlRegex() {
        return getFindUrlRegex();
    }
    /**
     * This method is static, so the search pattern can be obtained without a parser instance.
     * getUrlRegex simply delegates to it.
     */
    public static String getFindUrlRegex() {
        return "/" + SEARCH_SEGMENT_NAME + ParserUtil.optional("/.*");
    }
}
