/*
 * Recycler view holder for a swipeable sections page, handing back its item view as that page type
 * so callers can reach its sections.
 */
package com.amazon.music.explore.views.swipeablePages.pages;

import androidx.annotation.NonNull;

public class SwipeableSectionsViewHolder extends SwipeablePageViewHolder {

    public SwipeableSectionsViewHolder(@NonNull SwipeableSectionsView view) {
        super(view);
    }

    @Override
    public SwipeableSectionsView getView() {
        return (SwipeableSectionsView) itemView;
    }
}
