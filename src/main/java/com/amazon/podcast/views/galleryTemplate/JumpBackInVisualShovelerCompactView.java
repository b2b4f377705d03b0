/*
 * Renders a horizontally scrolling row of recently played episodes that stays hidden until the
 * shared jump-back-in LiveData delivers a non-empty list. The constructor inflates the layout,
 * sizes items from the screen width and installs one adapter. bind then stores the element's
 * metric method lists and attaches a single observer to the LiveData. Each change builds vertical
 * items carrying play and click-metric methods, hands them to the adapter, toggles the see-more
 * button and records the item count in the shared content-view cache. handleOnViewed dispatches
 * the onViewed list stored by the last bind, so it depends on bind having run first.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElement;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.JumpBackInElement;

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

import com.amazon.podcast.JumpBackIns;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.PodcastEpisode;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.galleryTemplate.JumpBackInVisualShovelerCompactAdapter.JumpbackInVerticalItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * View representation of the jump back in shoveler.
 */
public class JumpBackInVisualShovelerCompactView extends LinearLayout implements
    ScrollableWidgetView {

    private EmberTextView header;
    private EmberTextView seeMoreButton;
    private RecyclerView recyclerView;
    /**
     * Item width in pixels, computed once in init from the screen width and passed to the adapter.
     */
    private int verticalItemDimensions;
    /**
     * How many items are meant to fit on screen, read from an integer resource; it sets the item
     * width and decides when the see-more button appears.
     */
    private Integer visibleVerticalItemCount;
    private View view;
    private final LifecycleOwner lifecycleOwner;
    private final boolean isRedhoodPlusMetricsEnabled;
    /*
     * Metrics fields
     */
    private String widgetId;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    /**
     * Starts true and is cleared by the first content-first-viewed setup, so later binds of the
     * same view do not register it again.
     */
    private boolean isFirstView;
    /**
     * Process-wide singleton keyed by widgetId, so other widgets can read the counts recorded
     * here.
     */
    final UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;

    private MethodsDispatcher methodsDispatcher;
    private String ownerId;
    /**
     * Kept with jumpBackInObserver so a later bind can detach the previous observer from the
     * LiveData it was attached to.
     */
    private LiveData<List<PodcastEpisode>> observedJumpBackInEpisodes;
    private Observer<List<PodcastEpisode>> jumpBackInObserver;

    public JumpBackInVisualShovelerCompactView(final Context context, final String ownerId,
                                               final MethodsDispatcher methodsDispatcher,
                                               final LifecycleOwner lifecycleOwner) {
        super(context);
        this.isFirstView = true;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        // Read once per view; it selects how episode metric ids are built in
        // jumpbackInVerticalItems.
        this.isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences()
            .isRedhoodPlusMetricsEnabled();
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_visual_shoveler_compact, this);
        final Resources resources = getResources();

        // Must be read before getVerticalItemDimension, which multiplies and divides by it.
        visibleVerticalItemCount =
            resources.getInteger(R.integer.podcast_vertical_item_count);
        verticalItemDimensions = getVerticalItemDimension(resources);

        view = findViewById(R.id.visual_shoveler_compact_view);
        header = (EmberTextView) findViewById(R.id.visual_shoveler_compact_header);
        header.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());

        seeMoreButton = (EmberTextView) findViewById(R.id.visual_shoveler_see_all_button);

        recyclerView = (RecyclerView) findViewById(R.id.visual_shoveler_compact_recycler_view);
        final LinearLayoutManager layoutManager =
            new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once, and each observer change rebinds its items instead of
        // replacing it.
        recyclerView
            .setAdapter(new JumpBackInVisualShovelerCompactAdapter(ownerId, methodsDispatcher,
                    getResources(), verticalItemDimensions, lifecycleOwner, getContext()));

        // The row starts hidden and only appears when the observer receives a non-empty episode
        // list.
        view.setVisibility(View.GONE);
    }

    public void bind(final LifecycleOwner lifecycleOwner, final JumpBackInElement jumpBackInElement) {
        final LiveData<List<PodcastEpisode>> podcastJumpBackInEpisodes = JumpBackIns.INSTANCE
                .getPodcastJumpBackInEpisodes();

        // With no LiveData there is nothing to observe, so the view keeps its current state and no
        // metric fields are set.
        if (podcastJumpBackInEpisodes == null) {
            return;
        }

        widgetId = jumpBackInElement.getId();
        onViewed = jumpBackInElement.getOnViewed();
        onContentFirstViewed = jumpBackInElement.getOnContentFirstViewed();

        final boolean isWidgetIdPresent = !StringUtils.isBlank(widgetId);

        // Without this, rebinding a reused view would leave the old observer attached, so two
        // elements would update the same view.
        if (jumpBackInObserver != null) {
            observedJumpBackInEpisodes.removeObserver(jumpBackInObserver);
        }

        jumpBackInObserver = new Observer<List<PodcastEpisode>>() {
            @Override
            public void onChanged(final List<PodcastEpisode> jumpBackIn) {
                // A null or empty list hides the whole row rather than showing a header with no
                // items.
                if (jumpBackIn != null && !jumpBackIn.isEmpty()) {
                    view.setVisibility(View.VISIBLE);
                    header.setText(jumpBackInElement.getHeader());

                    final List<JumpbackInVerticalItem> verticalItems =
                        jumpbackInVerticalItems(jumpBackIn);
                    // The button is hidden when every item fits within one more than the visible
                    // count. With 3 visible, 4 items hide it and 5 show it. INVISIBLE keeps its
                    // layout space, and a null count always shows it.
                    if (visibleVerticalItemCount != null
                            && verticalItems.size() <= visibleVerticalItemCount + 1) {
                        seeMoreButton.setVisibility(View.INVISIBLE);
                    } else {
                        seeMoreButton.setVisibility(View.VISIBLE);
                        seeMoreButton.setText(jumpBackInElement.getSeeMoreText());
                        seeMoreButton.setOnClickListener(new OnClickListener() {
                            public void onClick(View view) {
                                final List<Method> onSeeMoreSelected =
                                    jumpBackInElement.getOnSeeMoreSelected();
                                methodsDispatcher.dispatch(ownerId, onSeeMoreSelected);
                            }
                        });
                    }

                    ((JumpBackInVisualShovelerCompactAdapter) recyclerView.getAdapter())
                            .bind(verticalItems);

                    // Without a widget id there is no cache key, so the items are shown but metric
                    // tracking is skipped.
                    if (!isWidgetIdPresent) {
                        return;
                    }

                    contentViewCache.addWidget(widgetId);
                    // Uses the raw episode count, which matches verticalItems.size() because one
                    // item is built per episode.
                    contentViewCache.updateNumItemsAccessible(widgetId, jumpBackIn.size());

                } else {
                    view.setVisibility(View.GONE);
                }
            }
        };
        // Stored before observe so the next bind removes this observer from the same LiveData.
        observedJumpBackInEpisodes = podcastJumpBackInEpisodes;
        observedJumpBackInEpisodes.observe(lifecycleOwner, jumpBackInObserver);

        // A blank widget id skips content-first-viewed tracking, and isFirstView stays true for a
        // later bind.
        if (!isWidgetIdPresent) {
            return;
        }

        handleOnContentFirstViewed();
    }

    /**
     * Executes onViewed Methods of JumpBackInElement.
     */
    public void handleOnViewed() {
        // Dispatches the onViewed list from the most recent bind; before any bind the field is
        // still null.
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    /**
     * onContentFirstViewed can either be invoked when the reader scrolls to the item or if it is
     * the first view.
     */
    private void handleOnContentFirstViewed() {
        // Keeps the scroll listener and first-view dispatch to a single setup per view instance,
        // even across repeated binds.
        if (!this.isFirstView) {
            return;
        }

        addOnScrollListener(recyclerView, widgetId, methodsDispatcher, ownerId,
                onContentFirstViewed);
        handleFirstOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId,
                onContentFirstViewed);
        this.isFirstView = false;
    }

    /**
     * Example with width 1080, giant spacer 48, gutter 16, margin 24 and count 3: (1080 - 144 -
     * (48 + 24 + 16)) / 3 = 848 / 3 = 282 by integer division.
     */
    private int getVerticalItemDimension(final Resources resources) {
        // Screen width left after the giant spacers
        final int initialPixelsNotUsed = resources.getDisplayMetrics().widthPixels
                - (resources.getDimensionPixelSize(R.dimen.podcast_spacer_giant) * 3);
        final int spacersAndMarginWidth = (visibleVerticalItemCount * resources
                .getDimensionPixelSize(R.dimen.gutter))
                + resources.getDimensionPixelSize(R.dimen.margin)
                + resources.getDimensionPixelSize(R.dimen.gutter);
        final int minimumVerticalItemWidth = resources
                .getDimensionPixelSize(R.dimen.podcast_min_vertical_item_width);
        final int calculatedVerticalItemWidth = (initialPixelsNotUsed - spacersAndMarginWidth)
                / visibleVerticalItemCount;

        // The result is never below the minimum width; if the screen is too narrow the row simply
        // scrolls further.
        return calculatedVerticalItemWidth >= minimumVerticalItemWidth ? calculatedVerticalItemWidth
                : minimumVerticalItemWidth;
    }

    /**
     * Builds one vertical item per episode, in list order, with that episode's click methods and
     * progress data.
     */
    private List<JumpbackInVerticalItem> jumpbackInVerticalItems(
            final List<PodcastEpisode> jumpBackIns) {
        final List<JumpbackInVerticalItem> jumpbackInVerticalItems = new ArrayList<>();

        int visualIndex = 0;
        for (final PodcastEpisode episode : jumpBackIns) {
            final List<Method> onClickMethods = new ArrayList<>();
            // The play deeplink methods go into the list ahead of the click metric methods.
            onClickMethods.addAll(DeeplinkMethods
                    .jumpBackInEpisodePlay(episode.getEpisodeId(), episode.getDeeplink(),
                            getResources()));
            onClickMethods.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCASTS_HOME,
                    UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE,
                    UiMetricAttributes.EntityType.PODCAST_EPISODE,
                    UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                    MetricsEntityIds.podcastEpisode(isRedhoodPlusMetricsEnabled, episode.getEpisodeId(),
                            episode.getPodcastEpisodeVariantId()), visualIndex,
                    UiMetricAttributes.ContentName.PODCASTS_JUMP_BACK_IN_SHOVELER));

            // The bookmark id is the episode id, which links the item to that episode's saved
            // progress.
            final VerticalItemElement verticalItemElement = VerticalItemElement.builder()
                    .withOnItemSelected(onClickMethods).withImage(episode.getImage())
                    .withBookmark(BookmarkElement.builder().withId(episode.getEpisodeId()).build())
                    .withPrimaryText(episode.getTitle()).build();
            jumpbackInVerticalItems.add(
                    new JumpbackInVerticalItem(verticalItemElement, episode.getProgress(),
                            episode.getTotalDurationMilliseconds(), episode
                                    .getRemainingDurationText()));

            // The zero-based position reported in each click metric, so the first episode reports
            // 0.
            visualIndex++;
        }

        return jumpbackInVerticalItems;
    }
}
