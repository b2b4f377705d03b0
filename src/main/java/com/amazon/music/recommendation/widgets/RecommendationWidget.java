package com.amazon.music.recommendation.widgets;

import com.amazon.music.recommendation.RecommendationInfo;

import java.util.List;

/**
 * A recommendation widget holding its items and additional recommendation info.
 *
 * @param <T> type of recommendation items contained in this recommendation entry.
 */
public class RecommendationWidget<T> {
    /**
     * All fields are set once; items and info are stored as passed, so this widget holds the
     * caller's list itself rather than a copy.
     */
    private final String widgetId;
    private final RecommendationWidgetType type;
    private final List<T> items;
    private final RecommendationInfo info;

    /**
     * No argument is checked here. RecommendationWidgetResult passes the same widgetId both here
     * and inside info.
     */
    public RecommendationWidget(String widgetId,
            RecommendationWidgetType type,
            List<T> items,
            RecommendationInfo info) {
        this.widgetId = widgetId;
        this.type = type;
        this.items = items;
        this.info = info;
    }

    /**
     * Provides the type of the recommendation entry.
     *
     * @return the type of the recommendation entry.
     */
    public RecommendationWidgetType getType() {
        return type;
    }

    /**
     * Provides the recommendation items contained in the response.
     *
     * @return the recommendation items.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Provides additional recommendation info such as the recommendation type and content info.
     *
     * @return additional recommendation info.
     */
    public RecommendationInfo getInfo() {
        return info;
    }

    /**
     * Provides the id of this widget.
     *
     * @return the widget id.
     */
    public String getWidgetId() {
        return widgetId;
    }
}
