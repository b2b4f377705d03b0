/*
 * Renders a podcast's detail page from a PodcastDetailTemplate and keeps it in step with later
 * server methods and local data. bind fills in the blurred background, the header, an optional
 * pinned featured episode, the refinement bar and the episode list. handleTemplateMethod then
 * appends or replaces rows, switches to downloaded episodes, or shows and hides a ribbon
 * notification. Each refinement choice (sort, season, downloaded, unplayed) is saved through
 * PodcastDetailClientState under the bar's client-state name. applyChanges then shows the loading
 * view and dispatches the bar's change methods, and the rows come back as add or replace methods.
 * The refinementBarElement field set in bind is shared by every refinement handler. Two LiveData
 * sources may be observed: downloads, turned into locally built rows, and completed episodes,
 * whose ids are removed from the current rows.
 */
package com.amazon.podcast.views.podcastDetailTemplate;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElement;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AddEpisodeRowItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedPinnedElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementBarElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ReplaceEpisodeRowItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShowDownloadedEpisodesMethod;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.TemplateElement;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.caches.Caches;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.completed.CompletedQueryParameters;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.redhoodPlus.Playable;
import com.amazon.podcast.redhoodPlus.PlaybackModes;
import com.amazon.podcast.redhoodPlus.RedhoodPlusClientInterfaces;
import com.amazon.podcast.skills.EpisodeOptionsElements;
import com.amazon.podcast.skills.PlayDownloadedEpisodesSkill;
import com.amazon.podcast.skills.ShowDownloadedEpisodeSkill;
import com.amazon.podcast.transformations.BlurTransformation;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.LoadingView;
import com.amazon.podcast.views.RibbonNotificationView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemView;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsListView;
import com.amazon.podcast.views.refinements.CheckBoxRefinementEventsListener;
import com.amazon.podcast.views.refinements.CheckBoxRefinementOptions;
import com.amazon.podcast.views.refinements.RefinementBarItemView;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements CheckBoxRefinementEventsListener because the sort and season chips open option sheets
 * with this view as listener, so item selection, apply and reset from those sheets come back
 * through the overrides below.
 */
public final class PodcastDetailTemplateView extends BaseView<PodcastDetailTemplate>
        implements CheckBoxRefinementEventsListener {

  private static final String TAG = PodcastDetailTemplateView.class.getSimpleName();
  private static final Logger logger = LoggerFactory.getLogger(TAG);

  private final TemplateContext templateContext;
  /**
   * Built once per view and reused for every background image load in bind.
   */
  private final BlurTransformation transformation;

  private View detailTemplateView;
  private EpisodeRowItemsListView episodeRowItemsListView;
  private EpisodeRowItemView featuredSingleRowItem;
  private EmberTextView featuredSingleRowItemLabel;
  private LoadingView loadingView;
  private EmberTextView messageView;
  private RibbonNotificationView ribbonNotificationView;
  private RefinementBarItemView refinementDownload;
  private RefinementBarItemView refinementSeasons;
  private RefinementBarItemView refinementSort;
  private RefinementBarItemView refinementUnplayed;

  /**
   * Source of downloaded-episode LiveData for the downloads view; built in init with this view's
   * lifecycle owner.
   */
  private DownloadsFilter downloadsFilter;
  /**
   * Non-null only while completed episodes are being observed for the unplayed filter;
   * unObserveCompletedEpisodes detaches and clears it.
   */
  private LiveData<List<Completed>> completedLiveData;
  /**
   * Set by showDownloadedEpisodes and cleared by applyChanges, so locally built download rows stop
   * replacing the list once a refinement request goes to the server.
   */
  private LiveData<List<Download>> downloadsLiveData;
  /**
   * Viewed-metric methods; bindOnViewed sets them only while empty, and showDownloadedEpisodes
   * replaces them with the downloads content metric.
   */
  private List<Method> onViewed;
  /**
   * Cache entry for the pinned featured episode; its observers are removed before a new read so
   * rebinding does not leave an earlier entry still binding the row.
   */
  private LiveData<FeaturedItemWriteCacheElement> liveFeaturedPinnedItem;
  /**
   * Set at the start of bind and read by the refinement handlers, handleTemplateMethod and
   * showDownloadedEpisodes; null when the template carries no refinement bar.
   */
  private RefinementBarElement refinementBarElement;

  private AppBarLayout appBarLayout;
  /**
   * Separate from appBarLayout: only this layout's alpha is set by the scroll callback, while
   * appBarLayout is collapsed by applyChanges and reports offset changes.
   */
  private AppBarLayout toolbarLayout;
  private ActionBarView actionBarView;
  private HeaderView headerView;
  private ImageView background;
  private CoordinatorLayout detailsPageView;

  /**
   * init runs after the final fields are assigned, so every child view is found and wired before
   * bind or handleTemplateMethod can touch it.
   */
  public PodcastDetailTemplateView(final TemplateContext templateContext) {
    super(templateContext);
    this.templateContext = templateContext;
    this.transformation = new BlurTransformation(templateContext.getContext());
    init();
  }

  /**
   * Inflates the layout into this view and caches every child the other methods use; the rest of
   * the class assumes these fields are non-null.
   */
  private void init() {
    downloadsFilter = new DownloadsFilter(getContext(), getLifecycleOwner());
    detailTemplateView = View.inflate(getContext(), R.layout.podcast_detail_template_view, this);
    setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

    loadingView = (LoadingView) findViewById(R.id.podcast_detail_template_v2_loading_view);
    messageView = (EmberTextView) findViewById(R.id.podcast_detail_template_v2_message_view);
    messageView.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
    ribbonNotificationView = (RibbonNotificationView)
            findViewById(R.id.podcast_detail_template_ribbon_notification_view);
    refinementSort = (RefinementBarItemView)
            findViewById(R.id.podcast_detail_template_v2_refinement_sort);
    refinementDownload = (RefinementBarItemView)
            findViewById(R.id.podcast_detail_template_v2_refinement_download);
    refinementUnplayed = (RefinementBarItemView)
            findViewById(R.id.podcast_detail_template_v2_refinement_unplayed);
    refinementSeasons = (RefinementBarItemView)
            findViewById(R.id.podcast_detail_template_v2_refinement_seasons);
    episodeRowItemsListView = (EpisodeRowItemsListView)
            findViewById(R.id.podcast_detail_template_v2_episode_row_items_list_view);
    featuredSingleRowItem = (EpisodeRowItemView)
            findViewById(R.id.podcast_featured_single_row_episode_item);
    featuredSingleRowItemLabel = (EmberTextView)
            findViewById(R.id.podcast_feature_single_row_item_label);
    featuredSingleRowItemLabel.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());

    appBarLayout = findViewById(R.id.main_appbar);
    background = (ImageView) findViewById(R.id.detail_template_view_v2_background);
    detailsPageView = (CoordinatorLayout) findViewById(R.id.details_page_view_v2);
    headerView = (HeaderView) findViewById(R.id.detail_template_view_v2_header);
    toolbarLayout = findViewById(R.id.app_bar_layout);
    actionBarView = findViewById(R.id.action_bar_view);
    // The back button hands off to the base class's back handling instead of finishing anything
    // here.
    actionBarView.bindBackButton(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        handleBackPressed();
      }
    });
    // The header, the list and the featured row all get this view's owner id, dispatcher and
    // lifecycle owner, so methods they dispatch are routed to this same template.
    headerView.setOwnerId(getOwnerId());
    headerView.setMethodsDispatcher(getMethodsDispatcher());
    headerView.setLifeCyclceOwner(getLifecycleOwner());

    addOnViewedListener(detailTemplateView);

    // Both the list rows and the single featured row report metrics under the podcast show detail
    // page type.
    final UiMetricAttributes.PageType rowPageType = UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL;
    episodeRowItemsListView.create(getOwnerId(), getMethodsDispatcher(),
            getLifecycleOwner(), getTemplateContext(), rowPageType);
    featuredSingleRowItem.bindMetadata(getOwnerId(), getMethodsDispatcher(),
            getLifecycleOwner(), getTemplateContext(), rowPageType);
  }

  /**
   * Order matters: the refinement bar is stored first because bindRefinementBar and the chip click
   * handlers read the field, and the list is bound before bindEmptyItemsMessage checks it.
   * isForDownloads only hides the action bar; everything else binds the same way.
   */
  @Override
  public void bind(final PodcastDetailTemplate podcastDetailTemplate, boolean isForDownloads) {
    refinementBarElement = podcastDetailTemplate.getRefinementBarElement();
    if (isForDownloads) {
      actionBarView.setVisibility(GONE);
    }
    // The background is resized to the screen's pixel size, for example 1080 by 2340, then
    // center-cropped so the blurred artwork fills the screen without stretching.
    final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    bindActionBar(podcastDetailTemplate);

    Picasso.get()
            .load(podcastDetailTemplate.getBackgroundImage())
            .placeholder(R.drawable.artwork_placeholder)
            .transform(transformation)
            .resize(displayMetrics.widthPixels, displayMetrics.heightPixels)
            .centerCrop()
            .into(background);

    // The header's primary text is announced to accessibility services on each bind.
    final String primaryText = podcastDetailTemplate.getHeader().getPrimaryText();
    announceForAccessibility(primaryText);

    headerView.bind(podcastDetailTemplate.getHeader());
    headerView.bindFollow(podcastDetailTemplate.getFollow());
    headerView.bindShare(podcastDetailTemplate.getShare());
    headerView.bindAbout(podcastDetailTemplate.getAbout());
    headerView.bindUpsellText(podcastDetailTemplate.getText());
    headerView.bindUpsellButton(podcastDetailTemplate.getButton());
    headerView.bindPlainTextNavigator(podcastDetailTemplate.getPlainTextNavigator());

    // With no pinned element no cache entry is read, and an earlier featured observer, if any, is
    // left in place.
    final FeaturedPinnedElement featuredPinnedElement =
            podcastDetailTemplate.getFeaturedPinnedElement();
    if (featuredPinnedElement != null) {
      initiateFeaturedPinnedElementObserver(featuredPinnedElement);
    }

    bindRefinementBar(refinementBarElement);

    // The empty message is decided from the list view's own items after binding rather than from
    // items, so it reflects what the list actually holds.
    final List<EpisodeRowItemElement> items = podcastDetailTemplate.getItems();
    episodeRowItemsListView.bind(items, podcastDetailTemplate.getOnEndOfList(),
            podcastDetailTemplate.getOnViewed());
    bindEmptyItemsMessage(episodeRowItemsListView.getItems());
    // Viewed metrics are handled last, once the page content is bound.
    bindOnViewed(podcastDetailTemplate);
  }

  /**
   * Acts on the method's runtime type; a method of any other type is ignored.
   */
  @Override
  public void handleTemplateMethod(final String ownerId, final Method method) {
    // Appended rows arrive after a list page request or a refinement change, so the loading view
    // shown by applyChanges is hidden here.
    if (method instanceof AddEpisodeRowItemsMethod) {
      final AddEpisodeRowItemsMethod addEpisodeRowItemsMethod = (AddEpisodeRowItemsMethod) method;

      episodeRowItemsListView.addItems(addEpisodeRowItemsMethod.getOnEndOfList(),
              addEpisodeRowItemsMethod.getOnViewed(),
              addEpisodeRowItemsMethod.getItems());
      bindEmptyItemsMessage(episodeRowItemsListView.getItems());
      loadingView.setVisibility(View.GONE);
    } else if (method instanceof ReplaceEpisodeRowItemsMethod) {
      final ReplaceEpisodeRowItemsMethod replaceEpisodeRowItemsMethod =
              (ReplaceEpisodeRowItemsMethod) method;

      episodeRowItemsListView.bind(replaceEpisodeRowItemsMethod.getItems(),
              replaceEpisodeRowItemsMethod.getOnEndOfList(),
              replaceEpisodeRowItemsMethod.getOnViewed());
      bindEmptyItemsMessage(episodeRowItemsListView.getItems());
      loadingView.setVisibility(View.GONE);

      // Saved filter state is read again after the rows land, so the unplayed filter reflects the
      // latest chip choices.
      final RefinementOptionsClientState refinementOptionsClientState =
              PodcastDetailClientState.INSTANCE.readClientState(getContext(),
                      refinementBarElement.getClientStateName());

      // Any earlier completed observer is dropped first, so at most one is active after a replace.
      unObserveCompletedEpisodes();
      if (refinementOptionsClientState != null) {
        // A missing isUnplayed value counts as false, and isDownload below is treated the same
        // way.
        final boolean unplayedValue =
                refinementOptionsClientState.isUnplayed() == null
                        ? false
                        : refinementOptionsClientState.isUnplayed();
        final boolean downloadsValue =
                refinementOptionsClientState.isDownload() == null
                        ? false
                        : refinementOptionsClientState.isDownload();

        // Completed episodes are filtered locally only with unplayed on and downloads off; for
        // example unplayed true and download true skips observation, leaving the rows as the
        // server sent them.
        if (unplayedValue && !downloadsValue) {
          observeCompletedEpisodes(refinementBarElement.getPodcastId(),
              refinementBarElement.getClientStateName());
        }
      }
    } else if (method instanceof ShowDownloadedEpisodesMethod) {
      // Posted to the foreground handler because showDownloadedEpisodes observes LiveData and
      // updates views, which must happen on the main thread whichever thread delivered the method.
      Handlers.INSTANCE.getForeground().post(new Runnable() {
        @Override
        public void run() {
          showDownloadedEpisodes();
        }
      });
    } else if (method instanceof ShowNotificationMethod) {
      final ShowNotificationMethod showNotificationMethod = (ShowNotificationMethod) method;
      final NotificationElement notification = showNotificationMethod.getNotification();

      // Only ribbon notifications are displayed; other notification element types are ignored.
      if (notification instanceof RibbonNotificationElement) {
        ribbonNotificationView.bind((RibbonNotificationElement) notification, getMethodsDispatcher(),
                getOwnerId());
        ribbonNotificationView.setVisibility(VISIBLE);
      }
    } else if (method instanceof CloseNotificationMethod) {
      // Closing hides the ribbon whatever notification it currently shows.
      ribbonNotificationView.setVisibility(GONE);
    }
  }

  /**
   * Dispatches the current onViewed list, which is either the template's own list or the downloads
   * content metric set by showDownloadedEpisodes.
   */
  @Override
  public void handleOnViewed() {
    getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
  }

  /**
   * Selecting an item in the pop-up is handled exactly like applying it.
   */
  @Override
  public void onOptionItemSelectedForPopUp(CheckBoxRefinementOptionItemElement checkBoxRefinementOptionItemElement,
                                           CheckBoxRefinementOptionElement checkBoxRefinementOptionElement) {
    handleCheckBoxOptionItemSelection(checkBoxRefinementOptionItemElement,
            checkBoxRefinementOptionElement);
  }

  @Override
  public void onConfigurationChanged() {
  }

  /**
   * Reset writes the option's default state rather than clearing the saved value, so the chip is
   * unhighlighted and later reads of client state see the default. applyChanges runs even if the
   * option matches neither sort nor seasons.
   */
  @Override
  public void onResetSelected(CheckBoxRefinementOptionElement checkBoxRefinementOptionElement) {
    if (isCheckBoxRefinementOptionSort(checkBoxRefinementOptionElement)) {
      PodcastDetailClientState.INSTANCE.writeSortValue(getContext(),
              checkBoxRefinementOptionElement.getDefaultState(),
              refinementBarElement.getClientStateName());
      refinementSort.setSelected(false);
    } else if (isCheckBoxRefinementOptionSeasons(checkBoxRefinementOptionElement)) {
      PodcastDetailClientState.INSTANCE.writeSeasonNumber(getContext(),
              checkBoxRefinementOptionElement.getDefaultState(),
              refinementBarElement.getClientStateName());
      refinementSeasons.setSelected(false);
    }
    applyChanges();
  }

  @Override
  public void onApply(CheckBoxRefinementOptionItemElement checkBoxRefinementOptionItemElement,
                      CheckBoxRefinementOptionElement checkBoxRefinementOptionElement) {
    handleCheckBoxOptionItemSelection(checkBoxRefinementOptionItemElement,
            checkBoxRefinementOptionElement);
  }

  /**
   * Shows either the message view or the list, never both; a null list and an empty list both
   * count as empty under CollectionUtils.isEmpty.
   */
  private void bindEmptyItemsMessage(final List<TemplateElement> items) {
    if (CollectionUtils.isEmpty(items)) {
      messageView.setVisibility(View.VISIBLE);
      episodeRowItemsListView.setVisibility(View.GONE);
    } else {
      messageView.setVisibility(View.GONE);
      episodeRowItemsListView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Each call replaces the observed cache entry, so only the most recent pinned element drives the
   * featured row.
   */
  private void initiateFeaturedPinnedElementObserver(final FeaturedPinnedElement featuredPinnedElement) {
    if (liveFeaturedPinnedItem != null) {
      liveFeaturedPinnedItem.removeObservers(getLifecycleOwner());
    }

    // The cache is keyed by the pinned element's id; an emission with no element or no item hides
    // both the label and the row.
    liveFeaturedPinnedItem = Caches.INSTANCE
            .podcastDetailTemplateV2FeaturedItemCache()
            .read(featuredPinnedElement.getId());
    liveFeaturedPinnedItem.observe(getLifecycleOwner(),
            new Observer<FeaturedItemWriteCacheElement>() {
              @Override
              public void onChanged(final FeaturedItemWriteCacheElement featuredItemWriteCacheElement) {
                if (featuredItemWriteCacheElement != null &&
                        featuredItemWriteCacheElement.getItem() != null) {
                  bindFeaturedPinnedItem(featuredItemWriteCacheElement);
                } else {
                  featuredSingleRowItemLabel.setVisibility(GONE);
                  featuredSingleRowItem.setVisibility(GONE);
                }
              }
            });
  }

  /**
   * Binding is deferred 500 milliseconds on the foreground handler and uses the element captured
   * at posting time. A blank or null label leaves the label view as it was, while the row itself
   * is always bound and shown.
   */
  private void bindFeaturedPinnedItem(final FeaturedItemWriteCacheElement featuredItemWriteCacheElement) {
    Handlers.INSTANCE.getForeground().postDelayed(new Runnable() {
      @Override
      public void run() {
        final String label = featuredItemWriteCacheElement.getItem().getLabel();
        if (!StringUtils.isBlank(label)) {
          featuredSingleRowItemLabel.setText(label);
          featuredSingleRowItemLabel.setVisibility(VISIBLE);
        }
        featuredSingleRowItem.bind(featuredItemWriteCacheElement.getItem());
        featuredSingleRowItem.setVisibility(VISIBLE);
      }
    }, 500);
  }

  /**
   * Saves the chosen item id as the sort or season value and highlights the chip only when that id
   * differs from the option's default. For example, choosing the default sort id clears the
   * highlight. applyChanges then requests fresh rows.
   */
  private void handleCheckBoxOptionItemSelection(
          final CheckBoxRefinementOptionItemElement checkBoxRefinementOptionItemElement,
          final CheckBoxRefinementOptionElement checkBoxRefinementOptionElement) {
    if (isCheckBoxRefinementOptionSort(checkBoxRefinementOptionElement)) {
      PodcastDetailClientState.INSTANCE.writeSortValue(getContext(),
              checkBoxRefinementOptionItemElement.getId(),
              refinementBarElement.getClientStateName());
      if (!checkBoxRefinementOptionElement.getDefaultState().equals(
              checkBoxRefinementOptionItemElement.getId())) {
        refinementSort.setSelected(true);
      } else {
        refinementSort.setSelected(false);
      }
    } else if (isCheckBoxRefinementOptionSeasons(checkBoxRefinementOptionElement)) {
      PodcastDetailClientState.INSTANCE.writeSeasonNumber(getContext(),
              checkBoxRefinementOptionItemElement.getId(),
              refinementBarElement.getClientStateName());
      if (!checkBoxRefinementOptionElement.getDefaultState().equals(
              checkBoxRefinementOptionItemElement.getId())) {
        refinementSeasons.setSelected(true);
      } else {
        refinementSeasons.setSelected(false);
      }
    }
    applyChanges();
  }

  /**
   * Stops any local downloads observation first, so a later downloads emission cannot overwrite
   * the rows the server sends back. The download chip's selection decides which change methods are
   * dispatched. Either way the loading view stays up until an add, replace or downloads update
   * hides it, and the app bar is collapsed.
   */
  private void applyChanges() {
    if (downloadsLiveData != null) {
      downloadsLiveData.removeObservers(getLifecycleOwner());
      downloadsLiveData = null;
    }
    if (refinementDownload.isSelected()) {
      loadingView.setVisibility(View.VISIBLE);
      getMethodsDispatcher().dispatch(getOwnerId(),
              refinementBarElement.getOnChangeWithDownloadFilter());
    } else {
      loadingView.setVisibility(View.VISIBLE);
      getMethodsDispatcher().dispatch(getOwnerId(), refinementBarElement.getOnChange());
    }
    appBarLayout.setExpanded(false);
  }

  /**
   * The app bar offset listener and the page's scroll listener call the same callback, so the mini
   * header follows the header image however the page moves. When the tree observer is null, only
   * the offset listener is registered.
   */
  private void bindActionBar(final PodcastDetailTemplate podcastDetailTemplate) {
    actionBarView.bindMiniHeader(podcastDetailTemplate.getBackgroundImage());
    actionBarView.hideFilterButton();
    appBarLayout.addOnOffsetChangedListener(
            (AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> actionBarListenerCallback());

    final ViewTreeObserver viewTreeObserver = detailsPageView.getViewTreeObserver();
    if (viewTreeObserver == null) {
      return;
    }

    viewTreeObserver.addOnScrollChangedListener(() -> actionBarListenerCallback());
  }

  /**
   * The mini header is shown in the action bar only once the header image has left the screen, and
   * the toolbar alpha is set to fully opaque in both cases.
   */
  private void actionBarListenerCallback() {
    if (headerView.isHeaderImageViewOnScreen()) {
      actionBarView.showMiniHeader(false);
      toolbarLayout.setAlpha(1.0f);
    } else {
      actionBarView.showMiniHeader(true);
      toolbarLayout.setAlpha(1.0f);
    }
  }

  /**
   * The announcement event is built whenever the manager exists but is sent only while
   * accessibility is enabled; with no manager nothing happens.
   */
  private void announceForAccessibility(String title) {
    final AccessibilityManager accessibilityManager = (AccessibilityManager)
            getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    if (accessibilityManager != null) {
      final AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
      accessibilityEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
      accessibilityEvent.getText().add(title);
      if (accessibilityManager.isEnabled()) {
        accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
      }
    }
  }

  /**
   * With a bar, all four chips are made visible and each bind method then hides its own chip when
   * the template lacks that option; with no bar all four are hidden. Client state is read once and
   * passed to each bind method, so the highlights match the saved choices.
   */
  private void bindRefinementBar(final RefinementBarElement refinementBarElement) {
    if (refinementBarElement == null) {
      refinementSort.setVisibility(View.GONE);
      refinementDownload.setVisibility(View.GONE);
      refinementUnplayed.setVisibility(View.GONE);
      refinementSeasons.setVisibility(View.GONE);
    } else {
      refinementSort.setVisibility(View.VISIBLE);
      refinementDownload.setVisibility(View.VISIBLE);
      refinementUnplayed.setVisibility(View.VISIBLE);
      refinementSeasons.setVisibility(View.VISIBLE);

      final RefinementOptionsClientState refinementOptionsClientState =
              PodcastDetailClientState.INSTANCE.readClientState(getContext(),
                      this.refinementBarElement.getClientStateName());

      bindRefinementSort(refinementOptionsClientState, refinementBarElement.getSortingOptions());
      bindRefinementDownload(refinementOptionsClientState, refinementBarElement.getDownloadFilter());
      bindRefinementUnPlayed(refinementOptionsClientState, refinementBarElement.getUnplayedFilter());
      bindRefinementSeasons(refinementOptionsClientState, refinementBarElement.getSeasonOptions());
    }
  }

  /**
   * The chip is highlighted only when a saved sort exists and differs from the default; this
   * method never clears a highlight. A click dispatches the option's onItemSelected methods, then
   * opens the sheet preselected with the saved sort.
   */
  private void bindRefinementSort(final RefinementOptionsClientState refinementOptionsClientState,
                                  final CheckBoxRefinementOptionElement checkBoxRefinementOptionElement) {
    if (checkBoxRefinementOptionElement == null) {
      refinementSort.setVisibility(View.GONE);
      return;
    }

    if (refinementOptionsClientState != null &&
            refinementOptionsClientState.getSort() != null &&
            !refinementOptionsClientState.getSort().equals
                    (checkBoxRefinementOptionElement.getDefaultState())) {
      refinementSort.setSelected(true);
    }

    final String optionText = checkBoxRefinementOptionElement.getText();
    refinementSort.setText(optionText);
    refinementSort.setLeftIcon(R.drawable.ic_other_sort);
    refinementSort.setLeftIconVisibile(true);
    refinementSort.setRightIcon(R.drawable.ic_chevron_caretdown);
    refinementSort.setRightIconVisibile(true);
    refinementSort.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getMethodsDispatcher().dispatch(getOwnerId(), checkBoxRefinementOptionElement.getOnItemSelected());

        // State is read again at click time, not taken from bind, so choices made since bind are
        // shown in the sheet.
        final RefinementOptionsClientState refinementOptionsClientState =
                PodcastDetailClientState.INSTANCE.readClientState(getContext(), refinementBarElement.getClientStateName());
        // Falls back to the default when nothing is saved; for example, with no saved sort the
        // sheet opens on the sorting options' default state.
        final String sortValue =
                (refinementOptionsClientState != null && refinementOptionsClientState.getSort() != null)
                        ? refinementOptionsClientState.getSort()
                        : refinementBarElement.getSortingOptions().getDefaultState();

        // Passing this view as the listener routes the sheet's apply, reset and item callbacks
        // back to handleCheckBoxOptionItemSelection and onResetSelected.
        CheckBoxRefinementOptions.show(getContext(), getOwnerId(), sortValue,
                refinementSort, getTemplateContext().getFragmentManager(),
                PodcastDetailTemplateView.this,
                getMethodsDispatcher(), refinementBarElement.getSortingOptions());
      }
    });
  }

  /**
   * A saved download value of true highlights the chip; null or false leaves it as it was.
   */
  private void bindRefinementDownload(final RefinementOptionsClientState refinementOptionsClientState,
                                      final ToggleRefinementOptionElement toggleRefinementOptionElement) {
    if (toggleRefinementOptionElement == null) {
      refinementDownload.setVisibility(View.GONE);
      return;
    }

    if (refinementOptionsClientState != null &&
            refinementOptionsClientState.isDownload() != null &&
            refinementOptionsClientState.isDownload()) {
      refinementDownload.setSelected(true);
    }

    final String optionText = toggleRefinementOptionElement.getText();
    refinementDownload.setText(optionText);
    refinementDownload.setLeftIconVisibile(false);
    refinementDownload.setRightIconVisibile(false);
    refinementDownload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The new state is the opposite of the current selection. Turning downloads on drops the
        // completed observer, because completed episodes are filtered locally only when downloads
        // are off.
        final boolean isDownload = !refinementDownload.isSelected();
        if (isDownload) {
          unObserveCompletedEpisodes();
        }
        // The selection is set before applyChanges, which reads it to choose between the download
        // and plain change methods.
        refinementDownload.setSelected(isDownload);
        PodcastDetailClientState.INSTANCE.writeDownloadFilterValue(getContext(),
                isDownload, refinementBarElement.getClientStateName());
        getMethodsDispatcher().dispatch(getOwnerId(), toggleRefinementOptionElement.getOnItemSelected());
        applyChanges();
      }
    });
  }

  /**
   * Follows the same pattern as the download chip, using the unplayed value.
   */
  private void bindRefinementUnPlayed(final RefinementOptionsClientState refinementOptionsClientState,
                                      final ToggleRefinementOptionElement toggleRefinementOptionElement) {
    if (toggleRefinementOptionElement == null) {
      refinementUnplayed.setVisibility(View.GONE);
      return;
    }

    if (refinementOptionsClientState != null &&
            refinementOptionsClientState.isUnplayed() != null &&
            refinementOptionsClientState.isUnplayed()) {
      refinementUnplayed.setSelected(true);
    }

    final String optionText = toggleRefinementOptionElement.getText();
    refinementUnplayed.setText(optionText);
    refinementUnplayed.setLeftIconVisibile(false);
    refinementUnplayed.setRightIconVisibile(false);
    refinementUnplayed.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Turning unplayed off stops the completed observer. Turning it on starts nothing here:
        // observation begins when the replace method triggered by applyChanges arrives.
        final boolean isUnPlayed = !refinementUnplayed.isSelected();
        refinementUnplayed.setSelected(isUnPlayed);
        if (!isUnPlayed) {
          unObserveCompletedEpisodes();
        }

        PodcastDetailClientState.INSTANCE.writeUnPlayedFilterValue(getContext(),
                isUnPlayed, refinementBarElement.getClientStateName());
        getMethodsDispatcher().dispatch(getOwnerId(), toggleRefinementOptionElement.getOnItemSelected());
        applyChanges();
      }
    });
  }

  /**
   * Follows the same pattern as the sort chip, using the saved season number, no left icon and the
   * season options for the sheet.
   */
  private void bindRefinementSeasons(final RefinementOptionsClientState refinementOptionsClientState,
                                     final CheckBoxRefinementOptionElement checkBoxRefinementOptionElement) {
    if (checkBoxRefinementOptionElement == null) {
      refinementSeasons.setVisibility(View.GONE);
      return;
    }

    if (refinementOptionsClientState != null &&
            refinementOptionsClientState.getSeasonNumber() != null &&
            !refinementOptionsClientState.getSeasonNumber().equals
                    (checkBoxRefinementOptionElement.getDefaultState())) {
      refinementSeasons.setSelected(true);
    }

    final String optionText = checkBoxRefinementOptionElement.getText();
    refinementSeasons.setText(optionText);
    refinementSeasons.setLeftIconVisibile(false);
    refinementSeasons.setRightIcon(R.drawable.ic_chevron_caretdown);
    refinementSeasons.setRightIconVisibile(true);
    refinementSeasons.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getMethodsDispatcher().dispatch(getOwnerId(), checkBoxRefinementOptionElement.getOnItemSelected());

        final RefinementOptionsClientState refinementOptionsClientState =
                PodcastDetailClientState.INSTANCE.readClientState(getContext(), refinementBarElement.getClientStateName());
        // With no saved season number, the sheet opens on the season options' default state.
        final String seasonNumberValue =
                (refinementOptionsClientState != null && refinementOptionsClientState.getSeasonNumber() != null)
                        ? refinementOptionsClientState.getSeasonNumber()
                        : refinementBarElement.getSeasonOptions().getDefaultState();

        CheckBoxRefinementOptions.show(getContext(), getOwnerId(), seasonNumberValue,
                refinementSeasons, getTemplateContext().getFragmentManager(),
                PodcastDetailTemplateView.this,
                getMethodsDispatcher(), refinementBarElement.getSeasonOptions());
      }
    });
  }

  /**
   * Keeps the first non-empty onViewed list, so later binds return early. The metric is dispatched
   * right away only if the root view is on screen at bind time.
   */
  private void bindOnViewed(final PodcastDetailTemplate podcastDetailTemplate) {
    if (!CollectionUtils.isEmpty(onViewed)) {
      return;
    }

    onViewed = podcastDetailTemplate.getOnViewed();

    if (UiMetrics.isOnScreen(detailTemplateView)) {
      handleOnViewed();
    }
  }

  /**
   * Needs the refinement bar for the podcast id and client-state name, so nothing happens without
   * one. The download query always uses the default sort value, not the saved sort.
   */
  private void showDownloadedEpisodes() {
    if (refinementBarElement == null) {
      return;
    }
    final String sortValue = refinementBarElement.getSortingOptions().getDefaultState();
    downloadsLiveData = downloadsFilter.getDownloadedEpisodesLiveData(
            refinementBarElement.getPodcastId(), refinementBarElement.getClientStateName(),
            sortValue, false);

    // Replaces onViewed with the downloads content metric and dispatches it at once, so the
    // downloads list is reported as a separate content view.
    onViewed = UiMetricMethods.onContentViewed(UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
            UiMetricAttributes.ContainerType.ITEM_LIST,
            UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS);
    handleOnViewed();

    // Each emission rebuilds every row from the full download list. An empty end-of-list method
    // list means no further pages are requested.
    downloadsLiveData.observe(getLifecycleOwner(), new Observer<List<Download>>() {
      @Override
      public void onChanged(List<Download> downloads) {
        // The feature flag is read on each emission, so rows reflect its current value.
        final boolean areRedhoodPlusUXEnabled =
                Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled();
        final List<EpisodeRowItemElement> items =
                episodeRowItemElements(getResources(), downloads, areRedhoodPlusUXEnabled);
        episodeRowItemsListView.bind(items, Collections.emptyList(), onViewed);
        bindEmptyItemsMessage(episodeRowItemsListView.getItems());
        loadingView.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Queries completed episodes for the podcast, narrowed to the saved season number when client
   * state exists and to a null season otherwise. Each emission strips those episodes from the
   * current rows.
   */
  private void observeCompletedEpisodes(final String podcastId, final String clientState) {
    final RefinementOptionsClientState refinementOptionsClientState =
            PodcastDetailClientState.INSTANCE.readClientState(getContext(), clientState);
    final CompletedQueryParameters completedQueryParameters =
            refinementOptionsClientState == null
                    ? new CompletedQueryParameters(podcastId, null)
                    : new CompletedQueryParameters(podcastId,
                    refinementOptionsClientState.getSeasonNumber());

    completedLiveData = Podcast.getAppSync().completed().readAllLiveData(completedQueryParameters);
    completedLiveData.observe(getLifecycleOwner(), new Observer<List<Completed>>() {
      @Override
      public void onChanged(final List<Completed> completed) {
        removeCompletedEpisodes(completed);
      }
    });
  }

  /**
   * Builds a set of completed ids, then collects each episode row whose completed element id is in
   * that set. Rows without a completed element and elements that are not episode rows stay. For
   * example, completed ids a and b with rows whose completed ids are a and c removes only the a
   * row. The empty message is then refreshed, so removing every row shows it.
   */
  public void removeCompletedEpisodes(final List<Completed> completedEpisodes) {
    final List<TemplateElement> allItems = episodeRowItemsListView.getItems();
    final Set<String> completedItemsCache = new HashSet<>();
    for (final Completed completed : completedEpisodes) {
      completedItemsCache.add(completed.getId());
    }
    final List<EpisodeRowItemElement> toBeRemovedItems = new ArrayList<>();
    for (final TemplateElement item : allItems) {
      if (item instanceof EpisodeRowItemElement) {
        final EpisodeRowItemElement episodeRowItemElement = (EpisodeRowItemElement) item;
        final CompletedElement completedElement = episodeRowItemElement.getCompleted();
        if (completedElement != null) {
          if (completedItemsCache.contains(completedElement.getId())) {
            toBeRemovedItems.add(episodeRowItemElement);
          }
        }
      }
    }

    episodeRowItemsListView.removeItems(toBeRemovedItems);
    bindEmptyItemsMessage(episodeRowItemsListView.getItems());
  }

  /**
   * Does nothing when not observing; clearing the field makes repeated calls no-ops.
   */
  private void unObserveCompletedEpisodes() {
    if (completedLiveData == null) {
      return;
    }
    completedLiveData.removeObservers(getLifecycleOwner());
    completedLiveData = null;
  }

  /**
   * Turns each download into an episode row in list order. i is the zero-based position passed to
   * every click metric, so the third download reports index 2.
   */
  private List<EpisodeRowItemElement> episodeRowItemElements(Resources resources,
                                                             List<Download> downloads,
                                                             boolean areRedhoodPlusUXEnabled) {
    final List<EpisodeRowItemElement> items = new ArrayList<>();
    int i = 0;
    for (final Download download : downloads) {
      // isPlayable decides whether the row gets a download element and episode options; the
      // playback mode is normalized separately using the availability date.
      final boolean isPlayable = Playable.isPlayable(download.getContentTraits(),
              download.getPlaybackMode(), download.getAvailabilityDate());
      final String playbackMode = PlaybackModes.normalizeWithAvailabilityDate(
              download.getContentTraits(), download.getAvailabilityDate(),
              download.getPlaybackMode());

      // Traits are copied so that removing PRE_RELEASE leaves the download's own list unchanged.
      // The copy drives the display date, both badges and the upsell button.
      final List<String> traitsList = new ArrayList<>();
      if (download.getContentTraits() != null) {
        traitsList.addAll(download.getContentTraits());
      }
      // Once the availability date has passed, the episode is no longer treated as pre-release.
      if (RedhoodPlusClientInterfaces.hasAvailabilityDatePassed(download.getAvailabilityDate())) {
        traitsList.remove("PRE_RELEASE");
      }

      final List<Method> onItemSelectedMethods = new ArrayList<>();
      // One entity id is shared by the selection metric and the upsell methods.
      final String entityId =
              MetricsEntityIds.podcastEpisode(
                      Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                      download.getId(), download.getPodcastEpisodeVariantId());
      // Selection first runs the show-downloaded-episode skill, then the click metric.
      onItemSelectedMethods.addAll(ShowDownloadedEpisodeSkill.prepareInvoke(resources, getContext(), download));
      onItemSelectedMethods.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
              UiMetricAttributes.ActionType.SELECT_PODCAST_EPISODE,
              UiMetricAttributes.EntityType.PODCAST_EPISODE,
              UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
              entityId, i,
              UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS));
      // The completed element's id is the download id, which is what removeCompletedEpisodes
      // matches against.
      final CompletedElement completedElement =
              CompletedElement.builder()
                      .withId(download.getId())
                      .build();

      String episodeDisplayDate =
              RedhoodPlusClientInterfaces.getDisplayDate(getResources(),
                      download.getAvailableUpsells(), traitsList,
                      download.getPublishDate(), download.getAvailabilityDate());

      // The same upsell methods back the button and both badges, so any of them starts the same
      // upsell flow.
      final List<Method> onUpsellMethods =
              RedhoodPlusClientInterfaces.upsellMethodsForDownloadsWithOverrideIfStaleUpsells(
                      getContext(),
                      Deeplinks.episode(download.getPodcastId(), download.getId(),
                              download.getPodcastTitle(), download.getTitle()),
                      download.getAvailableUpsells(),
                      Podcast.getUserInfoProvider().benefits(),
                      UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
                      UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS,
                      entityId,
                      UiMetricAttributes.EntityType.PODCAST_EPISODE,
                      UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID);
      final ButtonElement buttonElement =
              RedhoodPlusClientInterfaces.episodeRowItemUpsellButton(getContext(), traitsList,
                      onUpsellMethods);
      final BadgeElement badgeElement =
              RedhoodPlusClientInterfaces.episodeRowItemImageBadge(getContext(), traitsList,
                      onUpsellMethods);
      final BadgeElement descriptionBadgeElement =
              RedhoodPlusClientInterfaces.episodeRowItemDescriptionBadge(getContext(), traitsList,
                      onUpsellMethods);

      // Download and episode option elements are null for rows that are not playable.
      items.add(EpisodeRowItemElement.builder()
              .withMediaId(download.getId())
              .withBookmark(bookmarkElement(download))
              .withDownload(isPlayable ? downloadElement(download) : null)
              .withImage(download.getImage())
              .withPrimaryText(download.getTitle())
              .withDescription(download.getDescription())
              .withTertiaryText(episodeDisplayDate)
              .withOnItemSelected(onItemSelectedMethods)
              .withEpisodeOptions(isPlayable
                      ? episodeOptionsElementWithHeader(download,
                      UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL, resources)
                      : null)
              .withOnPlaySelected(onPlayMethods(download, i))
              .withOnPauseSelected(onPauseMethods(download, i))
              .withOnResumeSelected(onResumeMethods(download, i))
              .withCompleted(completedElement)
              .withPlaybackMode(playbackMode)
              .withButton(buttonElement)
              .withImageBadge(badgeElement)
              .withDescriptionBadge(descriptionBadgeElement)
              .build());
      i++;
    }

    return items;
  }

  /**
   * Play runs the play-downloaded-episodes skill for this download id, followed by a play click
   * metric at the row's index.
   */
  private List<Method> onPlayMethods(final Download download, final int index) {
    List<Method> onPlayMethods = new ArrayList<>();
    onPlayMethods.addAll(PlayDownloadedEpisodesSkill.prepareInvoke(download.getId()));
    onPlayMethods.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
            UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE,
            UiMetricAttributes.EntityType.PODCAST_EPISODE,
            UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
            MetricsEntityIds.podcastEpisode(
                    Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                    download.getId(), download.getPodcastEpisodeVariantId()),
            index, UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS));
    return onPlayMethods;
  }

  /**
   * Provides a list of {@link Method} responsible for pausing the episode
   *
   * @param download - {@link Download}
   * @return a list of {@link Method} responsible for pausing the episode
   */
  private @NonNull
  List<Method> onPauseMethods(@NonNull final Download download, final int index) {
    // The pause is queued on the playback queue with forced false, followed by a play-pause click
    // metric for the same entity and index.
    List<Method> onPauseMethods = new ArrayList<>();
    onPauseMethods.addAll(
            Collections.singletonList(PauseMediaMethod.builder()
                    .withQueue(Queues.playback())
                    .withForced(Boolean.FALSE)
                    .build()));
    onPauseMethods.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
            UiMetricAttributes.ActionType.PLAY_PAUSE_PODCAST_EPISODE,
            UiMetricAttributes.EntityType.PODCAST_EPISODE,
            UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
            MetricsEntityIds.podcastEpisode(
                    Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                    download.getId(), download.getPodcastEpisodeVariantId()),
            index, UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS));
    return onPauseMethods;
  }

  /**
   * Provides a list of {@link Method} responsible for resuming the episode
   *
   * @param download - {@link Download}
   * @return a list of {@link Method} responsible for resuming the episode
   */
  private @NonNull
  List<Method> onResumeMethods(@NonNull final Download download, final int index) {
    // Resume mirrors pause but reports the play action type in its metric, the same action as
    // onPlayMethods.
    List<Method> onResumeMethods = new ArrayList<>();
    onResumeMethods.addAll(
            Collections.singletonList(ResumeMediaMethod.builder()
                    .withQueue(Queues.playback())
                    .withForced(Boolean.FALSE)
                    .build()));
    onResumeMethods.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL,
            UiMetricAttributes.ActionType.PLAY_PODCAST_EPISODE,
            UiMetricAttributes.EntityType.PODCAST_EPISODE,
            UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
            MetricsEntityIds.podcastEpisode(
                    Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(),
                    download.getId(), download.getPodcastEpisodeVariantId()),
            index, UiMetricAttributes.ContentName.PODCAST_SHOW_DETAIL_DOWNLOADS));

    return onResumeMethods;
  }

  /**
   * The bookmark carries only the id and total duration.
   */
  private BookmarkElement bookmarkElement(final Download download) {
    return BookmarkElement.builder()
            .withId(download.getId())
            .withTotalDurationMilliseconds(download.getDurationMilliseconds())
            .build();
  }

  /**
   * The download element has an empty onDownload list, so selecting it dispatches no methods.
   */
  private DownloadElement downloadElement(final Download download) {
    return DownloadElement.builder()
            .withId(download.getId())
            .withOnDownload(Collections.emptyList())
            .build();
  }

  /**
   * canBeDownloaded depends on the playback mode alone, unlike the caller's isPlayable, which also
   * checks traits and the availability date.
   */
  private EpisodeOptionsElement episodeOptionsElementWithHeader(final Download download,
                                                                final UiMetricAttributes.PageType pageType,
                                                                final Resources resources) {
    final boolean canBeDownloaded = Playable.isPlayable(download.getPlaybackMode());
    final EpisodeOptionsElements episodeOptionsElements = new EpisodeOptionsElements();
    return episodeOptionsElements.episodeOptionsElementWithHeader(
            download, pageType, resources, canBeDownloaded);
  }

  /**
   * Matches by comparing the option's id with the bar's sorting options id.
   */
  private boolean isCheckBoxRefinementOptionSort(final CheckBoxRefinementOptionElement checkBoxRefinementOptionElement) {
    // Without sort options, no option counts as sort.
    if (refinementBarElement.getSortingOptions() == null) {
      return false;
    }
    final String id = checkBoxRefinementOptionElement.getId();
    return refinementBarElement.getSortingOptions().getId().equals(id);
  }

  /**
   * Without season options no option counts as a seasons option; otherwise matches by comparing
   * ids, the same way as the sort check.
   */
  private boolean isCheckBoxRefinementOptionSeasons(final CheckBoxRefinementOptionElement checkBoxRefinementOptionElement) {
    if (refinementBarElement.getSeasonOptions() == null) {
      return false;
    }
    final String id = checkBoxRefinementOptionElement.getId();
    return refinementBarElement.getSeasonOptions().getId().equals(id);
  }

}
