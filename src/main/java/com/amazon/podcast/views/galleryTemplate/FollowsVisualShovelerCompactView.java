/*
 * Shows the user's followed shows as a compact horizontal shoveler. init inflates the layout,
 * works out the item size and attaches a FollowsVisualShovelerCompactAdapter. bind subscribes to
 * the follows LiveData; each emission hides the widget when there are no follows, and otherwise
 * sets the header and the See More button, converts each Follow into a VerticalItemElement
 * carrying deeplink and click-metric methods, hands the list to the adapter and records the widget
 * in the content view cache. handleOnViewed dispatches onViewed. The first-viewed methods are
 * wired up at most once per view instance, and only when the widget id is not blank.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.FollowsElement;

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
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.follow.Follow;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.views.EmberTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

final class FollowsVisualShovelerCompactView extends LinearLayout implements ScrollableWidgetView {
    private LifecycleOwner lifecycleOwner;
    private int verticalItemDimensions;
    private EmberTextView header;
    private EmberTextView seeMoreButton;
    private View view;
    private RecyclerView recyclerView;
    private Integer visibleVerticalItemCount;
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    /**
     * A single shared cache keyed by widget id. The observer registers this widget and its item
     * count in it.
     */
    final UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;
    private String widgetId;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    private boolean isFirstView = true;
    private LiveData<List<Follow>> followsLiveData;
    private Observer<List<Follow>> followsObserver;
    /**
     * Read once in the constructor and passed to MetricsEntityIds.podcastShow to build the show id
     * for click metrics.
     */
    private final boolean isRedhoodPlusMetricsEnabled;

    public FollowsVisualShovelerCompactView(final Context context, final String ownerId,
                                            final MethodsDispatcher methodsDispatcher, final LifecycleOwner lifecycleOwner) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_visual_shoveler_compact, this);
        final Resources resources = getResources();
        // Must be set before getVerticalItemDimension, which multiplies and divides by it.
        visibleVerticalItemCount = resources.getInteger(R.integer.podcast_vertical_item_count);
        verticalItemDimensions = getVerticalItemDimension(resources);

        view = findViewById(R.id.visual_shoveler_compact_view);
        header = findViewById(R.id.visual_shoveler_compact_header);
        header.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        seeMoreButton = findViewById(R.id.visual_shoveler_see_all_button);

        recyclerView = findViewById(R.id.visual_shoveler_compact_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once here. The observer later casts recyclerView.getAdapter()
        // back to this type, so setting a different adapter would make that cast fail.
        recyclerView.setAdapter(new FollowsVisualShovelerCompactAdapter(ownerId, methodsDispatcher, getResources(),
                verticalItemDimensions, lifecycleOwner, getContext()));
    }

    /**
     * Each call replaces the observer of the previous call with a new one tied to lifecycleOwner.
     */
    public void bind(final LifecycleOwner lifecycleOwner, final FollowsElement followsElement) {
        widgetId = followsElement.getId();
        onViewed = followsElement.getOnViewed();
        onContentFirstViewed = followsElement.getOnContentFirstViewed();
        final boolean isWidgetIdPresent = !StringUtils.isBlank(widgetId);

        // The previous observer is removed first so that an earlier FollowsElement stops driving
        // these views. On the first bind there is nothing to remove.
        if (followsLiveData != null) {
            followsLiveData.removeObserver(followsObserver);
        }
        // Each bind fetches a new LiveData from readAll and observes it with a new observer.
        followsLiveData = Podcast.getAppSync().follow().readAll(getContext());
        followsObserver = new Observer<List<Follow>>() {
                    @Override
                    public void onChanged(final List<Follow> follows) {
                        // When the list is null or empty, the whole container is hidden and the
                        // header and adapter are left untouched.
                        if (follows == null || follows.isEmpty()) {
                            view.setVisibility(GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);

                            header.setText(followsElement.getHeader());
                            final List<VerticalItemElement> verticalItemElements = verticalItemElements(follows);

                            // See More is hidden when the follow count is at most
                            // visibleVerticalItemCount + 1. With a count of 3, four follows hide
                            // the button and five show it. INVISIBLE keeps the button's space in
                            // the layout.
                            if (visibleVerticalItemCount != null &&
                                    verticalItemElements.size() <= visibleVerticalItemCount + 1) {
                                seeMoreButton.setVisibility(View.INVISIBLE);
                            } else {
                                seeMoreButton.setVisibility(View.VISIBLE);
                                seeMoreButton.setText(followsElement.getSeeMoreText());
                                // A new listener is set on each emission, so it always dispatches
                                // the see-more methods of the element this observer was created
                                // for.
                                seeMoreButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final List<Method> seeMoreSelected = followsElement.getOnSeeMoreSelected();
                                        methodsDispatcher.dispatch(ownerId, seeMoreSelected);
                                    }
                                });
                            }

                            final FollowsVisualShovelerCompactAdapter followsVisualShovelerCompactAdapter = (FollowsVisualShovelerCompactAdapter) recyclerView.getAdapter();
                            followsVisualShovelerCompactAdapter.bind(verticalItemElements);
                            // This early return only skips the cache update; the adapter has
                            // already been given the items.
                            if (!isWidgetIdPresent) {
                                return;
                            }
                            contentViewCache.addWidget(widgetId);
                            // The number of accessible items is the raw follow count for this
                            // emission.
                            contentViewCache.updateNumItemsAccessible(widgetId, follows.size());
                        }
                    }
                };
        // Observes with the lifecycleOwner passed to bind, not the field set in the constructor,
        // so updates stop when that owner is no longer active.
        followsLiveData.observe(lifecycleOwner, followsObserver);
        // Without a widget id the first-viewed methods are never wired up, even though the list
        // still renders.
        if (!isWidgetIdPresent) {
            return;
        }
        handleOnContentFirstViewed();
    }

    public void handleOnViewed() {
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    private void handleOnContentFirstViewed() {
        // isFirstView is never set back to true, so this runs at most once per view instance, even
        // across later binds.
        if (!isFirstView) {
            return;
        }

        addOnScrollListener(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
        // Both calls receive the same recycler, widget id and onContentFirstViewed list, and the
        // flag is cleared only after they run.
        handleFirstOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
        isFirstView = false;
    }

    private int getVerticalItemDimension(final Resources resources) {
        // Example with a screen 1080 px wide, a giant spacer of 16, a gutter of 16, a margin of 16
        // and 3 visible items: headerSpacing is 48, itemSpacing is 48 and margins is 32. That
        // gives (1080 - 128) / 3 = 317 with integer division, raised to minWidth if it falls below
        // it.
        final int screenWidth = resources.getDisplayMetrics().widthPixels;
        final int headerSpacing = 3 * resources.getDimensionPixelSize(R.dimen.podcast_spacer_giant);
        final int itemSpacing = visibleVerticalItemCount * resources.getDimensionPixelSize(R.dimen.gutter);
        final int margins = resources.getDimensionPixelSize(R.dimen.margin) +
                resources.getDimensionPixelSize(R.dimen.gutter);
        final int minWidth = resources.getDimensionPixelSize(R.dimen.podcast_min_vertical_item_width);

        final int verticalItemDimension = (screenWidth - (itemSpacing + margins + headerSpacing)) /
                visibleVerticalItemCount;

        return verticalItemDimension >= minWidth ? verticalItemDimension : minWidth;
    }

    private List<VerticalItemElement> verticalItemElements(final List<Follow> follows) {
        final List<VerticalItemElement> verticalItemElements = new ArrayList<>();
        // index is the follow's position in the list, starting at 0, and is passed as the position
        // in the click metric.
        int index = 0;

        for (Follow follow : follows) {
            final List<Method> onItemSelected = new ArrayList<>();
            // The deeplink methods are added before the metric methods, and the dispatcher
            // receives them in that order.
            onItemSelected.addAll(DeeplinkMethods.podcast(follow, getResources()));
            // Record a click metric for the selected show alongside the deeplink
            onItemSelected.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCASTS_HOME,
                    UiMetricAttributes.ActionType.SELECT_PODCAST_SHOW, UiMetricAttributes.EntityType.PODCAST_SHOW,
                    UiMetricAttributes.EntityIdType.PODCAST_SHOW_ID,
                    MetricsEntityIds.podcastShow(isRedhoodPlusMetricsEnabled, follow.getId(), follow.getPodcastShowVariantId()),
                    Integer.valueOf(index), UiMetricAttributes.ContentName.PODCASTS_FOLLOWS_SHOVELER));

            // The element carries only the selection methods and the image, so the rows show
            // artwork without text.
            final VerticalItemElement element = VerticalItemElement.builder()
                    .withOnItemSelected(onItemSelected)
                    .withImage(follow.getImage())
                    .build();

            verticalItemElements.add(element);
            index++;
        }

        return verticalItemElements;
    }
}
