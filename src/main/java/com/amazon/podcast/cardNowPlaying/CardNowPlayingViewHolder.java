/*
 * Renders one now-playing card in a RecyclerView: title texts, square artwork over a blurred copy,
 * a clamped description with a "read more" that opens an about panel, a mini play/pause button, a
 * primary button, either a save or a follow toggle, and an overflow context menu. bind fills the
 * views from a CardElement, and taps send the element's methods through the MethodsDispatcher or
 * the shared Playback. Playback updates arrive in a chain: addMediaMetadataCallbacks registers for
 * metadata, a metadata change whose media id matches the bound card registers state and duration
 * callbacks and enables the mini button, and the first duration change registers the position
 * callback. removePlaybackCallbacks undoes that chain. Save and follow state come from LiveData
 * observed through the holder's lifecycle owner, and each rebind detaches the previous observer.
 */
package com.amazon.podcast.cardNowPlaying;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElement;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.FollowButtonElement;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.SaveButtonElement;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.transformations.BlurTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.ToastView;
import com.amazon.podcast.views.contextMenu.ContextMenus;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Holder for a Card Now Playing view.</p>
 */
final class CardNowPlayingViewHolder extends RecyclerView.ViewHolder implements Media.MediaMetadataCallback, Playback.StateCallback, Playback.DurationCallback, Playback.PositionCallback {
    /**
     * Passed as the tag argument of ContextMenus.show when the overflow button is tapped.
     */
    private static final String TAG = "CardNowPlayingViewHolder";
    private static final Logger logger = LoggerFactory.getLogger(CardNowPlayingViewHolder.class.getSimpleName());

    private final Context context;
    /**
     * Sent with every dispatch made from this holder, through both the MethodsDispatcher and
     * Playback.
     */
    private final String ownerId;
    private final Resources resources;
    private final MethodsDispatcher methodsDispatcher;
    private FragmentManager fragmentManager;

    /**
     * The card size given to the constructor; bindImage compares these values with pixel dimension
     * resources to size the artwork.
     */
    private int cardWidth;
    private int cardHeight;
    /**
     * Refreshed on every global layout pass of the primary button, then copied into the follow
     * button's width.
     */
    private int primaryButtonWidth;
    /**
     * Line limit for the inline description: read from a resource, and lowered to 2 by bindImage
     * when the card is too short for full-width artwork.
     */
    private int maxLineCount;
    /**
     * Id of the most recently bound card, compared with incoming media metadata and checked before
     * toggling local playback.
     */
    private String mediaId;
    private Playback playback;
    private BlurTransformation blurTransformation;

    private CardView cardView;

    private EmberTextView primaryText;
    private EmberTextView secondaryText;
    private ImageView image;
    private ImageView artwork_background;
    private ImageButton miniPlayButton;
    private LinearLayout primaryButton;
    private EmberTextView primaryButtonText;
    private LinearLayout saveButton;
    private EmberTextView saveEpisodeButtonText;
    private ImageView saveButtonIcon;
    private ToastView savePodcastToastView;
    private LinearLayout followButton;
    private ImageView followButtonIcon;
    private EmberTextView followButtonText;
    private ToastView followToastView;
    private CardView aboutView;
    private EmberTextView aboutViewTitle;
    private ImageButton aboutMinimizeButton;
    private EmberTextView aboutDescription;
    private EmberTextView progressText;
    private EmberTextView durationText;
    private EmberTextView progressDurationDivider;
    private ImageView overflowButton;
    private LinearLayout cardPodcastDescriptionMetadata;
    private EmberTextView cardPodcastDescription;
    private EmberTextView cardPodcastDescriptionReadMore;
    private LinearLayout cardTitlesMetadata;
    private FollowButtonElement followButtonElement;
    private SaveButtonElement saveButtonElement;
    /**
     * Cached from the latest save and follow LiveData values; they are false until the first value
     * arrives, and they decide whether a tap dispatches the save/follow method or its undo.
     */
    private boolean isSaved;
    private boolean isFollowed;
    private LifecycleOwner lifecycleOwner;
    /**
     * Each holds the Runnable returned by observe for the current binding; running it detaches
     * that observer before a rebind adds a new one.
     */
    private Runnable saveObserverRemover;
    private Runnable followObserverRemover;

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Looks up every child view by id, applies the runtime style sheet's accent colour, typefaces
     * and backgrounds, and creates the two toast views. It takes the shared Playback instance and
     * installs the layout listener that keeps the follow button's width matched to the primary
     * button.
     */
    public CardNowPlayingViewHolder(@NonNull final View itemView, final Resources resources, final String ownerId, final MethodsDispatcher methodsDispatcher, final FragmentManager fragmentManager, int width, int height) {
        super(itemView);
        this.context = itemView.getContext();
        this.ownerId = ownerId;
        this.resources = resources;
        this.methodsDispatcher = methodsDispatcher;
        this.fragmentManager = fragmentManager;
        this.cardWidth = width;
        this.cardHeight = height;
        // Default description limit; bind may later replace it through bindImage.
        this.maxLineCount = resources.getInteger(R.integer.podcast_card_description_max_lines);

        final RuntimeStyleSheet ss = Podcast.getRuntimeStyleSheet();

        this.cardView = (CardView) itemView.findViewById(R.id.podcast_card_view);
        this.primaryText = (EmberTextView) itemView.findViewById(R.id.podcast_card_primary_text);
        this.primaryText.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        this.secondaryText = (EmberTextView) itemView.findViewById(R.id.podcast_card_secondary_text);
        this.image = (ImageView) itemView.findViewById(R.id.podcast_card_now_playing_artwork);
        this.artwork_background = (ImageView) itemView.findViewById(R.id.podcast_card_artwork_background);
        this.miniPlayButton = (ImageButton) itemView.findViewById(R.id.podcast_card_mini_play_button);
        this.primaryButton = (LinearLayout) itemView.findViewById(R.id.podcast_card_now_playing_primary_button);
        this.primaryButton.setBackground(resources.getDrawable(ss.getAccentRoundedCornersDrawableId()));
        this.primaryButtonText = (EmberTextView) itemView.findViewById(R.id.podcast_card_primary_button_text);
        this.saveButton = (LinearLayout) itemView.findViewById(R.id.podcast_card_save_button);
        this.saveButtonIcon = (ImageView) itemView.findViewById(R.id.podcast_card_save_button_icon);
        this.saveButtonIcon.setColorFilter(ss.getAccentColor());
        this.saveEpisodeButtonText = (EmberTextView) itemView.findViewById(R.id.podcast_card_save_button_text);
        this.saveEpisodeButtonText.setTextColor(ss.getAccentColor());
        this.savePodcastToastView = new ToastView(context, ToastView.ToastViewType.PLAYLIST, null);
        this.followButton = (LinearLayout) itemView.findViewById(R.id.podcast_card_follow_button);
        this.followButtonIcon = (ImageView) itemView.findViewById(R.id.podcast_card_follow_button_image);
        this.followButtonText = (EmberTextView) itemView.findViewById(R.id.podcast_card_follow_button_text);
        this.followToastView = new ToastView(context, ToastView.ToastViewType.FOLLOW, null);
        this.aboutView = (CardView) itemView.findViewById(R.id.podcast_card_about);
        this.aboutView.setBackground(resources.getDrawable(Podcast.getRuntimeStyleSheet().getCardAboutBackgroundGradientDrawableId()));
        this.aboutViewTitle = (EmberTextView) itemView.findViewById(R.id.podcast_card_now_playing_about_view_title_label);
        this.aboutViewTitle.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        this.aboutMinimizeButton = (ImageButton) itemView.findViewById(R.id.podcast_card_now_playing_about_view_dismiss_button);
        this.aboutDescription = (EmberTextView) itemView.findViewById(R.id.podcast_card_now_playing_about_view_description);
        this.progressText = (EmberTextView) itemView.findViewById(R.id.podcast_card_progress_time);
        this.durationText = (EmberTextView) itemView.findViewById(R.id.podcast_card_duration_time);
        this.progressDurationDivider = (EmberTextView) itemView.findViewById(R.id.podcast_card_progress_duration_divider);
        this.overflowButton = (ImageView) itemView.findViewById(R.id.podcast_card_overflow_button);
        this.cardPodcastDescriptionMetadata = (LinearLayout) itemView.findViewById(R.id.podcast_card_description_metadata);
        this.cardPodcastDescription = (EmberTextView) itemView.findViewById(R.id.podcast_card_description_text);
        this.cardPodcastDescriptionReadMore = (EmberTextView) itemView.findViewById(R.id.podcast_card_description_read_more);
        this.cardTitlesMetadata = (LinearLayout) itemView.findViewById(R.id.podcast_card_episode_podcast_titles_metadata);

        // The same Playback instance serves the mini button, the primary button and the callback
        // registrations.
        this.playback = Podcast.getPlayback();
        this.blurTransformation = new BlurTransformation(context);

        // This runs on every global layout pass, not just once. It keeps the follow button's width
        // equal to the primary button's measured width, setting it only when it differs (setting
        // layout params requests another layout pass).
        this.primaryButton.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            this.primaryButtonWidth = primaryButton.getWidth();
            ViewGroup.LayoutParams params = this.followButton.getLayoutParams();
            if (params.width != primaryButtonWidth) {
                params.width = primaryButtonWidth;
                this.followButton.setLayoutParams(params);
            }
            // Gravity is reapplied on every pass, even when the width was already equal.
            this.followButton.setGravity(Gravity.CENTER);
        });
    }

    /**
     * Order matters: bindImage runs before bindAbout, so a line limit lowered to 2 for a short
     * card is already in maxLineCount when setCardPodcastDescription sets max lines and tests the
     * line count.
     */
    public void bind(final CardElement cardElement) {
        this.mediaId = cardElement.getId();
        // Makes the main controls reachable by accessibility services again, since a previously
        // opened about panel marks them unimportant.
        setMainCardElementsAccessibilityState(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // A null text leaves whatever the view already shows, which can be a previous card's text
        // when the holder is reused.
        if (cardElement.getPrimaryText() != null) {
            this.primaryText.setText(cardElement.getPrimaryText());
        }

        bindImage(cardElement);

        if (cardElement.getSecondaryText() != null) {
            this.secondaryText.setText(cardElement.getSecondaryText());
        }

        bindAbout(cardElement);
        bindMiniPlayButton(cardElement);
        bindPrimaryButton(cardElement);

        // Save wins when both elements are present, and only the other button is hidden. When
        // neither is present, no button's visibility is touched.
        if (cardElement.getSave() != null) {
            this.followButton.setVisibility(View.GONE);
            bindSave(cardElement.getSave());
        } else if (cardElement.getFollow() != null) {
            this.saveButton.setVisibility(View.GONE);
            bindFollow(cardElement.getFollow());
        } else {
            logger.debug("Neither save nor follow element present in card element");
        }

        // A null options element hides the overflow button.
        bindContextMenuButton(cardElement.getEpisodeOptions());
    }

    /**
     * StringUtils.isBlank is true for null, empty and whitespace-only text. In that case the about
     * panel shows the placeholder string and the inline description block is hidden; otherwise
     * both views get the description and the block is shown.
     */
    private void bindAbout(final CardElement cardElement) {
        if (StringUtils.isBlank(cardElement.getDescription())) {
            String description = resources.getString(R.string.podcast_description_placeholder_text);
            this.aboutDescription.setText(Strings.convertToSpannable(description, aboutDescription));
            this.cardPodcastDescriptionMetadata.setVisibility(View.GONE);
        } else {
            setAboutDescription(cardElement);
            setCardPodcastDescription(cardElement);
            this.cardPodcastDescriptionMetadata.setVisibility(View.VISIBLE);
        }

        // Closing the panel goes through setAboutViewVisibility so the main controls regain
        // accessibility focus.
        this.aboutMinimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAboutViewVisibility(View.GONE);
            }
        });
    }

    /**
     * Links are added after the text is set, because Linkify scans the text the view already
     * holds. The content description wraps the resulting text in a format string.
     */
    private void setAboutDescription(final CardElement cardElement) {
        this.aboutDescription.setText(Strings.convertToSpannable(cardElement.getDescription(), aboutDescription));
        Linkify.addLinks(this.aboutDescription, Linkify.ALL);
        this.aboutDescription.setContentDescription(
                String.format(resources.getString(R.string.podcast_card_now_playing_about_view_description), this.aboutDescription.getText()));
    }

    /**
     * Max lines is first set one above the limit so that layout can show whether the text
     * overflows. Example: with a limit of 3, a ten-line text lays out as 4 lines, 4 > 3 shows
     * "read more" and clamps to 3; a three-line text gives 3, which is not above 3, so it stays
     * fully shown.
     */
    private void setCardPodcastDescription(final CardElement cardElement) {
        this.cardPodcastDescription.setMaxLines(this.maxLineCount + 1);
        this.cardPodcastDescription.setText(Strings.convertToSpannable(cardElement.getDescription(), cardPodcastDescription));

        // Posted so the check runs after the view has been laid out; a TextView reports a line
        // count of 0 before it has a layout.
        this.cardPodcastDescription.post(new Runnable() {
            @Override
            public void run() {
                //If the description of podcast has more lines than max lines, show "read more" and open the about view on click
                if (cardPodcastDescription.getLineCount() > maxLineCount) {

                    cardPodcastDescriptionReadMore.setVisibility(View.VISIBLE);
                    cardPodcastDescriptionMetadata.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The about-selected method is dispatched first, then the panel is
                            // shown. Focus and a focus accessibility event move a screen reader
                            // onto the full description.
                            methodsDispatcher.dispatch(ownerId, cardElement.getOnAboutSelected());
                            setAboutViewVisibility(View.VISIBLE);
                            aboutDescription.requestFocus();
                            aboutDescription.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    });
                    cardPodcastDescription.setMaxLines(maxLineCount);

                } else {

                    cardPodcastDescriptionReadMore.setVisibility(View.GONE);
                    // Clears a listener and clickability that a longer description could have left
                    // on a reused holder.
                    cardPodcastDescriptionMetadata.setClickable(false);
                    cardPodcastDescriptionMetadata.setOnClickListener(null);
                    //Parse links in cardPodcastDescription if any
                    Linkify.addLinks(cardPodcastDescription, Linkify.ALL);
                }

                // Built after the clamp or links are applied, so it uses the text as finally set.
                cardPodcastDescriptionMetadata.setContentDescription(
                        String.format(resources.getString(R.string.podcast_card_now_playing_card_podcast_description), cardPodcastDescription.getText()));
            }
        });
    }

    /**
     * With no primary button element, the method returns without setting text or a listener.
     */
    private void bindPrimaryButton(final CardElement cardElement) {
        if (cardElement.getPrimaryButton() == null) {
            return;
        }
        String primaryButtonTextString = cardElement.getPrimaryButton().getText();

        if (primaryButtonTextString != null) {
            this.primaryButtonText.setText(primaryButtonTextString);
            this.primaryButton.setContentDescription(String.format(resources.getString(R.string.podcast_card_now_playing_primary_button), primaryButtonTextString));
        }

        this.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback callbacks are removed first, which also disables the mini button,
                // before any method is dispatched.
                removePlaybackCallbacks();
                PodcastHapticsUtil.triggerHaptics();
                // Only inside CardNowPlayingActivity: it is told not to clear media, and its
                // dismissed method is dispatched before the button's own selected method.
                if (context instanceof CardNowPlayingActivity) {
                    CardNowPlayingActivity cardNowPlayingActivity = ((CardNowPlayingActivity) context);
                    cardNowPlayingActivity.setShouldClearMedia(false);
                    playback.dispatch(ownerId, cardNowPlayingActivity.getOnDismissed());
                }
                playback.dispatch(ownerId, cardElement.getPrimaryButton().getOnItemSelected());
            }
        });
    }

    /**
     * Starts disabled; only onMediaMetadataChange enables it, once metadata for this card's media
     * id arrives.
     */
    private void bindMiniPlayButton(final CardElement cardElement) {
        this.miniPlayButton.setEnabled(false);

        this.miniPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PodcastHapticsUtil.triggerHaptics();
                // Playing dispatches pause and paused dispatches play. Any other state dispatches
                // nothing, but the local play/pause toggle below still runs.
                if (playback.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                    methodsDispatcher.dispatch(ownerId, cardElement.getOnPauseSelected());
                } else if (playback.getPlaybackState() == PlaybackStateCompat.STATE_PAUSED) {
                    methodsDispatcher.dispatch(ownerId, cardElement.getOnPlaySelected());
                }
                bitePlayPause(cardElement);
            }
        });
    }

    /**
     * Toggles local playback only when Playback holds media and the given card's id equals mediaId
     * from the latest bind.
     */
    private void bitePlayPause(final CardElement cardElement) {
        if (playback.getMedia() != null && mediaId.equals(cardElement.getId())) {
            playback.playPause();
        }
    }

    /**
     * Ignores null metadata, metadata for other media, and calls made before any bind has set
     * mediaId.
     */
    @Override
    public void onMediaMetadataChange(final MediaMetadataElement mediaMetadata) {
        if (this.mediaId != null && mediaMetadata != null && this.mediaId.equals(mediaMetadata.getMediaId())) {
            this.playback.addDurationCallback(this);
            this.playback.addStateCallback(this);
            this.miniPlayButton.setEnabled(true);
        }
    }

    @Override
    public void onPlaybackStateChange(int state) {

        // A running loader animation is cancelled first, so the spin does not keep rotating a play
        // or pause icon.
        if (this.miniPlayButton.getAnimation() != null) {
            this.miniPlayButton.getAnimation().cancel();
        }

        // Playing shows pause, paused or error shows play, and every other state shows the animated
        // loader.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            this.miniPlayButton.setContentDescription(resources.getString(R.string.podcast_card_now_playing_pause));
            this.miniPlayButton.setImageResource(R.drawable.ic_playback_pause_mini_player);
        } else if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_ERROR) {
            this.miniPlayButton.setContentDescription(resources.getString(R.string.podcast_card_now_playing_play));
            this.miniPlayButton.setImageResource(R.drawable.ic_play);
        } else {
            // Covers the remaining states, such as buffering or connecting; no content description
            // is set here, so the previous one stays.
            this.miniPlayButton.setImageResource(R.drawable.ic_other_loader);
            this.miniPlayButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.podcast_loading_spinner));
        }
    }

    /**
     * View updates are posted to the foreground handler. In the content description, duration /
     * 1000 is integer division, so a duration of 125999 is read out as 125.
     */
    @Override
    public void onPlaybackDurationChange(final long duration) {
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                CardNowPlayingViewHolder.this.durationText.setText(String.format("%s", Playback.formatTime(duration)));
                CardNowPlayingViewHolder.this.cardTitlesMetadata.setContentDescription(
                        String.format(resources.getString(R.string.podcast_card_now_playing_titles),
                                CardNowPlayingViewHolder.this.primaryText.getText(),
                                CardNowPlayingViewHolder.this.secondaryText.getText(),
                                String.format("%d", duration / 1000)));
            }
        });
        // Position updates are requested only after a duration change, so progress text starts
        // updating once duration is known.
        this.playback.addPositionCallback(this);
    }

    @Override
    public void onPositionChange(final long position) {
        // The divider between progress and duration stays hidden until the first position update
        // makes it visible.
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                CardNowPlayingViewHolder.this.progressText.setText(String.format("%s", Playback.formatTime(position)));
                CardNowPlayingViewHolder.this.progressDurationDivider.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindContextMenuButton(final EpisodeOptionsElement episodeOptionsElement) {
        // Without episode options, no click listener is set and the overflow button is hidden.
        if (episodeOptionsElement == null) {
            overflowButton.setVisibility(View.GONE);
            return;
        }

        overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lifecycleOwner is read from the field at tap time, not when the listener is set.
                ContextMenus.show(episodeOptionsElement, context, resources, playback, ownerId, lifecycleOwner,
                        fragmentManager, overflowButton, TAG, UiMetricAttributes.PageType.PODCAST_NOW_PLAYING);
            }
        });

        overflowButton.setVisibility(View.VISIBLE);
        overflowButton.setContentDescription(resources.getString(R.string.podcast_card_now_playing_context_menu_button));
    }


    /**
     * A null element returns before any state, observer or listener is changed.
     */
    public void bindSave(final SaveButtonElement save) {
        if (save == null) {
            return;
        }

        this.saveButtonElement = save;
        // lifecycleOwner must be set through setLifecycleOwner before bind, since LiveData.observe
        // needs a non-null owner. Every call replaces the observer added by the previous call.
        if (this.saveObserverRemover != null) {
            this.saveObserverRemover.run();
        }
        // Observes the save record keyed by the element's id. A null value counts as not saved,
        // and each value swaps the icon, label and content description between the save and unsave
        // forms.
        this.saveObserverRemover = observe(Podcast.getAppSync().save().readLive(context, this.saveButtonElement.getId()),
                this.lifecycleOwner, new Observer<Save>() {
                    @Override
                    public void onChanged(final Save saveState) {
                        CardNowPlayingViewHolder.this.isSaved = saveState == null ? false : saveState.isSaved();

                        if (CardNowPlayingViewHolder.this.isSaved) {
                            CardNowPlayingViewHolder.this.saveButtonIcon.setImageResource(R.drawable.ic_podcast_action_cancel);
                            CardNowPlayingViewHolder.this.saveEpisodeButtonText.setText(saveButtonElement.getUnsaveText());
                            CardNowPlayingViewHolder.this.saveButton.setContentDescription(resources.getString(R.string.podcast_card_now_playing_save_button_unsave));
                        } else {
                            CardNowPlayingViewHolder.this.saveButtonIcon.setImageResource(R.drawable.ic_action_add);
                            CardNowPlayingViewHolder.this.saveEpisodeButtonText.setText(saveButtonElement.getSaveText());
                            CardNowPlayingViewHolder.this.saveButton.setContentDescription(resources.getString(R.string.podcast_card_now_playing_save_button_save));
                        }
                    }
                });

        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSaveClick();
            }
        });

        // Shown here because bind may have hidden it for an earlier card.
        this.saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unsaving dispatches silently. Saving dismisses any showing toast before showing it again,
     * then dispatches the save method. The branch follows the last LiveData value, not the result
     * of this dispatch.
     */
    private void handleSaveClick() {
        if (this.isSaved) {
            methodsDispatcher.dispatch(ownerId, this.saveButtonElement.getOnUnsave());
        } else {
            this.savePodcastToastView.dismissToast();
            this.savePodcastToastView.showToast();
            methodsDispatcher.dispatch(ownerId, this.saveButtonElement.getOnSave());
        }
    }

    /**
     * Same pattern as bindSave for the follow record: null returns early, the previous observer is
     * detached, and the new one sets isFollowed, the icon and the label.
     */
    public void bindFollow(final FollowButtonElement followButtonElement) {
        if (followButtonElement == null) {
            return;
        }

        this.followButtonElement = followButtonElement;
        if (this.followObserverRemover != null) {
            this.followObserverRemover.run();
        }
        this.followObserverRemover = observe(Podcast.getAppSync().follow().readLive(context, this.followButtonElement.getId()),
                this.lifecycleOwner, follow -> {

                    // A null follow value counts as not followed.
                    this.isFollowed = follow != null && follow.isFollowed();

                    if (this.isFollowed) {
                        this.followButtonIcon.setImageResource(R.drawable.ic_following);
                        this.followButtonText.setTextColor(resources.getColor(R.color.primary));
                        this.followButtonText.setText(this.followButtonElement.getUnfollowText());
                    } else {
                        this.followButtonIcon.setImageResource(R.drawable.ic_follow);
                        this.followButtonText.setTextColor(resources.getColor(R.color.primary));
                        this.followButtonText.setText(this.followButtonElement.getFollowText());
                    }
                });

        this.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFollowClick();
            }
        });

        this.followButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unfollow dispatches without a toast. Follow first dismisses and then re-shows its toast,
     * then dispatches the follow method.
     */
    private void handleFollowClick() {
        if (this.isFollowed) {
            methodsDispatcher.dispatch(ownerId, this.followButtonElement.getOnUnfollow());
        } else {
            this.followToastView.dismissToast();
            this.followToastView.showToast();
            methodsDispatcher.dispatch(ownerId, this.followButtonElement.getOnFollow());
        }
    }

    /**
     * Registers the observer and returns a Runnable that removes exactly that observer from that
     * LiveData, so callers can detach it later without keeping either reference.
     */
    private static <T> Runnable observe(final LiveData<T> liveData, final LifecycleOwner owner, final Observer<T> observer) {
        liveData.observe(owner, observer);
        return () -> liveData.removeObserver(observer);
    }

    /**
     * playback.getMedia() is dereferenced directly, so media must be present when this is called.
     * This starts the callback chain that ends with the mini button enabled.
     */
    public void addMediaMetadataCallbacks() {
        playback.getMedia().addMediaMetadataCallback(this);
    }

    /**
     * Disables the mini button and unregisters the metadata, duration, position and state
     * callbacks. Like addMediaMetadataCallbacks, it dereferences playback.getMedia().
     */
    public void removePlaybackCallbacks() {
        this.miniPlayButton.setEnabled(false);
        playback.getMedia().removeMediaMetadataCallback(this);
        playback.removeDurationCallback(this);
        playback.removePositionCallback(this);
        playback.removeStateCallback(this);
    }

    /**
     * Let M be the minimum metadata height and S the spacer. If cardHeight - M is zero or less,
     * the image is hidden and nothing is loaded. If it is below cardWidth, the side is cardHeight
     * - M - S, with an S top margin and a 2-line limit. Example with M=400, S=32: a 1000×1200 card
     * gives 800 < 1000, so the side is 768. A 600×1200 card gives 800 ≥ 600, so the side is the
     * width, 600.
     */
    private void bindImage(final CardElement cardElement) {
        int podcast_spacer32 = resources.getDimensionPixelSize(R.dimen.podcast_spacer_base);
        int podcast_card_minimum_metadata_height = resources.getDimensionPixelSize(R.dimen.podcast_card_minimum_metadata_height);
        int minDimension = this.cardWidth;

        if (this.cardHeight - podcast_card_minimum_metadata_height <= 0) {
            this.image.setVisibility(View.GONE);
            return;
        } else if (this.cardHeight - podcast_card_minimum_metadata_height < this.cardWidth) {
            minDimension = this.cardHeight - podcast_card_minimum_metadata_height - podcast_spacer32;
            ((ViewGroup.MarginLayoutParams) this.image.getLayoutParams()).setMargins(0, podcast_spacer32, 0, 0);

            //Updating Label Lines
            this.maxLineCount = 2;
            this.cardPodcastDescription.setMaxLines(2);
        }

        // Without an image URL, neither the artwork nor the blurred background is loaded, and the
        // computed size and margin are not applied through setLayoutParams.
        if (cardElement.getImage() != null) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = minDimension;
            params.height = minDimension;
            image.setLayoutParams(params);

            // The background gets the same image through the blur transformation, with the artwork
            // placeholder shown while it loads.
            Picasso.get()
                    .load(cardElement.getImage())
                    .placeholder(R.drawable.artwork_placeholder)
                    .transform(blurTransformation)
                    .into(artwork_background);

            // The foreground is resized to the computed square and centre-cropped. The style
            // sheet's empty-state drawable is used both while loading and on error.
            Picasso.get()
                    .load(cardElement.getImage())
                    .centerCrop()
                    .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                    .resize(minDimension, minDimension)
                    .into(image);
        }
    }

    /**
     * Showing the panel hides the main controls from accessibility services so a screen reader
     * stays inside the panel, and GONE restores them. Any other value, such as INVISIBLE, changes
     * only visibility.
     */
    public void setAboutViewVisibility(final int visibility) {
        aboutView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setMainCardElementsAccessibilityState(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (visibility == View.GONE) {
            setMainCardElementsAccessibilityState(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Applies one importantForAccessibility value to the primary, save and overflow buttons and to
     * the description and titles blocks.
     */
    public void setMainCardElementsAccessibilityState(final int accessibilityState) {
        primaryButton.setImportantForAccessibility(accessibilityState);
        saveButton.setImportantForAccessibility(accessibilityState);
        cardPodcastDescriptionMetadata.setImportantForAccessibility(accessibilityState);
        cardTitlesMetadata.setImportantForAccessibility(accessibilityState);
        overflowButton.setImportantForAccessibility(accessibilityState);
    }
}
