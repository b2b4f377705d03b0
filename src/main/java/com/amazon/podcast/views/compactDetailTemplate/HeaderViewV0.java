/*
 * Renders the header of an episode's compact detail page: title texts, cover art, and play,
 * download, save, share, overflow and upsell controls, each filled by its own bind method from a
 * template element. Before binding, the caller must set the owner id, methods dispatcher,
 * lifecycle owner and template context. Click handlers dispatch through the dispatcher, and the
 * bookmark, download and save bindings observe live records tied to the lifecycle owner. Playback
 * changes arrive through the playback state callback and download progress through the downloads
 * events listener, and both redraw the play and download buttons. The bound bookmark, download and
 * save elements are kept in fields, so later clicks and callbacks can pick which methods to
 * dispatch.
 */
package com.amazon.podcast.views.compactDetailTemplate;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.NegativeButtonElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;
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
import android.media.session.PlaybackState;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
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
import com.amazonaws.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Use this view to show the header template
 */
public final class HeaderViewV0 extends LinearLayout
        implements Playback.StateCallback, Downloads.EventsListener {
    /**
     * The logger is created with a fixed tag string rather than the class, so log lines from this
     * view appear under that tag.
     */
    private static final Logger logger = LoggerFactory.getLogger("HeaderView");

    private EmberTextView label;
    private EmberTextView primaryText;
    private EmberTextView secondaryText;
    private EmberTextView tertiaryText;
    private EmberTextView tertiaryFollowingText;
    private ImageView image;
    private ImageButton shareButton;
    private ImageButton playButton;
    private DownloadButtonMedium downloadButton;
    private ImageButton overflowButton;
    private ImageButton saveButton;
    private ProgressBar progressBar;
    private RelativeLayout headerButtonsView;

    /**
     * The last elements passed to the bind methods. They stay null until their bind method
     * receives a non-null element. Click handlers and playback or download callbacks read these
     * fields to choose which methods to dispatch.
     */
    private HeaderElement headerElement;
    private BookmarkElement bookmarkElement;
    private DownloadElement downloadElement;
    private SaveElement saveElement;

    private MethodsDispatcher methodsDispatcher;
    private TemplateContext templateContext;
    private LifecycleOwner lifecycleOwner;

    private Playback playback;
    /**
     * The latest download record delivered by the live observer. It is null when no record exists
     * for the bound download element, and downloadClick treats that case as "start a download".
     */
    private Download download;
    private final Downloads downloads = Podcast.getDownloads();
    /**
     * Mirrors the latest save record, with a null record counting as unsaved. handleSaveClick
     * reads it to choose between the save and unsave methods, and showOnboardingTip reads it to
     * skip the tooltip.
     */
    private boolean isSaved;

    /**
     * Passed as the first argument to every dispatch made from this view, including the upsell,
     * secondary text, save, play and context menu actions.
     */
    private String ownerId;

    private ToolTipView toolTipView;

    private ToastView savePodcastToastView;
    private ToastView downloadToastView;

    /**
     * A separate touch target for the secondary text; bind attaches the secondary-text click
     * handler here instead of on the text view itself.
     */
    private View secondaryTextTouchView;

    private AppCompatButton upsellBadge;
    private EmberTextView upsellTextView;
    private LargeUpsellButton upsellButton;

    public HeaderViewV0(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Asks for the image's visible rectangle in window coordinates and intersects it with a
     * rectangle the size of the physical display. The result is true when any part overlaps. For
     * example, an image whose visible top is 2000 px on a 1920 px tall screen gives no overlap and
     * returns false. intersect also shrinks scrollBounds to the overlapping part.
     */
    public boolean isHeaderImageViewOnScreen() {
        Rect scrollBounds = new Rect();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Rect mainScreenRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);

        image.getGlobalVisibleRect(scrollBounds);
        return scrollBounds.intersect(mainScreenRect);
    }

    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        this.methodsDispatcher = methodsDispatcher;
    }

    public void setLifeCycleOwner(final LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setTemplateContext(final TemplateContext templateContext) {
        this.templateContext = templateContext;
    }

    /**
     * The state values are the platform PlaybackState constants. Each change redraws the play
     * button and progress bar for the currently loaded media.
     */
    @Override
    public void onPlaybackStateChange(final int state) {
        bindPlaybackState(state);
    }

    /**
     * Download progress events from the downloads registry are forwarded straight to the download
     * button. This only fires while bindDownload has this view registered for the current download
     * id.
     */
    @Override
    public void onProgress(final long progress, final long max) {
        downloadButton.bindProgress(progress, max);
    }

    @Override
    public void onDownloadRequested() {
        downloadButton.bindDownloadRequested();
    }

    @Override
    public void onDownloadRequestCompleted() {
        downloadButton.bindDownloadRequestCompleted();
    }

    /**
     * Changes that happen while the view is hidden are not received, so becoming visible
     * re-registers for playback changes and redraws from the current state. The download is
     * rebound only when a download element was bound, because bindDownload falls back to that
     * element's id when no download record exists.
     */
    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        if (visibility == View.VISIBLE) {
            playback.addStateCallback(this);
            bindPlaybackState(playback.getPlaybackState());
            if (downloadElement == null) {
                return;
            }
            bindDownload(download);
        } else {
            // On hiding, the playback callback and the per-download listener are removed so a
            // hidden header stops redrawing. The listener is keyed by the download id, or by the
            // element id when no download record exists.
            playback.removeStateCallback(this);
            if (download != null) {
                Podcast.getDownloads().removeEventsListener(download.getId(), this);
            } else if (downloadElement != null) {
                Podcast.getDownloads().removeEventsListener(downloadElement.getId(), this);
            }
        }
    }

    private void init() {
        // Inflates the layout with this view as the parent, so the findViewById calls below
        // resolve against the inflated children.
        inflate(getContext(), R.layout.podcast_compact_detail_template_header_view_v0, this);

        // Shared by every showOnboardingTip call. Earlier tooltips are dismissed on this same
        // instance before a new one is shown.
        toolTipView = new ToolTipView(getContext(), ToolTipView.ToolTipOrientation.BOTTOM, false, false);

        // Shown each time the user saves from this header; the flag key is handed to ToastView
        // with the toast.
        savePodcastToastView = new ToastView(getContext(), ToastView.ToastViewType.PLAYLIST,
                "ADD_PODCAST_NAVIGATION_TOAST_FLAG");

        label = findViewById(R.id.compact_detail_template_header_label);
        label.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
        primaryText = findViewById(R.id.compact_detail_template_header_primary_text);
        primaryText.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline3TypeFace());
        secondaryText = findViewById(R.id.compact_detail_template_header_secondary_text);
        secondaryTextTouchView = findViewById(R.id.podcast_compact_detail_template_header_secondary_text_touch_target);
        tertiaryText = findViewById(R.id.compact_detail_template_header_tertiary_text);
        image = findViewById(R.id.compact_detail_template_header_image);
        shareButton = findViewById(R.id.podcast_share_button);
        playButton = findViewById(R.id.compact_detail_template_header_view_play_button);
        downloadButton = findViewById(R.id.compact_detail_template_header_view_download_button);
        overflowButton = findViewById(R.id.podcast_compact_detail_template_header_view_overflow_button);
        saveButton = findViewById(R.id.podcast_compact_detail_template_header_view_save_button);
        progressBar = findViewById(R.id.compact_detail_template_header_view_progress_bar);
        tertiaryFollowingText = findViewById(R.id.compact_detail_template_header_tertiary_following_text);

        upsellBadge = findViewById(R.id.podcast_compact_detail_template_header_badge);
        // The badge uses the bold font loaded from the app's assets, while the other text views
        // get their styling from the runtime style sheet.
        upsellBadge.setTypeface(Typeface.createFromAsset(getContext().getAssets(), RuntimeStyleSheet.FONT_AMAZON_EMBER_BOLD_PATH));

        upsellTextView = findViewById(R.id.podcast_compact_detail_template_header_upsell_text);
        upsellButton = findViewById(R.id.podcast_compact_detail_template_header_upsell_button);

        headerButtonsView = findViewById(R.id.header_buttons);

        // Registering at construction means playback changes reach this view even before the first
        // window-visibility callback. onWindowVisibilityChanged removes and re-adds this
        // registration as the view is hidden and shown.
        playback = Podcast.getPlayback();
        playback.addStateCallback(this);

        // Shown each time a new download is started from the download button.
        downloadToastView = new ToastView(getContext(), ToastView.ToastViewType.DOWNLOAD,
                "DOWNLOAD_PODCAST_NAVIGATION_TOAST_FLAG");
    }

    /**
     * Bind data to template.
     *
     * @param element the HeaderElement that contains the data
     */
    public void bind(final HeaderElement element) {
        // The element is kept so later reads of header data use the same object that was bound
        // here.
        headerElement = element;
        label.setText(element.getLabel());

        // WordUtils.capitalize upper-cases the first letter of each space-separated word and
        // leaves the other letters alone, so "the morning news" becomes "The Morning News".
        primaryText.setText(
                WordUtils.capitalize(
                        headerElement.getPrimaryText()));
        // Lets the title text size vary continuously between the h4 and h3 dimensions, each with
        // its matching line height, so long titles shrink instead of being cut off.
        AutoSizeTextUtil.continuousAutoSizeTextType(getResources()
                        .getDimensionPixelSize(R.dimen.podcast_text_size_h4),
                getResources()
                        .getDimensionPixelSize(R.dimen.podcast_text_size_h3),
                getResources()
                        .getDimensionPixelSize(R.dimen.refresh_line_height_h4),
                getResources()
                        .getDimensionPixelSize(R.dimen.refresh_line_height_h3),
                primaryText);

        // When there is no secondary text, the text view keeps whatever it already shows. When
        // there is text, it is underlined from index 0 to its full length, so it reads as a link.
        if (headerElement.getSecondaryText() != null) {
            SpannableStringBuilder secondaryTextLabel = new SpannableStringBuilder(
                    headerElement.getSecondaryText());
            secondaryTextLabel.setSpan(
                    new UnderlineSpan(),
                    0,
                    headerElement.getSecondaryText().length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            secondaryText.setText(secondaryTextLabel);
        }

        // The click target is wired even when there is no secondary text. A click dispatches the
        // element's onSecondaryTextSelected methods.
        secondaryTextTouchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnSecondaryTextSelected());
            }
        });

        // The tertiary text is made visible only when present; otherwise it keeps its layout
        // visibility.
        if (headerElement.getTertiaryText() != null) {
            tertiaryText.setText(headerElement.getTertiaryText());
            tertiaryText.setVisibility(VISIBLE);
        }

        bindRectangleImage(getResources(), image, headerElement.getImage());
    }

    /**
     * Bind Redhood Plus elements to Compact Detail Template.
     *
     * @param upsellText the String that contains the upsell text
     * @param  upsellButtonElement the ButtonElement that contains upsell button data
     * @param  upsellBadgeElement the BadgeElement that contains upsell badge data
     */
    public void bindRedhoodPlusElements(final String upsellText,
                                        final ButtonElement upsellButtonElement,
                                        final BadgeElement upsellBadgeElement) {
        // These layout params are adjusted by several branches below and are applied once, after
        // the badge styling.
        RelativeLayout.LayoutParams headerButtonsParams = (RelativeLayout.LayoutParams) headerButtonsView.getLayoutParams();
        // A null, empty or whitespace-only upsell text leaves the upsell text view as it was.
        if (!StringUtils.isBlank(upsellText)) {
            upsellTextView.setText(upsellText);
            upsellTextView.setVisibility(VISIBLE);
            // Without an upsell button, the upsell text is the last item in its block. It gets a
            // large bottom margin, and the button row gets a base bottom margin to keep the
            // spacing.
            if (upsellButtonElement == null) {
                RelativeLayout.LayoutParams upsellTextViewParams = (RelativeLayout.LayoutParams)  upsellTextView.getLayoutParams();
                upsellTextViewParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.podcast_spacer_large);
                upsellTextView.setLayoutParams(upsellTextViewParams);
                headerButtonsParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.podcast_spacer_base);
            }
        }

        // A non-null badge is given its text and a click handler that dispatches its
        // onItemSelected methods, and is then shown.
        if (upsellBadgeElement != null) {
            upsellBadge.setText(upsellBadgeElement.getText());
            upsellBadge.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    methodsDispatcher.dispatch(ownerId, upsellBadgeElement.getOnItemSelected());
                }
            });
            upsellBadge.setVisibility(VISIBLE);
        }

        // The badge's concrete type picks its background and text color. The bordered style pushes
        // the button row down with a base top margin. Both unbordered styles instead give the
        // badge itself a small top margin. A null badge fails every instanceof check and falls
        // into the last branch, which only sets the button row's top margin.
        if (upsellBadgeElement instanceof BorderedBadgeElement) {
            upsellBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_bordered_badge_background));
            headerButtonsParams.topMargin = getResources().getDimensionPixelSize(R.dimen.podcast_spacer_base);
            upsellBadge.setTextColor(getResources().getColor(R.color.primary_glass_5));
        } else if (upsellBadgeElement instanceof UnborderedBadgeElement) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) upsellBadge.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.podcast_spacer_small);
            upsellBadge.setLayoutParams(layoutParams);
            upsellBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_unbordered_badge_background));
            upsellBadge.setTextColor(getResources().getColor(R.color.primary_glass_5));
        } else if (upsellBadgeElement instanceof LightUnborderedBadgeElement) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) upsellBadge.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.podcast_spacer_small);
            upsellBadge.setLayoutParams(layoutParams);
            upsellBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_regular_badge_background));
            upsellBadge.setTextColor(getResources().getColor(R.color.secondary));
        } else {
            headerButtonsParams.topMargin = getResources().getDimensionPixelSize(R.dimen.podcast_spacer_base);
        }

        // Applies the margin changes made to the button row above, whichever branches ran.
        headerButtonsView.setLayoutParams(headerButtonsParams);

        // A non-null upsell button gets its text and a click handler that dispatches its
        // onItemSelected methods.
        if (upsellButtonElement != null) {
            upsellButton.bindUpsellButtonText(upsellButtonElement.getText());
            upsellButton.setUpsellButtonOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    methodsDispatcher.dispatch(ownerId, upsellButtonElement.getOnItemSelected());
                }
            });
            upsellButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Bind BookmarkElement to template.
     *
     * @param element the BookmarkElement that contains the data
     * @param playbackMode the String indicating playback mode
     */
    public void bindBookmark(final BookmarkElement element, final String playbackMode) {
        // Playback mode "NONE" hides the play button and returns before the element is stored.
        // bookmarkElement then keeps its earlier value, and no progress observer is started.
        if ("NONE".equals(playbackMode)) {
            playButton.setVisibility(GONE);
            return;
        }
        bookmarkElement = element;

        // The element's total duration fills the duration text right away. The live bookmark
        // observer started by bindProgress later replaces this text with total or remaining time.
        if (bookmarkElement != null && bookmarkElement.getTotalDurationMilliseconds() != null) {
            tertiaryFollowingText.setText(
                    Strings.getTextWithTotalDuration(
                        getResources(),
                        bookmarkElement.getTotalDurationMilliseconds(),
                        tertiaryText));
        }

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                handlePlayClick();
            }
        });

        // Draws the play button from the current playback state immediately, rather than waiting
        // for the next state change callback.
        bindPlaybackState(playback.getPlaybackState());

        bindProgress();
        tertiaryFollowingText.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
    }

    /**
     * Bind DownloadElement to template.
     *
     * @param element the DownloadElement that contains the data
     */
    public void bindDownloadElement(final DownloadElement element) {
        // A null element leaves the download button untouched, and no record is observed.
        if (element == null) {
            return;
        }
        this.downloadElement = element;
        logger.debug("Binding download element");

        // Observes the live download record for this element, tied to lifecycleOwner, which must
        // be set beforehand. Each change, including a null value when no record exists, goes to
        // bindDownload, which redraws the button and manages the events listener.
        Podcast.getAppSync()
                .download()
                .readLive(getContext(), element.getId())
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

        downloadButton.setVisibility(VISIBLE);
    }

    /**
     * Bind ShareElement to template.
     *
     * @param shareElement the ShareElement that contains the data
     */
    public void bindShareElement(final ShareElement shareElement) {
        // The share button is shown only when a share element is present and the sharing feature
        // gate is on. Otherwise it keeps its layout visibility.
        boolean isShareEnabled = PodcastFeatureGating.SHARING.isEnabled();
        if (shareElement != null && isShareEnabled) {
            shareButton.setContentDescription(getResources().getString(R.string.podcast_share_show_prompt));
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    SharingManager.handleCompactDetailTemplateShareClick(getContext(), shareElement);
                }
            });
            shareButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Bind SaveElement to template.
     *
     * @param element the SaveElement that contains the data
     */
    public void bindSave(final SaveElement element) {
        // A null element leaves the save button untouched, with no observer and no tooltip.
        if (element == null) {
            return;
        }
        saveElement = element;

        // Each change to the live save record updates isSaved and the icon. When saved, it shows
        // the done icon in the accent color, and its description names the unsave action. When
        // unsaved, it shows the add icon in the primary color, and its description names the save
        // action.
        Podcast.getAppSync()
                .save()
                .readLive(getContext(), saveElement.getId())
                .observe(lifecycleOwner, new Observer<Save>() {
                    @Override
                    public void onChanged(final Save save) {
                        isSaved = save == null ? false : save.isSaved();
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

        // The click handler reads isSaved at click time, so it always follows the latest record
        // delivered by the observer.
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleSaveClick();
            }
        });

        saveButton.setVisibility(VISIBLE);

        // Runs right after the observer is registered and reads isSaved as it stands at this
        // point.
        showOnboardingTip();
    }

    /**
     * Bind EpisodeOptionsElement to template.
     *
     * @param episodeOptionsElement the EpisodeOptionsElement that contains the data
     */
    public void bindContextMenuButton(final EpisodeOptionsElement episodeOptionsElement) {
        // A null element leaves the overflow button untouched.
        if (episodeOptionsElement == null) {
            return;
        }

        // Opens the episode's context menu, anchored to the overflow button. It uses
        // templateContext for its lifecycle owner and fragment manager, so setTemplateContext must
        // have been called before the first click.
        overflowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                ContextMenus.show(
                        episodeOptionsElement,
                        getContext(),
                        getResources(),
                        methodsDispatcher,
                        ownerId,
                        templateContext.getLifecycleOwner(),
                        templateContext.getFragmentManager(),
                        overflowButton,
                        "HeaderView",
                        UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL);
            }
        });

        overflowButton.setVisibility(VISIBLE);
        overflowButton.setContentDescription(getResources().getString(R.string.podcast_overflow_button));
    }

    private void showOnboardingTip() {
        // The tooltip appears only while its flag is not yet stored and the episode is not saved.
        // Any tooltip already showing is dismissed first. The flag is stored only when showing
        // actually succeeds, so a failed attempt is retried on the next bindSave.
        if (ToolTipHandler.checkIfFlagNotExists(getContext(),
                "SAVE_PODCAST_EPISODE_TOOLTIP_FLAG") && !isSaved) {
            toolTipView.dismissToolTip();
            toolTipView.bind(getResources().getString(R.string.podcast_saved_label));
            if (toolTipView.showToolTipForView(saveButton)) {
                ToolTipHandler.insertFlag(getContext(),
                        "SAVE_PODCAST_EPISODE_TOOLTIP_FLAG");
            }
        }
    }

    /**
     * Both branches load into a square of the header image dimension with rounded corners. An
     * empty URL loads the style sheet's empty-state drawable. Otherwise the URL is loaded
     * center-cropped, with that drawable as placeholder and error image. Picasso needs the resize
     * target for centerCrop, which is why resize follows it.
     */
    private void bindRectangleImage(final Resources resources, final ImageView imageView, final String url) {
        int dimension = resources.getDimensionPixelSize(R.dimen.podcast_detail_template_header_image_dimension);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_detail_template_header_image_rounded_corner));
        if (url.isEmpty()) {
            Picasso.get()
                    .load(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .transform(transformation)
                    .resize(dimension, dimension)
                    .into(imageView);
        } else {
            Picasso.get()
                    .load(url)
                    .centerCrop()
                    .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .transform(transformation)
                    .resize(dimension, dimension)
                    .into(imageView);
        }
    }

    private void handleSaveClick() {
        // The button's look is not changed here; it updates when the save record changes and the
        // observer in bindSave fires. The toast is shown only when saving. It is dismissed first
        // so a repeated tap restarts it instead of stacking.
        if (isSaved) {
            methodsDispatcher.dispatch(ownerId, saveElement.getOnUnsave());
        } else {
            savePodcastToastView.dismissToast();
            savePodcastToastView.showToast();
            methodsDispatcher.dispatch(ownerId, saveElement.getOnSave());
        }
    }

    private void handlePlayClick() {
        // Clicks are ignored until a bookmark has been bound and a dispatcher set.
        if (bookmarkElement == null || methodsDispatcher == null) {
            return;
        }
        // An empty id never equals a bookmark id, so with nothing loaded in the player a click
        // always dispatches the play methods.
        String mediaId = "";
        if (playback.getMedia() != null && playback.getMedia().getMediaMetadataElement() != null) {
            mediaId = playback.getMedia().getMediaMetadataElement().getMediaId();
        }
        // For the episode already loaded: paused resumes, playing pauses, and no state plays from
        // the start. Any other state, such as buffering, dispatches nothing. For a different
        // episode, or no loaded media, the click dispatches the play methods, for example to
        // switch from the current episode to this one.
        if (mediaId != null && mediaId.equals(bookmarkElement.getId())) {
            int playbackState = playback.getPlaybackState();
            if (playbackState == PlaybackState.STATE_PAUSED) {
                methodsDispatcher.dispatch(ownerId, bookmarkElement.getOnResumeSelected());
            } else if (playbackState == PlaybackState.STATE_PLAYING) {
                methodsDispatcher.dispatch(ownerId, bookmarkElement.getOnPauseSelected());
            } else if (playbackState == PlaybackState.STATE_NONE) {
                methodsDispatcher.dispatch(ownerId, bookmarkElement.getOnPlaySelected());
            }
        } else {
            methodsDispatcher.dispatch(ownerId, bookmarkElement.getOnPlaySelected());
        }
    }

    private void bindCompleted(final Completed completed,
                               final long totalDuration,
                               final long bookmarkProgress) {
        // The bar's position is only updated when the episode is not playing. While it plays, the
        // bar is left alone, and bindPlaybackState hides it anyway.
        String episodeId = completed.getId();
        Playback playback = Podcast.getPlayback();
        // Cached playback progress for this episode. A value above zero means it was resumed after
        // completion, so the bookmark position is shown instead of a full bar.
        long playbackProgress = PlaybackCache.get(completed.getId()).getProgressMilliseconds();
        if (!playback.isEpisodePlaying(completed.getId())) {
            progressBar.setMax((int) totalDuration);
            // For a completed episode that is paused or has cached progress, the bar shows the
            // bookmark position. Otherwise the bar is full. For example, a total of 3,600,000 ms
            // with no cached progress sets progress to 3,600,000. A completed record whose flag is
            // false resets the bar to zero.
            if (isEpisodeCompleted(episodeId)) {
                if (playback.isEpisodePaused(episodeId) || playbackProgress > 0) {
                    progressBar.setProgress((int) bookmarkProgress);
                } else if (!playback.isEpisodePlaying(episodeId)){
                    progressBar.setProgress((int) totalDuration);
                } else {
                    progressBar.setProgress((int) bookmarkProgress);
                }
            } else {
                progressBar.setProgress(0);
            }
        }
        // The bar and the total-duration text are shown whether or not the position was updated
        // above.
        progressBar.setVisibility(VISIBLE);
        tertiaryFollowingText.setText(
                Strings.getTextWithTotalDuration(
                        getResources(),
                        totalDuration,
                        tertiaryText));
        tertiaryFollowingText.setVisibility(VISIBLE);
    }

    private void bindProgress() {
        // Nothing is observed without a bound bookmark, which is the case when bindBookmark
        // returned early for "NONE".
        if (bookmarkElement == null) {
            return;
        }

        // Each change to the live bookmark redraws the progress bar and the duration text. A null
        // bookmark changes nothing.
        Podcast.getAppSync()
                .bookmark()
                    .readLive(getContext(), bookmarkElement.getId())
                    .observe(lifecycleOwner, new Observer<Bookmark>() {
                        @Override
                        public void onChanged(final Bookmark bookmark) {
                            if (bookmark == null) {
                                return;
                            }
                            // The completed record is read synchronously each time the bookmark
                            // changes. It takes precedence over the bookmark's own position.
                            Completed completed = Podcast.getAppSync().completed().read(getContext(), bookmark.getId());

                            long totalDuration = bookmark.getTotalDurationMilliseconds();
                            long bookmarkProgress = bookmark.getProgressMilliseconds();
                            long bookmarkRemainingProgress = totalDuration - bookmarkProgress;

                            if (completed != null) {
                                bindCompleted(completed, totalDuration, bookmarkProgress);
                                return;
                            } else if (bookmarkRemainingProgress <= TimeUnit.SECONDS.toMillis(1)) {
                                progressBar.setMax((int) totalDuration);
                                progressBar.setProgress((int) totalDuration);
                                tertiaryFollowingText.setText(Strings.getTextWithTotalDuration(getResources(), totalDuration, tertiaryText));
                            } else {
                                progressBar.setMax((int) totalDuration);
                                progressBar.setProgress((int) bookmarkProgress);
                                tertiaryFollowingText.setText(Strings.getTextWithRemainingDuration(getResources(), bookmarkRemainingProgress, tertiaryText));
                            }
                            progressBar.setVisibility(VISIBLE);
                        }
                    });
    }

    /**
     * The pause look appears only when the player's loaded media id equals the bound bookmark id
     * and the state is playing. In that case the progress bar is made INVISIBLE, so it keeps its
     * layout space. Every other combination shows the play icon and a visible bar.
     */
    private void bindPlaybackState(final int playbackState) {
        MediaMetadataElement currentMediaElement = playback.getMedia() == null ? null
                : playback.getMedia().getMediaMetadataElement();
        String playLabel = getResources().getString(R.string.podcast_play_label);

        String mediaId = currentMediaElement == null ?  "" : currentMediaElement.getMediaId();
        if (bookmarkElement != null && mediaId != null && mediaId.equals(bookmarkElement.getId())) {
            if (playbackState == PlaybackState.STATE_PLAYING) {
                String pauseLabel = getResources().getString(R.string.podcast_pause_label);
                playButton.setImageResource(R.drawable.ic_playback_pause);
                progressBar.setVisibility(INVISIBLE);
                playButton.setContentDescription(pauseLabel);

            } else {
                playButton.setImageResource(R.drawable.ic_play);
                progressBar.setVisibility(VISIBLE);
                playButton.setContentDescription(playLabel);
            }
            return;
        }

        playButton.setImageResource(R.drawable.ic_play);
        progressBar.setVisibility(VISIBLE);
        playButton.setContentDescription(playLabel);
    }

    private void bindDownload(final Download download) {
        // The record is stored for downloadClick and for removing the listener when the view is
        // hidden. The button is made visible even when it was hidden before.
        this.download = download;
        if (downloadButton.getVisibility() != VISIBLE) {
            downloadButton.setVisibility(VISIBLE);
        }
        Downloads downloads = Podcast.getDownloads();
        // With no record yet, the events listener is keyed by the element id, so a request in
        // flight can still report. The button shows requested or not-downloaded depending on the
        // registry.
        if (download == null) {
            String downloadId = downloadElement.getId();
            downloads.addEventsListener(downloadId, this);
            if (downloads.isDownloadRequested(downloadId)) {
                downloadButton.bindDownloadRequested();
            } else {
                downloadButton.bindNotDownloaded();
                downloadButton.setContentDescription(getResources().getString(R.string.podcast_download_label));
            }
            return;
        }
        // Queued and in-progress downloads keep this view registered to receive progress. A
        // finished download removes the registration. States outside these three leave the button
        // as it was.
        DownloadState state = DownloadState.lookup(download.getState());

        if (DownloadState.QUEUED == state) {
            downloadButton.bindQueued();
            downloads.addEventsListener(download.getId(), this);
        } else if (DownloadState.IN_PROGRESS == state) {
            // In-progress progress is read from the downloads registry, not from the record, so
            // the button starts at the current value before the next progress event arrives.
            DownloadProgress progress = downloads.getProgress(download.getId());
            downloadButton.bindInProgress(progress.getProgress(), progress.getMaxProgress());
            downloads.addEventsListener(download.getId(), this);
        } else if (DownloadState.DOWNLOADED == state) {
            downloadButton.bindDownloaded();
            downloads.removeEventsListener(download.getId(), this);
            downloadButton.setContentDescription(getResources().getString(R.string.podcast_unDownload_label));
        }
    }

    private void downloadClick() {
        Downloads downloads = Podcast.getDownloads();
        // With no record, the click starts a download. The toast is dismissed and shown again, and
        // the element's onDownload methods go through the downloads registry rather than the
        // dispatcher.
        if (download == null) {
            logger.debug("Download initiated");
            downloadToastView.dismissToast();
            downloadToastView.showToast();
            downloads.checkSettingsAndDispatchOnDownload(ownerId, downloadElement.getOnDownload());
            return;
        }
        DownloadState state = DownloadState.lookup(download.getState());

        // Clicking during progress or while queued cancels the download. Clicking a finished
        // download dispatches a remove-confirmation alert together with a UI click metric.
        // Deletion itself happens only if the alert's positive button is chosen. Other states do
        // nothing.
        if (DownloadState.IN_PROGRESS == state) {
            logger.debug("Download canceled");
            downloads.cancel(download.getId());
        } else if (DownloadState.DOWNLOADED == state) {
            List<Method> methods = new ArrayList<>();
            methods.addAll(deleteDownloadMethods(download.getId()));
            methods.addAll(UiMetricMethods.onClicked(
                    UiMetricAttributes.PageType.PODCAST_EPISODE_DETAIL,
                    UiMetricAttributes.ActionType.REMOVE_DOWNLOAD_PODCAST_EPISODE,
                    UiMetricAttributes.EntityType.PODCAST_EPISODE,
                    UiMetricAttributes.EntityIdType.PODCAST_EPISODE_ID,
                    MetricsEntityIds.podcastEpisode(
                            Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled(), download.getId(), download.getPodcastEpisodeVariantId()),
                    null,
                    UiMetricAttributes.ContentName.PODCAST_EPISODE_DETAIL));
            methodsDispatcher.dispatch(ownerId, methods);
        } else if (DownloadState.QUEUED == state) {
            downloads.cancel(download.getId());
        }
    }

    /**
     * Builds a single method that shows a confirmation alert on the template queue. Its positive
     * button runs a DeleteDownloadMethod on the download sync queue, and its negative button has
     * no methods. The alert image is passed as the drawable resource id converted to a string.
     */
    private List<Method> deleteDownloadMethods(final String downloadId) {
        final DeleteDownloadMethod deleteDownloadsMethod =
                new DeleteDownloadMethod(downloadId, Queues.downloadSync());

        PositiveButtonElement positiveButton = PositiveButtonElement.builder()
                .withText(
                        getResources().getString(R.string.podcast_alert_yes))
                .withOnItemSelected(Collections.singletonList(deleteDownloadsMethod))
                .build();

        NegativeButtonElement negativeButton = NegativeButtonElement.builder()
                .withText(
                        getResources().getString(R.string.podcast_alert_no))
                .withOnItemSelected(Collections.emptyList())
                .build();

        AlertTemplate alertTemplate = AlertTemplate.builder()
                .withImage(String.valueOf(R.drawable.ic_action_delete))
                .withTitle(getResources().getString(R.string.podcast_remove_download_title))
                .withSubtitle(getResources().getString(R.string.podcast_remove_download_subtitle))
                .withPositiveButton(positiveButton)
                .withNegativeButton(negativeButton)
                .build();

        return Collections.singletonList(CreateAndBindTemplateMethod.builder()
                .withTemplate(alertTemplate)
                .withQueue(Queues.template())
                .build());
    }

    /**
     * An episode counts as completed only when a completed record exists and its completed flag is
     * true; a missing record means not completed.
     */
    private boolean isEpisodeCompleted(final String episodeId) {
        final Completed completed =
                Podcast.getAppSync().completed().read(getContext(), episodeId);
        return completed != null && completed.getCompleted();
    }
}
