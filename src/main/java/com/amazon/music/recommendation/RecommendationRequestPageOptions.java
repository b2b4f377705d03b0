/*
 * Lets a caller resume paging at a given widget and token. The token must be 0 or more, and the
 * one-argument form starts at 0, so requests built from it never count as a first page.
 */
package com.amazon.music.recommendation;

import org.apache.commons.lang3.Validate;

public class RecommendationRequestPageOptions {
    private final int nextPageToken;
    private final String widgetId;

    public RecommendationRequestPageOptions(String widgetId, int nextResultsToken) {
        Validate.isTrue(nextResultsToken > -1, "nextPageToken should be greater than -1");
        this.widgetId = widgetId;
        this.nextPageToken = nextResultsToken;
    }

    public RecommendationRequestPageOptions(String widgetId) {
        this(widgetId, 0);
    }

    public String getWidgetId() {
        return widgetId;
    }

    public int getNextPageToken() {
        return nextPageToken;
    }
}
