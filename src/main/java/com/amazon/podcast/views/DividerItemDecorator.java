/*
 * Draws a divider under each visible recycler view item except the last. The line is inset on both
 * sides and skipped next to episode group headers.
 */
package com.amazon.podcast.views;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.R;
import com.amazon.podcast.views.episodeGroupItemsListView.EpisodeGroupHeaderView;

/**
 * Used to add a horizontal divider line between recycler view items.
 */
public final class DividerItemDecorator extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecorator(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The inset is margin plus gutter, applied on each side. With 16 px and 8 px on a list
        // 1080 px wide, the line runs from 24 to 1056.
        final int gutterAdjustedLeftInset = parent.getResources().getDimensionPixelSize(R.dimen.margin) +
                parent.getResources().getDimensionPixelSize(R.dimen.gutter);
        final int left = gutterAdjustedLeftInset;
        final int right = parent.getWidth() - gutterAdjustedLeftInset;

        final int childCount = parent.getChildCount();
        // Stopping at childCount - 2 leaves no line under the last visible child. With fewer than
        // two children the loop does nothing.
        for (int i = 0; i <= childCount - 2; i++) {
            final View child = parent.getChildAt(i);
            if (shouldDrawOver(parent, i)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * True only when neither this child nor the one after it is a group header, so no divider
     * touches a header.
     */
    private boolean shouldDrawOver(RecyclerView parent, Integer i) {
        View child = parent.getChildAt(i);
        View nextChild = parent.getChildAt(i + 1);
        return !(child instanceof EpisodeGroupHeaderView)
                && !(nextChild instanceof EpisodeGroupHeaderView);
    }
}
