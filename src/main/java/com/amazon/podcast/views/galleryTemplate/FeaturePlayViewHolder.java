/*
 * Shows one featured-play header row in a RecyclerView for three kinds of featured element:
 * episode, podcast or bites. Each bind call fills the label, the title and up to three text lines,
 * and sets the click handlers. It waits until the background view has been measured, then loads a
 * blurred background and a foreground image with Picasso, and finally sets the play button from
 * the global playback state. The holder registers itself with the shared Playback object when it
 * is built, so later state changes come in through onPlaybackStateChange and redraw the button.
 * That registration lasts until removePlaybackStateCallback is called. The element fields and the
 * method lists are shared by the bind, playback and click paths, so whichever bind ran last
 * decides what a tap or a state change does.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElement;
import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement;
import Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.transformations.BlurTransformation;
import com.amazon.podcast.transformations.GradientTransformation;
import com.amazon.podcast.transformations.HorizontalGradientTransformation;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reuses the same views for whichever element type is bound, so each bind must reset anything an
 * earlier bind of another type may have set. Examples are the title click listener and the element
 * fields that isFeaturePlayCurrentlyPlaying reads.
 */
public final class FeaturePlayViewHolder extends RecyclerView.ViewHolder implements Playback.StateCallback {
    private static final Logger logger = LoggerFactory.getLogger(FeaturePlayViewHolder.class.getSimpleName());

    private final LifecycleOwner lifecycleOwner;
    private final MethodsDispatcher methodsDispatcher;
    private final String ownerId;
    private final Resources resources;
    /**
     * Unboxed in every screen-size branch, so it must not be null. When true, the holder uses the
     * wide-screen play button and the wide image layout. When false, it uses the round
     * ImageButton, the fixed-size foreground and the bottom-margin spacing of the text lines.
     */
    private final Boolean isScreenSizeGreaterThanMD;
    /**
     * Taken from the item view in init. It is used for drawable lookups and for building the blur
     * transformation.
     */
    private Context context;

    private ImageView backgroundImageView;
    private ImageView foregroundImageView;
    private TextView titleTextView;
    private TextView primaryTextView;
    private TextView secondaryTextView;
    private TextView tertiaryTextView;

    private TextView labelTextView;
    private ImageButton playButton;
    /**
     * Used only when isScreenSizeGreaterThanMD is true. The other play button is used otherwise,
     * but init still calls setBackground on it, so the layout must contain both ids.
     */
    private IngressPlayButton playButtonWideScreen;
    /**
     * Three button looks: playDrawable when idle and tappable, pausedDrawable when paused or
     * buffering, and playingDrawable, an animated equalizer, while this element's media plays.
     */
    private Drawable playDrawable;
    private Drawable pausedDrawable;
    private AnimationDrawable playingDrawable;

    /**
     * Of these three element fields, only the episode and podcast ones are read by
     * isFeaturePlayCurrentlyPlaying. The podcast bind clears the episode field and the bites bind
     * clears both, so a stale episode match cannot survive a bind of another type.
     */
    private EpisodeFeaturedPlayElement episodeFeaturedPlayElement;
    private PodcastFeaturedPlayElement podcastFeaturedPlayElement;
    private BitesFeaturedPlayElement bitesFeaturedPlayElement;

    /**
     * Pixel values read once from dimension resources. They set where the gradients start on the
     * background and foreground images.
     */
    private float gradientHeightOffsetForeground;
    private float gradientHeightOffsetBackground;
    private float gradientTopOffsetBackground;
    /**
     * When true, init adds a top margin to the background view, and the normal-screen background
     * gradient is built with the extra top offset.
     */
    private boolean isActionBarHidden;

    private int miniSpace;
    private int largeSpace;
    private int podcastFeaturePlayRightTextMargin;

    /**
     * True after every bind and set to false once the first-viewed methods have been dispatched,
     * so they fire at most once per bound element.
     */
    private boolean isFirstView = true;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    /**
     * Read by the play button's click listener when the tap happens, not when the listener is
     * built, so a later bind changes what an existing listener dispatches.
     */
    private List<Method> onPlaySelectedMethods;

    public FeaturePlayViewHolder(final View itemView,
                                 final LifecycleOwner lifecycleOwner,
                                 final MethodsDispatcher methodsDispatcher,
                                 final String ownerId,
                                 final Resources resources,
                                 final Boolean isScreenSizeGreaterThanMD,
                                 final Boolean isActionBarHidden) {
        super(itemView);

        this.lifecycleOwner = lifecycleOwner;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerId = ownerId;
        this.resources = resources;
        this.isScreenSizeGreaterThanMD = isScreenSizeGreaterThanMD;
        this.isActionBarHidden = isActionBarHidden;

        // Called after every field is assigned, because init reads resources and isActionBarHidden
        // and then registers this holder for playback callbacks.
        init(itemView);
    }

    private void init(final View itemView) {
        context = itemView.getContext();

        backgroundImageView = itemView.findViewById(R.id.background_gradient_image_view);
        foregroundImageView = itemView.findViewById(R.id.foreground_gradient_image_view);
        titleTextView = itemView.findViewById(R.id.title);
        // Headline2 styling from the runtime style sheet is applied once here and not again on
        // bind.
        RuntimeStyleSheet runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
        titleTextView.setTypeface(runtimeStyleSheet.getHeadline2TypeFace());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, runtimeStyleSheet.getHeadline2TextSize());
        titleTextView.setAllCaps(runtimeStyleSheet.isHeadline2AllCaps());
        // TextView.setLineHeight exists only from API 28 (P), so older devices keep the default
        // line height.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleTextView.setLineHeight(runtimeStyleSheet.getHeadline2LineHeight());
        }
        primaryTextView = itemView.findViewById(R.id.primary_text);
        secondaryTextView = itemView.findViewById(R.id.secondary_text);
        tertiaryTextView = itemView.findViewById(R.id.tertiary_text);

        labelTextView = itemView.findViewById(R.id.label);
        labelTextView.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());

        playButton = itemView.findViewById(R.id.PlayButton);
        playButtonWideScreen = itemView.findViewById(R.id.PlayButtonWideScreen);

        // The feature gate picks one of two drawable sets. Either way the equalizer resource must
        // inflate to an AnimationDrawable, or the cast throws.
        if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
            playDrawable = AppCompatResources.getDrawable(context, R.drawable.refresh_player_btn_play);
            playButton.setBackground(AppCompatResources.getDrawable(context, R.drawable.refresh_button_solid_background));
            playingDrawable = (AnimationDrawable) AppCompatResources.getDrawable(context,
                    R.drawable.podcast_equalizer_secondary_feature_play);
            pausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_refresh_playback_equalizeroff);
        } else {
            playDrawable = AppCompatResources.getDrawable(context, R.drawable.player_btn_play);
            playButton.setBackground(resources.getDrawable(R.drawable.button_circle));
            playingDrawable = (AnimationDrawable) AppCompatResources.getDrawable(context,
                    R.drawable.podcast_equalizer_primary_feature_play);
            pausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_playback_equalizeroff);
        }

        // getDimension returns pixels as a float. The spacer values are truncated by the int cast,
        // for example 15.75 becomes 15.
        gradientHeightOffsetForeground = resources.getDimension(R.dimen.gradient_height_offset_foreground);
        gradientHeightOffsetBackground = resources.getDimension(R.dimen.gradient_height_offset_background);
        gradientTopOffsetBackground = resources.getDimension(R.dimen.gradient_top_offset_background);
        miniSpace = (int) resources.getDimension(R.dimen.podcast_spacer_mini);
        largeSpace = (int) resources.getDimension(R.dimen.podcast_spacer_large);
        podcastFeaturePlayRightTextMargin = (int) resources.getDimension(R.dimen.podcast_feature_play_right_text_margin);

        // If the action bar is hidden, add a top margin to the background image
        if (isActionBarHidden) {
            // Changes the existing layout params in place. The cast needs the background view's
            // parent to supply MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) backgroundImageView.getLayoutParams();
            params.topMargin = (int) resources.getDimension(R.dimen.podcast_spacer_huge);
        }

        // Runs before any bind, when no element field is set yet. The match check is false then,
        // so only the registration takes effect.
        addPlaybackStateCallbackAndSetPlaybackState();
    }

    /**
     * Registers this holder with the shared playback. It applies the current state only when the
     * bound element matches the media now loaded; if nothing matches, the button is left as it is,
     * whereas bindPlaybackState would reset it to the play icon.
     */
    public void addPlaybackStateCallbackAndSetPlaybackState() {
        Podcast.getPlayback().addStateCallback(this);

        if (!isFeaturePlayCurrentlyPlaying()) {
            return;
        }

        bindPlaybackState(Podcast.getPlayback().getPlaybackState());
    }

    /**
     * Undoes the registration made in init. After this call the holder receives no more
     * onPlaybackStateChange calls until it is registered again.
     */
    public void removePlaybackStateCallback() {
        Podcast.getPlayback().removeStateCallback(this);
    }

    /**
     * Binds an episode element. Only this bind makes the title clickable for an episode. It does
     * not clear the podcast or bites fields, but the episode field is checked first in
     * isFeaturePlayCurrentlyPlaying, so those stale values are never reached.
     */
    public void bind(final EpisodeFeaturedPlayElement element) {
        onViewed = element.getOnViewed();
        onContentFirstViewed = element.getOnContentFirstViewed();
        // Resets the flag so the next handleOnViewed dispatches this element's first-viewed
        // methods.
        isFirstView = true;
        episodeFeaturedPlayElement = element;

        setOrHideText(labelTextView, element.getLabel());

        setOrHideText(titleTextView, element.getTitle());

        // Runs once, at the next layout pass after the title text is set. The title gets the
        // smaller size only when its second line is ellipsized.
        titleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isTextViewEllipsized(titleTextView)) {
                    // If the title gets ellipsized, use a smaller text size.
                    titleTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.podcast_detail_template_header_truncated_primary_text_size));
                }

                // Removing the listener inside the callback keeps the check to one layout pass per
                // bind; otherwise every later layout would test it again.
                titleTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        setPrimaryText(element.getPrimaryText());
        setSecondaryText(element.getSecondaryText());
        setTertiaryText(element.getTertiaryText());

        // A tap on the background area dispatches the element's item-selected methods, with
        // ownerId as the owner.
        backgroundImageView.setClickable(true);
        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        // Before the first draw the background view has its measured height, which the image
        // resize needs. The listener removes itself first so the images load once per bind, and
        // returning true lets the draw go ahead.
        backgroundImageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        backgroundImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        final int finalHeight = backgroundImageView.getMeasuredHeight();

                        bindImages(element, finalHeight);

                        return true;
                    }
                });

        // Runs last, after the text and click handlers are in place.
        bindPlayback(element);
    }

    public void bind(final PodcastFeaturedPlayElement element) {
        onViewed = element.getOnViewed();
        onContentFirstViewed = element.getOnContentFirstViewed();
        isFirstView = true;
        podcastFeaturedPlayElement = element;
        // Clearing the episode field makes isFeaturePlayCurrentlyPlaying fall through to the
        // collection-id check for this podcast element.
        episodeFeaturedPlayElement = null;

        setOrHideText(labelTextView, element.getLabel());
        setOrHideText(titleTextView, element.getTitle());
        titleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isTextViewEllipsized(titleTextView)) {
                    // If the title gets ellipsized, use a smaller text size.
                    titleTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.podcast_detail_template_header_truncated_primary_text_size));
                }

                titleTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        setPrimaryText(element.getPrimaryText());
        setSecondaryText(element.getSecondaryText());
        setTertiaryText(element.getTertiaryText());

        backgroundImageView.setClickable(true);
        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        // Podcast elements leave the title inert. The listener is cleared because a recycled
        // holder may still carry an episode or bites title listener.
        titleTextView.setOnClickListener(null);
        titleTextView.setClickable(false);

        backgroundImageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    // Wait for the views to be drawn to determine actual dimensions
                    @Override
                    public boolean onPreDraw() {
                        backgroundImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        final int finalHeight = backgroundImageView.getMeasuredHeight();

                        bindImages(element, finalHeight);

                        return true;
                    }
                });

        bindPlayback(element);
    }

    public void bind(final BitesFeaturedPlayElement element) {
        onViewed = element.getOnViewed();
        onContentFirstViewed = element.getOnContentFirstViewed();
        isFirstView = true;
        bitesFeaturedPlayElement = element;
        episodeFeaturedPlayElement = null;
        podcastFeaturedPlayElement = null;

        // Bites elements have no label, so null is passed and the label view is hidden.
        setOrHideText(labelTextView, null);
        setOrHideText(titleTextView, element.getTitle());
        titleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isTextViewEllipsized(titleTextView)) {
                    // If the title gets ellipsized, use a smaller text size.
                    titleTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.podcast_detail_template_header_truncated_primary_text_size));
                }

                titleTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        setPrimaryText(element.getPrimaryText());
        setSecondaryText(element.getSecondaryText());
        setTertiaryText(element.getTertiaryText());

        backgroundImageView.setClickable(true);
        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        backgroundImageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        backgroundImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        final int finalHeight = backgroundImageView.getMeasuredHeight();

                        bindImages(element, finalHeight);

                        return true;
                    }
                });

        // For bites this always shows the idle play icon, because no playback state is applied.
        bindPlayback(element);
    }

    /**
     * Picks the wide or normal image layout by screen size. The height comes from the pre-draw
     * measurement.
     */
    private void bindImages(final EpisodeFeaturedPlayElement element, final int backgroundImageViewHeight) {
        if (isScreenSizeGreaterThanMD) {
            bindImagesForWideScreen(element, backgroundImageViewHeight);
        } else {
            bindImagesForNormalScreen(element, backgroundImageViewHeight);
        }
    }

    private void bindImages(final PodcastFeaturedPlayElement element, final int backgroundImageViewHeight) {
        if (isScreenSizeGreaterThanMD) {
            bindImagesForWideScreen(element, backgroundImageViewHeight);
        } else {
            bindImagesForNormalScreen(element, backgroundImageViewHeight);
        }
    }

    private void bindImages(final BitesFeaturedPlayElement element, final int backgroundImageViewHeight) {
        if (isScreenSizeGreaterThanMD) {
            bindImagesForWideScreen(element, backgroundImageViewHeight);
        } else {
            bindImagesForNormalScreen(element, backgroundImageViewHeight);
        }
    }

    /**
     * The background is resized to the full display width by the measured height, center-cropped,
     * blurred, then given a gradient. The foreground is half the display width at the same height.
     * Picasso applies transformations in the order they are added. For example, with a 1200 px
     * display and a 600 px view, the background is 1200×600 and the foreground is 600×600.
     */
    private void bindImagesForWideScreen(final EpisodeFeaturedPlayElement element,
                                         final int backgroundImageViewHeight) {

        final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();

        Picasso.get().load(element.getBackgroundImage())
                .resize(displayMetrics.widthPixels, backgroundImageViewHeight)
                .centerCrop()
                .transform(new BlurTransformation(context))
                .transform(new GradientTransformation(gradientHeightOffsetBackground))
                .into(backgroundImageView);

        // The style sheet's empty-state image shows while loading and on failure. A plain gradient
        // from zero is followed by a horizontal gradient.
        Picasso.get().load(element.getForegroundImage())
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(displayMetrics.widthPixels / 2, backgroundImageViewHeight)
                .centerCrop()
                .transform(new GradientTransformation(0))
                .transform(new HorizontalGradientTransformation())
                .into(foregroundImageView);
    }

    /**
     * Same wide-screen pipeline as for episode elements, with the images taken from the podcast
     * element.
     */
    private void bindImagesForWideScreen(final PodcastFeaturedPlayElement element,
                                         final int backgroundImageViewHeight) {

        final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();

        Picasso.get().load(element.getBackgroundImage())
                .resize(displayMetrics.widthPixels, backgroundImageViewHeight)
                .centerCrop()
                .transform(new BlurTransformation(context))
                .transform(new GradientTransformation(gradientHeightOffsetBackground))
                .into(backgroundImageView);

        Picasso.get().load(element.getForegroundImage())
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(displayMetrics.widthPixels / 2, backgroundImageViewHeight)
                .centerCrop()
                .transform(new GradientTransformation(0))
                .transform(new HorizontalGradientTransformation())
                .into(foregroundImageView);
    }

    /**
     * Same wide-screen pipeline as for episode elements, with the images taken from the bites
     * element.
     */
    private void bindImagesForWideScreen(final BitesFeaturedPlayElement element,
                                         final int backgroundImageViewHeight) {

        final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();

        Picasso.get().load(element.getBackgroundImage())
                .resize(displayMetrics.widthPixels, backgroundImageViewHeight)
                .centerCrop()
                .transform(new BlurTransformation(context))
                .transform(new GradientTransformation(gradientHeightOffsetBackground))
                .into(backgroundImageView);

        Picasso.get().load(element.getForegroundImage())
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(displayMetrics.widthPixels / 2, backgroundImageViewHeight)
                .centerCrop()
                .transform(new GradientTransformation(0))
                .transform(new HorizontalGradientTransformation())
                .into(foregroundImageView);
    }

    /**
     * Normal screens keep the blurred full-width background but use a fixed-size foreground from
     * dimension resources. The foreground has rounded corners and then a gradient, so the gradient
     * is drawn over the already rounded bitmap.
     */
    private void bindImagesForNormalScreen(final EpisodeFeaturedPlayElement element,
                                           final int backgroundImageViewHeight) {

        final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();

        // With the action bar hidden, the gradient gets the extra top offset, which goes with the
        // top margin set on the background in init.
        GradientTransformation backgroundImageTransformation = isActionBarHidden ?
                new GradientTransformation(0, gradientTopOffsetBackground) : new GradientTransformation(0);

        Picasso.get().load(element.getBackgroundImage())
                .resize(displayMetrics.widthPixels, backgroundImageViewHeight)
                .centerCrop()
                .transform(new BlurTransformation(context))
                .transform(backgroundImageTransformation)
                .into(backgroundImageView);

        // The first resize argument is Picasso's target width and the second its height; they are
        // read from the height and width dimensions in that order.
        Picasso.get().load(element.getForegroundImage())
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(
                        (int) resources.getDimension(R.dimen.podcast_feature_play_foreground_image_height),
                        (int) resources.getDimension(R.dimen.podcast_feature_play_foreground_image_width))
                .centerCrop()
                .transform(new RoundedCornersTransformation(
                        resources.getDimension(R.dimen.podcast_corner_radius_medium)))
                .transform(new GradientTransformation(gradientHeightOffsetForeground))
                .into(foregroundImageView);

    }

    /**
     * Same normal-screen pipeline as for episode elements, with the images taken from the podcast
     * element.
     */
    private void bindImagesForNormalScreen(final PodcastFeaturedPlayElement element,
                                           final int backgroundImageViewHeight) {

        final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();

        GradientTransformation backgroundImageTransformation = isActionBarHidden ?
                new GradientTransformation(0, gradientTopOffsetBackground) : new GradientTransformation(0);


        Picasso.get().load(element.getBackgroundImage())
                .resize(displayMetrics.widthPixels, backgroundImageViewHeight)
                .centerCrop()
                .transform(new BlurTransformation(context))
                .transform(backgroundImageTransformation)
                .into(backgroundImageView);

        Picasso.get().load(element.getForegroundImage())
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(
                        (int) resources.getDimension(R.dimen.podcast_feature_play_foreground_image_height),
                        (int) resources.getDimension(R.dimen.podcast_feature_play_foreground_image_width))
                .centerCrop()
                .transform(new RoundedCornersTransformation(
                        resources.getDimension(R.dimen.podcast_corner_radius_medium)))
                .transform(new GradientTransformation(gradientHeightOffsetForeground))
                .into(foregroundImageView);
    }

    /**
     * Same normal-screen pipeline as for episode elements, with the images taken from the bites
     * element.
     */
    private void bindImagesForNormalScreen(final BitesFeaturedPlayElement element,
                                           final int backgroundImageViewHeight) {

        final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();

        GradientTransformation backgroundImageTransformation = isActionBarHidden ?
                new GradientTransformation(0, gradientTopOffsetBackground) : new GradientTransformation(0);

        Picasso.get().load(element.getBackgroundImage())
                .resize(displayMetrics.widthPixels, backgroundImageViewHeight)
                .centerCrop()
                .transform(new BlurTransformation(context))
                .transform(backgroundImageTransformation)
                .into(backgroundImageView);

        Picasso.get().load(element.getForegroundImage())
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(
                        (int) resources.getDimension(R.dimen.podcast_feature_play_foreground_image_height),
                        (int) resources.getDimension(R.dimen.podcast_feature_play_foreground_image_width))
                .centerCrop()
                .transform(new RoundedCornersTransformation(
                        resources.getDimension(R.dimen.podcast_corner_radius_medium)))
                .transform(new GradientTransformation(gradientHeightOffsetForeground))
                .into(foregroundImageView);
    }

    /**
     * Stores the play methods before applying the state, because stopEqualizer may build a
     * listener that dispatches them.
     */
    private void bindPlayback(final EpisodeFeaturedPlayElement element) {
        onPlaySelectedMethods = element.getPlay().getOnPlaySelected();

        bindPlaybackState(Podcast.getPlayback().getPlaybackState());
    }

    private void bindPlayback(final PodcastFeaturedPlayElement element) {
        onPlaySelectedMethods = element.getPlay().getOnPlaySelected();

        bindPlaybackState(Podcast.getPlayback().getPlaybackState());
    }

    /**
     * Goes straight to the idle, tappable button, since a bites element never counts as currently
     * playing.
     */
    private void bindPlayback(final BitesFeaturedPlayElement element) {
        onPlaySelectedMethods = element.getPlay().getOnPlaySelected();

        stopEqualizer();
    }

    /**
     * Called by the shared playback with a PlaybackStateCompat state value whenever the state
     * changes, while this holder is registered.
     */
    @Override
    public void onPlaybackStateChange(final int newPlaybackState) {
        bindPlaybackState(newPlaybackState);
    }

    /**
     * For example, STATE_PLAYING on the matching media starts the animation, and STATE_STOPPED
     * shows the play icon again. Any state received while other media is loaded also returns the
     * button to the play icon.
     */
    private void bindPlaybackState(final int playbackState) {

        // Start equalizer if and only if the current media is this feature play's media
        if (!isFeaturePlayCurrentlyPlaying()) {
            stopEqualizer();
            return;
        }

        // Only playing starts the animation; paused and buffering show the paused drawable. Every
        // other value shows the play icon and re-arms the tap action.
        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
            startEqualizer();
        } else if (playbackState == PlaybackStateCompat.STATE_PAUSED ||
                playbackState == PlaybackStateCompat.STATE_BUFFERING) {
            pauseEqualizer();
        } else {
            stopEqualizer();
        }
    }

    /**
     * While playing, the click listener is removed, so a tap on the button dispatches nothing.
     */
    private void startEqualizer() {
        if (isScreenSizeGreaterThanMD) {
            playButtonWideScreen.bindPlaying();

            playButtonWideScreen.setOnClickListener(null);
        } else {
            playButton.setImageDrawable(playingDrawable);
            // An AnimationDrawable shows only its first frame until start is called.
            playingDrawable.start();

            playButton.setOnClickListener(null);
        }
    }

    /**
     * Shows the static equalizer-off look and, as with playing, removes the tap action.
     */
    private void pauseEqualizer() {
        if (isScreenSizeGreaterThanMD) {
            playButtonWideScreen.bindPaused();

            playButtonWideScreen.setOnClickListener(null);
        } else {
            playButton.setImageDrawable(pausedDrawable);

            playButton.setOnClickListener(null);
        }
    }

    /**
     * The idle state: the play icon with a listener that fires haptics and then dispatches the
     * stored play methods.
     */
    private void stopEqualizer() {
        if (isScreenSizeGreaterThanMD) {
            playButtonWideScreen.bindPlay();

            playButtonWideScreen.setClickable(true);
            playButtonWideScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    PodcastHapticsUtil.triggerHaptics();

                    // Reads onPlaySelectedMethods at tap time, so the methods are those of the
                    // element bound most recently.
                    methodsDispatcher.dispatch(ownerId, onPlaySelectedMethods);
                }
            });
        } else {
            playButton.setImageDrawable(playDrawable);

            playButton.setClickable(true);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    PodcastHapticsUtil.triggerHaptics();

                    methodsDispatcher.dispatch(ownerId, onPlaySelectedMethods);
                }
            });
        }
    }

    /**
     * Meant to be called each time the row is shown. It dispatches the element's onViewed methods
     * every time.
     */
    public void handleOnViewed() {
        methodsDispatcher.dispatch(ownerId, onViewed);

        // onViewed is dispatched on every call. onContentFirstViewed is dispatched only on the
        // first call after each bind, because every bind resets isFirstView.
        if (!isFirstView) {
            return;
        }

        handleOnContentFirstViewed();
    }

    /**
     * Clearing the flag after dispatch makes later calls skip this until the next bind.
     */
    private void handleOnContentFirstViewed() {
        methodsDispatcher.dispatch(ownerId, onContentFirstViewed);

        isFirstView = false;
    }

    /**
     * On normal screens, the bottom margins must come out so that only the last visible line gets
     * the large spacer. Worked through: primary only gives primary a large margin; primary and
     * secondary give primary mini and secondary large; all three give mini, mini, large. Later
     * setters overwrite earlier margins, so the calls must run primary, secondary, tertiary.
     */
    private void setPrimaryText(final CharSequence text) {
        setOrHideText(primaryTextView, text);

        if (!TextUtils.isEmpty(text) && !isScreenSizeGreaterThanMD) {
            setMargins(primaryTextView, largeSpace);
        }
    }

    /**
     * Overwrites primary's large margin with the mini one when a secondary line follows.
     */
    private void setSecondaryText(final CharSequence text) {
        setOrHideText(secondaryTextView, text);

        if (!TextUtils.isEmpty(text) && !isScreenSizeGreaterThanMD) {
            setMargins(primaryTextView, miniSpace);
            setMargins(secondaryTextView, largeSpace);
        }
    }

    /**
     * Overwrites secondary's large margin with the mini one when a tertiary line follows.
     */
    private void setTertiaryText(final CharSequence text) {
        setOrHideText(tertiaryTextView, text);

        if (!TextUtils.isEmpty(text) && !isScreenSizeGreaterThanMD) {
            setMargins(secondaryTextView, miniSpace);
            setMargins(tertiaryTextView, largeSpace);
        }
    }

    /**
     * Null and empty text both count as empty and give GONE, so the hidden view takes no layout
     * space.
     */
    private void setOrHideText(final TextView textView, final CharSequence text) {
        textView.setText(text);

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isFeaturePlayCurrentlyPlaying() {
        // Episode elements match on media id and podcast elements on collection id, and the
        // episode field is checked first, so podcast and bites binds clear it. Bites elements have
        // no branch here, so a holder bound to a bites element always gets false.
        if (episodeFeaturedPlayElement != null) {
            // equals is called on the element's id, so that id must not be null. A null current
            // media id just gives false.
            final String featurePlayMediaId = episodeFeaturedPlayElement.getPlay().getMediaId();
            logger.debug("featurePlayMediaId: " + featurePlayMediaId + " mediaId: " + Podcast.getMediaId());

            return featurePlayMediaId.equals(Podcast.getMediaId());
        }

        if (podcastFeaturedPlayElement != null) {
            final String featurePlayCollectionId = podcastFeaturedPlayElement.getPlay().getCollectionId();
            logger.debug("featurePlayCollectionId: " + featurePlayCollectionId + " mediaCollectionId: " +
                    Podcast.getMediaCollectionId());

            // Compares collection ids, so this podcast element counts as playing for any episode
            // of its collection.
            return featurePlayCollectionId.equals(Podcast.getMediaCollectionId());
        }

        return false;
    }

    /**
     * The title layout is null until the first layout pass, so the check returns false then. Only
     * the second line (index 1) is tested. A two-line title whose second line ends in an ellipsis
     * returns true; a single-line title returns false even if it is cut.
     */
    private boolean isTextViewEllipsized(final TextView textview) {
        if (textview == null) {
            return false;
        }

        final Layout layout = textview.getLayout();

        if (layout == null) {
            return false;
        }

        return layout.getLineCount() > 1 && layout.getEllipsisCount(1) > 0;
    }

    /**
     * Sets only the bottom margin, leaving the others as they are. The cast needs the parent to
     * supply MarginLayoutParams.
     */
    private void setMargins (View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = bottomMargin;
    }
}
