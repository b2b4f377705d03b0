/*
 * Pairs one spotlight carousel slide element with the owner id and methods dispatcher that
 * ExploreModel keeps, so the slide and the means to dispatch its methods travel in one object.
 */
package com.amazon.music.explore.widgets.models;

import Touch.WidgetsInterface.v1_0.SpotlightCarouselSlideElement;

import com.amazon.music.skyfire.platform.MethodsDispatcher;

/**
 * One slide of a spotlight carousel, holding the slide element it shows.
 */
public class SpotlightCarouselSlideModel extends ExploreModel {
    private final SpotlightCarouselSlideElement slide;

    public SpotlightCarouselSlideModel(String ownerId, MethodsDispatcher methodsDispatcher,
                                       SpotlightCarouselSlideElement slide) {
        super(ownerId, methodsDispatcher);
        this.slide = slide;
    }

    public SpotlightCarouselSlideElement getSlide() {
        return slide;
    }
}
