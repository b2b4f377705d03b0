/*
 * Shows the user's saved episodes as a horizontal shoveler with a header and a see-more button,
 * and reports content views. `bind` reads the live list of saves from the app sync store and
 * observes it with the given lifecycle owner. On each change it builds one item per save, each
 * with a play deeplink and a click metric. It wraps them in an element whose see-more opens the
 * saves template, and hands the items to the adapter; with no saves it hides the container. When
 * the widget id is non-blank, it registers the widget in the shared content-view cache and, once
 * per instance, hooks the ScrollableWidgetView listeners that dispatch content-first-viewed
 * methods.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.SaveInterface.v1_0.SavesTemplate;
import Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElement;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerSeeMoreItemElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.SavesElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;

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
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SavesVisualShovelerCompactView extends LinearLayout implements ScrollableWidgetView {
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private RecyclerView recyclerView;
    private View view;
    private LifecycleOwner lifecycleOwner;
    private int verticalItemDimensions;
    private EmberTextView header;
    private EmberTextView seeMoreButton;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    /**
     * This is the same singleton as the interface constant, so the viewed-index state it holds is
     * shared with every other widget using the cache.
     */
    final UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;
    private String widgetId;
    /**
     * Guards listener installation so repeated binds on this instance do not stack more scroll and
     * layout listeners on the RecyclerView.
     */
    private boolean isFirstView = true;
    /**
     * The LiveData and observer from the latest bind are kept so the next bind can detach that
     * observer before adding its own.
     */
    private LiveData<List<Save>> observedSaves;
    private Observer<List<Save>> savesObserver;

    /**
     * The feature gate is read once here, so each view keeps the setting it had when it was built.
     */
    private final boolean isRedhoodPlusMetricsEnabled;

    public SavesVisualShovelerCompactView(final Context context, final String ownerId,
                                          final MethodsDispatcher methodsDispatcher,
                                          final LifecycleOwner lifecycleOwner) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
        init();
    }

    private void init() {
        final LinearLayout linearLayout = this;
        View.inflate(getContext(), R.layout.podcast_visual_shoveler_compact, linearLayout);
        // The item width must be known before the adapter is created, because it is passed to the
        // adapter's constructor.
        verticalItemDimensions = getVerticalItemDimension();
        view = findViewById(R.id.visual_shoveler_compact_view);
        header = (EmberTextView) findViewById(R.id.visual_shoveler_compact_header);
        header.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        seeMoreButton = (EmberTextView) findViewById(R.id.visual_shoveler_see_all_button);

        recyclerView = (RecyclerView) findViewById(R.id.visual_shoveler_compact_recycler_view);
        // The ScrollableWidgetView methods cast the layout manager to LinearLayoutManager, so it
        // must stay one.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SavesVisualShovelerCompactAdapter(ownerId, methodsDispatcher, getResources(),
                verticalItemDimensions, lifecycleOwner, getContext()));
    }

    /**
     * The lifecycle owner passed here is the one that scopes the saves observation, while the
     * field set in the constructor goes to the adapter's cells.
     */
    public void bind(final LifecycleOwner lifecycleOwner, final SavesElement savesElement) {
        widgetId = savesElement.getId();
        this.onViewed = savesElement.getOnViewed();
        this.onContentFirstViewed = savesElement.getOnContentFirstViewed();

        final LiveData<List<Save>> liveSaves = Podcast.getAppSync().save()
                .readAll(getContext());

        // With no LiveData, the event lists are already updated but the earlier observer, if any,
        // stays attached and the view keeps its previous content.
        if (liveSaves == null) {
            return;
        }

        // Worked out once per bind and captured by the observer, so later changes to the saves
        // list reuse this bind's answer.
        final boolean isWidgetIdPresent = !StringUtils.isBlank(widgetId);

        // The previous bind's observer is removed, so only this bind's element is shown.
        if (observedSaves != null) {
            observedSaves.removeObserver(savesObserver);
        }
        savesObserver =
                new Observer<List<Save>>() {
                    @Override
                    public void onChanged(final List<Save> saves) {
                        // `savesElement` is captured, so the header and see-more text come from
                        // this bind's element on every saves change.
                        bindSaves(saves, savesElement, isWidgetIdPresent);
                    }
                };
        observedSaves = liveSaves;
        // If the owner is active and the LiveData already holds a value, LiveData delivers that
        // latest value to the new observer.
        liveSaves.observe(lifecycleOwner, savesObserver);

        if(!isWidgetIdPresent) {
            return;
        }
        // The cache entry for this widget is added in `bindSaves`, so the reporting hooked up here
        // finds nothing until saves have been delivered.
        handleOnContentFirstViewed();
    }

    public void handleOnViewed() {
        // Dispatches on every call; first-view reporting is handled by the scroll and layout
        // listeners instead.
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    private void handleOnContentFirstViewed() {
        if(!isFirstView) return;
        // The scroll listener reports each time scrolling stops, and the layout listener reports
        // once after the next layout pass.
        addOnScrollListener(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
        handleFirstOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
        isFirstView = false;
    }

    private void bindSaves(final List<Save> saves, final SavesElement savesElement, final boolean isWidgetIdPresent) {
        // Null or empty saves hide the container, but the adapter keeps its previous items and the
        // content-view cache is left unchanged.
        if (saves == null || saves.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            final List<VerticalItemElement> verticalItems = new ArrayList<>();
            // The zero-based position sent with the click metric; for example, the third save is
            // reported with index 2.
            int currentIndex = 0;

            for (final Save save : saves) {
                final List<Method> itemSelectedMethods = new ArrayList<>();
                // The play deeplink methods are placed in the list before the click metric
                // methods.
                itemSelectedMethods.addAll(
                        DeeplinkMethods.savedEpisodePlay(save.getId(), getResources())
                );

                itemSelectedMethods.addAll(
                        UiMetricMethods.onClicked(
                                UiMetricAttributes.PageType.PODCASTS_HOME,
                                UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE,
                                UiMetricAttributes.EntityType.PODCAST_EPISODE,
                                UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                                MetricsEntityIds.podcastEpisode(isRedhoodPlusMetricsEnabled, save.getId(), save.getPodcastEpisodeVariantId()),
                                Integer.valueOf(currentIndex),
                                UiMetricAttributes.ContentName.PODCASTS_SAVES_SHOVELER
                        )
                );

                verticalItems.add(VerticalItemElement.builder()
                        .withOnItemSelected(itemSelectedMethods)
                        .withImage(save.getImage())
                        .withBookmark(BookmarkElement.builder()
                                .withId(save.getId())
                                .build())
                        .withPrimaryText(save.getTitle())
                        .withSecondaryText(Strings.getDurationString(getResources(), save.getTotalDurationMilliseconds()))
                        .build());
                currentIndex++;
            }

            // The see-more action creates and binds a saves template with the same header, no
            // lifecycle methods, standard launch and screen modes, and without forcing.
            final CreateAndBindTemplateMethod createTemplate =
                    CreateAndBindTemplateMethod.builder()
                            .withTemplate(
                                    SavesTemplate.builder()
                                            .withHeader(savesElement.getHeader())
                                            .withLaunchMode("standard")
                                            .withOnBound(Collections.emptyList())
                                            .withOnCreated(Collections.emptyList())
                                            .withOnViewed(Collections.emptyList())
                                            .build())
                            .withQueue(Queues.template())
                            .withScreenMode("standard")
                            .withForced(Boolean.FALSE)
                            .build();

            final VisualShovelerCompactElement element = VisualShovelerCompactElement.builder()
                    .withHeader(savesElement.getHeader())
                    .withItems(verticalItems)
                    .withSeeMore(
                            VisualShovelerSeeMoreItemElement
                                    .builder()
                                    .withText(savesElement.getSeeMoreText())
                                    .withOnItemSelected(
                                            Arrays.asList(new Method[]{createTemplate}))
                                    .build())
                    .build();
            header.setText(element.getHeader());
            seeMoreButton.setText(element.getSeeMore().getText());
            // The listener is replaced on each saves change, so it always dispatches the see-more
            // methods of the latest element.
            seeMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Method> methods = element.getSeeMore().getOnItemSelected();
                    methodsDispatcher.dispatch(ownerId, methods);
                }
            });
            ((SavesVisualShovelerCompactAdapter) recyclerView.getAdapter()).bind(element.getItems());

            // Without a widget id the cache entry is never created, so the content-view reporting
            // finds no widget and dispatches nothing.
            if(!isWidgetIdPresent) {
                return;
            }
            contentViewCache.addWidget(widgetId);
            // The number of accessible items is the number of saves, for example 7 saves gives 7.
            contentViewCache.updateNumItemsAccessible(widgetId, saves.size());
        }
    }

    // Width of one item so that the configured count fits the screen, but never below the minimum width
    private int getVerticalItemDimension() {

        final Resources resources = this.getResources();

        final int screenWidth = resources.getDisplayMetrics().widthPixels;
        final int count = resources.getInteger(R.integer.podcast_vertical_item_count);

        // The space taken by three giant spacers, one gutter per item, a margin and one more
        // gutter is subtracted from the screen width. For example, with a 1080-pixel screen,
        // spacer 32, gutter 16, margin 16 and count 3, this gives 1080 - (96 + 48 + 16 + 16) =
        // 904.
        final int itemDesiredWidth = screenWidth -
                (resources.getDimensionPixelSize(R.dimen.podcast_spacer_giant) * 3 +
                        resources.getDimensionPixelSize(R.dimen.gutter) * count +
                        resources.getDimensionPixelSize(R.dimen.margin) +
                        resources.getDimensionPixelSize(R.dimen.gutter));

        final int minWidth = resources.getDimensionPixelSize(R.dimen.podcast_min_vertical_item_width);

        // Integer division truncates, so with the numbers above 904 / 3 gives 301.
        final int estimatedWidth = itemDesiredWidth / count;

        // A narrow screen that gives a small or negative estimate falls back to the minimum width.
        return estimatedWidth >= minWidth ? estimatedWidth : minWidth;
    }
}
