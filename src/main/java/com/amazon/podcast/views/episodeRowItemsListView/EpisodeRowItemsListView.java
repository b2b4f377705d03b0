/*
 * Hosts a vertical RecyclerView of episode rows and turns scrolling near its end into a paging
 * request. The constructor's init step inflates the layout and sets up the layout manager, view
 * cache and dividers. One of the create methods must then run to build the adapter and scroll
 * listener before bind, addItems, addFooter, getItems or removeItems, all of which go through the
 * adapter. The end-of-list and viewed dispatch lists arrive with each bind or addItems. The
 * isEndOfListTriggered flag allows one end-of-list dispatch between data updates.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.TemplateElement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.DividerItemDecorator;
import com.amazon.podcast.views.TemplateContext;

import java.util.List;

public final class EpisodeRowItemsListView extends RelativeLayout {

    private final Context context;
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private LifecycleOwner lifecycleOwner;
    private TemplateContext templateContext;
    private String seeAllPageTitle;
    private UiMetricAttributes.PageType pageType;
    private RecyclerView recyclerView;
    private EpisodeRowItemsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Methods dispatched when the user nears the end; replaced by each bind and addItems.
     */
    private List<Method> onEndOfList;
    private List<Method> onViewed;
    /**
     * Set once the end-of-list methods are dispatched and cleared when new data arrives, so a
     * loaded page triggers at most one fetch.
     */
    private boolean isEndOfListTriggered;

    public EpisodeRowItemsListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void create(final String ownerId,
                       final MethodsDispatcher methodsDispatcher,
                       final LifecycleOwner lifecycleOwner,
                       final TemplateContext templateContext,
                       final UiMetricAttributes.PageType pageType) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.templateContext = templateContext;
        this.pageType =  pageType;

        adapter = new EpisodeRowItemsAdapter(ownerId, methodsDispatcher, lifecycleOwner, getContext(), templateContext, pageType);
        recyclerView.setAdapter(adapter);

        // Threshold example: with 20 items and the last visible at position 16, 20 - 16 = 4
        // dispatches onEndOfList; at position 15 the gap is 5 and nothing happens. If no item is
        // visible, findLastVisibleItemPosition returns -1, so the gap is the item count plus one.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // checking for end of list fetch trigger and forcing it if its near the end and not already called
                if (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 4 && !isEndOfListTriggered) {
                    methodsDispatcher.dispatch(ownerId, onEndOfList);
                    isEndOfListTriggered = true;
                }
            }
        });
        // Starts untriggered so the first approach to the end can fire.
        isEndOfListTriggered = false;
    }

    /**
     * Same setup as the other create, except each row carries the see-all page title.
     */
    public void create(final String ownerId,
                       final MethodsDispatcher methodsDispatcher,
                       final LifecycleOwner lifecycleOwner,
                       final TemplateContext templateContext,
                       final UiMetricAttributes.PageType pageType, final String seeAllPageTitle) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.templateContext = templateContext;
        this.pageType =  pageType;
        this.seeAllPageTitle =seeAllPageTitle;

        adapter = new EpisodeRowItemsAdapter(ownerId, methodsDispatcher, lifecycleOwner, getContext(), templateContext, pageType, seeAllPageTitle);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // checking for end of list fetch trigger and forcing it if its near the end and not already called
                if (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 4 && !isEndOfListTriggered) {
                    methodsDispatcher.dispatch(ownerId, onEndOfList);
                    isEndOfListTriggered = true;
                }
            }
        });
        isEndOfListTriggered = false;
    }

    public void bind(final List<EpisodeRowItemElement> refreshedItems, final List<Method> onEndOfListDispatchMethods, final List<Method> onViewedDispatchMethods) {
        // Rows are replaced before the dispatch lists and flag change. Unlike addItems, no viewed
        // methods are dispatched here.
        adapter.bind(refreshedItems);
        this.onEndOfList = onEndOfListDispatchMethods;
        onViewed = onViewedDispatchMethods;
        isEndOfListTriggered = false;
    }

    public void addItems(final List<Method> onEndOfListDispatchMethods, final List<Method> onViewedDispatchMethods, final List<EpisodeRowItemElement> newItems) {
        // Each appended page dispatches its viewed methods and reopens the end-of-list trigger, so
        // the next approach to the end requests the following page.
        this.onEndOfList = onEndOfListDispatchMethods;
        this.onViewed = onViewedDispatchMethods;
        adapter.addItems(newItems);

        // dispatching on viewed
        handleOnViewed();

        // resetting endOfListTrigger
        isEndOfListTriggered = false;
    }

    public void addFooter() {
        adapter.addFooterItem();
    }

    public List<TemplateElement> getItems() {
        return adapter.getItems();
    }

    public void removeItems(List<EpisodeRowItemElement> episodeRowItems) {
        adapter.removeItems(episodeRowItems);
    }

    public void handleOnViewed() {
        // Dispatches whatever onViewed list was stored last; it is called by addItems and may also
        // be called directly.
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    /**
     * Rebuilds the layout manager and an empty adapter, so callers must bind again afterwards. The
     * scroll listeners read the layoutManager field, so they pick up the new one. This adapter
     * keeps the stored seeAllPageTitle when one was given.
     */
    public void onConfigurationChanged() {
        // The end-of-list flag and the stored dispatch lists are left unchanged; only the layout
        // manager and adapter are replaced.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = seeAllPageTitle != null
                ? new EpisodeRowItemsAdapter(ownerId, methodsDispatcher, lifecycleOwner, getContext(), templateContext, pageType, seeAllPageTitle)
                : new EpisodeRowItemsAdapter(ownerId, methodsDispatcher, lifecycleOwner, getContext(), templateContext, pageType);
        recyclerView.setAdapter(adapter);
    }

    private void init() {
        // Inflating into this layout attaches the child views, so the RecyclerView can be found by
        // id next.
        inflate(context, R.layout.podcast_episode_row_items_list_view, this);

        recyclerView = findViewById(R.id.podcast_episode_row_items_list_view_recyclerview);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Keeps up to ten off-screen row views ready for reuse without rebinding.
        recyclerView.setItemViewCacheSize(10);

        // Draws dividers between rows using the divider drawable.
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.visual_row_items_divider_view);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }
}
