/*
 * Carries one page fetch: the original request plus the page token and widget id. The browse
 * provider treats a negative token with a null widget id as the first page.
 */
package com.amazon.music.recommendation;

import org.apache.commons.lang3.Validate;

class RecommendationPageRequest {

    private final RecommendationRequest request;
    private final int nextPageToken;
    private final String widgetId;

    public RecommendationPageRequest(RecommendationRequest request, int nextPageToken, String widgetId) {
        // A null request fails with IllegalArgumentException.
        Validate.isTrue(request != null, "Request cannot be null");
        this.request = request;
        this.nextPageToken = nextPageToken;
        this.widgetId = widgetId;
    }

    RecommendationRequest getRequest() {
        return request;
    }

    int getNextPageToken() {
        return nextPageToken;
    }

    String getWidgetId() {
        return widgetId;
    }

}
