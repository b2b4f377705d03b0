/*
 * Wraps a spotlight carousel element and builds one SpotlightCarouselSlideModel per slide item,
 * each sharing this model's owner id and dispatcher. The slide list is built once, in the
 * constructor, so it reflects the element as it was then, and the getter returns that same list
 * every time.
 */
package com.amazon.music.explore.widgets.models;

import Touch.WidgetsInterface.v1_0.SpotlightCarouselElement;
import Touch.WidgetsInterface.v1_0.SpotlightCarouselSlideElement;

import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.models.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class SpotlightCarouselModel extends ExploreModel {
    private final SpotlightCarouselElement widget;
    private final List<BaseViewModel> carouselSlideModels;

    public SpotlightCarouselModel(String ownerId, MethodsDispatcher methodsDispatcher,
                                        SpotlightCarouselElement widget) {
        super(ownerId, methodsDispatcher);
        // The widget must be assigned before the slide models are created, because
        // createCarouselSlideModels reads it through getWidget; swapping the two lines would hit a
        // null widget.
        this.widget = widget;
        carouselSlideModels = createCarouselSlideModels();
    }

    public SpotlightCarouselElement getWidget() {
        return widget;
    }

    public List<BaseViewModel> getCarouselSlideModels() {
        return carouselSlideModels;
    }

    private List<BaseViewModel> createCarouselSlideModels() {
        List<BaseViewModel> carouselSlideModels = new ArrayList<>();

        // Slides follow the element's item order, so index n of the result is the model for item
        // n.
        for (SpotlightCarouselSlideElement element : getWidget().items()) {
            SpotlightCarouselSlideModel model = new SpotlightCarouselSlideModel(getOwnerId(), getMethodsDispatcher(), element);
            carouselSlideModels.add(model);
        }

        return carouselSlideModels;
    }
}
