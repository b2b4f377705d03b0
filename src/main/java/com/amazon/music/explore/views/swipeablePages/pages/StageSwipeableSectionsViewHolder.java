/*
 * Recycler view holder for a stage swipeable sections page, handing back its item view as that
 * page type.
 */
package com.amazon.music.explore.views.swipeablePages.pages;

import androidx.annotation.NonNull;

public class StageSwipeableSectionsViewHolder extends SwipeablePageViewHolder {

    public StageSwipeableSectionsViewHolder(@NonNull StageSwipeableSectionsView view) {
        super(view);
    }

    @Override
    public StageSwipeableSectionsView getView() {
        return (StageSwipeableSectionsView) itemView;
    }
}
