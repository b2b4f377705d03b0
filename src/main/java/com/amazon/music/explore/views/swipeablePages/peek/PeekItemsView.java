package com.amazon.music.explore.views.swipeablePages.peek;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the labels of the pages still to come, shown at the bottom of the swipeable pages.
 */
public class PeekItemsView extends RecyclerView {

    public PeekItemsView(@NonNull final Context context) {
        super(context);
    }

    public PeekItemsView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }
}
