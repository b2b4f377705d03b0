/*
 * Shows a vertical, divider-separated list of episode group items and asks for more data as the
 * user nears the end. Construction inflates the layout and configures the RecyclerView. After
 * that, create must be called once to build the adapter and the scroll listener, and only then can
 * bind, addItems, getItems, removeItems or handleOnViewed be used. A flag shared by the scroll
 * listener, bind and addItems makes sure the end-of-list methods are dispatched at most once per
 * loaded page.
 */
package com.amazon.podcast.views.episodeGroupItemsListView;

import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElement;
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

public final class EpisodeGroupItemsListView extends RelativeLayout {

    private final Context context;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private EpisodeGroupItemsAdapter adapter;

    private MethodsDispatcher methodsDispatcher;

    private String ownerId;

    private LifecycleOwner lifecycleOwner;

    private TemplateContext templateContext;

    private UiMetricAttributes.PageType pageType;

    /**
     * Set once the end-of-list methods have been dispatched; create, bind and addItems clear it,
     * so another page can be requested only after new data arrives.
     */
    private boolean isEndOfListTriggered;

    /**
     * Methods sent by handleOnViewed; each bind or addItems replaces them.
     */
    private List<Method> onViewed;

    /**
     * Methods sent when the user scrolls near the end; addItems replaces them with the methods
     * that came with the next page.
     */
    private List<Method> onEndOfList;

    public EpisodeGroupItemsListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void create(
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final LifecycleOwner lifecycleOwner,
            final TemplateContext templateContext,
            final UiMetricAttributes.PageType pageType
    ) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.templateContext = templateContext;
        this.pageType = pageType;

        // The adapter is built here rather than in init because it needs the owner, dispatcher and
        // page type, which only arrive through create.
        adapter = new EpisodeGroupItemsAdapter(ownerId, methodsDispatcher, lifecycleOwner, getContext(), templateContext, pageType);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int itemsCount = layoutManager.getItemCount();
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                final List<TemplateElement> items = adapter.getItems();
                // Request more items once the user is within 4 items of the end
                if (itemsCount - lastVisibleItem <= 4 && !isEndOfListTriggered) {
                    // With 20 items and the last visible position at 16, 20 - 16 = 4 passes the
                    // check; an empty list gives 0 - (-1) = 1 and passes as well. Without the
                    // flag, every later scroll event would dispatch again.
                    methodsDispatcher.dispatch(ownerId, onEndOfList);
                    isEndOfListTriggered = true;
                }
            }
        });

        // Clears the flag after the listener is attached, so the first approach to the end can
        // fire.
        isEndOfListTriggered = false;
    }

    public void bind(final List<EpisodeGroupItemElement> items, final List<Method> onEndOfList, List<Method> onViewed
    ) {
        // The adapter gets the new items first; the stored methods then apply to later scroll
        // events and handleOnViewed calls.
        adapter.bind(items);
        this.onEndOfList = onEndOfList;
        this.onViewed = onViewed;
        isEndOfListTriggered = false;
    }

    public void addItems(
            final List<Method> methodCalls,
            final List<Method> onViewed, final List<EpisodeGroupItemElement> items
    ) {
        // The stored methods are replaced before handleOnViewed runs, so the viewed methods
        // dispatched there are the ones that came with this page.
        this.onEndOfList = methodCalls;
        this.onViewed = onViewed;
        adapter.addItems(items);
        handleOnViewed();
        // Cleared last, so the next approach to the end requests the following page.
        isEndOfListTriggered = false;
    }

    public List<TemplateElement> getItems() {
        return adapter.getItems();
    }

    public void removeItems(final List<EpisodeRowItemElement> items) {
        adapter.removeItems(items);
    }

    public void handleOnViewed() {
        // Relies on create having set the dispatcher and owner; it dispatches whichever viewed
        // methods the latest bind or addItems stored.
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    private void init() {
        inflate(context, R.layout.podcast_episode_group_items_list_view, this);

        recyclerView = findViewById(R.id.podcast_episode_row_items_list_view_recyclerview);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 10 off-screen rows ready for reuse without rebinding.
        recyclerView.setItemViewCacheSize(10);

        final Drawable divider = ContextCompat.getDrawable(context, R.drawable.visual_row_items_divider_view);
        final DividerItemDecorator itemDecorator = new DividerItemDecorator(divider);
        // The decorator draws the divider drawable between rows.
        recyclerView.addItemDecoration(itemDecorator);
    }
}
