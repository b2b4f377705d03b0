/*
 * Callback contract a presenter uses to hand the screen refinements grouped by section, the
 * stations of one refinement, and network failures kept apart from processing failures.
 */
package com.amazon.music.station.view;

import com.amazon.music.station.StationException;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.model.RefinementItem;
import com.amazon.music.station.model.SectionItem;

import java.util.List;
import java.util.Map;

/**
 * The screen a StationListPresenter shows station sections, refinements and stations on.
 */
public interface StationListView {
    void onRefinementItemLoaded(Map<SectionItem, List<RefinementItem>> refinementItems);

    void onStationItemsLoaded(RefinementItem refinementItem, List<StationItem> stationItems);

    void onNetworkError(StationException exception);

    void onProcessingError(StationException exception);
}
