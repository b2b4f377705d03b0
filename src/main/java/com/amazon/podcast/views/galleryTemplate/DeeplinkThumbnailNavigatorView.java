/*
 * Shows a header above a vertical grid of deeplink thumbnails. The column count comes from
 * resources and each item's width is derived from the screen width. init builds the grid, the
 * adapter (given the computed width and a fixed item height) and a decoration that spaces the
 * items. bind fills in the header and items and stores the viewed methods. handleOnViewed
 * dispatches the viewed methods on every call, but the content-first-viewed methods only on the
 * first call for this view instance.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.deeplinkThumbnailNavigator.DeeplinkThumbnailNavigatorAdapter;

import java.util.List;

public final class DeeplinkThumbnailNavigatorView extends LinearLayout implements ScrollableWidgetView {
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;

    private EmberTextView header;
    private RecyclerView recyclerView;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    private boolean isFirstView = true;
    
    /**
     * Column count shared by the layout manager, the item width and the decoration. It must be
     * positive, because both the width and the decoration divide by it.
     */
    private int numberOfItemsPerRow;
    private int itemWidth;

    public DeeplinkThumbnailNavigatorView(final Context context,
                                          final String ownerId,
                                          final MethodsDispatcher methodsDispatcher) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_deeplink_thumbnail_navigator, this);
        final Resources resources = getResources();
        numberOfItemsPerRow = resources
                .getInteger(R.integer.deeplink_thumbnail_navigator_items_per_row);

        header = findViewById(R.id.thumbnail_navigator_header_text_view);
        recyclerView = findViewById(R.id.thumbnail_navigator_recycler_view);
        recyclerView.setLayoutManager(getLayoutManager());

        final int gutterSize = resources.getDimensionPixelSize(R.dimen.gutter);
        final int marginSize = resources.getDimensionPixelSize(R.dimen.margin);
        // Computed before the adapter is built, because the adapter receives it as a fixed size.
        itemWidth = getItemWidth(resources, gutterSize, marginSize);
        final int deeplinkThumbnailNavigatorItemHeight = resources.getDimensionPixelSize(
                R.dimen.deeplink_thumbnail_navigator_item_height);
        recyclerView.setAdapter(new DeeplinkThumbnailNavigatorAdapter(ownerId, getContext(),
                getResources(), methodsDispatcher, itemWidth, deeplinkThumbnailNavigatorItemHeight));

        // Spaces the items with the margin size and the same column count used by the grid.
        recyclerView.addItemDecoration(
                new DeeplinkThumbnailNavigatorView.MarginItemDecoration(marginSize, numberOfItemsPerRow));
    }

    public void bind(final ThumbnailNavigatorWidgetElement item) {
        header.setText(item.getHeader());

        final DeeplinkThumbnailNavigatorAdapter adapter =
                (DeeplinkThumbnailNavigatorAdapter)recyclerView.getAdapter();
        adapter.bind(item.getItems());
        // A new grid layout manager is installed on each bind instead of reusing the one from
        // init, so the grid lays out the new items afresh.
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // Stored after the items are bound. handleOnViewed dispatches whatever the latest bind
        // left here.
        onViewed = item.getOnViewed();
        onContentFirstViewed = item.getOnContentFirstViewed();
    }

    @NonNull
    private GridLayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), numberOfItemsPerRow, RecyclerView.VERTICAL,
                false);
    }

    /**
     * Example: width 1080, gutter 16, margin 24, two per row. The recycler is 1080 − 32 = 1048
     * wide. Three margins take 72, which leaves 976, so each item is 488.
     */
    private int getItemWidth(final Resources resources, final int gutterSize, final int spaceSize) {
        final int recyclerViewWidth = getRecyclerViewWidth(resources, gutterSize);
        return (recyclerViewWidth - (numberOfItemsPerRow + 1) * spaceSize)
                / numberOfItemsPerRow;
    }

    private int getRecyclerViewWidth(final Resources resources, final int gutterSize) {
        return resources.getDisplayMetrics().widthPixels - gutterSize * 2;
    }

    public void handleOnViewed() {
        methodsDispatcher.dispatch(ownerId, onViewed);

        // Only the first call reaches the content-first-viewed dispatch.
        if (!isFirstView) {
            return;
        }
        handleOnContentFirstViewed();
    }

    /**
     * The flag is cleared after dispatching, so a repeated handleOnViewed never sends these
     * methods twice.
     */
    private void handleOnContentFirstViewed() {
        methodsDispatcher.dispatch(ownerId, onContentFirstViewed);
        isFirstView = false;
    }

    /**
     * Gives every item a constant top space and a left space that shrinks across the row, from the
     * full spacer in the first column down to spacer / n in the last. Right and bottom are zero.
     */
    static final class MarginItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacerSize;
        private final int numberOfItemsPerRow;

        MarginItemDecoration(final int spacerSize, final int numberOfItemsPerRow) {
            this.spacerSize = spacerSize;
            this.numberOfItemsPerRow = numberOfItemsPerRow;
        }

        @Override
        public void getItemOffsets(@NonNull final Rect outRect,
                                   @NonNull final View view,
                                   @NonNull final RecyclerView parent,
                                   @NonNull final RecyclerView.State state) {
            final int index = parent.getChildAdapterPosition(view);
            // Example: three per row, spacer 24. Column 0 gets 24, column 1 gets 16 and column 2
            // gets 8. Index 4 falls in column 1, so it gets 16.
            final double x = (double) (numberOfItemsPerRow - index % numberOfItemsPerRow)
                    / numberOfItemsPerRow;
            outRect.top = spacerSize; // constant top margin
            outRect.left = (int) (spacerSize * x);
            outRect.right = 0;
            outRect.bottom = 0;
        }
    }
}
