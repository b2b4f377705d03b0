/*
 * A RecyclerView holder that wraps one JumpBackInVisualShovelerCompactView and passes calls
 * through to it. The lifecycle owner given at construction is reused on every bind, so the view's
 * LiveData observer always follows that owner's lifecycle. The view keeps its own state between
 * binds, including the observer it swaps out and its first-view flag.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.WidgetElementsInterface.v1_0.JumpBackInElement;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for {@link JumpBackInVisualShovelerCompactView}.
 */
final class JumpBackInVisualShovelerCompactViewHolder extends RecyclerView.ViewHolder {
    private final JumpBackInVisualShovelerCompactView jumpBackInShovelerCompactView;
    /**
     * Fixed per holder; every bind observes the episodes under this owner.
     */
    private final LifecycleOwner lifecycleOwner;

    public JumpBackInVisualShovelerCompactViewHolder(final LifecycleOwner lifecycleOwner,
                                                     final JumpBackInVisualShovelerCompactView
            jumpBackInShovelerCompactView) {
        super(jumpBackInShovelerCompactView);
        this.lifecycleOwner = lifecycleOwner;
        this.jumpBackInShovelerCompactView = jumpBackInShovelerCompactView;
    }

       /*
       * Binds the provided jump back in data to the view controls
       */
    public void bind(final JumpBackInElement jumpBackInElement) {
        this.jumpBackInShovelerCompactView.bind(lifecycleOwner, jumpBackInElement);
    }

    /**
     * Executes onViewed Methods of JumpBackInElement in the ShovelerView
     */
    public void handleOnViewed() {
        this.jumpBackInShovelerCompactView.handleOnViewed();
    }
}
