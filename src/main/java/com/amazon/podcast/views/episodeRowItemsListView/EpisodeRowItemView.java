/*
 * Renders one podcast episode row (text, artwork, badges, upsell button, play and download
 * controls, context menu) from an EpisodeRowItemElement and keeps its playing and completed
 * indicators in step with the shared Playback. A constructor stores the dispatch context and calls
 * init(), which inflates one of two layouts chosen by pageType and caches the child views;
 * bind(element) then fills them and registers listeners. Playback state callbacks, Media metadata
 * callbacks and a LiveData<Completed> all feed bindPlaybackState and bindCompletedIndicator, which
 * share the completed field and the overlay, completed indicator and equalizer views. User taps
 * forward the element's method lists to MethodsDispatcher under ownerId.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.music.msautils.MsaUrl;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.Accessibility;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.SmallUpsellButton;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.contextMenu.ContextMenus;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself with Playback and Media as a callback, and with the PlayView for accessibility
 * labels, so the same instance must be removed from them when it stops tracking an episode.
 */
public final class EpisodeRowItemView extends ConstraintLayout
    implements Playback.StateCallback, Media.MediaMetadataCallback, Accessibility {

  private static final Logger logger = LoggerFactory.getLogger("EpisodeRowItemView");

  /**
   * Null until the first bind; the Playback, Media and LiveData callbacks read it without a null
   * check, and they are registered only from bind or after the null guard in
   * onWindowVisibilityChanged.
   */
  private EpisodeRowItemElement episodeRowItemElement;
  private Playback playback;
  private LifecycleOwner lifecycleOwner;
  private FragmentManager fragmentManager;
  /**
   * Last value delivered by completedLiveData; null until the first delivery, which
   * bindCompletedIndicator treats as not completed.
   */
  private Completed completed;
  private MethodsDispatcher methodsDispatcher;
  private TemplateContext templateContext;
  /**
   * Read by inflateLayout during init, so every constructor must set it before calling init; the
   * XML constructor leaves it null.
   */
  private UiMetricAttributes.PageType pageType;
  private UiMetricAttributes.ContentName contentName;
  /**
   * Set only by the two constructors that take it; otherwise null when passed to the download view
   * on the see-all page.
   */
  private String seeAllPageTitle;

  private Context context;
  private Resources resources;
  private EmberTextView primaryText;
  private EmberTextView secondaryText;
  private EmberTextView description;
  private EpisodeRowItemImageBadge imageBadge;
  private EpisodeRowItemDescriptionBadge descriptionBadge;
  private EmberTextView publishDateLabel;
  /**
   * Replaced on every bind; the previous instance's observers are removed first so an old
   * episode's result cannot reach this row.
   */
  private LiveData<Completed> completedLiveData;
  private ImageView completedIndicator;
  private ImageView image;
  private ImageView imageOverlay;
  private ImageView equalizer;
  private PlayView playView;
  private DownloadView downloadView;
  private ImageView contextMenu;
  private String ownerId;
  /**
   * Taken from the equalizer view in init; may be null when the drawable is missing, which
   * startEqualizer and hideEqualizer guard against.
   */
  private AnimationDrawable equalizerDrawable;
  /**
   * Pixel size used both to request a scaled image URL and to resize the loaded bitmap, so the two
   * stay square and equal.
   */
  private int imageDimension;
  private RoundedCornersTransformation transformation;
  private SmallUpsellButton upsellButton;
  private ConstraintLayout textView;

  /**
   * Fields are assigned before init() because inflateLayout reads pageType to pick the layout.
   */
  public EpisodeRowItemView(final Context context, final String ownerId,
      final MethodsDispatcher methodsDispatcher, final LifecycleOwner lifecycleOwner,
      TemplateContext templateContext,
      UiMetricAttributes.PageType pageType) {
    super(context);
    this.context = context;
    this.ownerId = ownerId;
    this.methodsDispatcher = methodsDispatcher;
    this.lifecycleOwner = lifecycleOwner;
    this.resources = context.getResources();
    this.templateContext = templateContext;
    this.fragmentManager = templateContext.getFragmentManager();
    this.playback = Podcast.getPlayback();
    this.pageType = pageType;
    this.contentName = EpisodeRowItemsMethods.getContentName(pageType);
    init();
  }

  public EpisodeRowItemView(final Context context, final String ownerId,
      final MethodsDispatcher methodsDispatcher, final LifecycleOwner lifecycleOwner,
      TemplateContext templateContext,
      UiMetricAttributes.PageType pageType, String seeAllPageTitle) {
    super(context);
    this.context = context;
    this.ownerId = ownerId;
    this.methodsDispatcher = methodsDispatcher;
    this.lifecycleOwner = lifecycleOwner;
    this.resources = context.getResources();
    this.templateContext = templateContext;
    this.fragmentManager = templateContext.getFragmentManager();
    this.playback = Podcast.getPlayback();
    this.pageType = pageType;
    this.contentName = EpisodeRowItemsMethods.getContentName(pageType);
    this.seeAllPageTitle = seeAllPageTitle;
    init();
  }

  /**
   * Takes a FragmentManager directly, so templateContext stays null with this constructor.
   */
  public EpisodeRowItemView(final Context context, final String ownerId,
      final MethodsDispatcher methodsDispatcher, final LifecycleOwner lifecycleOwner,
      FragmentManager fragmentManager,
      UiMetricAttributes.PageType pageType, String seeAllPageTitle) {
    super(context);
    this.context = context;
    this.ownerId = ownerId;
    this.methodsDispatcher = methodsDispatcher;
    this.lifecycleOwner = lifecycleOwner;
    this.resources = context.getResources();
    this.fragmentManager = fragmentManager;
    this.playback = Podcast.getPlayback();
    this.pageType = pageType;
    this.contentName = EpisodeRowItemsMethods.getContentName(pageType);
    this.seeAllPageTitle = seeAllPageTitle;
    init();
  }

  /**
   * Used for XML inflation: pageType is null, so the standard layout is used, and playback,
   * methodsDispatcher and ownerId stay null until bindMetadata runs, which must happen before bind
   * since bind calls playback without a null check.
   */
  public EpisodeRowItemView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.resources = context.getResources();
    init();
  }

  /**
   * Supplies the collaborators the XML constructor lacks; it does not re-run init, so the layout
   * chosen at construction is kept even if pageType now names a home page, and seeAllPageTitle is
   * left unchanged.
   */
  public void bindMetadata(final String ownerId,
      final MethodsDispatcher methodsDispatcher, final LifecycleOwner lifecycleOwner,
      TemplateContext templateContext,
      UiMetricAttributes.PageType pageType) {
    this.ownerId = ownerId;
    this.methodsDispatcher = methodsDispatcher;
    this.lifecycleOwner = lifecycleOwner;
    this.resources = context.getResources();
    this.templateContext = templateContext;
    this.fragmentManager = templateContext.getFragmentManager();
    this.playback = Podcast.getPlayback();
    this.pageType = pageType;
    this.contentName = EpisodeRowItemsMethods.getContentName(pageType);
  }

  public EpisodeRowItemView(final Context context, final String ownerId,
      final MethodsDispatcher methodsDispatcher, final LifecycleOwner lifecycleOwner,
      FragmentManager fragmentManager,
      UiMetricAttributes.PageType pageType) {
    super(context);
    this.context = context;
    this.ownerId = ownerId;
    this.methodsDispatcher = methodsDispatcher;
    this.lifecycleOwner = lifecycleOwner;
    this.fragmentManager = fragmentManager;
    this.resources = context.getResources();
    this.playback = Podcast.getPlayback();
    this.pageType = pageType;
    this.contentName = EpisodeRowItemsMethods.getContentName(pageType);
    init();
  }

  /**
   * Binds this view to the given {@link EpisodeRowItemElement} instance.
   *
   * @param element The data used to populate this view.
   */
  public void bind(final EpisodeRowItemElement element) {
    // Old callbacks and indicator state are cleared only when the previous episode had a non-blank
    // media id that differs from the new one. Rebinding the same episode keeps them.
    if (this.episodeRowItemElement != null) {
      final String episodeRowItemElementMediaId = this.episodeRowItemElement.getMediaId();

      if (!StringUtils.isBlank(episodeRowItemElementMediaId)
              && !episodeRowItemElementMediaId.equals(element.getMediaId())) {
        clearPreviousState();
        clearCallbacks();
      }
    }

    this.episodeRowItemElement = element;

    primaryText.setText(element.getPrimaryText());

    final String secondaryTextData = element.getSecondaryText();

    // A blank value leaves the secondary text view's text and visibility as they were.
    if (!StringUtils.isBlank(secondaryTextData)) {
      secondaryText.setText(secondaryTextData);
      secondaryText.setVisibility(View.VISIBLE);
    }

    // A null description leaves the view untouched; a blank but non-null one shows the placeholder
    // string instead.
    if (element.getDescription() != null) {
      final String epDescription =
          StringUtils.isBlank(element.getDescription())
              ? context.getResources().getString(R.string.podcast_description_placeholder_text)
              : element.getDescription();
      description.setText(Strings.convertToSpannable(epDescription, description));
      description.setVisibility(View.VISIBLE);
    }

    final String tertiaryText = element.getTertiaryText();

    publishDateLabel.setText(tertiaryText);

    final String imageUrl = element.getImage();
    // A URL without modifiers is rewritten to request an imageDimension by imageDimension image; a
    // URL that already has modifiers or is null goes to Picasso unchanged.
    final String scaledUrl =
        (imageUrl != null && !MsaUrl.containsModifiers(imageUrl))
            ? MsaUrl.with(element.getImage())
                .scaleToWidth(imageDimension)
                .scaleToHeight(imageDimension)
                .toUrl()
            // Pass the URL as-is if it already has modifiers.
            : imageUrl;

    // The bitmap is resized to the same square and center-cropped before the rounded-corner
    // transformation, and the empty-state drawable serves both as placeholder and as error image.
    Picasso.get()
        .load(scaledUrl)
        .centerCrop()
        .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
        .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
        .resize(imageDimension, imageDimension)
        .transform(transformation)
        .into(image);

    imageBadge.bind(episodeRowItemElement, methodsDispatcher, ownerId);
    descriptionBadge.bind(episodeRowItemElement, methodsDispatcher, ownerId);

    bindUpsellButton(episodeRowItemElement.getButton());

    // Must be assigned before bindCompletedElement, which observes it. Observers of the previous
    // LiveData are removed here before the new one is read.
    if (completedLiveData != null) {
      completedLiveData.removeObservers(lifecycleOwner);
    }
    // Keyed by the completed element's id, so element.getCompleted() must not be null here.
    completedLiveData = Podcast.getAppSync().completed()
        .readLive(context, element.getCompleted().getId());

    bindCompletedElement(element.getCompleted());

    setOnClickListener(
        new OnClickListener() {
              @Override
              public void onClick(final View view) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
              }
            });

    // The text area gets its own listener so a tap on it dispatches the same methods as a tap on
    // the row.
    textView.setOnClickListener(
          new OnClickListener() {
              @Override
              public void onClick(final View view) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
              }
      });

    // The menu is made visible again only by bindContextMenuButton, which runs only when playback
    // is enabled.
    if (element.getEpisodeOptions() == null) {
      contextMenu.setVisibility(GONE);
    }

    if (element.getDownload() == null) {
      downloadView.setVisibility(GONE);
    } else {
      downloadView.setVisibility(VISIBLE);
    }

    // A playback mode of "NONE" hides the play control and skips the menu, download binding and
    // playback callbacks below.
    final boolean isPlaybackDisabled = "NONE".equals(episodeRowItemElement.getPlaybackMode());

    if (isPlaybackDisabled) {
      playView.setVisibility(GONE);
    } else {
      bindContextMenuButton(element.getEpisodeOptions());

      final String episodeRowItemElementMediaId = this.episodeRowItemElement.getMediaId();
      playView.bind(
          episodeRowItemElementMediaId,
          element.getPrimaryText(),
          element.getOnPlaySelected(),
          element.getOnPauseSelected(),
          element.getOnResumeSelected(),
          element.getBookmark(),
          element.getCompleted(),
          lifecycleOwner,
          methodsDispatcher,
          ownerId,
          tertiaryText,
          secondaryTextData);

      // Id of the media currently loaded in the shared Playback, compared with this row's id to
      // decide whether the row shows the playing state.
      final String mediaId = playback.getMedia().mediaId();

      bindPlaybackState(episodeRowItemElementMediaId, mediaId, playback.getPlaybackState());

      this.playView.setVisibility(View.VISIBLE);
      // Lets the row learn when different media is loaded so it can switch its playing indicator
      // on or off.
      this.playback.getMedia().addMediaMetadataCallback(this);

      // On the see-all page the download view receives the page title; on every other page it
      // receives the content name derived from pageType.
      if (UiMetricAttributes.PageType.PODCASTS_SEE_ALL_EPISODES.equals(this.pageType)) {
        downloadView.bind(
                element.getDownload()
                , element.getPrimaryText()
                , this.lifecycleOwner
                , this.methodsDispatcher
                , this.ownerId
                , this.pageType
                , this.seeAllPageTitle);
      }
      else {
        downloadView.bind(
                element.getDownload()
                , element.getPrimaryText()
                , this.lifecycleOwner
                , this.methodsDispatcher
                , this.ownerId
                , this.pageType
                , this.contentName);
      }

      // Only the row whose episode is loaded listens to playback state changes; otherwise
      // clearCallbacks removes both the state and the metadata callbacks from this view.
      if (episodeRowItemElementMediaId != null && episodeRowItemElementMediaId.equals(mediaId)) {
        playback.addStateCallback(this);
      } else {
        clearCallbacks();
      }
    }
  }

  /**
   * A null button hides the upsell control; otherwise its text is shown and a tap dispatches the
   * button's own methods rather than the row's.
   */
  private void bindUpsellButton(final ButtonElement buttonElement) {
    if (buttonElement == null) {
      upsellButton.setVisibility(GONE);
    } else {
      upsellButton.bindUpsellButtonText(buttonElement.getText());
      upsellButton.setUpsellButtonOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(final View view) {
              methodsDispatcher.dispatch(ownerId, buttonElement.getOnItemSelected());
            }
          });
      upsellButton.setVisibility(VISIBLE);
    }
  }

  @Override
  public void onPlaybackStateChange(final int state) {
    final String episodeRowItemElementMediaId = this.episodeRowItemElement.getMediaId();
    final String mediaId = playback.getMedia().mediaId();
    bindPlaybackState(episodeRowItemElementMediaId, mediaId, state);
  }

  @Override
  public void onMediaMetadataChange(final MediaMetadataElement mediaMetadata) {
    if (mediaMetadata == null) {
      return;
    }

    final String mediaMetadataMediaId = mediaMetadata.getMediaId();
    final String episodeRowItemElementMediaId = this.episodeRowItemElement.getMediaId();
    bindPlaybackState(episodeRowItemElementMediaId, mediaMetadataMediaId,
        playback.getPlaybackState());

    if (episodeRowItemElementMediaId != null && episodeRowItemElementMediaId.equals(
        mediaMetadataMediaId)) {
      playback.addStateCallback(this);
    } else {
      playback.removeStateCallback(this);
    }
  }

  @Override
  protected void onWindowVisibilityChanged(final int visibility) {
    if (episodeRowItemElement == null) {
      return;
    }

    final String mediaId = this.episodeRowItemElement.getMediaId();
    final Media media = playback.getMedia();
    final String playableId = media.mediaId();
    bindPlaybackState(mediaId, playableId, playback.getPlaybackState());

    if (visibility == VISIBLE) {
      // Only the loaded episode's row registers for state changes, while every visible row listens
      // for metadata so it can notice when its own episode becomes loaded.
      if (mediaId != null && mediaId.equals(playableId)) {
        playback.addStateCallback(this);
      }

      media.addMediaMetadataCallback(this);
    } else {
      playback.removeStateCallback(this);
      media.removeMediaMetadataCallback(this);
    }
  }

  /**
   * The null checks cover a view built by the XML constructor that never got a Playback, and a
   * Playback without media.
   */
  private void clearCallbacks() {
    if (playback == null) {
      return;
    }

    playback.removeStateCallback(this);

    final Media media = playback.getMedia();

    if (media == null) {
      return;
    }

    media.removeMediaMetadataCallback(this);
  }

  /**
   * Called only after a previous bind, which always assigned completedLiveData, so it is non-null
   * here; INVISIBLE keeps the views' layout space while hiding stale state.
   */
  private void clearPreviousState() {
    completedLiveData.removeObservers(lifecycleOwner);
    completedIndicator.setVisibility(View.INVISIBLE);
    imageOverlay.setVisibility(View.INVISIBLE);
  }

  private void init() {
    final View inflatedLayout = inflateLayout();

    this.primaryText = findViewById(R.id.podcast_episode_row_item_primary_text);
    this.secondaryText = findViewById(R.id.podcast_episode_row_item_secondary_text);
    this.description = findViewById(R.id.podcast_episode_row_item_description);
    this.publishDateLabel = findViewById(R.id.podcast_episode_row_item_publish_date_label);
    publishDateLabel.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
    this.image = findViewById(R.id.podcast_episode_row_item_image);
    this.completedIndicator = findViewById(R.id.podcast_episode_row_item_completed_indicator);
    this.imageOverlay = findViewById(R.id.podcast_episode_row_item_image_overlay);

    // The feature gate picks which equalizer view in the layout is used; the other stays
    // untouched.
    if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
      this.equalizer = findViewById(R.id.refresh_podcast_episode_row_item_image_equalizer);
    } else {
      this.equalizer = findViewById(R.id.podcast_episode_row_item_image_equalizer);
    }

    this.playView = findViewById(R.id.podcast_episode_row_item_play_view);
    this.downloadView = findViewById(R.id.podcast_episode_row_item_download_view);
    this.contextMenu = findViewById(R.id.podcast_episode_row_item_context_menu);
    this.imageBadge = inflatedLayout.findViewById(R.id.podcast_episode_row_item_image_badge);
    this.descriptionBadge = inflatedLayout.findViewById(R.id.podcast_episode_row_item_description_badge);
    this.upsellButton = inflatedLayout.findViewById(R.id.podcast_episode_row_item_upsell_button);
    // The cast assumes the equalizer drawable is an AnimationDrawable when present.
    this.equalizerDrawable = (AnimationDrawable) equalizer.getDrawable();
    this.imageDimension =
        resources.getDimensionPixelSize(R.dimen.podcast_visual_row_item_image_dimension);
    final int cornerRadius =
        resources.getDimensionPixelSize(R.dimen.podcast_visual_row_item_image_corner_radius);
    this.transformation =
        new com.amazon.podcast.transformations.RoundedCornersTransformation(cornerRadius);
    this.textView = findViewById(R.id.podcast_episode_row_item_text_view);
    // The play view reports label changes back through onAccessibilityLabelChange.
    this.playView.setAccessibilityCallback(this);
  }

  private View inflateLayout() {
    // Both home page types use the descriptive shoveler layout; every other page type, including
    // null, uses the standard row layout.
    final boolean isPodcastHomePage =
        UiMetricAttributes.PageType.BROWSE_HOME.equals(this.pageType) || UiMetricAttributes.PageType.PODCASTS_HOME.equals(this.pageType);

    if (isPodcastHomePage) {
      return View.inflate(getContext(), R.layout.podcast_episode_descriptive_shoveler_row_item, this);
    } else {
      return View.inflate(getContext(), R.layout.podcast_episode_row_item, this);
    }
  }

  /**
   * With null options the method returns at once, leaving the menu hidden as bind set it.
   */
  private void bindContextMenuButton(final EpisodeOptionsElement episodeOptionsElement) {
    if (episodeOptionsElement == null) {
      return;
    }

    this.contextMenu.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(final View view) {
            ContextMenus.show(
                episodeOptionsElement,
                context,
                resources,
                methodsDispatcher,
                ownerId,
                lifecycleOwner,
                fragmentManager,
                contextMenu,
                "EpisodeRowItemView",
                pageType);
          }
        });

    this.contextMenu.setVisibility(View.VISIBLE);
    // The more-options label is filled with the episode title, so screen readers name which
    // episode the menu belongs to.
    this.contextMenu.setContentDescription(
        String.format(
            resources.getString(R.string.podcast_more_options_for_episode_button),
            episodeRowItemElement.getPrimaryText()));
  }

  /**
   * If this row's id is non-null and differs from the loaded id, the row shows its completed
   * state. A null row id falls through to the state checks. Playing shows the overlay and
   * equalizer. Buffering and none change nothing. Any other state hides the equalizer and restores
   * the completed state.
   */
  private void bindPlaybackState(
      final String episodeRowItemElementMediaId, final String mediaId, int state) {
    // Example: row id "A" with loaded id "B" hides the equalizer and shows the stored completed
    // state; a null row id skips this branch and the state checks below run.
    if (episodeRowItemElementMediaId != null && !episodeRowItemElementMediaId.equals(mediaId)) {
      hideEqualizer();
      bindCompletedIndicator(completed);
      return;
    }

    // Playing puts the overlay and equalizer over the artwork and hides the completed check mark
    // so they do not overlap.
    if (state == PlaybackStateCompat.STATE_PLAYING) {
      imageOverlay.setVisibility(View.VISIBLE);
      startEqualizer();
      completedIndicator.setVisibility(View.INVISIBLE);
    } else if (state != PlaybackStateCompat.STATE_BUFFERING && state != PlaybackStateCompat.STATE_NONE) {
      hideEqualizer();
      bindCompletedIndicator(completed);
    }
  }

  /**
   * Starts the animation before showing the view, and only when a drawable exists.
   */
  private void startEqualizer() {
    if (equalizerDrawable != null) {
      this.equalizerDrawable.start();
    }

    equalizer.setVisibility(VISIBLE);
  }

  /**
   * Stops the animation as well as hiding it so an off-screen equalizer does not keep animating.
   */
  private void hideEqualizer() {
    if (equalizerDrawable != null) {
      this.equalizerDrawable.stop();
    }

    equalizer.setVisibility(View.INVISIBLE);
  }

  /**
   * The latest value is always stored, so bindPlaybackState can apply it later. It is not shown
   * while this episode is loaded and playing, so the equalizer view is kept. Values for another
   * id are ignored.
   */
  private void bindCompletedElement(final CompletedElement completedElement) {
    completedLiveData.observe(
        lifecycleOwner,
        new Observer<Completed>() {
          @Override
          public void onChanged(final Completed completed) {
            final String episodeRowItemElementMediaId = episodeRowItemElement.getMediaId();
            final String mediaId = playback.getMedia().mediaId();
            int state = playback.getPlaybackState();
            EpisodeRowItemView.this.completed = completed;

            if (episodeRowItemElementMediaId != null && episodeRowItemElementMediaId.equals(mediaId)
                && state == PlaybackStateCompat.STATE_PLAYING) {
              return;
            }

            if (completed != null && completed.getId().equals(episodeRowItemElementMediaId)) {
              bindCompletedIndicator(completed);
            }
          }
        });
  }

  /**
   * A value for another id leaves the views unchanged; a null value counts as not completed and
   * hides both the check mark and the overlay.
   */
  private void bindCompletedIndicator(Completed completed) {
    final String episodeRowItemElementMediaId = episodeRowItemElement.getMediaId();

    if (completed != null && !completed.getId().equals(episodeRowItemElementMediaId)) {
      return;
    }

    // Example: completed with id "A" and flag true on row "A" shows the check mark and overlay;
    // flag false hides both.
    final boolean isCompleted = completed == null ? false : completed.getCompleted();

    if (isCompleted) {
      completedIndicator.setVisibility(View.VISIBLE);
      imageOverlay.setVisibility(View.VISIBLE);
    } else {
      completedIndicator.setVisibility(View.INVISIBLE);
      imageOverlay.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onAccessibilityLabelChange(String newAccessibilityLabel) {
    this.textView.setContentDescription(newAccessibilityLabel);
  }
}
