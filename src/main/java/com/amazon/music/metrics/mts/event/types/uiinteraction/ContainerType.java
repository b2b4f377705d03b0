/*
 * Lists the kinds of UI container a metric event can report, each paired with the fixed string
 * read back through getMetricValue.
 */
package com.amazon.music.metrics.mts.event.types.uiinteraction;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum  ContainerType implements MetricValueType {
    DIALOG("DIALOG"),
    BLOCKING_UPSELL_DIALOG("BLOCKING_UPSELL_DIALOG"),
    NON_BLOCKING_UPSELL_DIALOG("NON_BLOCKING_UPSELL_DIALOG"),
    AD_UPSELL_DIALOG("AD_UPSELL_DIALOG"),
    IMPORT_PLAYLISTS_DIALOG("IMPORT_PLAYLISTS_DIALOG"),
    UI_COLLECTION_VIEW("UI_COLLECTION_VIEW"),
    SEARCH_CARD("SEARCH_CARD"),
    NOW_PLAYING("NOW_PLAYING"),
    MINI_TRANSPORT("MINI_TRANSPORT"),
    RIBBON("RIBBON"),
    ITEM_LIST("ITEM_LIST"),
    BANNER("BANNER"),
    TOAST("TOAST"),
    MODAL("MODAL"),
    HORIZONTAL_TILE_GRID("HORIZONTAL_TILE_GRID"),
    CAROUSEL("CAROUSEL"),
    EVENT_HEADER("EVENT_HEADER"),
    SECTION("SECTION"),
    VISUAL_SHOVELER("VISUAL_SHOVELER"),
    UPSELL_BUTTON("UPSELL_BUTTON"),
    PREVIEW_CARD("PREVIEW_CARD"),
    TOOLTIP("TOOLTIP");

    /**
     * Set once per constant from a non-null literal. Every value here equals its constant name,
     * but the two are kept apart, so renaming a constant does not change the reported string.
     */
    private final String mMetricValue;

    private ContainerType(String metricValue) {
        mMetricValue = metricValue;
    }

    public String getMetricValue() {
        return mMetricValue;
    }
}
