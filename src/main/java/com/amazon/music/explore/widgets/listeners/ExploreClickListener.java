package com.amazon.music.explore.widgets.listeners;

import CoreInterface.v1_0.Method;

import android.view.View;

import com.amazon.music.skyfire.platform.MethodsDispatcher;

import java.util.List;

/**
 * Sends an explore item's onItemSelected methods for its owner when the item is clicked.
 */
public class ExploreClickListener implements View.OnClickListener {
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final List<Method> onItemSelected;

    public ExploreClickListener(String ownerId, MethodsDispatcher methodsDispatcher, List<Method> onItemSelected) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.onItemSelected = onItemSelected;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        // An item without methods has nothing to send.
        if (methodsDispatcher != null && onItemSelected != null && !onItemSelected.isEmpty()) {
            methodsDispatcher.dispatchMethods(ownerId, onItemSelected);
        }
    }
}
