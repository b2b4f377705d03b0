/*
 * Holds a ScrollableListView page. The constructor accepts only that type, so the cast of itemView
 * in getView cannot fail.
 */
package com.amazon.music.explore.views.swipeablePages.pages;

import androidx.annotation.NonNull;

public class ScrollableListViewHolder extends SwipeablePageViewHolder {

    public ScrollableListViewHolder(@NonNull ScrollableListView view) {
        super(view);
    }

    @Override
    public ScrollableListView getView() {
        return (ScrollableListView) itemView;
    }
}
