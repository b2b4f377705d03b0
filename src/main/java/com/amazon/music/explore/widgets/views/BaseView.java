package com.amazon.music.explore.widgets.views;

import CoreInterface.v1_0.Template;

import android.content.Context;
import android.widget.LinearLayout;

import com.amazon.music.skyfire.platform.MethodsDispatcher;

/**
 * Base class for the view hierarchy that keeps the owner id, so that events are sent against the correct owner.
 * @param <T> the template type bound by the view
 */
public abstract class BaseView<T extends Template>  extends LinearLayout implements ViewBinder<T> {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;

    public BaseView(String ownerId, Context context, MethodsDispatcher methodsDispatcher) {
        super(context);
        // Every subclass starts out filling its parent in both directions; a subclass can replace
        // these params after calling super.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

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
