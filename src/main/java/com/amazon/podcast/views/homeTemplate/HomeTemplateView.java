/*
 * Displays the podcast home page as a vertical list of widgets fed from the home cache. bind
 * resets per-template state, re-subscribes to the cache LiveData and replaces the scroll listener.
 * Each cache emission is applied 100 ms later on the foreground handler, where it toggles the
 * featured-play placeholder, hands widgets to the adapter and reinstalls the nav-bar title
 * listener. Scrolling near the list end dispatches the current onEndOfList methods once, until an
 * AddWidgetsMethod appends widgets and re-arms the trigger. Scrolling also fades the app bar and
 * action bar backgrounds in over the first tenth of the scrollable height.
 */
package com.amazon.podcast.views.homeTemplate;

import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement;
import Podcast.Touch.HomeTemplateInterface.v1_0.HeaderElement;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeTemplate;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElement;
import Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethod;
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.caches.Caches;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.galleryTemplate.WidgetsAdapterV2;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HomeTemplateView extends BaseView<HomeTemplate> {
  private static final String TAG = HomeTemplateView.class.getSimpleName();
  private static final Logger logger = LoggerFactory.getLogger(TAG);
  private View galleryView;
  private RecyclerView recyclerView;
  private WidgetsAdapterV2 adapter;
  private LinearLayoutManager layoutManager;
  private ConstraintLayout homeTemplateView;
  private ImageView background;
  private ImageView baseBackground;
  private View emptyViewPlaceHolder;
  private ConstraintLayout actionBarLayout;
  private ActionBarView actionBarView;
  private AppBarLayout appBarView;
  /**
   * Latch so onEndOfList is dispatched at most once per page of widgets; cleared by bind and
   * addWidgetsMethod.
   */
  private boolean isEndOfListTriggered;
  /**
   * True once the first cache emission since the last bind has been seen and treated as the disk
   * copy.
   */
  private boolean hasLoadedFromDiskCache;
  private HeaderElement headers;
  /**
   * Toolbar opacity runs from 0 to 0.85 as scroll progress runs from 0 to 0.1 of the scrollable
   * height, and stays at 0.85 beyond that.
   */
  private float MIN_TOOLBAR_OPACITY_VALUE = 0.0f;
  private float MAX_TOOLBAR_OPACITY_VALUE = 0.85f;
  private float MIN_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE = 0.0f;
  private float MAX_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE = .1f;
  /**
   * Multiplier turning an opacity fraction into a 0–255 drawable alpha.
   */
  private float MAX_DRAWABLE_OPACITY = 255.0F;
  private LiveData<HomeWriteCacheElement> homeCache;
  /**
   * Methods dispatched when the user scrolls near the end; replaced by cache emissions that carry
   * widgets and by each AddWidgetsMethod.
   */
  private List<Method> onEndOfList;
  /**
   * Held across binds once non-empty, and stripped of InvalidateHomeCacheMethod entries after its
   * first dispatch.
   */
  private List<Method> onViewed;
  private TemplateContext templateContext;
  /**
   * Kept so a rebind or re-emission can remove the previous listener instead of stacking another.
   */
  private RecyclerView.OnScrollListener scrollListener;
  private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

  public HomeTemplateView(final TemplateContext templateContext) {
    super(templateContext);
    this.templateContext = templateContext;
    init();
  }

  private void init() {
    galleryView = inflate(getContext(), R.layout.podcast_home_template_view, this);
    baseBackground = findViewById(R.id.gallery_template_base_background);
    baseBackground.setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());
    homeTemplateView = findViewById(R.id.podcast_gallery_template_view);
    background = findViewById(R.id.gallery_template_view_background);
    recyclerView = findViewById(R.id.gallery_template_recycler_view);
    actionBarView = findViewById(R.id.action_bar_view);
    emptyViewPlaceHolder = findViewById(R.id.podcast_home_feature_play_placeholder);
    actionBarLayout = findViewById(R.id.podcast_action_bar_constraint_layout);
    actionBarView.bindBackButton(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        handleBackPressed();
      }
    });
    appBarView = findViewById(R.id.main_appbar);
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    // Built before any template is bound; onConfigurationChanged replaces both this adapter and
    // the layout manager.
    adapter = new WidgetsAdapterV2(templateContext, getLifecycleOwner(), getOwnerId(), getResources(), getMethodsDispatcher());
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, 0, 0, 0);
    actionBarLayout.setLayoutParams(params);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    addOnViewedListener(galleryView);
  }

  @Override
  public void bind(final HomeTemplate template, final boolean hideActionBar) {
    // Hiding is one-way here: a later bind with false does not make the action bar visible again.
    if (hideActionBar) {
      actionBarView.setVisibility(GONE);
    }
    adapter.setIsActionBarHidden(hideActionBar);
    headers = template.getHeaders();
    // Takes the template's onViewed list only when none is held, so a rebind keeps the already
    // filtered list.
    bindOnViewed(template);
    // Resetting both flags makes the next cache emission count as the disk load and re-arms
    // end-of-list loading.
    isEndOfListTriggered = false;
    hasLoadedFromDiskCache = false;
    // Takes whichever adapter is currently attached to the RecyclerView.
    adapter = (WidgetsAdapterV2) recyclerView.getAdapter();
    // Drops the previous subscription so repeated binds do not deliver each emission to several
    // observers.
    if (homeCache != null) {
      homeCache.removeObservers(getLifecycleOwner());
    }

    homeCache = Caches.INSTANCE.homeCache().read();
    homeCache.observe(getLifecycleOwner(), new Observer<HomeWriteCacheElement>() {
      @Override
      public void onChanged(final HomeWriteCacheElement element) {
        if (!hasLoadedFromDiskCache) {
          // The first value comes from the disk cache; don't load more from it.
          if (element != null) {
            // With the list emptied, bindHomeCache stores no end-of-list methods, so scrolling
            // cannot request more until a later emission or AddWidgetsMethod supplies some.
            element.setOnEndOfList(Collections.emptyList());
          }
          hasLoadedFromDiskCache = true;
        }
        bindHomeCache(element);
      }
    });

    if (scrollListener != null) {
      recyclerView.removeOnScrollListener(scrollListener);
    }
    scrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Counts from the last visible position: with 20 items and position 16 last visible, 20 -
        // 16 = 4 remain, which triggers loading.
        int remainingItemsInList = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition();
        if (remainingItemsInList <= 4 && !isEndOfListTriggered) {
          // Have 4 or less items remaining, and have not triggered end of list switch
          if (HomeTemplateView.this.onEndOfList != null && HomeTemplateView.this.onEndOfList.size() > 0) {
            getMethodsDispatcher().dispatch(getOwnerId(), HomeTemplateView.this.onEndOfList);
            isEndOfListTriggered = true;
          }
        }

        // A zero-delta callback, which RecyclerView sends after a layout change without scrolling,
        // marks layout not complete; any real scroll marks it complete.
        if ((dx == 0) && (dy == 0)) {
          adapter.setIsLayoutComplete(false);
        } else {
          adapter.setIsLayoutComplete(true);
        }
        updateBackgroundOpacity(recyclerView, appBarView);
      }
    };
    recyclerView.addOnScrollListener(scrollListener);
  }

  private void bindHomeCache(final HomeWriteCacheElement element) {
    Handlers.INSTANCE.getForeground().postDelayed(new Runnable() {
      @Override
      public void run() {
        // A null element does nothing at all, not even the title update below.
        if (element == null) {
          return;
        }
        // Missing or empty widgets show the placeholder and leave the adapter contents and
        // onEndOfList unchanged.
        if (element.getWidgets() != null && element.getWidgets().size() > 0) {
          // The placeholder is only hidden when the first widget is a featured play element.
          final WidgetElement callToAction = element.getWidgets().get(0);
          if (callToAction instanceof EpisodeFeaturedPlayElement) {
              emptyViewPlaceHolder.setVisibility(View.GONE);
          } else if (callToAction instanceof PodcastFeaturedPlayElement) {
            emptyViewPlaceHolder.setVisibility(View.GONE);
          }  else {
            emptyViewPlaceHolder.setVisibility(View.VISIBLE);
          }

          // Replacing onEndOfList here does not reset isEndOfListTriggered; only bind and
          // addWidgetsMethod re-arm it.
          HomeTemplateView.this.onEndOfList = element.getOnEndOfList();
          // Page header and subheader go to the adapter with the widgets; the last argument is
          // always null from this view.
          adapter.bind(element.getWidgets(), getHeader(headers), getSubheader(headers), null);
        } else {
          emptyViewPlaceHolder.setVisibility(View.VISIBLE);
        }
        // Runs for every non-null element, so the title listener is reinstalled on each emission.
        setNavBarTitle(headers);
      }
    }, 100L);
  }

  @Override
  public void handleTemplateMethod(final String ownerId, final Method method) {
    // Other method types are ignored by this view.
    if (method instanceof AddWidgetsMethod) {
      addWidgetsMethod((AddWidgetsMethod) method);
    }
  }

  @Override
  public void onConfigurationChanged() {
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // bind's setIsActionBarHidden call is not repeated on this new adapter, and no widgets are
    // passed to it here.
    adapter = new WidgetsAdapterV2(templateContext, getLifecycleOwner(), getOwnerId(), getResources(), getMethodsDispatcher());
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void handleOnViewed() {
    // Filter to remove InvalidateHomeCacheMethod methods.
    getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    // Dispatch happens before filtering, so InvalidateHomeCacheMethod entries fire on the first
    // view only and later views send the rest.
    onViewed = onViewed
        .stream()
        .filter(method -> {
          return !(method instanceof InvalidateHomeCacheMethod);
        })
        .collect(Collectors.toList());
  }

  private void bindOnViewed(final HomeTemplate template) {
    if (!CollectionUtils.isEmpty(onViewed)) {
      return;
    }

    onViewed = template.getOnViewed();
  }

  private void addWidgetsMethod(final AddWidgetsMethod method) {
    // Installs the next page's end-of-list methods and re-arms the trigger so further scrolling
    // can request again.
    onEndOfList = method.getOnEndOfList();
    adapter.addItems(method.getWidgets());
    isEndOfListTriggered = false;
  }

  public void updateBackgroundOpacity(final RecyclerView recyclerView, AppBarLayout appbarView) {
    float scrollPercentage = getScrollPercentage(recyclerView);
    float rangeFrom = MIN_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE;
    float rangeTo = MAX_SCROLL_PERCENTAGE_FOR_OPACITY_UPDATE;
    float value = MathUtils.clamp(scrollPercentage, rangeFrom, rangeTo);
    // Example: progress 0.05 stays 0.05, normalises to 0.5, giving opacity 0.425 and alpha
    // (int)(255 × 0.425) = 108; progress 0.3 clamps to 0.1, giving 0.85 and alpha 216.
    float modifiedScrollPercentage = (value - rangeFrom) / (rangeTo - rangeFrom);

    float backgroundOpacity = MathUtils.clamp((MAX_TOOLBAR_OPACITY_VALUE - MIN_TOOLBAR_OPACITY_VALUE)
            * modifiedScrollPercentage + MIN_TOOLBAR_OPACITY_VALUE, 0.0F, 1.0F);
    int alpha = (int)(MAX_DRAWABLE_OPACITY * backgroundOpacity);

    appbarView.getBackground().setAlpha(alpha);

    // When a host action bar exists, each call gives it a new dark-blue drawable at the same
    // alpha.
    ActionBar actionBar = getTemplateContext().getActionBarProvider().actionBar();
    if (actionBar != null) {
      ColorDrawable cd = new ColorDrawable();
      cd.setColor(getResources().getColor(R.color.background_dark_blue));
      cd.setAlpha(alpha);
      actionBar.setBackgroundDrawable(cd);
    }
  }

  private float getScrollPercentage(final RecyclerView recyclerView) {
    // The first value is the scroll offset; progress is offset over scrollable height, e.g. offset
    // 300, range 2300, extent 800 gives 300 / 1500 = 0.2.
    float totalContentHeight = recyclerView.computeVerticalScrollOffset();
    float currentContainerHeight = recyclerView.computeVerticalScrollExtent();
    float currentScrollableHeight = recyclerView.computeVerticalScrollRange() - currentContainerHeight;
    // Content that fits without scrolling counts as fully scrolled, which yields the maximum
    // opacity.
    if (currentScrollableHeight <= 0) {
      return 1.0F;
    } else {
      return totalContentHeight / currentScrollableHeight;
    }
  }

  private void setNavBarTitle(final HeaderElement headers) {
    ViewTreeObserver viewTreeObserver = homeTemplateView.getViewTreeObserver();
    if (viewTreeObserver == null) {
      return;
    }
    // Boxed so missing headers yield null, which takes the branch that always binds the title.
    final Boolean showNavBarTextOnScroll = getShowNavBarTextOnScroll(headers);
    if (scrollChangedListener != null) {
      viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener);
    }
    // Runs on every scroll change in the view tree; with the flag set the title depends on scroll
    // distance, otherwise it is bound each time.
    scrollChangedListener = () -> {
      if (showNavBarTextOnScroll != null && showNavBarTextOnScroll) {
        showNavBarTextOnScroll(getNavBarHeader(headers));
      } else {
        actionBarView.bindTitle(getNavBarHeader(headers));
      }
    };
    viewTreeObserver.addOnScrollChangedListener(scrollChangedListener);
  }

  private void showNavBarTextOnScroll(final String title) {
    if (isScrolledOverThreshold()) {
      actionBarView.bindTitle(title);
    } else {
      actionBarView.showTitle(false);
    }
  }

  private boolean isScrolledOverThreshold() {
    // Compares pixels scrolled with the action bar's height, e.g. 120 px scrolled past a 112 px
    // bar shows the title.
    return recyclerView.computeVerticalScrollOffset() > actionBarView.getHeight();
  }

  /**
   * These accessors return null when no HeaderElement is bound, so callers pass null titles
   * instead of failing.
   */
  private String getHeader(final HeaderElement headers) {
    if (headers == null) {
      return null;
    }
    return headers.getPageHeader();
  }

  private String getNavBarHeader(final HeaderElement headers) {
    if (headers == null) {
      return null;
    }
    return headers.getNavBarHeader();
  }

  private String getSubheader(final HeaderElement headers) {
    if (headers == null) {
      return null;
    }
    return headers.getPageSubheader();
  }

  private Boolean getShowNavBarTextOnScroll(final HeaderElement headers) {
    if (headers == null) {
      return null;
    }
    return headers.isShowNavBarTextOnScroll();
  }
}
