/*
 * Shows one tappable pill inside the pill navigator's horizontal list. bind gives the pill its
 * label, accessibility text, margins and tap handler from a single widget item element. A tap
 * passes that element's selection methods to the dispatcher, together with the owner id fixed at
 * construction.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.curate.R;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.views.PillCellView;

/**
 * The owner id and dispatcher are shared by every item of one navigator, and the element supplies
 * what differs per pill.
 */
final class PillNavigatorItemViewHolder extends RecyclerView.ViewHolder {
    private final PillCellView pillCellView;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;

    public PillNavigatorItemViewHolder(final PillCellView pillCellView,
                                       final String ownerId,
                                       final MethodsDispatcher methodsDispatcher) {
        super(pillCellView);

        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.pillCellView = pillCellView;

    }

    /**
     * Runs again each time the holder is recycled for another position, so each call resets the
     * margins, label, description and click listener.
     */
    public void bind(final PillNavigatorWidgetItemElement element) {
        // Only the right margin comes from spacer_mini. Left, top and bottom margins are zero.
        Resources resource = this.pillCellView.getResources();

        // Pill Cell specific UI changes
        this.pillCellView.setMargins(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0,
                (int) resource.getDimension(R.dimen.spacer_mini), 0);

        this.pillCellView.setText(element.primaryText());
        this.pillCellView.setContentDescription(element.primaryText());

        // A new listener replaces the previous one on every bind, so a recycled pill always
        // dispatches the methods of the element bound to it last.
        this.pillCellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The method list is read when the tap happens, from the element captured at bind
                // time.
                methodsDispatcher.dispatchMethods(ownerId, element.onItemSelected());
            }
        });

    }
}
