/*
 * Shows a gallery template as a vertically scrolling list of widgets beneath an app bar and an
 * action bar. The constructor inflates the layout and connects a WidgetsAdapter and a
 * LinearLayoutManager to the list. Each bind passes the template's widgets and header text to the
 * adapter and installs two listeners. A RecyclerView scroll listener asks for more widgets near
 * the end of the list and fades the bar backgrounds in. A view-tree scroll listener keeps the
 * action bar title in step with scrolling. Pages requested through onEndOfList come back through
 * handleTemplateMethod as AddWidgetsMethod calls, which append widgets and re-arm the end-of-list
 * trigger.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.GalleryTemplateInterface.v1_0.AddWidgetsMethod;
import Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryHeaderElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PodcastFeaturedPlayElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.WidgetElement;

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

public final class GalleryTemplateView extends BaseView<GalleryTemplate>
{
    private static final String TAG = GalleryTemplateView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private ImageView background;
    private ImageView baseBackground;
    private RecyclerView recyclerView;
    private View galleryView;
    private LinearLayoutManager layoutManager;
    private WidgetsAdapter adapter;
    private ActionBarView actionBarView;
    private AppBarLayout appBarView;
    private View emptyViewPlaceHolder;
    private ConstraintLayout actionBarLayout;
    private TemplateContext templateContext;
    /**
     * View-tree listener that updates the action bar title on scroll changes; bind replaces it,
     * and window detach and attach remove it and add it back.
     */
    private ViewTreeObserver.OnScrollChangedListener navBarScrollChangedListener;
    /**
     * True after onDetachedFromWindow removed the nav bar listener, so onAttachedToWindow knows to
     * add it back; setNavBarTitle sets it to false.
     */
    private boolean isNavBarListenerDetached;
    /**
     * Kept so the next bind can remove the previous RecyclerView listener before adding a new one,
     * so listeners do not pile up across rebinds.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Methods dispatched when the list nears its end; bind sets them and each AddWidgetsMethod
     * page replaces them.
     */
    private List<Method> onEndOfList;
    /**
     * Latch that lets onEndOfList fire once per page; bind and addWidgetsMethod reset it to false.
     */
    private boolean isEndOfListTriggered;
    /**
     * Methods dispatched when the gallery is viewed; bindOnViewed keeps the first non-empty list
     * it receives.
     */
    private List<Method> onViewed;

    /**
     * Opacity fraction of the bar backgrounds at the very top of the list, which is fully
     * transparent.
     */
    private float MIN_TOOLBAR_OPACITY_VALUE = 0.0f;

    /**
     * Opacity fraction reached at the end of the fade region; 0.85 of 255 gives alpha 216.
     */
    private float MAX_TOOLBAR_OPACITY_VALUE = 0.85f;

    private float MIN_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE = 0.0f;

    /**
     * End of the fade region as a fraction of the scrollable range, so the bars reach their top
     * opacity after the first 10% of the scroll.
     */
    private float MAX_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE = 0.1f;

    /**
     * Full alpha for a Drawable; the opacity fraction is scaled by this value to get an int alpha.
     */
    private float MAX_DRAWABLE_OPACITY = 255.0f;

    private ConstraintLayout galleryTemplateView;

    public GalleryTemplateView(final TemplateContext templateContext) {
        super(templateContext);
        this.templateContext = templateContext;
        init();
    }

    private void init() {
        // Because this view is passed as the root, the layout is attached to it and the returned
        // view is this view itself.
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
        // Vertical and not reversed, so position 0 is at the top and positions count up toward the
        // bottom, which the end-of-list check depends on.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        adapter = new WidgetsAdapter(templateContext, getLifecycleOwner(), getOwnerId(), getResources(),
                getMethodsDispatcher());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The action bar container spans the full width, takes only the height it needs and has no
        // margins.
        layoutParams.setMargins(0,0,0,0);
        actionBarLayout.setLayoutParams(layoutParams);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Hands the inflated view to the base class's viewed tracking; bindOnViewed also
        // dispatches at once if the view is already on screen.
        addOnViewedListener(galleryView);
    }

    @Override
    public void bind(final GalleryTemplate galleryTemplate, final boolean isActionBarHidden) {
        if(isActionBarHidden) {
            actionBarView.setVisibility(GONE);
        }

        adapter.setIsActionBarHidden(isActionBarHidden);
        bindOnViewed(galleryTemplate);

        onEndOfList = galleryTemplate.getOnEndOfList();
        isEndOfListTriggered = false;
        // Reads the adapter currently attached to the list, so the calls below reach whichever
        // adapter onConfigurationChanged last installed.
        adapter = (WidgetsAdapter) recyclerView.getAdapter();

        // The placeholder is hidden only when the first widget is an episode or podcast
        // featured-play element; an empty list or any other first widget shows it.
        if(galleryTemplate.getWidgets().size() > 0){
            WidgetElement firstWidgetElement = galleryTemplate.getWidgets().get(0);
            if(firstWidgetElement instanceof EpisodeFeaturedPlayElement) {
                emptyViewPlaceHolder.setVisibility(GONE);
            } else if(firstWidgetElement instanceof PodcastFeaturedPlayElement) {
                emptyViewPlaceHolder.setVisibility(GONE);
            } else {
                emptyViewPlaceHolder.setVisibility(VISIBLE);
            }
        } else {
            emptyViewPlaceHolder.setVisibility(VISIBLE);
        }

        GalleryHeaderElement headerElement = galleryTemplate.getHeaders();
        // A null header element passes a null page header and subheader through the helper
        // getters.
        adapter.bind(galleryTemplate.getWidgets(), getHeader(headerElement),
                getSubheader(headerElement), galleryTemplate.getAbout());
        if(scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx,
                                   final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Example: with 20 items and the last visible item at position 16, 20 - 16 = 4, so
                // onEndOfList is dispatched once. The latch then blocks repeats until new widgets
                // arrive or bind runs again.
                if ((totalItemCount - lastVisibleItem) <= 4 && !isEndOfListTriggered) {
                    getMethodsDispatcher().dispatch(getOwnerId(), onEndOfList);
                    isEndOfListTriggered = true;
                }

                // RecyclerView reports dx and dy of zero when the visible range changes after a
                // layout pass rather than a scroll, so only nonzero deltas mark the layout
                // complete for the adapter.
                if(dx==0 && dy==0) {
                    adapter.setIsLayoutComplete(false);
                } else {
                    adapter.setIsLayoutComplete(true);
                }
                // Opacity is recomputed from the absolute scroll offset on each callback, not from
                // dy, so it stays correct after jumps and relayouts.
                updateBackgroundOpacity(recyclerView, appBarView);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        setNavBarTitle(headerElement);
    }

    @Override
    public void handleTemplateMethod(final String requester, final Method method) {
        if (method instanceof AddWidgetsMethod) {
            addWidgetsMethod((AddWidgetsMethod)method);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(adapter == null) {
            return;
        }
        // Any window visibility other than VISIBLE, including INVISIBLE, removes the adapter's
        // state callbacks.
        if(visibility != View.VISIBLE) {
            adapter.removeStateCallbacks();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adds the nav bar listener only if onDetachedFromWindow removed it, so it is never
        // registered twice on attach.
        if(isNavBarListenerDetached && navBarScrollChangedListener != null) {
            getViewTreeObserver().addOnScrollChangedListener(navBarScrollChangedListener);
            isNavBarListenerDetached = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewTreeObserver observer = getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws on removal, so removal happens only on
        // a live one, and the flag is set only when removal happened.
        if(navBarScrollChangedListener != null && observer.isAlive()) {
            observer.removeOnScrollChangedListener(navBarScrollChangedListener);
            isNavBarListenerDetached = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged() {
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WidgetsAdapter(templateContext, getLifecycleOwner(), getOwnerId(), getResources(),
                getMethodsDispatcher());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void handleOnViewed() {
        // Dispatches whatever onViewed list is stored, which is null until a bind has run.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    private void bindOnViewed(GalleryTemplate galleryTemplate) {
        // Once a non-empty onViewed list is stored, later binds keep it and do not dispatch from
        // here, so a rebind does not repeat the viewed event.
        if(!CollectionUtils.isEmpty(onViewed)) {
            return;
        }
        onViewed = galleryTemplate.getOnViewed();
        if(UiMetrics.isOnScreen(galleryView)) {
            handleOnViewed();
        }
    }

    /**
     * The only path here that makes the action bar visible again after bind has hidden it.
     */
    public void showActionBar() {
        actionBarView.setVisibility(VISIBLE);
    }

    private void addWidgetsMethod(final AddWidgetsMethod addWidgetsMethod) {
        // Each page brings its own onEndOfList, which replaces the previous one. Clearing the
        // latch afterwards lets it fire once more when the end is near again.
        onEndOfList = addWidgetsMethod.getOnEndOfList();
        adapter.addItems(addWidgetsMethod.getWidgets());
        isEndOfListTriggered = false;
    }

    /**
     * Fades both bar backgrounds with scroll. Example: a scroll fraction of 0.05 stays 0.05 after
     * clamping to [0, 0.1], which is 0.5 of the fade region, giving opacity 0.85 × 0.5 = 0.425 and
     * alpha (int)(255 × 0.425) = 108. Any fraction of 0.1 or more gives alpha 216.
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

        // Changes the alpha of the app bar's existing background drawable in place.
        appBarLayout.getBackground().setAlpha(alpha);

        ActionBar actionBar = getTemplateContext().getActionBarProvider().actionBar();
        if(actionBar != null) {
            // Each call builds a new dark-blue ColorDrawable with the same alpha and sets it as
            // the action bar background, when the provider has an action bar.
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
        float scrollRange  = rv.computeVerticalScrollRange() - scrollExtent;
        // Example: offset 300, range 4000 and extent 1000 give 300 / 3000 = 0.1. When the content
        // fits the viewport the range is not positive, 1 is returned and the bars show at full
        // fade opacity.
        float scrollPercentage = scrollRange > 0 ? (scrollOffset / scrollRange) : 1f;
        return scrollPercentage;
    }

    /**
     * Replaces the title listener: the old one is removed from the observer, and a new one that
     * captures this header element and its show-on-scroll flag is added. A null flag, as with a
     * null header, binds the title on every scroll change.
     */
    private void setNavBarTitle(GalleryHeaderElement headerElement) { 
        ViewTreeObserver observer = galleryTemplateView.getViewTreeObserver();
        if(observer == null) {
            return;
        }
        Boolean shouldShowNavBarTextOnScroll = getShowNavBarTextOnScroll(headerElement);
        if(navBarScrollChangedListener != null && observer.isAlive()) {
            observer.removeOnScrollChangedListener(navBarScrollChangedListener);
        }
        navBarScrollChangedListener = () -> {
            String navbarHeader = getNavBarHeader(headerElement);
            if(shouldShowNavBarTextOnScroll != null && shouldShowNavBarTextOnScroll) {
                showNavBarTextOnScroll(navbarHeader);
            } else {
                actionBarView.bindTitle(navbarHeader);
            }
        };
        observer.addOnScrollChangedListener(navBarScrollChangedListener);
        isNavBarListenerDetached = false;
    }

    private void showNavBarTextOnScroll(final String text) {
        if(isScrolledOverThreshold()) {
            actionBarView.bindTitle(text);
        } else {
            actionBarView.showTitle(false);
        }
    }

    private boolean isScrolledOverThreshold() {
        // True once the list has scrolled further than the action bar's height, for example an
        // offset of 151 against a bar height of 150.
        return recyclerView.computeVerticalScrollOffset() > actionBarView.getHeight();
    }

    /**
     * These helpers turn a null header element into null fields, so templates without headers
     * still bind and scroll.
     */
    private String getHeader(final GalleryHeaderElement galleryHeaderElement) {
        if(galleryHeaderElement == null) {
            return null;
        }
        return galleryHeaderElement.getPageHeader();
    }

    private String getNavBarHeader(final GalleryHeaderElement galleryHeaderElement) {
        if(galleryHeaderElement == null) {
            return null;
        }
        return galleryHeaderElement.getNavBarHeader();
    }

    private String getSubheader(final GalleryHeaderElement galleryHeaderElement) {
        if(galleryHeaderElement == null) {
            return null;
        }
        return galleryHeaderElement.getPageSubheader();
    }

    /**
     * Boxed so that a missing header yields null, which the nav bar listener treats as false.
     */
    private Boolean getShowNavBarTextOnScroll(final GalleryHeaderElement galleryHeaderElement) {
        if(galleryHeaderElement == null) {
            return null;
        }
        return galleryHeaderElement.isShowNavBarTextOnScroll();
    }
}
