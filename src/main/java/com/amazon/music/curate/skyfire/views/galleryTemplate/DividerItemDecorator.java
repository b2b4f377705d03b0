/*
 * Draws the caller's divider drawable along the bottom of each RecyclerView child except the last.
 * When the list clips to padding, the dividers stay inside the padded area.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorator extends DividerItemDecoration {
    private Drawable mDivider;
    private final Rect mBounds = new Rect();

    public DividerItemDecorator(Context context, int orientation, Drawable drawable) {
        super(context, orientation);
        mDivider = drawable;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is attached and a drawable was supplied.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        drawVertical(c, parent);
    }

    private void drawVertical(@NonNull Canvas canvas, @NonNull RecyclerView parent) {
        int left;
        int right;
        canvas.save();
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(
                    left,
                    parent.getPaddingTop(),
                    right,
                    parent.getHeight() - parent.getPaddingBottom()
            );
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // The loop stops one short of childCount, so the last visible child gets no divider and a
        // single child gets none at all.
        for (int i = 0; i < childCount - 1; ++i) {
            final View child = parent.getChildAt(i);

            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation keeps the divider with its child during item animations. The
            // divider fills the last intrinsic-height pixels of the decorated bounds; for example,
            // bottom 300 and height 2 give 298 to 300.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }
}
