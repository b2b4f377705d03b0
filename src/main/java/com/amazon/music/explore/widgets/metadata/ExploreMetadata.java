/*
 * Carries the three values an Explore click needs through the view library's ContentMetadata type:
 * the owner id, the dispatcher and the methods to run on selection. Tiles and barkers hand it to
 * ExploreClickListenerFactory, and all three fields are set once in the constructor.
 */
package com.amazon.music.explore.widgets.metadata;

import CoreInterface.v1_0.Method;

import android.net.Uri;

import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.metadata.ContentMetadata;

import java.util.List;

public class ExploreMetadata implements ContentMetadata {
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final List<Method> onItemSelected;

    public String getOwnerId() {
        return ownerId;
    }

    public MethodsDispatcher getMethodsDispatcher() {
        return methodsDispatcher;
    }

    public List<Method> getOnItemSelected() {
        return onItemSelected;
    }

    public ExploreMetadata(String ownerId, MethodsDispatcher methodsDispatcher, List<Method> onItemSelected) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        // The list is stored as given, not copied, so the caller's later changes show through here
        // and a null list stays null.
        this.onItemSelected = onItemSelected;
    }

    @Override
    public Uri getUri() {
        return Uri.parse("");
    }

    public void setUri(Uri uri) {

    }

    @Override
    public List<String> getTags() {
        return null;
    }

    @Override
    public String getViewId() {
        return null;
    }
}
