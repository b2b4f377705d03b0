package com.amazon.music.recommendation.widgets;

import com.amazon.music.recommendation.BrowseRequest;
import com.amazon.music.recommendation.RecommendationsContentSelector;

/**
 * A browse request that asks for every recommendation widget of the page, whatever its type.
 */
public class BrowseWidgetRequest extends BrowseRequest {

    public BrowseWidgetRequest(final int maxCount, final RecommendationsContentSelector requestedContent,
                               final String deviceId, final String deviceType) {
        super(maxCount, requestedContent, deviceId, deviceType);
    }
}
