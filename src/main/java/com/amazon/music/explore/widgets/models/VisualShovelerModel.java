/*
 * Wraps a visual shoveler element and builds its vertical tile models once, at construction. Each
 * VerticalItemElement goes to VerticalItemElementBinder together with this model's owner id and
 * dispatcher. Tags are stored as a read-only copy.
 */
package com.amazon.music.explore.widgets.models;

import Touch.WidgetsInterface.v1_0.VerticalItemElement;
import Touch.WidgetsInterface.v1_0.VisualShovelerElement;

import com.amazon.music.explore.views.merch.VerticalItemElementBinder;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.models.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VisualShovelerModel extends ExploreModel {
    private final VisualShovelerElement widget;
    private final List<BaseViewModel> verticalTileModels;
    private final List<String> tags;

    public VisualShovelerModel(String ownerId, MethodsDispatcher methodsDispatcher, VisualShovelerElement widget,
                               List<String> tags) {
        super(ownerId, methodsDispatcher);
        // Assigned before createVerticalTileModels runs, because that method reads the widget
        // through getWidget.
        this.widget = widget;
        this.verticalTileModels = createVerticalTileModels();
        // Unlike in FeaturedShovelerModel, a null tag list stays null here. Otherwise the copy is
        // unmodifiable, so adding to the list from getTags throws UnsupportedOperationException.
        this.tags = tags == null ? null : Collections.unmodifiableList(new ArrayList<>(tags));
    }

    public VisualShovelerElement getWidget() { return widget; }

    public List<BaseViewModel> getVerticalTileModels() {
        return verticalTileModels;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    private List<BaseViewModel> createVerticalTileModels() {
        List<BaseViewModel> models = new ArrayList<>();

        for (VerticalItemElement itemElement : getWidget().items()) {
            // One bound model per item, kept in item order.
            models.add(VerticalItemElementBinder.bind(itemElement, getOwnerId(), getMethodsDispatcher()));
        }

        return models;
    }
}
