/*
 * Adapts a bookmarks shoveler view to a RecyclerView row. bind forwards the element together with
 * the holder's lifecycle owner, and handleOnViewed forwards straight to the view.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElement;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

final class BookmarksVisualShovelerCompactViewHolder extends RecyclerView.ViewHolder {
    private final BookmarksVisualShovelerCompactView visualShovelerCompactView;
    private final LifecycleOwner lifecycleOwner;

    public BookmarksVisualShovelerCompactViewHolder(final LifecycleOwner lifecycleOwner,
                                                    final BookmarksVisualShovelerCompactView visualShovelerCompactView) {
        super(visualShovelerCompactView);
        this.lifecycleOwner = lifecycleOwner;
        this.visualShovelerCompactView = visualShovelerCompactView;
    }

    public void bind(final BookmarksElement bookmarksElement) {
        // The view passes itself as the shoveler-view argument. Observation uses the lifecycle
        // owner that was given to this holder.
        visualShovelerCompactView.bind(visualShovelerCompactView, lifecycleOwner, bookmarksElement);
    }

    public void handleOnViewed() {
        visualShovelerCompactView.handleOnViewed();
    }
}
