/*
 * Records a recommendation's type and widget id and turns its service ContentInfo into a plain
 * string map exposed through getContentInfoMap.
 */
package com.amazon.music.recommendation;

import com.amazon.musicensembleservice.ContentInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendationInfo {
    private RecommendationType recommendationType;
    private Map<String, String> contentInfoMap;
    private String widgetId;

    public RecommendationInfo(RecommendationType recommendationType,
                              String widgetId,
                              ContentInfo contentInfo) {
        this.recommendationType = recommendationType;
        this.widgetId = widgetId;
        contentInfoMap = createContentInfoMap(contentInfo);
    }

    public Map<String, String> getContentInfoMap() {
        return contentInfoMap;
    }

    /**
     * Returns null, not an empty map, when contentInfo is null; otherwise exactly two keys,
     * contentSrc and contentInfoInstId, whose values may be null because HashMap accepts null
     * values.
     */
    public Map<String, String> createContentInfoMap(final ContentInfo contentInfo){
        if (contentInfo == null) {
            return null;
        }
        Map<String, String> contentInfoMap =  new HashMap<>();
        contentInfoMap.put("contentSrc",contentInfo.getContentSrc());
        contentInfoMap.put("contentInfoInstId", contentInfo.getContentInfoInstId());
        return contentInfoMap;
    }
}
