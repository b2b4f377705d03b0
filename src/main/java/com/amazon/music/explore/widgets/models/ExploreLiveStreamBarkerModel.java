/*
 * Wraps a live-stream barker element from the widget response together with the owner id and
 * dispatcher, and converts it on demand into the view library's LivestreamBarkerModel. The text,
 * image, viewer and wordmark values are read straight from the element, and the click data travels
 * inside a fresh ExploreMetadata.
 */
package com.amazon.music.explore.widgets.models;

import Touch.WidgetsInterface.v1_0.LiveStreamBarkerElement;

import com.amazon.music.explore.widgets.metadata.ExploreMetadata;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.models.LivestreamBarkerModel;

public class ExploreLiveStreamBarkerModel extends ExploreModel {
    private final LiveStreamBarkerElement widget;

    public ExploreLiveStreamBarkerModel(String ownerId, MethodsDispatcher methodsDispatcher,
                                        LiveStreamBarkerElement widget) {
        super(ownerId, methodsDispatcher);
        this.widget = widget;
    }

    public LiveStreamBarkerElement getWidget() {
        return widget;
    }

    /**
     * Each call builds a new model and a new ExploreMetadata, and nothing is cached between calls.
     */
    public LivestreamBarkerModel convertToBrushV2Model() {
        return new LivestreamBarkerModel("viewId",
                widget.thumbnailImage(),
                widget.primaryText(),
                widget.secondaryText(),
                widget.tertiaryText(),
                9,
                getExploreMetadata(),
                widget.viewers(),
                null,
                widget.wordmark());
    }

    private ExploreMetadata getExploreMetadata() {
        // The element's onItemSelected list is what a click on the barker later dispatches under
        // this owner id.
        return new ExploreMetadata(getOwnerId(), getMethodsDispatcher(), widget.onItemSelected());
    }
}
