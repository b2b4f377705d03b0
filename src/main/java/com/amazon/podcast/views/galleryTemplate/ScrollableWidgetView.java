/*
 * Default methods that let a horizontally scrolling widget report content-first-viewed events.
 * Implementing views call `addOnScrollListener` and `handleFirstOnContentFirstViewed`. Both end in
 * `handleOnContentFirstViewed`, which records indices 0 through the last visible one in the shared
 * cache. It then dispatches the content-first-viewed methods once per batch the widget's cache
 * item holds. Which indices count as new and how batches are formed is decided by the cache.
 */
package com.amazon.podcast.views.galleryTemplate;

import ZalleDor.v1_0.Method;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewCacheItem;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public interface ScrollableWidgetView {

    /**
     * Interface fields are implicitly static and final, so every implementer shares this one cache
     * instance.
     */
    UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;

    default void handleFirstOnContentFirstViewed(final RecyclerView recyclerView, final String widgetId,
                                                 final MethodsDispatcher methodsDispatcher, final String ownerId,
                                                 final List<Method> onContentFirstViewed) {
        if (recyclerView == null) {
            return;
        }
        // Report once after the first layout, then stop listening
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                handleOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
                // Removing the listener inside its own callback makes it one-shot; without this,
                // every later layout pass would report again.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    default void addOnScrollListener(final RecyclerView recyclerView, final String widgetId,
                                     final MethodsDispatcher methodsDispatcher, final String ownerId,
                                     final List<Method> onContentFirstViewed) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a fully stopped scroll reports, not dragging or settling, so one fling
                // produces one report.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
                }
            }
        });
    }

    default void handleOnContentFirstViewed(final RecyclerView recyclerView, final String widgetId,
                                            final MethodsDispatcher methodsDispatcher, final String ownerId,
                                            final List<Method> onContentFirstViewed) {
        // A null id skips reporting; a blank id passes this check but is skipped when the viewed
        // indices are updated.
        if (widgetId == null) {
            return;
        }
        final UIContentViewCacheItem item = contentViewCache.getWidget(widgetId);
        // A widget not yet added to the cache dispatches nothing.
        if (item == null) {
            return;
        }
        // The batch count below is read after this update.
        updateViewedIndicesOnContentViewed(widgetId, recyclerView);
        final int batchSize = item.getBatchesOfIndicesToReport().size();
        for (int i = 0; i < batchSize; i++) {
            // The same method list is dispatched once per batch and no batch contents are passed;
            // for example, 3 batches give 3 identical dispatches.
            methodsDispatcher.dispatch(ownerId, onContentFirstViewed);
        }
    }

    default void updateViewedIndicesOnContentViewed(final String widgetId, final RecyclerView recyclerView) {
        // The cast requires a LinearLayoutManager; any other layout manager type would throw here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        // When nothing is visible this is NO_POSITION (-1), so the loop adds nothing and the list
        // stays empty.
        final int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        final List<Integer> visibleIndices = new ArrayList<>();
        // Counting starts at 0, not at the first visible item, so items scrolled past also count;
        // for example, a last visible position of 4 records 0 to 4.
        for (int i = 0; i <= lastVisibleItemPosition; i++) {
            visibleIndices.add(Integer.valueOf(i));
        }
        if (StringUtils.isBlank(widgetId)) {
            return;
        }
        contentViewCache.updateViewedIndices(widgetId, visibleIndices);
    }
}
