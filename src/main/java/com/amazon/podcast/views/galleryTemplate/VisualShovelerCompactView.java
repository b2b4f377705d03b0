/*
 * Shows a headed horizontal shelf of vertical items with an optional See All button and tracks how
 * it is viewed. init inflates the layout and attaches a horizontal LinearLayoutManager. It also
 * attaches an adapter built from the owner id, dispatcher and lifecycle owner held at that moment.
 * The XML constructor therefore defers init until initInflatedView, which runs after the setters.
 * Each bind pushes items into the adapter and decides whether See All is shown. When the element
 * has a non-blank id, bind also registers it in the shared widget index cache and starts
 * first-view tracking once per view instance. handleOnViewed dispatches the onViewed methods saved
 * by the latest bind.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.views.library.providers.SeeMoreProvider;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.browseHomeWidgets.PodcastVisualShovelerCompactModel;
import com.amazon.podcast.views.verticalItemView.VerticalItemMethods;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Create VisualShovelerCompactView and its Adapter
 */
public final class VisualShovelerCompactView extends LinearLayout implements ScrollableWidgetView {
    /**
     * Process-wide singleton shared with other widgets; entries are keyed by widgetId.
     */
    final UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;
    private EmberTextView header;
    private RecyclerView recyclerView;
    private EmberTextView seeMoreButton;
    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private LifecycleOwner lifecycleOwner;
    /**
     * Read from resources in init and used twice: as the divisor for item width and in the See All
     * threshold.
     */
    private Integer visibleVerticalItemCount;
    private int verticalItemDimensions;
    private LinearLayoutManager layoutManager;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    private String widgetId;
    /**
     * Keeps handleOnContentFirstViewed to one run per view instance, even across rebinds.
     */
    private boolean isFirstView = true;
    /**
     * Tallest measured height seen so far while scrolling; it only grows, so the shelf never
     * shrinks back.
     */
    private int recyclerViewMinHeight = 0;
    /**
     * context and resources are set only by the PageType constructor; init uses getContext() and
     * getResources() instead.
     */
    private Context context;
    private Resources resources;
    private UiMetricAttributes.PageType pageType;
    private UiMetricAttributes.ContentName contentName;

    /**
     * Constructor used when inflating from XML; set the dependencies and call initInflatedView() afterwards.
     */
    public VisualShovelerCompactView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Leaves context, resources, pageType and contentName null.
     */
    public VisualShovelerCompactView(final Context context, final String ownerId,
                                     final MethodsDispatcher methodsDispatcher,
                                     final LifecycleOwner lifecycleOwner) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        init();
    }

    public VisualShovelerCompactView(final Context context, final String ownerId,
                                     final MethodsDispatcher methodsDispatcher,
                                     final LifecycleOwner lifecycleOwner,
                                     final UiMetricAttributes.PageType pageType) {
        super(context);
        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.resources = context.getResources();
        this.pageType = pageType;
        // The content name is derived from the page type rather than passed in.
        this.contentName = VerticalItemMethods.getContentName(pageType);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_visual_shoveler_compact, this);
        // The style sheet is created on demand so the header typeface can be applied; the later
        // null check still guards the case where creation yields nothing.
        if (Podcast.getRuntimeStyleSheet() == null) {
            Podcast.initializeRuntimeStyleSheet(getContext());
        }

        final Resources resources = getResources();
        // Must be set before getVerticalItemDimension, which multiplies and divides by it.
        visibleVerticalItemCount = resources.getInteger(R.integer.podcast_vertical_item_count);
        verticalItemDimensions = getVerticalItemDimension(resources);

        header = findViewById(R.id.visual_shoveler_compact_header);
        if (Podcast.getRuntimeStyleSheet() != null) {
            header.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        }
        seeMoreButton = findViewById(R.id.visual_shoveler_see_all_button);
        recyclerView = findViewById(R.id.visual_shoveler_compact_recycler_view);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter captures ownerId, methodsDispatcher and lifecycleOwner here, so setters
        // called after init do not reach it.
        recyclerView.setAdapter(new VisualShovelerCompactAdapter(ownerId, methodsDispatcher, getResources(),
                verticalItemDimensions, lifecycleOwner, getContext()));
    }

    /**
     * Binds a VisualShovelerCompactElement to this view.
     */
    public void bind(final VisualShovelerCompactElement element) {
        header.setText(element.getHeader());
        final List<VerticalItemElement> items = element.getItems();

        //Only show See All button if the element has more than visibleVerticalItemCount + 1 items
        if ((visibleVerticalItemCount != null && items.size() <= visibleVerticalItemCount + 1)
                || element.getSeeMore() == null) {
            seeMoreButton.setVisibility(INVISIBLE);
        } else {
            seeMoreButton.setVisibility(VISIBLE);
            seeMoreButton.setText(element.getSeeMore().getText());
            seeMoreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The see-more methods are read from the element when the tap happens, not
                    // when bind runs.
                    final List<Method> methods = element.getSeeMore().getOnItemSelected();
                    methodsDispatcher.dispatch(ownerId, methods);
                }
            });
        }

        // The cast holds because init always installs this adapter type.
        final VisualShovelerCompactAdapter adapter = (VisualShovelerCompactAdapter) recyclerView.getAdapter();
        widgetId = element.getId();
        adapter.bind(items);
        this.onViewed = element.getOnViewed();
        this.onContentFirstViewed = element.getOnContentFirstViewed();

        // Without an id, no metrics or first-view handling happen, but the items and button are
        // already updated.
        if (StringUtils.isBlank(widgetId)) {
            return;
        }

        contentViewCache.addWidget(widgetId);
        contentViewCache.updateNumItemsAccessible(widgetId, items.size());

        // Has an effect only on the first bind that carries an id.
        handleOnContentFirstViewed();
        // Whenever the scroll state changes, the tallest measured height becomes the minimum
        // height, so the shelf keeps its size as items of different heights scroll through.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final int measuredHeight = recyclerView.getMeasuredHeight();

                if (measuredHeight > recyclerViewMinHeight) {
                    recyclerViewMinHeight = measuredHeight;
                    recyclerView.setMinimumHeight(recyclerViewMinHeight);
                }
            }
        });
    }

    /**
     * Same as the single-argument bind, except See All goes through onClickSeeMoreButton so a
     * SeeMoreProvider can take it. It registers no height-tracking scroll listener.
     */
    public void bind(final VisualShovelerCompactElement element, final PodcastVisualShovelerCompactModel model, final SeeMoreProvider seeMoreProvider) {
        header.setText(element.getHeader());
        final List<VerticalItemElement> items = element.getItems();

        //Only show See All button if the element has a see more entry and more than visibleVerticalItemCount + 1 items
        if (((visibleVerticalItemCount != null && items.size() <= visibleVerticalItemCount + 1) || element.getSeeMore() == null)) {
            seeMoreButton.setVisibility(INVISIBLE);
        } else {
            seeMoreButton.setVisibility(VISIBLE);
            seeMoreButton.setText(element.getSeeMore().getText());
            seeMoreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    onClickSeeMoreButton(element, model, seeMoreProvider);
                }
            });
        }

        final VisualShovelerCompactAdapter adapter = (VisualShovelerCompactAdapter) recyclerView.getAdapter();
        widgetId = element.getId();
        adapter.bind(items);
        this.onViewed = element.getOnViewed();
        this.onContentFirstViewed = element.getOnContentFirstViewed();

        if (StringUtils.isBlank(widgetId)) {
            return;
        }

        contentViewCache.addWidget(widgetId);
        contentViewCache.updateNumItemsAccessible(widgetId, items.size());

        handleOnContentFirstViewed();
    }

    public void handleOnViewed() {
        // Uses the list stored by the latest bind; before any bind, onViewed is null.
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    private void handleOnContentFirstViewed() {
        if (!isFirstView) {
            return;
        }

        // The widget id and method list are evaluated now, so later binds do not change what these
        // calls were given.
        addOnScrollListener(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);

        handleFirstOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);

        // Cleared only after both calls, so the guard covers the listener and the immediate check
        // together.
        isFirstView = false;
    }

    //Returns the width of the vertical item
    private int getVerticalItemDimension(final Resources resources) {

        // Item width is (width - (count*gutter + margin + gutter + 3*giant spacer)) / count, with
        // a floor. Example: 1080 width, count 3, gutter 16, margin 24, spacer 32 gives 1080 -
        // (48+24+16+96) = 896, and 896 / 3 = 298 by integer division; a minimum of 300 would
        // return 300 instead.
        final int screenWidthDp = resources.getDisplayMetrics().widthPixels;
        final int padding = 3 * resources.getDimensionPixelSize(R.dimen.podcast_spacer_giant);
        final int gutters = visibleVerticalItemCount * resources.getDimensionPixelSize(R.dimen.gutter);
        final int shelfMargin = resources.getDimensionPixelSize(R.dimen.margin);
        //Side offset due to showing more than visibleVerticalItemCount
        final int extra = resources.getDimensionPixelSize(R.dimen.gutter);
        final int minVerticalItemWidth = resources
                .getDimensionPixelSize(R.dimen.podcast_min_vertical_item_width);

        final int verticalItemWidth = (screenWidthDp - (gutters + shelfMargin + extra + padding))
                / visibleVerticalItemCount;

        return verticalItemWidth >= minVerticalItemWidth ? verticalItemWidth : minVerticalItemWidth;
    }

    /**
     * ownerId, methodsDispatcher and lifecycleOwner must be set before initInflatedView, because
     * init copies them into the adapter.
     */
    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        this.methodsDispatcher = methodsDispatcher;
    }

    public void setLifeCycleOwner(final LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Runs the same setup as the code constructors, for views inflated from XML.
     */
    public void initInflatedView() {
        init();
    }

    private void onClickSeeMoreButton(final VisualShovelerCompactElement element, final PodcastVisualShovelerCompactModel model, final SeeMoreProvider seeMoreProvider) {
        //check if seeMoreProvider exists else just dispatch the methods
        if (seeMoreProvider != null && model != null) {
            seeMoreProvider.onSeeMoreClick(model.getSeeMoreUri(), model.getViewReferenceId(), null);
        } else {
            final List<Method> methods = element.getSeeMore().getOnItemSelected();
            methodsDispatcher.dispatch(ownerId, methods);
        }
    }
}
