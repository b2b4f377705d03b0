/*
 * Fills a podcast detail page header from a HeaderElement and from optional about, share, upsell
 * and follow elements, each bound by its own public method, and a null element leaves its view as
 * the layout inflated it. Clicks forward the element's methods to methodsDispatcher under ownerId,
 * so setOwnerId and setMethodsDispatcher must run before any tap. setLifeCyclceOwner must run
 * before bindFollow. bindFollow observes a follow LiveData whose observer caches isFollowed and
 * redraws followButton, and handleFollowClick reads that cache to choose between follow and
 * unfollow.
 */
package com.amazon.podcast.views.podcastDetailTemplate;

import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AboutElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ButtonElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FollowElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.HeaderElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShareElement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.AutoSizeTextUtil;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.follow.Follow;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.sharing.SharingManager;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.LargeUpsellButton;
import com.amazon.podcast.views.ToastView;
import com.amazon.podcast.views.detailTemplate.FollowButton;
import com.amazonaws.util.StringUtils;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.text.WordUtils;

public final class HeaderViewV0 extends LinearLayout {
    private EmberTextView label;
    private EmberTextView primaryText;
    private EmberTextView secondaryText;
    private ImageView image;
    private int imageDimension;
    private RoundedCornersTransformation transformation;
    private EmberTextView upsellText;
    private LargeUpsellButton upsellButton;
    private ImageButton aboutButton;
    private FollowButton followButton;
    private ImageButton shareButton;
    /**
     * Created once in init and shown only when a tap dispatches a follow, never on unfollow.
     */
    private ToastView followToastView;
    private Playback playback;

    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private LifecycleOwner lifecycleOwner;
    /**
     * Set only by the follow observer and false until its first emission, so a tap before any data
     * arrives takes the follow branch.
     */
    private boolean isFollowed;
    /**
     * The last non-null element given to bindFollow; the observer, the click handler and
     * onAttachedToWindow all read it later.
     */
    private FollowElement followElement;
    /**
     * Kept paired with followObserver so the next bindFollow can remove exactly the registration
     * it made before adding a new one.
     */
    private LiveData<Follow> followLiveData;
    private Observer<Follow> followObserver;

    public HeaderViewV0(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Binds the follow state again on every attach. followElement is null until bindFollow has
        // run, so an attach before binding returns early. Each call replaces the observer that the
        // previous call registered on what readLive returns.
        bindFollow(followElement);
    }

    /**
     * Every bind method dereferences these lookups without null checks, so the inflated layout
     * must contain each of these ids.
     */
    private void init() {
        inflate(getContext(), R.layout.podcast_detail_template_header_v0, this);

        followToastView = new ToastView(
                getContext(),
                ToastView.ToastViewType.FOLLOW,
                "FOLLOW_PODCAST_NAVIGATION_TOAST_FLAG"
        );

        label = findViewById(R.id.podcast_detail_template_header_label);
        // Accent color and headline typeface are read from the runtime style sheet once, at
        // construction.
        label.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
        primaryText = findViewById(R.id.podcast_detail_template_header_primary_text);
        primaryText.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline3TypeFace());
        secondaryText = findViewById(R.id.podcast_detail_template_header_secondary_text);
        image = findViewById(R.id.podcast_detail_template_header_image);
        upsellText = findViewById(R.id.podcast_detail_template_header_upsell_text);
        upsellButton = findViewById(R.id.podcast_detail_template_header_upsell_button);
        aboutButton = findViewById(R.id.podcast_more_information_button);
        followButton = findViewById(R.id.podcast_detail_template_header_follow_button);
        shareButton = findViewById(R.id.podcast_share_button);
        playback  = Podcast.getPlayback();
    }

    /**
     * When present, the button is shown and each tap dispatches the element's onItemSelected
     * methods.
     */
    public void bindAboutButton(final AboutElement aboutElement) {
        if (aboutElement == null) {
            return;
        }
        aboutButton.setContentDescription(getResources().getString(R.string.podcast_about_view_tab_label));
        aboutButton.setVisibility(VISIBLE);
        aboutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                methodsDispatcher.dispatch(ownerId, aboutElement.getOnItemSelected());
            }
        });
    }

    public void bindShare(final ShareElement shareElement) {
        boolean isShareFeatureGateExperimentEnabled = PodcastFeatureGating.SHARING.isEnabled();

        // The button is wired and shown only when the element is present and the SHARING gate is
        // on; otherwise it keeps its inflated state and no listener is set.
        if (shareElement != null && isShareFeatureGateExperimentEnabled) {
            shareButton.setContentDescription(getResources().getString(R.string.podcast_share_show_prompt));
            shareButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // SharingManager handles the share before the element's onShare methods are
                    // dispatched.
                    SharingManager.handlePodcastDetailTemplateV2ShareClick(
                            getContext(), shareElement);
                    methodsDispatcher.dispatch(ownerId, shareElement.getOnShare());
                }
            });
            shareButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the whole display's metrics from Resources.getSystem(), not this view's window. For
     * example, a visible rect of (0, -300, 400, -20) against a 1080 by 1920 screen lies above the
     * top edge, so intersect returns false.
     */
    public boolean isHeaderImageViewOnScreen() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Rect rect = new Rect();
        Rect screen = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        image.getGlobalVisibleRect(rect);
        return rect.intersect(screen);
    }

    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        this.methodsDispatcher = methodsDispatcher;
    }

    /**
     * Used only by bindFollow, which observes the follow LiveData against this owner.
     */
    public void setLifeCyclceOwner(final LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void bind(final HeaderElement headerElement) {
        if (headerElement == null) {
            return;
        }

        // A blank label leaves the label's existing text in place instead of clearing it.
        if (!StringUtils.isBlank(headerElement.getLabel())) {
            label.setText(headerElement.getLabel());
        }
        // Capitalizes the first letter of each whitespace-separated word and keeps the other
        // letters, so "my tech talk" becomes "My Tech Talk" and "iOS news" becomes "IOS news".
        primaryText.setText(WordUtils.capitalize(headerElement.getPrimaryText()));

        // Auto-size the header text between the h4 and h3 text sizes
        AutoSizeTextUtil.continuousAutoSizeTextType(
                getResources().getDimensionPixelSize(R.dimen.podcast_text_size_h4),
                getResources().getDimensionPixelSize(R.dimen.podcast_text_size_h3),
                getResources().getDimensionPixelSize(R.dimen.refresh_line_height_h4),
                getResources().getDimensionPixelSize(R.dimen.refresh_line_height_h3),
                primaryText
        );

        secondaryText.setText(headerElement.getSecondaryText());
        bindRectangleImage(image, headerElement.getImage());
    }

    public void bindUpsellText(final String text) {
        // Blank text leaves the upsell text view in its inflated state, whether hidden or shown.
        if (StringUtils.isBlank(text)) {
            return;
        }

        upsellText.setText(text);
        upsellText.setVisibility(VISIBLE);
    }

    public void bindUpsellButton(final ButtonElement buttonElement) {
        if (buttonElement == null) {
            return;
        }

        // When present, the button gets the element's text and each tap dispatches its
        // onItemSelected methods.
        upsellButton.bindUpsellButtonText(buttonElement.getText());
        upsellButton.setUpsellButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                methodsDispatcher.dispatch(ownerId, buttonElement.getOnItemSelected());
            }
        });
        upsellButton.setVisibility(VISIBLE);
    }

    public void bindFollow(final FollowElement element) {
        if (element == null) {
            return;
        }

        followElement = element;

        // Removing the old observer first stops the earlier LiveData from driving this button
        // alongside the new one.
        if (followLiveData != null) {
            followLiveData.removeObserver(followObserver);
        }
        followLiveData = Podcast.getAppSync()
                .follow()
                .readLive(getContext(), followElement.getId());
        followLiveData
                .observe(lifecycleOwner, followObserver = new Observer<Follow>() {
                    @Override
                    public void onChanged(final Follow follow) {
                        // A null Follow counts as not followed. When followed, the button gets the
                        // "FOLLOW" description, and its content description is the unfollow label,
                        // which names the action a tap will take.
                        isFollowed = (follow == null) ? false : follow.isFollowed();
                        if (isFollowed) {
                            String descriptionString = followElement.getDescriptions().get("FOLLOW");
                            followButton.bindFollow(descriptionString);
                            followButton.setContentDescription(getResources().getString(R.string.podcast_unFollow_label));
                        } else {
                            String descriptionString = followElement.getDescriptions().get("UNFOLLOW");
                            followButton.bindUnFollow(descriptionString);
                            followButton.setContentDescription(getResources().getString(R.string.podcast_follow_label));
                        }
                    }
                });

        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                handleFollowClick();
            }
        });
        followButton.setVisibility(VISIBLE);
    }

    private void handleFollowClick() {
        // The choice depends on the cached isFollowed, not on a fresh read. Dismissing before
        // showing restarts a toast that is already on screen.
        if (isFollowed) {
            methodsDispatcher.dispatch(ownerId, followElement.getOnUnFollow());
        } else {
            followToastView.dismissToast();
            followToastView.showToast();
            methodsDispatcher.dispatch(ownerId, followElement.getOnFollow());
        }
    }

    private void bindRectangleImage(final ImageView imageView, final String url) {
        Resources resources = getResources();
        // The dimension and corner transformation are read again on every call. The image is
        // resized to a square of that size, center-cropped, and shows the empty-state drawable
        // both while loading and on error.
        imageDimension = resources.getDimensionPixelSize(
                R.dimen.podcast_detail_template_header_image_dimension
        );
        transformation = new RoundedCornersTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_detail_template_header_image_rounded_corner)
        );
        Picasso
            .get()
            .load(url)
            .centerCrop()
            .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
            .transform(transformation)
            .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
            .resize(imageDimension, imageDimension)
            .into(imageView);
    }
}
