/*
 * Draws a divider drawable between consecutive attached rows of a RecyclerView, spanning the width
 * inside the padding and placed just below each row's bottom margin, on top of the row content.
 */
package com.amazon.podcast.views.contextMenu;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class DividerItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerItemDecorator(@NonNull final Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(
            @NonNull final Canvas canvas,
            @NonNull final RecyclerView parent,
            @NonNull final RecyclerView.State state) {
        final int dividerLeft = parent.getPaddingLeft();
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();

        // Draw a divider below every child except the last one
        final int lastChildIndex = parent.getChildCount() - 2;
        for (int i = 0; i <= lastChildIndex; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            final int dividerTop = child.getBottom() + params.bottomMargin;
            // The divider's thickness is the drawable's intrinsic height.
            final int dividerBottom = dividerTop + divider.getIntrinsicHeight();

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
    }
}
