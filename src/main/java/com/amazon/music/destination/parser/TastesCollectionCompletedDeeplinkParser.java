/*
 * Builds a TastesCollectionCompletedDestination from the ref, tag and customerFlow query
 * parameters, plus a flag that is true when the do parameter resolves to PLAY.
 */
package com.amazon.music.destination.parser;

import static com.amazon.music.destination.parser.ParserUtil.URL_PATH_SEPARATOR;
import static com.amazon.music.destination.parser.ParserUtil.getAction;
import static com.amazon.music.destination.parser.ParserUtil.getCustomerFlowQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getRefQueryParam;
import static com.amazon.music.destination.parser.ParserUtil.getTagQueryParam;

import android.net.Uri;

import com.amazon.music.destination.TastesCollectionCompletedDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Parser for deeplinks into the tastes collection completion view
 */
public class TastesCollectionCompletedDeeplinkParser implements DeeplinkParser<TastesCollectionCompletedDestination> {

    /**
     * Public, so other code can refer to the same segment name used in the pattern below.
     */
    public static final String TASTES_COMPLETED_SEGMENT_NAME = "tastesCompleted";

    @Override
    public TastesCollectionCompletedDestination parse(final Uri uri) {
        final String customerFlow = getCustomerFlowQueryParam(uri);
        // Calling equals on the constant means a null result from getAction simply yields false.
        final boolean playOnSuccess = Action.PLAY.equals(getAction(uri));
        return new TastesCollectionCompletedDestination(getRefQueryParam(uri), getTagQueryParam(uri), customerFlow,
                playOnSuccess);
    }

    @Override
    public String getUrlRegex() {
        // Literal "/tastesCompleted" with no wildcard, so only that exact path matches as a whole
        // string.
        return URL_PATH_SEPARATOR + TASTES_COMPLETED_SEGMENT_NAME;
    }
}
