/*
 * Shows a gallery template as a vertically scrolling list of widgets beneath an app bar and an
 * action bar, with a WidgetsAdapterV2 and a LinearLayoutManager wired up in the constructor. Each
 * bind passes the template's widgets and header text to the adapter. It also installs a
 * RecyclerView scroll listener and a view-tree scroll listener. The first asks for more widgets
 * near the end of the list and fades the bar backgrounds in; the second keeps the action bar title
 * in step with scrolling. Pages requested through onEndOfList come back through
 * handleTemplateMethod as AddWidgetsMethod calls, which append widgets and re-arm the end-of-list
 * trigger.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElement;
import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement;
import Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryHeaderElement;
import Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryTemplate;
import Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.AddWidgetsMethod;
import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;

import ZalleDor.v1_0.Method;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GalleryTemplateViewV2 extends BaseView<GalleryTemplate> {
    private static final String TAG = GalleryTemplateViewV2.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private ImageView background;
    private ImageView baseBackground;
    private RecyclerView recyclerView;
    private View galleryView;
    private LinearLayoutManager layoutManager;
    private WidgetsAdapterV2 adapter;
    private ActionBarView actionBarView;
    private AppBarLayout appBarView;
    private View emptyViewPlaceHolder;
    private ConstraintLayout actionBarLayout;
    private TemplateContext templateContext;
    /**
     * Kept so the next bind can remove the previous RecyclerView listener before adding a new one,
     * so rebinds do not stack listeners.
     */
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * View-tree listener that updates the action bar title on scroll changes; replaced on each
     * bind, and removed and re-added across window detach and attach.
     */
    private ViewTreeObserver.OnScrollChangedListener navBarScrollChangedListener;
    /**
     * Set when onDetachedFromWindow removed the nav bar listener, telling onAttachedToWindow to
     * add it back; setNavBarTitle clears it.
     */
    private boolean isNavBarListenerDetached;

    /**
     * Methods dispatched as the list nears its end; set by bind and replaced by every
     * AddWidgetsMethod page.
     */
    private List<Method> onEndOfList;
    /**
     * Latch that allows one onEndOfList dispatch per page; bind and addWidgetsMethod reset it.
     */
    private boolean isEndOfListTriggered;
    /**
     * Viewed-event methods; bindOnViewed keeps the first non-empty list it gets.
     */
    private List<Method> onViewed;

    /**
     * Bar background opacity at the top of the list: fully transparent.
     */
    private float MIN_TOOLBAR_OPACITY_VALUE = 0.0f;

    /**
     * Opacity reached at the end of the fade region, which is alpha 216 out of 255.
     */
    private float MAX_TOOLBAR_OPACITY_VALUE = 0.85f;

    private float MIN_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE = 0.0f;

    /**
     * The fade covers only the first 10% of the scrollable range; past it the opacity stays at its
     * top value.
     */
    private float MAX_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE = 0.1f;

    /**
     * Full Drawable alpha, used to scale the opacity fraction into an int alpha.
     */
    private float MAX_DRAWABLE_OPACITY = 255.0f;

    private ConstraintLayout galleryTemplateView;

    public GalleryTemplateViewV2(final TemplateContext templateContext) {
        super(templateContext);
        this.templateContext = templateContext;
        init();
    }

    private void init() {
        // Passing this view as the root attaches the layout to it, and the call returns this view
        // itself.
        galleryView = View.inflate(getContext(), R.layout.podcast_gallery_template_view, this);
        baseBackground = findViewById(R.id.gallery_template_base_background);
        baseBackground.setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());
        galleryTemplateView = findViewById(R.id.podcast_gallery_template_view);
        background = findViewById(R.id.gallery_template_view_background);
        recyclerView = findViewById(R.id.gallery_template_recycler_view);
        actionBarView = findViewById(R.id.action_bar_view);
        emptyViewPlaceHolder = findViewById(R.id.podcast_home_feature_play_placeholder);
        actionBarLayout = findViewById(R.id.podcast_action_bar_constraint_layout);

        actionBarView.bindBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        appBarView = findViewById(R.id.main_appbar);
        // Vertical and not reversed, so positions grow toward the bottom, which the end-of-list
        // check depends on.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        adapter = new WidgetsAdapterV2(templateContext, getLifecycleOwner(), getOwnerId(), getResources(),
                getMethodsDispatcher());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Gives the action bar container full width, content height and zero margins.
        layoutParams.setMargins(0, 0, 0, 0);
        actionBarLayout.setLayoutParams(layoutParams);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Registers the inflated view with the base class's viewed tracking; bindOnViewed also
        // dispatches at once when the view is already on screen.
        addOnViewedListener(galleryView);
    }

    @Override
    public void bind(final GalleryTemplate galleryTemplate, final boolean isActionBarHidden) {
        if (isActionBarHidden) {
            actionBarView.setVisibility(GONE);
        }

        adapter.setIsActionBarHidden(isActionBarHidden);
        bindOnViewed(galleryTemplate);

        onEndOfList = galleryTemplate.getOnEndOfList();
        isEndOfListTriggered = false;
        // Uses the adapter attached to the list right now, so the calls below reach whatever
        // onConfigurationChanged last installed.
        adapter = (WidgetsAdapterV2) recyclerView.getAdapter();

        // The placeholder is hidden only when the first widget is an episode, podcast or bites
        // featured-play element; it shows for an empty list or any other first widget.
        if (galleryTemplate.getWidgets().size() > 0) {
            WidgetElement firstWidgetElement = galleryTemplate.getWidgets().get(0);
            if (firstWidgetElement instanceof EpisodeFeaturedPlayElement) {
                emptyViewPlaceHolder.setVisibility(GONE);
            } else if (firstWidgetElement instanceof PodcastFeaturedPlayElement) {
                emptyViewPlaceHolder.setVisibility(GONE);
            } else if (firstWidgetElement instanceof BitesFeaturedPlayElement) {
                emptyViewPlaceHolder.setVisibility(GONE);
            } else {
                emptyViewPlaceHolder.setVisibility(VISIBLE);
            }
        } else {
            emptyViewPlaceHolder.setVisibility(VISIBLE);
        }

        GalleryHeaderElement headerElement = galleryTemplate.getHeaders();
        // With a null header element, null page header and subheader reach the adapter through the
        // helper getters.
        adapter.bind(galleryTemplate.getWidgets(), getHeader(headerElement),
                getSubheader(headerElement), galleryTemplate.getAbout());
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx,
                                   final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Example: 30 items with the last visible at position 27 gives 30 - 27 = 3, which
                // is at most 4, so onEndOfList is dispatched once. The latch stops repeats until
                // more widgets arrive or bind runs again.
                if ((totalItemCount - lastVisibleItem) <= 4 && !isEndOfListTriggered) {
                    getMethodsDispatcher().dispatch(getOwnerId(), onEndOfList);
                    isEndOfListTriggered = true;
                }

                // RecyclerView calls back with zero deltas when the visible range changes after a
                // layout pass, so only a real scroll marks the layout complete for the adapter.
                if (dx == 0 && dy == 0) {
                    adapter.setIsLayoutComplete(false);
                } else {
                    adapter.setIsLayoutComplete(true);
                }
                // Recomputed from the absolute offset on every callback, so the fade stays right
                // after jumps and relayouts.
                updateBackgroundOpacity(recyclerView, appBarView);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        setNavBarTitle(headerElement);
    }

    @Override
    public void handleTemplateMethod(final String requester, final Method method) {
        // AddWidgetsMethod is the only template method acted on; others are ignored.
        if (method instanceof AddWidgetsMethod) {
            addWidgetsMethod((AddWidgetsMethod) method);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adds the listener back only if detach removed it, so attach never registers it twice.
        if (isNavBarListenerDetached && navBarScrollChangedListener != null) {
            getViewTreeObserver().addOnScrollChangedListener(navBarScrollChangedListener);
            isNavBarListenerDetached = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewTreeObserver observer = getViewTreeObserver();
        // Removing from a ViewTreeObserver that is no longer alive throws, so removal and the flag
        // happen only on a live observer.
        if (navBarScrollChangedListener != null && observer.isAlive()) {
            observer.removeOnScrollChangedListener(navBarScrollChangedListener);
            isNavBarListenerDetached = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged() {
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WidgetsAdapterV2(templateContext, getLifecycleOwner(), getOwnerId(), getResources(),
                getMethodsDispatcher());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void handleOnViewed() {
        // Sends the stored onViewed list, which is null until a bind has run.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    private void bindOnViewed(GalleryTemplate galleryTemplate) {
        // After a non-empty onViewed list is stored, later binds neither replace it nor dispatch
        // from here, so a rebind does not repeat the viewed event.
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }
        onViewed = galleryTemplate.getOnViewed();
        // When the view is already on screen, the viewed methods are dispatched right away.
        if (UiMetrics.isOnScreen(galleryView)) {
            handleOnViewed();
        }
    }

    private void addWidgetsMethod(final AddWidgetsMethod addWidgetsMethod) {
        // The new page's onEndOfList replaces the old one, and clearing the latch lets it fire
        // once when the end is near again.
        onEndOfList = addWidgetsMethod.getOnEndOfList();
        adapter.addItems(addWidgetsMethod.getWidgets());
        isEndOfListTriggered = false;
    }

    /**
     * Fades both bar backgrounds with scroll. Example: a scroll fraction of 0.02 is within [0,
     * 0.1], so it is 0.2 of the fade region, giving opacity 0.85 × 0.2 = 0.17 and alpha (int)(255
     * × 0.17) = 43. Any fraction of 0.1 or more yields alpha 216.
     */
    public void updateBackgroundOpacity(final RecyclerView rv, final AppBarLayout appBarLayout) {
        float scrollPercentage = getScrollPercentage(rv);
        //Only for the initial 10% of scrolling we update the toolbar opacity to the max value set.
        float scrollRatioInFaderRegion = MathUtils.clamp(scrollPercentage,
                MIN_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE, MAX_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE);
        float scrollPercentageInFadeRegion = (scrollRatioInFaderRegion - MIN_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE) /
                (MAX_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE - MIN_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE);
        float opacityPercentage = MathUtils.clamp(
                MIN_TOOLBAR_OPACITY_VALUE + (MAX_TOOLBAR_OPACITY_VALUE - MIN_TOOLBAR_OPACITY_VALUE) * scrollPercentageInFadeRegion,
                0.0f, 1.0f);
        int alpha = (int) (MAX_DRAWABLE_OPACITY * opacityPercentage);

        // Updates the alpha of the app bar's current background drawable in place.
        appBarLayout.getBackground().setAlpha(alpha);

        ActionBar actionBar = getTemplateContext().getActionBarProvider().actionBar();
        if (actionBar != null) {
            // A new dark-blue ColorDrawable with the same alpha becomes the action bar background
            // on every call, if the provider supplies an action bar.
            ColorDrawable drawable = new ColorDrawable();
            int color = getResources().getColor(R.color.background_dark_blue);
            drawable.setColor(color);
            drawable.setAlpha(alpha);
            actionBar.setBackgroundDrawable(drawable);
        }
    }

    /*
     * Calculates the percentage of scrolled distance from the top of the recycler view.
     */
    private float getScrollPercentage(final RecyclerView rv) {
        float scrollOffset = rv.computeVerticalScrollOffset();
        float scrollExtent = rv.computeVerticalScrollExtent();
        float scrollRange = rv.computeVerticalScrollRange() - scrollExtent;
        // Example: offset 150, range 2500 and extent 1000 give 150 / 1500 = 0.1. If the content
        // fits the viewport the range is not positive and 1 is returned, so the bars take their
        // full fade opacity.
        float scrollPercentage = scrollRange > 0 ? (scrollOffset / scrollRange) : 1f;
        return scrollPercentage;
    }

    /**
     * Swaps the title listener on the gallery's view-tree observer for one that captures this
     * header element and its show-on-scroll flag. A null flag, as from a null header, binds the
     * nav bar title on every scroll change.
     */
    private void setNavBarTitle(GalleryHeaderElement headerElement) {
        ViewTreeObserver observer = galleryTemplateView.getViewTreeObserver();
        if (observer == null) {
            return;
        }
        Boolean shouldShowNavBarTextOnScroll = getShowNavBarTextOnScroll(headerElement);
        if (navBarScrollChangedListener != null && observer.isAlive()) {
            observer.removeOnScrollChangedListener(navBarScrollChangedListener);
        }
        navBarScrollChangedListener = () -> {
            String navbarHeader = getNavBarHeader(headerElement);
            if (shouldShowNavBarTextOnScroll != null && shouldShowNavBarTextOnScroll) {
                showNavBarTextOnScroll(navbarHeader);
            } else {
                actionBarView.bindTitle(navbarHeader);
            }
        };
        observer.addOnScrollChangedListener(navBarScrollChangedListener);
        isNavBarListenerDetached = false;
    }

    private void showNavBarTextOnScroll(final String text) {
        if (isScrolledOverThreshold()) {
            actionBarView.bindTitle(text);
        } else {
            actionBarView.showTitle(false);
        }
    }

    private boolean isScrolledOverThreshold() {
        // True once the scroll offset exceeds the action bar's height, for example 201 against a
        // height of 200.
        return recyclerView.computeVerticalScrollOffset() > actionBarView.getHeight();
    }

    /**
     * Each of these helpers maps a null header element to null, so templates without headers still
     * bind and scroll.
     */
    private String getHeader(final GalleryHeaderElement galleryHeaderElement) {
        if (galleryHeaderElement == null) {
            return null;
        }
        return galleryHeaderElement.getPageHeader();
    }

    private String getNavBarHeader(final GalleryHeaderElement galleryHeaderElement) {
        if (galleryHeaderElement == null) {
            return null;
        }
        return galleryHeaderElement.getNavBarHeader();
    }

    private String getSubheader(final GalleryHeaderElement galleryHeaderElement) {
        if (galleryHeaderElement == null) {
            return null;
        }
        return galleryHeaderElement.getPageSubheader();
    }

    /**
     * Boxed so that a missing header yields null, which the title listener treats as false.
     */
    private Boolean getShowNavBarTextOnScroll(final GalleryHeaderElement galleryHeaderElement) {
        if (galleryHeaderElement == null) {
            return null;
        }
        return galleryHeaderElement.isShowNavBarTextOnScroll();
    }
}
