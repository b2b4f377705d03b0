/*
 * Shows a titled grid of up to twenty episode rows that scrolls sideways in two rows, with a
 * see-more button. Two constructors pick the setup. The TemplateContext one builds an adapter for
 * the Podcasts Home page, and the FragmentManager one builds it for Browse Home; both inflate the
 * same layout and size each row from the screen width. bind fills the header, the button and the
 * adapter. When the element has items and a non-blank id, bind also registers the widget in the
 * shared content-view cache and starts first-view tracking once per view. handleOnViewed
 * dispatches the onViewed methods that bind stored.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.views.library.providers.SeeMoreProvider;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.browseHomeWidgets.PodcastEpisodeDescriptiveShovelerModel;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsAdapter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Gallery style episode descriptive EpisodeDescriptiveShovelerView
 */
public final class EpisodeDescriptiveShovelerView extends LinearLayout implements ScrollableWidgetView {

    /**
     * Upper bound on how many episode rows are handed to the adapter; longer item lists are cut
     * with subList.
     */
    private static final int MAX_SUBLIST = 20;

    private EmberTextView header;
    private EmberTextView seeMoreButton;
    private RecyclerView recyclerView;
    /**
     * Number of columns the screen width is divided into, read from resources; it must be non-zero
     * and set before getEpisodeRowItemWidth runs.
     */
    private int visibleEpisodeRowItemCount;
    private int episodeRowItemWidth;
    /**
     * Process-wide singleton, also used by ExperienceVisualShovelerView, with entries keyed by
     * widget id.
     */
    final UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;
    /**
     * Guards handleOnContentFirstViewed so scroll tracking is attached only once per view
     * instance, even if bind runs again.
     */
    private boolean isFirstView = true;
    private String widgetId;
    private List<Method> onViewed;
    /**
     * Set only when bind receives a non-empty item list; otherwise the value from an earlier bind
     * stays.
     */
    private List<Method> onContentFirstViewed;

    private String ownerId;
    private TemplateContext templateContext;
    private MethodsDispatcher methodsDispatcher;
    private LifecycleOwner lifecycleOwner;
    private UiMetricAttributes.PageType pageType;
    private FragmentManager fragmentManager;
    private RuntimeStyleSheet runtimeStyleSheet;

    public EpisodeDescriptiveShovelerView(@NonNull final Context context,
                                          @NonNull final TemplateContext templateContext,
                                          @NonNull final String ownerId,
                                          @NonNull final MethodsDispatcher methodsDispatcher,
                                          @NonNull final LifecycleOwner lifecycleOwner) {
        super(context);

        this.ownerId = ownerId;
        this.templateContext = templateContext;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.pageType = UiMetricAttributes.PageType.PODCASTS_HOME;
        // The style sheet is a global on Podcast; it is created here if no earlier caller did so,
        // then read back.
        if (Podcast.getRuntimeStyleSheet() == null) {
            Podcast.initializeRuntimeStyleSheet(context);
        }
        runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
        // The fields above must be assigned before init, because the adapter it builds receives
        // ownerId, methodsDispatcher, lifecycleOwner and templateContext.
        init();
    }

    public EpisodeDescriptiveShovelerView(@NonNull final Context context,
                                          @NonNull final String ownerId,
                                          @NonNull final MethodsDispatcher methodsDispatcher,
                                          @NonNull final LifecycleOwner lifecycleOwner,
                                          @NonNull final FragmentManager fragmentManager,
                                          final UiMetricAttributes.PageType pageType) {
        super(context);

        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.fragmentManager = fragmentManager;
        this.pageType = pageType;
        if (Podcast.getRuntimeStyleSheet() == null) {
            Podcast.initializeRuntimeStyleSheet(context);
        }
        runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
        // Unlike the other constructor, templateContext stays null here and the adapter receives
        // the fragmentManager instead.
        initForBrowseHome();
    }

    private void initForBrowseHome() {
        View.inflate(getContext(), R.layout.podcast_episode_descriptive_shoveler, this);

        header = findViewById(R.id.descriptive_shoveler_header);
        if (runtimeStyleSheet != null) {
            header.setTypeface(runtimeStyleSheet.getHeadline4TypeFace());
        }

        seeMoreButton = findViewById(R.id.descriptive_shoveler_see_all_button);

        Resources res = getResources();
        // Read before getEpisodeRowItemWidth, which divides by this count.
        visibleEpisodeRowItemCount = res.getInteger(R.integer.podcast_descriptive_shoveler_column_count);
        episodeRowItemWidth = getEpisodeRowItemWidth(res);

        recyclerView = findViewById(R.id.descriptive_shoveler_recycler_view);
        // With HORIZONTAL orientation the span count of 2 gives two rows that scroll sideways
        // together, not two columns.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Each row is given the computed width so that the configured number of columns fills the
        // screen.
        recyclerView.setAdapter(
                new EpisodeRowItemsAdapter(
                        ownerId,
                        methodsDispatcher,
                        lifecycleOwner,
                        getContext(),
                        fragmentManager,
                        episodeRowItemWidth,
                        UiMetricAttributes.PageType.BROWSE_HOME
                ));
    }


    private void init() {
        View.inflate(getContext(), R.layout.podcast_episode_descriptive_shoveler, this);

        header = findViewById(R.id.descriptive_shoveler_header);
        if (runtimeStyleSheet != null) {
            header.setTypeface(runtimeStyleSheet.getHeadline4TypeFace());
        }

        seeMoreButton = findViewById(R.id.descriptive_shoveler_see_all_button);

        Resources res = getResources();
        visibleEpisodeRowItemCount = res.getInteger(R.integer.podcast_descriptive_shoveler_column_count);
        episodeRowItemWidth = getEpisodeRowItemWidth(res);

        recyclerView = findViewById(R.id.descriptive_shoveler_recycler_view);
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The Podcasts Home adapter receives the TemplateContext rather than a FragmentManager.
        recyclerView.setAdapter(
                new EpisodeRowItemsAdapter(
                        ownerId,
                        methodsDispatcher,
                        lifecycleOwner,
                        getContext(),
                        templateContext,
                        episodeRowItemWidth,
                        UiMetricAttributes.PageType.PODCASTS_HOME
                ));
    }

    public void bind(@NonNull final EpisodeDescriptiveShovelerElement element,
              @Nullable final PodcastEpisodeDescriptiveShovelerModel model,
              @Nullable final SeeMoreProvider seeMoreProvider) {
        header.setText(element.getHeader());
        // getSeeMore must be non-null; its text labels the button and its methods are used on
        // click.
        seeMoreButton.setText(element.getSeeMore().getText());
        // Each bind replaces the listener, so a click always uses the element, model and provider
        // from the latest bind.
        seeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onClickSeeMoreButton(element, model, seeMoreProvider);
            }
        });

        final List<EpisodeRowItemElement> items = element.getItems();
        final EpisodeRowItemsAdapter adapter = (EpisodeRowItemsAdapter) recyclerView.getAdapter();
        // Stored even when the item list is empty, so handleOnViewed still has methods to
        // dispatch.
        onViewed = element.getOnViewed();
        if (items != null && !items.isEmpty()) {
            widgetId = element.getId();
            // For example, 35 items give subList(0, 20) and 7 items give subList(0, 7); the
            // sublist is a view over the element's list.
            adapter.bind(items.subList(0, Math.min(items.size(), MAX_SUBLIST)));
            onContentFirstViewed = element.getOnContentFirstViewed();
            // Without an id nothing is recorded in the content-view cache and first-view tracking
            // never starts.
            if (StringUtils.isBlank(widgetId)) {
                return;
            }
            contentViewCache.addWidget(widgetId);
            // The accessible count is the full list size, taken before the twenty-item cap.
            contentViewCache.updateNumItemsAccessible(widgetId, items.size());
            handleOnContentFirstViewed();
        }
    }


    public void handleOnViewed() {
        // Dispatches whatever onViewed the last bind stored; before any bind the field is still
        // null.
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    private void handleOnContentFirstViewed() {
        if (!isFirstView) {
            return;
        }
        // Records items that become visible as the user scrolls.
        addOnScrollListener(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
        // Records the items that are visible before any scrolling.
        handleFirstOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
        // Cleared only after both helpers have run, so later binds do not register the scroll
        // listener again.
        isFirstView = false;
    }

    private int getEpisodeRowItemWidth(@NonNull final Resources res) {
        final int screenWidth = res.getDisplayMetrics().widthPixels;
        final int gutter = res.getDimensionPixelSize(R.dimen.gutter);
        final int spacing = gutter * visibleEpisodeRowItemCount + gutter * 2; // one gutter per item plus two more
        // For example, 1080 px wide, a 24 px gutter and 2 columns give spacing 24*2 + 48 = 96 and
        // width (1080 - 96) / 2 = 492; integer division drops any remainder.
        return (screenWidth - spacing) / visibleEpisodeRowItemCount;
    }

    private void onClickSeeMoreButton(@NonNull final EpisodeDescriptiveShovelerElement element,
                                      @Nullable final PodcastEpisodeDescriptiveShovelerModel model,
                                      @Nullable final SeeMoreProvider seeMoreProvider) {
        // The provider path needs both the provider and the model, which supplies the URI and
        // reference id; if either is null, the element's own see-more methods are dispatched
        // instead.
        if (seeMoreProvider == null || model == null) {
            List<Method> onSeeMoreClick = element.getSeeMore().getOnItemSelected();
            methodsDispatcher.dispatch(ownerId, onSeeMoreClick);
        } else {
            seeMoreProvider.onSeeMoreClick(model.getSeeMoreUri(), model.getViewReferenceId(), null);
        }
    }
}
