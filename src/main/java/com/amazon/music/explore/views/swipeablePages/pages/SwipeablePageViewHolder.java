package com.amazon.music.explore.views.swipeablePages.pages;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one swipeable page; its item view is the page view.
 */
public class SwipeablePageViewHolder extends RecyclerView.ViewHolder {

    public SwipeablePageViewHolder(@NonNull SwipeablePageView view) {
        super(view);
    }

    public SwipeablePageView getView() {
        return (SwipeablePageView) itemView;
    }
}
