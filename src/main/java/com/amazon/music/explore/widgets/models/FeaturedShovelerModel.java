/*
 * Keeps a featured horizontal shoveler element and the flat list of child models shown in it. The
 * list stays empty after construction until resetModels fills it. It then holds one
 * HorizontalItemModel per element item, each sharing this model's owner id and dispatcher,
 * followed by caller-supplied promotional models. The tags are copied, so later changes to the
 * caller's list do not leak in.
 */
package com.amazon.music.explore.widgets.models;

import Touch.WidgetsInterface.v1_0.FeaturedHorizontalShovelerElement;
import Touch.WidgetsInterface.v1_0.HorizontalItemElement;

import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.models.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class FeaturedShovelerModel extends ExploreModel {
    private final FeaturedHorizontalShovelerElement widget;
    private final List<BaseViewModel> childrenModels;
    private final List<String> tags;

    public FeaturedShovelerModel(String ownerId, MethodsDispatcher methodsDispatcher,
                                 FeaturedHorizontalShovelerElement widget, List<String> tags) {
        super(ownerId, methodsDispatcher);
        this.widget = widget;
        this.childrenModels = new ArrayList<>();
        this.tags = new ArrayList<>();
        // A null tag list becomes an empty list, so getTags never returns null for this model.
        if (tags != null) {
            this.tags.addAll(tags);
        }
    }

    public FeaturedHorizontalShovelerElement getWidget() {
        return widget;
    }

    public List<BaseViewModel> getChildrenModels() {
        // Returns the live list, so a later resetModels call changes what any holder of this
        // reference sees.
        return childrenModels;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    // Item models come first, followed by the given promotional models.
    public void resetModels(List<BaseViewModel> promotionalModels) {
        // Clearing first makes repeated calls replace the list rather than append to it. For
        // example, 3 items and 2 promotions give 5 children, with the items at indices 0 to 2, on
        // every call.
        childrenModels.clear();

        // Item models are rebuilt as new instances each time, so state set on the old ones, such
        // as a parent size, is lost.
        List<BaseViewModel> itemModels = createChildModels();
        childrenModels.addAll(itemModels);
        // promotionalModels must not be null, because addAll throws NullPointerException on null.
        childrenModels.addAll(promotionalModels);
    }

    private List<BaseViewModel> createChildModels() {
        List<BaseViewModel> childModels = new ArrayList<>();

        for (HorizontalItemElement itemElement : widget.items()) {
            HorizontalItemModel model = new HorizontalItemModel(getOwnerId(), getMethodsDispatcher(), itemElement);
            childModels.add(model);
        }

        return childModels;
    }
}
