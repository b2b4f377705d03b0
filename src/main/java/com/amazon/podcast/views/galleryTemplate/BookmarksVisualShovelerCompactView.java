/*
 * Shows a horizontal row of stored bookmarks as tappable episode items, and hides the whole row
 * whenever the bookmark list is empty. The constructor sizes each item from the screen width and
 * installs a horizontal adapter. bind then subscribes to the bookmark LiveData. On each change it
 * turns the bookmarks into adapter items, shows or hides the see-more button, and records the item
 * count in the shared content-view cache. Each bind replaces the widget id, the viewed methods and
 * the observer, but the content-first-viewed setup runs at most once per view instance.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElement;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.views.EmberTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

final class BookmarksVisualShovelerCompactView extends LinearLayout implements ScrollableWidgetView {

    private final LifecycleOwner lifecycleOwner;
    private View view;
    private String ownerId;
    private EmberTextView header;
    private RecyclerView recyclerView;
    private EmberTextView seeMoreButton;
    private MethodsDispatcher methodsDispatcher;
    /**
     * Read once from resources in init. Both the item width and the see-more threshold depend on
     * it.
     */
    private Integer visibleVerticalItemCount;

    /**
     * Pixel width handed to the adapter for every item. It is computed once in init and is not
     * recomputed on bind.
     */
    private int verticalItemDimensions;

    /**
     * Kept as a pair so that a later bind can detach the previous observer before attaching a new
     * one. Without that, a recycled view would receive every update twice and apply both.
     */
    private LiveData<List<Bookmark>> observedBookmarks;
    private Observer<List<Bookmark>> bookmarksObserver;

    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    private String widgetId;
    /**
     * Shared singleton cache, so widget registrations and counts written here are visible to any
     * other user of INSTANCE.
     */
    final UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;
    /**
     * Cleared by handleOnContentFirstViewed, so scroll tracking is set up at most once per view
     * instance, even across rebinds.
     */
    private boolean isFirstView = true;

    public BookmarksVisualShovelerCompactView(final Context context,
                                              final String ownerId,
                                              final MethodsDispatcher methodsDispatcher,
                                              final LifecycleOwner lifecycleOwner) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_visual_shoveler_compact, this);
        Resources resources = getResources();
        // Must be read before the next line, because getVerticalItemDimension multiplies and
        // divides by this count.
        visibleVerticalItemCount = resources.getInteger(R.integer.podcast_vertical_item_count);
        verticalItemDimensions = getVerticalItemDimension(resources);

        view = findViewById(R.id.visual_shoveler_compact_view);
        header = findViewById(R.id.visual_shoveler_compact_header);
        header.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        seeMoreButton = findViewById(R.id.visual_shoveler_see_all_button);
        recyclerView = findViewById(R.id.visual_shoveler_compact_recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Created once with the precomputed item width and reused for every bind. The observer
        // casts it back to this type to pass in new items.
        recyclerView.setAdapter(new BookmarksVisualShovelerCompactAdapter(ownerId, methodsDispatcher,
                getResources(), verticalItemDimensions, lifecycleOwner, getContext()));
    }

    /**
     * Observes the stored bookmarks and shows the shoveler while there are any.
     */
    public void bind(final View shovelerView, final LifecycleOwner lifecycleOwner,
                     final BookmarksElement bookmarksElement) {
        final LiveData<List<Bookmark>> bookmarksLiveData =
                Podcast.getAppSync().bookmark().readAll(getContext());
        // When no LiveData is returned nothing is observed. The widget id and method lists then
        // keep whatever an earlier bind stored.
        if (bookmarksLiveData == null) {
            return;
        }

        widgetId = bookmarksElement.getId();
        onViewed = bookmarksElement.getOnViewed();
        onContentFirstViewed = bookmarksElement.getOnContentFirstViewed();

        // Computed once per bind. Both the observer and the first-viewed setup below use this
        // value.
        final boolean isWidgetIdPresent = !StringUtils.isBlank(widgetId);
        // Detaches the observer from the previous bind, so only the newest element drives this
        // view.
        if (observedBookmarks != null && bookmarksObserver != null) {
            observedBookmarks.removeObserver(bookmarksObserver);
        }
        bookmarksObserver = new Observer<List<Bookmark>>() {
                    @Override
                    public void onChanged(final List<Bookmark> bookmarks) {
                        // A null or empty list collapses the shoveler with GONE so it takes no
                        // space. The header and items are left unchanged.
                        if (bookmarks == null || bookmarks.isEmpty()) {
                            view.setVisibility(GONE);
                            return;
                        }

                        view.setVisibility(VISIBLE);
                        header.setText(bookmarksElement.getHeader());
                        final List<BookmarksVisualShovelerCompactAdapter.BookmarkVerticalItem> verticalItems =
                                bookmarkVerticalItems(bookmarks);
                        // The button appears only when the items exceed the visible count by more
                        // than one. With a count of 3, five bookmarks show it and four do not.
                        // INVISIBLE, unlike GONE, keeps the button's space, so the header row does
                        // not shift.
                        if (visibleVerticalItemCount == null
                                || verticalItems.size() > visibleVerticalItemCount + 1) {
                            seeMoreButton.setVisibility(VISIBLE);
                            seeMoreButton.setText(bookmarksElement.getSeeMoreText());
                            seeMoreButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // Read at click time from the element this observer captured,
                                    // so the dispatched methods belong to the bind that created
                                    // the observer.
                                    final List<Method> onSeeMoreSelected =
                                            bookmarksElement.getOnSeeMoreSelected();
                                    methodsDispatcher.dispatch(ownerId, onSeeMoreSelected);
                                }
                            });
                        } else {
                            seeMoreButton.setVisibility(INVISIBLE);
                        }
                        ((BookmarksVisualShovelerCompactAdapter)recyclerView.getAdapter()).bind(verticalItems);

                        if (isWidgetIdPresent) {
                            // Registers the widget and records how many bookmarks it holds. This
                            // repeats on every change, so the count follows additions and
                            // removals.
                            contentViewCache.addWidget(widgetId);
                            contentViewCache.updateNumItemsAccessible(widgetId, bookmarks.size());
                        }
                    }
                };
        observedBookmarks = bookmarksLiveData;
        // Observation is tied to the lifecycle owner passed to bind, not the one given to the
        // constructor. If that owner is active and the data already holds a value, LiveData
        // delivers it to the observer right away.
        bookmarksLiveData.observe(lifecycleOwner, bookmarksObserver);

        // The first-viewed tracking needs a widget id, so it is skipped when the id is blank.
        if (isWidgetIdPresent) {
            handleOnContentFirstViewed();
        }
    }

    /**
     * Dispatches whatever onViewed list the latest bind stored. Before any bind it passes null.
     */
    public void handleOnViewed() {
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    /**
     * Runs only on the first bind that has a widget id. Later calls return early, so the scroll
     * listener is never added twice.
     */
    private void handleOnContentFirstViewed() {
        if (!isFirstView) {
            return;
        }
        // Hands the recycler view, widget id, dispatcher and first-viewed methods to the
        // ScrollableWidgetView helpers: first to register the listener, then for the immediate
        // first-view handling.
        addOnScrollListener(recyclerView, widgetId, methodsDispatcher, ownerId,
                onContentFirstViewed);
        handleFirstOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId,
                onContentFirstViewed);
        isFirstView = false;
    }

    /**
     * Example: width 1080, count 3, gutter 16, margin 24, giant spacer 32. The reserved space is
     * 48 + 24 + 16 + 96 = 184, which leaves 896. 896 / 3 gives 298 with the remainder dropped. A
     * minimum above 298 would be returned instead.
     */
    private int getVerticalItemDimension(final Resources resources) {
        int widthPixels = resources.getDisplayMetrics().widthPixels;
        final int spacersSize = resources.getDimensionPixelSize(R.dimen.podcast_spacer_giant) * 3;
        final int gutterSize = visibleVerticalItemCount * resources.getDimensionPixelSize(R.dimen.gutter);
        final int marginSize = resources.getDimensionPixelSize(R.dimen.margin);
        final int gutterSize1 = resources.getDimensionPixelSize(R.dimen.gutter);
        final int minPodcastVerticalItemWidth = resources.getDimensionPixelSize(R.dimen.podcast_min_vertical_item_width);
        // Reserves one gutter per visible item plus one more gutter, one margin, and three giant
        // spacers.
        final int availableWidth = widthPixels - (gutterSize + marginSize + gutterSize1 + spacersSize);
        final int podcastVerticalItemWidth = (availableWidth) / visibleVerticalItemCount;
        // Items never shrink below the resource minimum, even if the visible count then no longer
        // fits on screen.
        if (podcastVerticalItemWidth < minPodcastVerticalItemWidth) {
            return minPodcastVerticalItemWidth;
        }
        return podcastVerticalItemWidth;
    }

    /**
     * Builds one adapter item per bookmark, in list order. The index given to the click metric is
     * the bookmark's zero-based position in the row.
     */
    private List<BookmarksVisualShovelerCompactAdapter.BookmarkVerticalItem> bookmarkVerticalItems(
            final List<Bookmark> bookmarks) {
        final List<BookmarksVisualShovelerCompactAdapter.BookmarkVerticalItem> items = new ArrayList<>();
        int index = 0;
        for (Bookmark bookmark : bookmarks) {
            final List<Method> onSelected = new ArrayList<>();
            // The selection list holds the episode-play deeplink methods followed by the
            // click-metric methods for this bookmark.
            onSelected.addAll(DeeplinkMethods.episodePlay(bookmark, getResources()));
            onSelected.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCASTS_HOME,
                    UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE,
                    UiMetricAttributes.EntityType.PODCAST_EPISODE,
                    UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID, bookmark.getId(), index,
                    UiMetricAttributes.ContentName.PODCASTS_BOOKMARKS_SHOVELER));

            VerticalItemElement verticalItemElement = VerticalItemElement.builder()
                    .withOnItemSelected(onSelected)
                    .withImage(bookmark.getPodcastImage())
                    .withBookmark(BookmarkElement.builder().withId(bookmark.getId()).build())
                    .withPrimaryText(bookmark.getTitle())
                    .build();
            // Progress and total duration travel beside the element, so the adapter receives them
            // alongside the text and image.
            final BookmarksVisualShovelerCompactAdapter.BookmarkVerticalItem bookmarkVerticalItem =
                    new BookmarksVisualShovelerCompactAdapter.BookmarkVerticalItem(verticalItemElement,
                            bookmark.getProgressMilliseconds(),
                            bookmark.getTotalDurationMilliseconds());
            items.add(bookmarkVerticalItem);
            index++;
        }
        return items;
    }

}
