/*
 * Holds the owner id and methods dispatcher that every Explore model subclass passes down to the
 * child models and metadata it builds, so actions fire against the owner that produced the widget.
 */
package com.amazon.music.explore.widgets.models;

import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.models.base.BaseViewModel;

/**
 * The base class for all models of the Explore module.
 */
public class ExploreModel extends BaseViewModel {
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;

    public ExploreModel(String ownerId, MethodsDispatcher methodsDispatcher) {
        super(null, null);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public MethodsDispatcher getMethodsDispatcher() {
        return methodsDispatcher;
    }
}
