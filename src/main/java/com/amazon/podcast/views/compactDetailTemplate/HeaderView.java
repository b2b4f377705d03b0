/*
 * Builds and keeps current the header of a compact detail page for one episode: title texts, cover
 * image, an optional upsell text, button and badge, and the play, download, save, share and
 * overflow buttons. The host sets the owner id, dispatcher, lifecycle owner and template context
 * first, because click handlers and live-data observers read those fields. Most clicks become
 * method lists sent through the dispatcher under the owner id; sharing and download cancel are
 * handled directly. Play-button and progress-bar state follow the shared playback object and a
 * live bookmark record, and the download button follows a live download record plus per-id
 * download event listeners that are dropped while the window is hidden.
 */
package com.amazon.podcast.views.compactDetailTemplate;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.NegativeButtonElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.AccentOutlineBadgeElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.BadgeElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.BookmarkElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.BorderedBadgeElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ButtonElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.DownloadElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.HeaderElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.LightUnborderedBadgeElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.SaveElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShareElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.UnborderedBadgeElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.amazon.podcast.AutoSizeTextUtil;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.downloads.DeleteDownloadMethod;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadProgress;
import com.amazon.podcast.downloads.DownloadState;
import com.amazon.podcast.downloads.Downloads;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.media.playback.PlaybackCache;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.onboarding.ToolTipHandler;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.sharing.SharingManager;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.DownloadButtonMedium;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.LargeUpsellButton;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.ToastView;
import com.amazon.podcast.views.ToolTipView;
import com.amazon.podcast.views.contextMenu.ContextMenus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the playback state callback so the play icon tracks play and pause, and the downloads
 * events listener so the download button receives progress and request events for the bound
 * download id.
 */
public final class HeaderView extends LinearLayout implements Playback.StateCallback, Downloads.EventsListener {

    /**
     * Passed as the first argument to every dispatch, so every method list this view sends is
     * attributed to the owner the host set.
     */
    private String ownerId;
    /**
     * Kept after bind so the secondary-text click listener can read the method list to dispatch.
     */
    private HeaderElement headerElement;
    /**
     * Null until bindBookmark stores it; while null, handlePlayClick does nothing, bindProgress
     * registers no observer, and bindPlaybackState always shows the play icon.
     */
    private BookmarkElement bookmarkElement;
    /**
     * Null until bindDownloadElement runs; onWindowVisibilityChanged checks it before touching
     * download listeners, because those listeners are keyed by its id.
     */
    private DownloadElement downloadElement;
    /**
     * Holds the save and unsave method lists that handleSaveClick dispatches; set only in
     * bindSave, which is also where the save click listener is attached.
     */
    private SaveElement saveElement;

    // LayoutElements
    private EmberTextView primaryText;
    private EmberTextView secondaryText;
    private EmberTextView tertiaryText;

    // Download fields
    private DownloadButtonMedium downloadButton;
    /**
     * Latest download record delivered by live data, or null when none exists; downloadClick
     * decides between start, cancel and delete from it, and onWindowVisibilityChanged rebinds from
     * it.
     */
    private Download download;
    private ToastView savePodcastToastView;
    private ToastView downloadToastView;

    // Button fields
    private ImageView image;
    private ImageButton playButton;
    private ImageButton shareButton;
    private ImageButton overflowButton;
    private ImageButton saveButton;
    /**
     * Mirrors the latest save record and is false when that record is null; it selects the save or
     * unsave path on click and suppresses the onboarding tip for an episode already saved.
     */
    private boolean isSaved;
    private ToolTipView toolTipView;
    private ProgressBar progressBar;
    private ProgressBar innerProgressBar;
    private EmberTextView tertiaryFollowingText;
    private LargeUpsellButton upsellButton;
    private AppCompatButton upsellBadge;
    private RelativeLayout headerButtonsView;
    private RelativeLayout upsellTextViewNoButtonLayout;
    private EmberTextView upsellTextViewNoButton;
    private EmberTextView upsellTextView;
    // Secondary text click listener
    private View secondaryTextTouchView;
    // internal MethodsDispatcher
    private MethodsDispatcher methodsDispatcher;
    /**
     * Used only for debug messages when a download is bound, started or cancelled.
     */
    private static final Logger logger = LoggerFactory.getLogger("HeaderView");
    // Playback object
    private Playback playback;
    /**
     * Supplies the lifecycle owner and fragment manager handed to the overflow context menu, so it
     * must be set before the overflow button is clicked.
     */
    private TemplateContext templateContext;

    /**
     * Every live-data observer in this view is registered against this owner, so it must be set
     * before bindDownloadElement, bindSave or bindBookmark; per LiveData rules, updates stop once
     * the owner is destroyed.
     */
    private LifecycleOwner lifecycleOwner;

    public HeaderView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates the layout, caches child views and registers the playback callback at
        // construction, before any setter or bind call.
        init();
    }

    /**
     * Method used to identify if the HeaderView image, which points to the Podcast Episode cover
     * image, is on the screen
     *
     * @return true if the Podcast Episode cover image is visible for the current Header View
     */
    public boolean isHeaderImageViewOnScreen() {
        // System display metrics give the size of the whole physical screen, not of the window
        // that holds this view.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Rect fragmentRect = new Rect();
        Rect displayRect =
                new Rect(
                        0,
                        0,
                        displayMetrics.widthPixels,
                        displayMetrics.heightPixels);
        // getGlobalVisibleRect fills fragmentRect with the visible part of the image in screen
        // coordinates; intersect then returns true only for a non-empty overlap with the screen,
        // so an image scrolled fully above y = 0 yields false.
        image.getGlobalVisibleRect(fragmentRect);
        return fragmentRect.intersect(displayRect);
    }

    // Setter methods used to initialize properties

    /**
     * Set the ownerId for this object. Any method dispatch to this object will use this ownerId.
     */
    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Set method dispatcher to dispatch methods.
     */
    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        this.methodsDispatcher = methodsDispatcher;
    }

    /**
     * Set lifecycleOwner in order to read persisted objects via live data
     */
    public void setLifeCycleOwner(final LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Set the templateContext for this object.
     */
    public void setTemplateContext(final TemplateContext templateContext) {
        this.templateContext = templateContext;
    }

    // Callback methods

    @Override
    public void onPlaybackStateChange(int playbackState) {
        // Arrives for whichever episode is playing; bindPlaybackState itself checks whether that
        // media matches this header's bookmark.
        bindPlaybackState(playbackState);
    }

    /**
     * Only called for download ids this view registered with addEventsListener in bindDownload.
     */
    @Override
    public void onProgress(final long progress, final long maxProgress) {
        // Download callback to update progress
        downloadButton.bindProgress(progress, maxProgress);
    }

    /**
     * Fired when a download is requested but no download record exists yet, so the button can show
     * the requested state immediately.
     */
    @Override
    public void onDownloadRequested() {
        // Download callback to update download requests
        downloadButton.bindDownloadRequested();
    }

    /**
     * Paired with onDownloadRequested; once the request completes, the live download record drives
     * the button through bindDownload.
     */
    @Override
    public void onDownloadRequestCompleted() {
        downloadButton.bindDownloadRequestCompleted();
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {

        // On becoming visible, the playback callback is registered again and the icon resynced,
        // since state may have changed while hidden; the download part then rebinds from the
        // cached record, which re-adds the events listener.
        if (visibility == VISIBLE) {
            playback.addStateCallback(this);
            bindPlaybackState(playback.getPlaybackState());

            // Without a bound download element there is no id to listen on, so only playback is
            // resynced.
            if (downloadElement == null) {
                return;
            }
            bindDownload(download);

        } else {
            // On hide, the playback callback is removed so the shared playback object stops
            // calling into an unseen view.
            if (playback != null) {
                playback.removeStateCallback(this);
            }

            if (downloadElement == null) {
                return;
            }
            // Removes the listener under the download element's id, the same key bindDownload
            // registers with when no record exists.
            Podcast.getDownloads().removeEventsListener(downloadElement.getId(), this);
        }
    }

    private void init() {
        // The inflated layout is attached to this view itself, so every findViewById below
        // searches inside it.
        inflate(getContext(), R.layout.podcast_compact_detail_template_header_view, this);
        // One tooltip instance is created here and reused by showOnboardingTip, which dismisses it
        // before rebinding.
        toolTipView = new ToolTipView(getContext(), ToolTipView.ToolTipOrientation.BOTTOM, false, false);
        // The flag string is handed to ToastView together with the toast type; both toasts are
        // created once and restarted on each click.
        savePodcastToastView = new ToastView(getContext(), ToastView.ToastViewType.PLAYLIST, "ADD_PODCAST_NAVIGATION_TOAST_FLAG");
        primaryText = (EmberTextView) findViewById(R.id.compact_detail_template_header_primary_text);
        primaryText.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline3TypeFace());
        secondaryText =
                (EmberTextView) findViewById(R.id.compact_detail_template_header_secondary_text);
        secondaryTextTouchView = findViewById(R.id.podcast_compact_detail_template_header_secondary_text_touch_target);
        tertiaryText =
                (EmberTextView) findViewById(R.id.compact_detail_template_header_tertiary_text);
        // Get references to the basic button elements
        image = (ImageView) findViewById(R.id.compact_detail_template_header_image);
        shareButton = (ImageButton) findViewById(R.id.podcast_share_button);
        playButton = (ImageButton) findViewById(R.id.compact_detail_template_header_view_play_button);
        // Play button background comes from the runtime style sheet, so it follows the active
        // theme instead of a fixed drawable.
        playButton.setBackground(getResources().getDrawable(Podcast.getRuntimeStyleSheet().getButtonSolidBackgroundDrawableId()));
        downloadButton = (DownloadButtonMedium) findViewById(R.id.compact_detail_template_header_view_download_button);
        // The download button keeps a transparent background so only its own state graphics show.
        downloadButton.setButtonBackground(getResources().getDrawable(R.color.transparent));
        overflowButton = (ImageButton) findViewById(R.id.podcast_compact_detail_template_header_view_overflow_button);
        saveButton = (ImageButton) findViewById(R.id.podcast_compact_detail_template_header_view_save_button);
        progressBar = (ProgressBar) findViewById(R.id.compact_detail_template_header_view_progress_bar);
        innerProgressBar = (ProgressBar) findViewById(R.id.compact_detail_template_header_view_inner_progress_bar);
        tertiaryFollowingText = (EmberTextView) findViewById(R.id.compact_detail_template_header_tertiary_following_text);
        upsellBadge = (AppCompatButton) findViewById(R.id.podcast_compact_detail_template_header_badge);
        upsellBadge.setTypeface(Typeface.createFromAsset(getContext().getAssets(), RuntimeStyleSheet.FONT_AMAZON_EMBER_BOLD_PATH));
        upsellTextView = (EmberTextView) findViewById(R.id.podcast_compact_detail_template_header_upsell_text);
        upsellTextViewNoButtonLayout = (RelativeLayout) findViewById(R.id.podcast_compact_detail_template_header_upsell_text_no_button_layout);
        upsellTextViewNoButton = (EmberTextView) findViewById(R.id.podcast_compact_detail_template_header_upsell_text_no_button_text);
        upsellButton = (LargeUpsellButton) findViewById(R.id.podcast_compact_detail_template_header_upsell_button);
        headerButtonsView = (RelativeLayout) findViewById(R.id.header_buttons);
        // Registering here means playback callbacks can arrive before bindBookmark;
        // bindPlaybackState handles a null bookmarkElement by showing the play icon.
        playback = Podcast.getPlayback();
        playback.addStateCallback(this);
        downloadToastView = new ToastView(getContext(), ToastView.ToastViewType.DOWNLOAD, "DOWNLOAD_PODCAST_NAVIGATION_TOAST_FLAG");
    }

    public void bind(final HeaderElement headerElement) {
        // A null element leaves all texts and the image as they were.
        if (headerElement == null) {
            return;
        }
        this.headerElement = headerElement;
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word and
        // leaves other letters alone, e.g. "the morning show" becomes "The Morning Show".
        this.primaryText.setText(WordUtils.capitalize(headerElement.getPrimaryText()));
        // Lets the title shrink continuously, using the h4 and h3 text sizes and line heights as
        // the bounds of the autosize range.
        AutoSizeTextUtil.continuousAutoSizeTextType(
                getResources().getDimensionPixelSize(R.dimen.podcast_text_size_h4),
                getResources().getDimensionPixelSize(R.dimen.podcast_text_size_h3),
                getResources().getDimensionPixelSize(R.dimen.refresh_line_height_h4),
                getResources().getDimensionPixelSize(R.dimen.refresh_line_height_h3),
                primaryText);
        String secondaryTextString = this.headerElement.getSecondaryText();
        // Blank secondary text leaves both the text and the touch target listener unset, so
        // tapping that area dispatches nothing.
        if (StringUtils.isNotBlank(secondaryTextString)) {
            this.secondaryText.setText(secondaryTextString);
            secondaryTextTouchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Reads the dispatcher and owner id at click time, so setters called after
                    // bind still take effect.
                    methodsDispatcher.dispatch(ownerId, headerElement.getOnSecondaryTextSelected());
                }
            });
        }
        // Only a non-null tertiary text makes the tertiary view visible; an empty string still
        // makes it visible.
        if (this.headerElement.getTertiaryText() != null) {
            this.tertiaryText.setText(this.headerElement.getTertiaryText());
            this.tertiaryText.setVisibility(VISIBLE);
        }
        // The image location decides the load path in bindRectangleImage: empty shows the
        // empty-state drawable, anything else is loaded as a URL.
        bindRectangleImage(this.getResources(), image, this.headerElement.getImage());
    }

    /**
     * Binds three independent parts: upsell text, badge and upsell button; each null or blank
     * argument leaves its part untouched.
     */
    public void bindRedhoodPlusElements(final String upsellTextString, final ButtonElement buttonElement,
                                        final BadgeElement badgeElement) {
        // Text placement depends on the button: with no button the standalone text layout is shown
        // and the button hidden, otherwise the text sits beside the button and the standalone
        // layout is hidden.
        if (!StringUtils.isBlank(upsellTextString)) {
            if (buttonElement == null) {
                upsellTextViewNoButton.setText(upsellTextString);
                upsellTextViewNoButtonLayout.setVisibility(VISIBLE);
                upsellTextView.setVisibility(GONE);
                upsellButton.setVisibility(GONE);
            } else {
                upsellTextView.setText(upsellTextString);
                upsellTextView.setVisibility(VISIBLE);
                upsellTextViewNoButtonLayout.setVisibility(GONE);
            }
        }
        // A visible badge sits above the title, so the title's top margin is enlarged to make room
        // for it.
        if (badgeElement != null) {
            upsellBadge.setText(badgeElement.getText());
            upsellBadge.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    methodsDispatcher.dispatch(ownerId, badgeElement.getOnItemSelected());
                }
            });
            upsellBadge.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams primaryTextLayout = (RelativeLayout.LayoutParams) primaryText.getLayoutParams();
            primaryTextLayout.topMargin = getResources().getDimensionPixelSize(R.dimen.compact_detail_template_primary_text_with_badge_element_top_margin);
            primaryText.setLayoutParams(primaryTextLayout);
        }
        // The badge style is chosen by element subtype; instanceof is false for null, so a null
        // badge skips all four, and any other subtype keeps the layout's default look.
        if (badgeElement instanceof BorderedBadgeElement) {
            upsellBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_bordered_badge_background));
            upsellBadge.setTextColor(getResources().getColor(R.color.primary_glass_5));
        } else if (badgeElement instanceof UnborderedBadgeElement) {
            upsellBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_unbordered_badge_background));
            upsellBadge.setTextColor(getResources().getColor(R.color.primary_glass_5));
        } else if (badgeElement instanceof LightUnborderedBadgeElement) {
            upsellBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_regular_badge_background));
            upsellBadge.setTextColor(getResources().getColor(R.color.secondary));
        } else if (badgeElement instanceof AccentOutlineBadgeElement) {
            upsellBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_accent_bordered_badge_background));
            upsellBadge.setTextColor(getResources().getColor(R.color.refresh_podcast_accent));
        }

        // A visible upsell button needs space under the cover image, so the image's bottom margin
        // is enlarged.
        if (buttonElement != null) {
            upsellButton.bindUpsellButtonText(buttonElement.getText());
            upsellButton.setUpsellButtonOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    methodsDispatcher.dispatch(ownerId, buttonElement.getOnItemSelected());
                }
            });
            upsellButton.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) image.getLayoutParams();
            imageLayout.bottomMargin = getResources().getDimensionPixelSize(R.dimen.compact_detail_template_image_with_button_element_bottom_margin);
            image.setLayoutParams(imageLayout);
        }
    }

    /**
     * playbackMode "NONE" hides the play button and returns before storing the bookmark, so play
     * handling and progress stay unbound for this header.
     */
    public void bindBookmark(final BookmarkElement bookmarkElement, final String playbackMode) {

        if ("NONE".equals(playbackMode)) {
            playButton.setVisibility(GONE);
            return;
        }

        this.bookmarkElement = bookmarkElement;

        // Shows the total duration right away from the element; the bookmark observer in
        // bindProgress later replaces it with remaining or total time.
        if ((this.bookmarkElement != null) && (this.bookmarkElement.getTotalDurationMilliseconds() != null)) {
            tertiaryFollowingText.setText(Strings.getTextWithTotalDuration(getResources(),
                    this.bookmarkElement.getTotalDurationMilliseconds(), tertiaryText));
        }
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Haptics fire before handlePlayClick chooses which method list to dispatch.
                PodcastHapticsUtil.triggerHaptics();
                handlePlayClick();
            }
        });
        // Syncs the icon to the current playback state immediately rather than waiting for the
        // next state callback, then starts the bookmark observer for the progress bars.
        bindPlaybackState(playback.getPlaybackState());
        bindProgress();
        tertiaryFollowingText.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
    }

    public void bindDownloadElement(final DownloadElement downloadElement) {

        // A null element returns before storing it, so downloadElement stays null and
        // onWindowVisibilityChanged skips the download listener.
        if (downloadElement == null) {
            return;
        }
        this.downloadElement = downloadElement;


        logger.debug("Binding download element");
        // The observer receives the current record and every later change, and gets null when no
        // record exists, which bindDownload treats as not downloaded.
        Podcast.getAppSync().download().readLive(getContext(), downloadElement.getId())
                .observe(lifecycleOwner, new Observer<Download>() {
                    @Override
                    public void onChanged(final Download download) {
                        bindDownload(download);
                    }
                });

        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                downloadClick();
            }
        });
        // The button is made visible even before the first record arrives; bindDownload then sets
        // its state.
        downloadButton.setVisibility(VISIBLE);
    }

    public void bindShareElement(final ShareElement shareElement) {
        // The share button appears only when both the element exists and the sharing feature gate
        // is on; otherwise it keeps its layout visibility.
        boolean enabled = PodcastFeatureGating.SHARING.isEnabled();
        if (shareElement != null && enabled) {
            shareButton.setContentDescription(getResources().getString(R.string.podcast_share_show_prompt));
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Sharing is handled directly by SharingManager with the element, not through
                    // the dispatcher.
                    SharingManager.handleCompactDetailTemplateShareClick(getContext(), shareElement);
                }
            });
            shareButton.setVisibility(VISIBLE);
        }
    }

    public void bindSave(final SaveElement saveElement) {
        if (saveElement == null) {
            return;
        }
        this.saveElement = saveElement;

        // Each delivered save record switches the icon between the done icon tinted with the
        // accent color and the add icon in the primary color, with the content description swapped
        // between the two save labels.
        Podcast.getAppSync().save().readLive(getContext(), this.saveElement.getId())
                .observe(lifecycleOwner, new Observer<Save>() {
                    @Override
                    public void onChanged(final Save save) {
                        isSaved = (save == null) ? false : save.isSaved();
                        if (isSaved) {
                            saveButton.setImageResource(R.drawable.ic_action_done);
                            saveButton.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());
                            saveButton.setContentDescription(getResources().getString(R.string.podcast_unSaved_label));
                        } else {
                            saveButton.setImageResource(R.drawable.ic_action_add);
                            saveButton.setColorFilter(getResources().getColor(R.color.primary));
                            saveButton.setContentDescription(getResources().getString(R.string.podcast_saved_label));
                        }
                    }
                });
        // The click path reads isSaved at click time, so it follows whatever the observer last
        // delivered.
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleSaveClick();
            }
        });
        saveButton.setVisibility(VISIBLE);
        // Runs right after the observer is registered, so isSaved holds whatever value was last
        // delivered at that moment.
        showOnboardingTip();
    }

    /**
     * A null element keeps the overflow button in its layout state with no listener.
     */
    public void bindContextMenuButton(final EpisodeOptionsElement episodeOptionsElement) {
        if (episodeOptionsElement == null) {
            return;
        }
        overflowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The menu gets the dispatcher and owner id so menu actions dispatch like every
                // other click here, plus the lifecycle owner and fragment manager from
                // templateContext.
                ContextMenus.show(episodeOptionsElement, getContext(), getResources(), methodsDispatcher, ownerId, templateContext.getLifecycleOwner(), templateContext.getFragmentManager(), overflowButton, "HeaderView", UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL);
            }
        });
        overflowButton.setVisibility(VISIBLE);
        overflowButton.setContentDescription(getResources().getString(R.string.podcast_overflow_button));
    }

    private void showOnboardingTip() {
        // Skipped once the flag is stored, so the tip shows at most once per flag, and also
        // skipped when the episode is already saved.
        if (!ToolTipHandler.checkIfFlagNotExists(getContext(), "SAVE_PODCAST_EPISODE_TOOLTIP_FLAG") || isSaved) {
            return;
        }
        // Dismissing first means a tooltip already on screen is replaced instead of stacked.
        toolTipView.dismissToolTip();
        toolTipView.bind(getResources().getString(R.string.podcast_saved_label));
        // The flag is inserted only when the tooltip was actually shown, so a failed attempt is
        // retried on the next bindSave.
        if (!toolTipView.showToolTipForView(saveButton)) {
            return;
        }
        ToolTipHandler.insertFlag(getContext(), "SAVE_PODCAST_EPISODE_TOOLTIP_FLAG");
    }

    private void bindRectangleImage(final Resources resources, final ImageView imageView, final String imageLocation) {
        // The same dimension is used for width and height, giving a square image with rounded
        // corners.
        int width = resources.getDimensionPixelSize(R.dimen.podcast_detail_template_header_image_dimension);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.podcast_detail_template_header_image_rounded_corner));
        // An empty location loads the empty-state drawable for both image and error; a non-empty
        // one is loaded as a URL, center-cropped to the square, with that drawable as placeholder
        // while loading and as fallback on failure.
        if (imageLocation.isEmpty()) {
            Picasso.get().load(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .transform(transformation)
                    .resize(width, width)
                    .into(imageView);
        } else {
            Picasso.get().load(imageLocation)
                    .centerCrop()
                    .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .transform(transformation)
                    .resize(width, width)
                    .into(imageView);
        }
    }

    // Event Handlers

    private void handleSaveClick() {
        // Saving restarts the toast by dismissing then showing it; unsaving dispatches without a
        // toast.
        if (isSaved) {
            methodsDispatcher.dispatch(ownerId, saveElement.getOnUnsave());
        } else {
            savePodcastToastView.dismissToast();
            savePodcastToastView.showToast();
            methodsDispatcher.dispatch(ownerId, saveElement.getOnSave());
        }
    }

    private void handlePlayClick() {

        // Without a bookmark there is no episode id or method list to dispatch, and without a
        // dispatcher nothing can be sent, so the click is ignored.
        if (bookmarkElement == null) {
            return;
        }
        if (methodsDispatcher == null) {
            return;
        }

        // Starts as an empty id when no media or metadata is loaded, which sends the click to the
        // plain play branch below unless the ids match.
        String episodeId = "";
        if (playback.getMedia() != null && playback.getMedia().getMediaMetadataElement() != null) {
            episodeId = playback.getMedia().getMediaMetadataElement().getMediaId();
        }

        // Respond to play and pause
        if (episodeId != null && episodeId.equals(bookmarkElement.getId())) {
            int playbackState = playback.getPlaybackState();

            if (playbackState == PlaybackStateCompat.STATE_PAUSED) {

                methodsDispatcher.dispatch(ownerId, bookmarkElement.getOnResumeSelected());

            } else if (playbackState == PlaybackStateCompat.STATE_PLAYING) {

                methodsDispatcher.dispatch(ownerId, bookmarkElement.getOnPauseSelected());

            } else if (playbackState == PlaybackStateCompat.STATE_NONE) {

                methodsDispatcher.dispatch(ownerId, bookmarkElement.getOnPlaySelected());
            }
            return;
        }
        // A different episode, or none, is loaded, so the click always starts this episode with
        // its play methods.
        methodsDispatcher.dispatch(ownerId, bookmarkElement.getOnPlaySelected());
    }

    /**
     * Applies a completion record to the progress bars; the int casts hold for durations up to
     * Integer.MAX_VALUE milliseconds, about 24.8 days.
     */
    private void bindCompleted(Completed completed, long totalDurationMs, long progressMs) {

        String episodeId = completed.getId();
        Playback playback = Podcast.getPlayback();
        // Elapsed time comes from the playback cache rather than the bookmark and decides below
        // whether a completed episode shows partial or full progress.
        long elapsedTime = PlaybackCache.get(completed.getId()).getProgressMilliseconds();
        // Set the progress bars based on completion / playing state
        if (!playback.isEpisodePlaying(completed.getId())) {
            progressBar.setMax((int) totalDurationMs);
            innerProgressBar.setMax((int) totalDurationMs);

            // For a completed episode that is paused or has cached elapsed time above zero, the
            // bookmark progress is shown; otherwise the bar is filled, e.g. total 600000 ms with
            // nothing cached gives a full bar.
            if (isEpisodeCompleted(episodeId)) {
                if (playback.isEpisodePaused(episodeId) || elapsedTime > 0L) {
                    progressBar.setProgress((int) progressMs);
                    innerProgressBar.setProgress((int) progressMs);
                } else if (!playback.isEpisodePlaying(episodeId)) {
                    progressBar.setProgress((int) totalDurationMs);
                    innerProgressBar.setProgress((int) totalDurationMs);
                } else {
                    progressBar.setProgress((int) progressMs);
                    innerProgressBar.setProgress((int) progressMs);
                }
            } else {
                // A completion record whose completed flag is false shows empty bars.
                progressBar.setProgress(0);
                innerProgressBar.setProgress(0);
            }
        }
        progressBar.setVisibility(VISIBLE);
        innerProgressBar.setVisibility(VISIBLE);

        // A completion record always shows total duration text, never remaining time.
        tertiaryFollowingText.setText(Strings.getTextWithTotalDuration(getResources(), totalDurationMs, tertiaryText));
        tertiaryFollowingText.setVisibility(VISIBLE);
    }

    /**
     * Retrieves and binds the progress bars associated with the play button
     */
    private void bindProgress() {
        if (bookmarkElement == null) {
            return;
        }

        // Each bookmark change re-reads the completion record synchronously and recomputes both
        // bars and the duration text.
        Podcast.getAppSync().bookmark().readLive(getContext(), bookmarkElement.getId())
                .observe(lifecycleOwner, new Observer<Bookmark>() {
                    @Override
                    public void onChanged(final Bookmark bookmark) {
                        // A null bookmark leaves the bars and text as they were.
                        if (bookmark == null) {
                            return;
                        }

                        Completed completed = Podcast.getAppSync().completed().read(getContext(), bookmark.getId());
                        long totalDurationMs = bookmark.getTotalDurationMilliseconds();
                        long progressMs = bookmark.getProgressMilliseconds();
                        // Remaining time picks the branch below, e.g. total 600000 and progress
                        // 599500 leave 500 ms, at most one second, so the bar is full and total
                        // time shown; progress 300000 leaves 300000 ms, giving a half bar and
                        // remaining-time text.
                        long remainingDurationMs = totalDurationMs - progressMs;

                        // Any completion record takes precedence and is handled by bindCompleted,
                        // which also makes the bars visible.
                        if (completed != null) {
                            bindCompleted(completed, totalDurationMs, progressMs);
                            return;
                        } else if (remainingDurationMs <= TimeUnit.SECONDS.toMillis(1)) {
                            progressBar.setMax((int) totalDurationMs);
                            progressBar.setProgress((int) totalDurationMs);
                            innerProgressBar.setMax((int) totalDurationMs);
                            innerProgressBar.setProgress((int) totalDurationMs);
                            tertiaryFollowingText.setText(Strings.getTextWithTotalDuration(getResources(), totalDurationMs, tertiaryText));
                        } else {
                            progressBar.setMax((int) totalDurationMs);
                            progressBar.setProgress((int) progressMs);
                            innerProgressBar.setMax((int) totalDurationMs);
                            innerProgressBar.setProgress((int) progressMs);
                            tertiaryFollowingText.setText(Strings.getTextWithRemainingDuration(getResources(), remainingDurationMs, tertiaryText));
                        }
                        // Both bars are made visible after every bookmark update in the two
                        // non-completed branches.
                        progressBar.setVisibility(VISIBLE);

                        innerProgressBar.setVisibility(VISIBLE);

                    }
                });
    }

    /**
     * Binds the play button to the current playback state
     */
    private void bindPlaybackState(int playbackState) {

        // No loaded media, or media without metadata, leaves no metadata and therefore an empty
        // media id.
        MediaMetadataElement mediaMetadataElement = playback.getMedia() == null
                ? null : playback.getMedia().getMediaMetadataElement();
        String playString = getResources().getString(R.string.podcast_play_label);
        String mediaId;
        if (mediaMetadataElement == null) {
            mediaId = "";
        } else {
            mediaId = mediaMetadataElement.getMediaId();
        }

        // Only when this header's episode is the loaded media can the pause icon appear; while it
        // plays, the progress bars are hidden and the content description switches to pause.
        if (bookmarkElement != null && mediaId != null && mediaId.equals(bookmarkElement.getId())) {

            // Bind to playing property
            if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                String pauseString = getResources().getString(R.string.podcast_pause_label);
                playButton.setImageResource(R.drawable.ic_playback_pause);
                progressBar.setVisibility(INVISIBLE);
                innerProgressBar.setVisibility(INVISIBLE);
                playButton.setContentDescription(pauseString);

            } else {
                playButton.setImageResource(R.drawable.ic_play);
                progressBar.setVisibility(VISIBLE);
                innerProgressBar.setVisibility(VISIBLE);
                playButton.setContentDescription(playString);
            }
        } else {
            // Any other episode, or none, shows the play icon with visible bars.
            playButton.setImageResource(R.drawable.ic_play);
            progressBar.setVisibility(VISIBLE);
            innerProgressBar.setVisibility(VISIBLE);
            playButton.setContentDescription(playString);
        }
    }

    // Download state machine

    private void bindDownload(@Nullable final Download download) {

        // Cached so downloadClick and onWindowVisibilityChanged act on the latest record; the
        // button is forced visible on every rebind.
        this.download = download;
        if (downloadButton.getVisibility() != VISIBLE) {
            downloadButton.setVisibility(VISIBLE);
        }

        Downloads downloads = Podcast.getDownloads();

        // With no record yet, listening under the element id catches request and progress events
        // before a record exists; a pending request shows the requested state, otherwise the
        // not-downloaded state.
        if (download == null) {
            String id = downloadElement.getId();
            downloads.addEventsListener(id, this);

            if (downloads.isDownloadRequested(id)) {
                downloadButton.bindDownloadRequested();
            } else {
                downloadButton.bindNotDownloaded();
                downloadButton.setContentDescription(getResources().getString(R.string.podcast_download_label));
            }

            return;
        }

        // Queued and in-progress states keep the events listener for updates; the downloaded state
        // removes it, as no more progress follows. Any other state leaves the button as it was.
        DownloadState downloadState = DownloadState.lookup(download.getState());

        if (DownloadState.QUEUED == downloadState) {

            downloadButton.bindQueued();
            downloads.addEventsListener(download.getId(), this);

        } else if (DownloadState.IN_PROGRESS == downloadState) {

            // Progress is read as a snapshot from the downloads object; later changes arrive
            // through onProgress.
            DownloadProgress progress = downloads.getProgress(download.getId());
            downloadButton.bindInProgress(progress.getProgress(), progress.getMaxProgress());
            downloads.addEventsListener(download.getId(), this);

        } else if (DownloadState.DOWNLOADED == downloadState) {

            downloadButton.bindDownloaded();
            downloads.removeEventsListener(download.getId(), this);
            downloadButton.setContentDescription(getResources().getString(R.string.podcast_unDownload_label));

        }
    }

    /**
     * No record starts a download with a toast, leaving the settings check to the downloads
     * object; in-progress and queued records are cancelled directly; a downloaded record
     * dispatches a delete confirmation together with a click metric.
     */
    private void downloadClick() {
        Downloads downloads = Podcast.getDownloads();

        if (download == null) {
            logger.debug("Download initiated");
            downloadToastView.dismissToast();
            downloadToastView.showToast();
            downloads.checkSettingsAndDispatchOnDownload(ownerId, downloadElement.getOnDownload());
            return;
        }

        DownloadState downloadState = DownloadState.lookup(download.getState());

        if (DownloadState.IN_PROGRESS == downloadState) {
            logger.debug("Download canceled");
            downloads.cancel(download.getId());
        } else if (DownloadState.DOWNLOADED == downloadState) {
            // Confirmation and metric methods are combined into one list so both go out in a
            // single dispatch.
            List<Method> methods = new ArrayList<>();
            methods.addAll(deleteDownloadMethods(download.getId()));
            methods.addAll(UiMetricMethods.onClicked(
                    UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                    UiMetricAttributes.ActionType.REMOVE_DOWNLOAD_PODCAST_EPISODE,
                    UiMetricAttributes.EntityType.PODCAST_EPISODE,
                    UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                    MetricsEntityIds.podcastEpisode(Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId()),
                    null,
                    UiMetricAttributes.ContentName.PODCAST_EPISODE_DETAIL));
            methodsDispatcher.dispatch(ownerId, methods);
        } else if (DownloadState.QUEUED == downloadState) {
            downloads.cancel(download.getId());
        }
    }

    /**
     * Nothing is deleted here: the returned single method shows an alert whose yes button runs the
     * delete on the download sync queue and whose no button runs an empty list, so removal happens
     * only after confirmation.
     */
    private List<Method> deleteDownloadMethods(final String downloadId) {
        DeleteDownloadMethod deleteDownloadMethod = new DeleteDownloadMethod(downloadId, Queues.downloadSync());
        PositiveButtonElement positiveButton = PositiveButtonElement
                .builder()
                .withText(getResources().getString(R.string.podcast_alert_yes))
                .withOnItemSelected(Collections.<Method>singletonList(deleteDownloadMethod))
                .build();

        NegativeButtonElement negativeButton = NegativeButtonElement
                .builder()
                .withText(getResources().getString(R.string.podcast_alert_no))
                .withOnItemSelected(Collections.<Method>emptyList())
                .build();

        AlertTemplate alertTemplate = AlertTemplate
                .builder()
                .withImage(String.valueOf(R.drawable.ic_action_delete))
                .withTitle(getResources().getString(R.string.podcast_remove_download_title))
                .withSubtitle(getResources().getString(R.string.podcast_remove_download_subtitle))
                .withPositiveButton(positiveButton)
                .withNegativeButton(negativeButton)
                .build();
        // The alert is created and bound through the template queue, separate from the download
        // sync queue used by the delete itself.
        return Collections.<Method>singletonList(CreateAndBindTemplateMethod.builder()
                .withTemplate(alertTemplate)
                .withQueue(Queues.template())
                .build());
    }

    /**
     * An episode counts as completed only when a completion record exists and its completed flag
     * is true.
     */
    private boolean isEpisodeCompleted(final String episodeId) {
        Completed completed = Podcast.getAppSync().completed().read(getContext(), episodeId);
        return (completed != null && completed.getCompleted());
    }
}
