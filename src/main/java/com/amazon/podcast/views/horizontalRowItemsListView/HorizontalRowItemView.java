/*
 * Custom row item that shows a show or an episode: an optional position index, up to three text
 * lines, a badge, a rounded square image, and follow and overflow buttons. A constructor inflates
 * either the episode layout or one of two show layouts, then init looks up the child views from
 * it. Each bind fills these views from an element, sets a click that may record a search visit and
 * then dispatches the item's methods, and wires the overflow menu; show items also observe live
 * follow state, which the follow button reads when clicked. Views are rebound on reuse, so each
 * bind resets the parts it touches.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;
import Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AccentOutlineBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.BadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.FollowElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.LightUnborderedBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.UnborderedBadgeElement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.views.library.metadata.PodcastMetadata;
import com.amazon.music.views.library.models.base.BaseViewContentModel;
import com.amazon.music.views.library.providers.EntityTrackingIntentServiceProvider;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.deeplinks.Deeplinks;
import com.amazon.podcast.follow.Follow;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.ToastView;
import com.amazon.podcast.views.contextMenu.ContextMenus;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HorizontalRowItemView extends ConstraintLayout {
    private static final String TAG = HorizontalRowItemView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * Kept for inflating layouts, reading assets, building the toast and recording search visits.
     */
    private final Context context;
    private final Resources resources;
    private EmberTextView index;
    private EmberTextView primaryText;
    private EmberTextView secondaryText;
    private EmberTextView tertiaryText;
    private HorizontalRowItemBadge badge;
    private ImageView image;
    private RoundedCornersTransformation transformation;
    /**
     * Side length in pixels of the square the image is resized to; read once in init.
     */
    private int imageDimension;

    private String ownerId;

    /**
     * Owner for the follow LiveData observation, so updates only arrive while that lifecycle is
     * active.
     */
    private LifecycleOwner lifecycleOwner;

    // Follow
    private ImageView followButton;

    private LinearLayout followButtonContainer;

    /**
     * Kept so the follow click handler can read the follow and unfollow methods of the item bound
     * last.
     */
    private FollowElement followElement;

    /**
     * Kept together with followObserver so the next bindFollow can detach this observer before
     * observing another show.
     */
    private LiveData<Follow> followLiveData;

    private Observer<Follow> followObserver;

    /**
     * Last follow state seen by the observer; decides whether a click sends the follow or the
     * unfollow methods. It is false until the first LiveData value arrives.
     */
    private boolean isFollowed;

    private MethodsDispatcher methodsDispatcher;

    private ToastView followToastView;

    // Overflow
    private LinearLayout overflowButtonContainer;

    private ImageView overflowButton;

    /**
     * Set only by the second constructor; the first leaves it null and isEpisodeItem false.
     */
    private FragmentManager fragmentManager;
    /**
     * When true, the episode layout is inflated and follow binding is skipped.
     */
    private boolean isEpisodeItem;

    /**
     * Builds a show row item with one of the two show layouts; the fragment manager stays null, so
     * context menus receive null for it.
     */
    public HorizontalRowItemView(
            final Context context,
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final LifecycleOwner lifecycleOwner,
            final boolean isShowingOnMixedContentScreen) {
        super(context);
        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;

        resources = context.getResources();

        // Inflation must come before init, because init looks up child views that only exist once
        // the layout is attached.
        inflateLayout(isShowingOnMixedContentScreen);
        init();
    }

    public HorizontalRowItemView(
            final Context context,
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final LifecycleOwner lifecycleOwner,
            final boolean isShowingOnMixedContentScreen,
            final FragmentManager fragmentManager,
            final boolean isEpisodeItem) {
        super(context);
        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        resources = context.getResources();
        this.fragmentManager = fragmentManager;
        this.isEpisodeItem = isEpisodeItem;

        // Episode items always use the episode layout, whatever isShowingOnMixedContentScreen
        // says.
        if (isEpisodeItem) {
            inflateEpisodeLayout();
        } else {
            inflateLayout(isShowingOnMixedContentScreen);
        }

        init();
    }

    /**
     * Binding without search context: with null metadata and false for search, clicks never record
     * a visit and only dispatch the item's methods.
     */
    public void bind(final int index, final HorizontalItemElement element) {
        bind(index, element, null, false, null);
    }

    public void bind(final int index, final HorizontalItemElement element, final BaseViewContentModel metadataModel, final boolean didNavigateFromSearchResults, final EntityTrackingIntentServiceProvider recentlyPlayedServiceProvider) {
        // A negative index hides the label; any other value is shown as is, so 0 shows "0".
        if (index < 0) {
            this.index.setVisibility(GONE);
        } else {
            this.index.setText(String.valueOf(index));
            this.index.setVisibility(VISIBLE);
        }

        this.primaryText.setText(element.getPrimaryText());

        final String secondaryText = element.getSecondaryText();
        // Null or empty secondary text hides the line instead of showing nothing in it.
        if (TextUtils.isEmpty(secondaryText)) {
            this.secondaryText.setVisibility(GONE);
        } else {
            this.secondaryText.setVisibility(VISIBLE);
            this.secondaryText.setText(secondaryText);
        }

        // A missing image uses a fixed empty-state image URL; the same URL is later put into the
        // search visit metadata.
        final String imageURL = element.getImage() == null ? "https://m.media-amazon.com/images/G/01/dmpexperience/emptyStateImage3x.png" : element.getImage();
        final BadgeElement badge = element.getBadge();
        final String tertiaryText = element.getTertiaryText();

        // The tertiary line is shown only when there is no badge and it has non-whitespace text;
        // for example a null badge with text "  " goes to the else branch, which hides the
        // tertiary line, and badge.bind(null, ...) then sets the badge GONE.
        if (badge == null && StringUtils.isNotBlank(tertiaryText)) {
            // Keeps the current typeface and applies the italic style to it.
            this.tertiaryText.setTypeface(this.tertiaryText.getTypeface(), Typeface.ITALIC);
            this.tertiaryText.setText(tertiaryText);
            this.badge.setVisibility(GONE);
            this.tertiaryText.setVisibility(VISIBLE);
        } else {
            this.tertiaryText.setVisibility(GONE);
            // Only these three badge types change background and text color; any other badge type
            // keeps the style left by an earlier bind of this view.
            if (badge instanceof UnborderedBadgeElement) {
                this.badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_unbordered_badge_background));
                this.badge.setTextColor(getResources().getColor(R.color.primary_glass_5));
            } else if (badge instanceof LightUnborderedBadgeElement) {
                this.badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_regular_badge_background));
                this.badge.setTextColor(getResources().getColor(R.color.secondary));
            } else if (badge instanceof AccentOutlineBadgeElement) {
                this.badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_accent_bordered_badge_background));
                this.badge.setTextColor(getResources().getColor(R.color.refresh_podcast_accent));
            }

            this.badge.bind(badge, methodsDispatcher, ownerId);
        }

        setPicasso(imageURL);

        // A new listener replaces the previous one on every bind, so a click always acts on the
        // element bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view){
                // A visit is recorded only when coming from search results with PodcastMetadata
                // and a provider; it is sent before the item's methods are dispatched.
                final boolean shouldShowVisits = didNavigateFromSearchResults && metadataModel != null && metadataModel.getMetadata() instanceof PodcastMetadata;
                final PodcastMetadata newPodcastMetadata = shouldShowVisits ? getPodcastMetadataForSearch((PodcastMetadata) metadataModel.getMetadata(), imageURL) : null;
                if(didNavigateFromSearchResults && recentlyPlayedServiceProvider != null && context != null && newPodcastMetadata != null) {
                    recentlyPlayedServiceProvider.processEntityVisit(context, newPodcastMetadata, PageType.BROWSE_SEARCH);
                }

                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        // Episode items get no follow binding here; the overflow menu is bound for both kinds.
        if (!isEpisodeItem) {
            bindFollow(element.getFollow());
        }
        bindShowOptions(element.getShowOptions());
    }

    /**
     * Episode counterpart of bind: uses the badge types from the shared badge interface and binds
     * episode options instead of follow and show options.
     */
    public void bind(final int index, final EpisodeHorizontalItemElement element, final BaseViewContentModel metadataModel, final boolean didNavigateFromSearchResults, final EntityTrackingIntentServiceProvider recentlyPlayedServiceProvider) {
        if (index < 0) {
            this.index.setVisibility(GONE);
        } else {
            this.index.setText(String.valueOf(index));
            this.index.setVisibility(VISIBLE);
        }

        this.primaryText.setText(element.getPrimaryText());

        final String secondaryText = element.getSecondaryText();
        if (TextUtils.isEmpty(secondaryText)) {
            this.secondaryText.setVisibility(GONE);
        } else {
            this.secondaryText.setVisibility(VISIBLE);
            this.secondaryText.setText(secondaryText);
        }

        final String imageURL = element.getImage() == null ? "https://m.media-amazon.com/images/G/01/dmpexperience/emptyStateImage3x.png" : element.getImage();
        final Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement badge = element.getBadge();
        final String tertiaryText = element.getTertiaryText();

        if (badge == null && StringUtils.isNotBlank(tertiaryText)) {
            this.tertiaryText.setTypeface(this.tertiaryText.getTypeface(), Typeface.ITALIC);
            this.tertiaryText.setText(tertiaryText);
            this.badge.setVisibility(GONE);
            this.tertiaryText.setVisibility(VISIBLE);
        } else if(badge != null){
            this.tertiaryText.setVisibility(GONE);
            if (badge instanceof Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElement) {
                this.badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_unbordered_badge_background));
                this.badge.setTextColor(getResources().getColor(R.color.primary_glass_5));
            } else if (badge instanceof Podcast.Touch.BadgeElementInterface.v1_0.LightUnborderedBadgeElement) {
                this.badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_regular_badge_background));
                this.badge.setTextColor(getResources().getColor(R.color.secondary));
            } else if (badge instanceof Podcast.Touch.BadgeElementInterface.v1_0.AccentOutlineBadgeElement) {
                this.badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_accent_bordered_badge_background));
                this.badge.setTextColor(getResources().getColor(R.color.refresh_podcast_accent));
            }

            // This badge type is bound through the text-and-methods overload of the badge view.
            this.badge.bind(badge.getText(), badge.getOnItemSelected(), methodsDispatcher, ownerId);
        }
        else{
            this.tertiaryText.setVisibility(GONE);
            this.badge.setVisibility(GONE);
        }

        setPicasso(imageURL);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view){
                final boolean shouldShowVisits = didNavigateFromSearchResults && metadataModel != null && metadataModel.getMetadata() instanceof PodcastMetadata;
                final PodcastMetadata newPodcastMetadata = shouldShowVisits ? getPodcastMetadataForSearch((PodcastMetadata) metadataModel.getMetadata(), imageURL) : null;
                if(didNavigateFromSearchResults && recentlyPlayedServiceProvider != null && context != null && newPodcastMetadata != null) {
                    recentlyPlayedServiceProvider.processEntityVisit(context, newPodcastMetadata, PageType.BROWSE_SEARCH);
                }

                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });

        // A null episode options element hides the overflow button.
        bindEpisodeOptions(element.getEpisodeOptions());
    }

    /**
     * Builds a copy of the metadata for the visit record, with the target replaced by a search
     * deeplink and the image set to the URL actually shown; other fields are carried over. Returns
     * null for null metadata.
     */
    private PodcastMetadata getPodcastMetadataForSearch(final PodcastMetadata metadata, final String imageURL) {
        if (metadata == null) {
            return null;
        }
        final String asin = metadata.getVariantId();
        final String showCatalogId = metadata.getCatalogId();
        final String entityTitle = metadata.getTitle();
        final String entitySubTitle = metadata.getSubTitle();
        final String parentPodcastCatalogId = metadata.getPodcastShowCatalogId();

        // An empty episode id from the original target means a show, so the deeplink is built from
        // its catalog id and title; otherwise the episode deeplink also uses the parent show
        // catalog id and subtitle.
        final String destination = Deeplinks.getEpisodeIdFromDeeplink(metadata.getTarget()).isEmpty()
                ? Deeplinks.podcastForSearch(showCatalogId, entityTitle)
                : Deeplinks.episodeForSearch(parentPodcastCatalogId, showCatalogId, entitySubTitle, entityTitle);

        final PodcastMetadata newMetadata =  new PodcastMetadata(metadata.getViewId(),
                metadata.getUri(),
                metadata.getTags(),
                showCatalogId,
                destination,
                metadata.getBackgroundTarget(),
                entityTitle,
                entitySubTitle,
                imageURL,
                parentPodcastCatalogId,
                asin);
        return newMetadata;
    }

    /**
     * Looks up child views by id in the inflated layout and builds the per-view helpers; every
     * bind relies on these references.
     */
    private void init() {
        index = ((EmberTextView) findViewById(R.id.podcast_row_item_index));
        primaryText = ((EmberTextView) findViewById(R.id.title));
        secondaryText = ((EmberTextView) findViewById(R.id.subtitle));
        tertiaryText = ((EmberTextView) findViewById(R.id.podcast_row_item_tertiary_text));
        badge = findViewById(R.id.podcast_horizontal_row_item_badge);
        // The badge font is loaded from app assets once per view rather than on each bind.
        badge.setTypeface(Typeface.createFromAsset(context.getAssets(), RuntimeStyleSheet.FONT_AMAZON_EMBER_BOLD_PATH));
        image = findViewById(R.id.image_view);
        followButton = findViewById(R.id.podcast_row_item_follow_button);

        // Corner radius and image size are read once and reused for every image load.
        transformation = new RoundedCornersTransformation(
                resources.getDimensionPixelSize(
                        R.dimen.podcast_horizontal_row_item_image_corner_radius));
        imageDimension =
                resources.getDimensionPixelSize(R.dimen.podcast_horizontal_row_item_image_dimension);

        // One toast view per item, reused for every follow click.
        followToastView =
                new ToastView(
                        context, ToastView.ToastViewType.FOLLOW, "FOLLOW_PODCAST_NAVIGATION_TOAST_FLAG");
        followButtonContainer = findViewById(R.id.podcast_horizontal_row_item_follow_button_container);
        followButton = findViewById(R.id.podcast_row_item_follow_button);

        overflowButtonContainer =
                findViewById(R.id.podcast_horizontal_row_item_overflow_button_container);
        overflowButton = findViewById(R.id.podcast_horizontal_row_item_overflow_button);
    }

    /**
     * On mixed-content screens the mixed layout is inflated; otherwise the standard item layout
     * is inflated.
     */
    private void inflateLayout(final boolean isShowingOnMixedContentScreen) {
        if (isShowingOnMixedContentScreen) {
            inflate(context, R.layout.podcast_horizontal_row_item_mixed_screen, this);
        } else {
            inflate(context, R.layout.podcast_horizontal_row_item, this);
        }
    }

    private void inflateEpisodeLayout() {
        inflate(context, R.layout.podcast_episode_horizontal_row_item, this);
    }

    private void bindFollow(final FollowElement follow) {
        // The previous item's observer is removed, so only this item's state is shown.
        if (followLiveData != null) {
            followLiveData.removeObserver(followObserver);
        }
        // A null follow element hides the button and its container.
        if (follow == null) {
            followButton.setVisibility(GONE);
            followButtonContainer.setVisibility(GONE);
        } else {
            followElement = follow;

            // Live follow state for this show id from the app-wide store; the observer below runs
            // on each change while the lifecycle owner is active.
            followLiveData = com.amazon.podcast.Podcast.getAppSync()
                    .follow()
                    .readLive(context, followElement.getId());
            followObserver =
                            new Observer<Follow>() {
                                @Override
                                public void onChanged(final Follow follow) {
                                    // A null Follow is treated as not followed.
                                    isFollowed = (follow == null) ? false : follow.isFollowed();
                                    // Icon and accessibility description are switched together so
                                    // both match isFollowed.
                                    if (isFollowed) {
                                        followButton.setImageResource(R.drawable.ic_following);
                                        followButtonContainer.setContentDescription(
                                                resources.getString(R.string.podcast_unFollow_label));
                                    } else {
                                        followButton.setImageResource(R.drawable.ic_follow);
                                        followButtonContainer.setContentDescription(
                                                resources.getString(R.string.podcast_follow_label));
                                    }
                                }
                            };
            followLiveData.observe(lifecycleOwner, followObserver);

            followButtonContainer.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            handleFollowClick();
                        }
                    });

            followButton.setVisibility(VISIBLE);
            followButtonContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * A null element hides the overflow button; otherwise a click opens the context menu for the
     * element, passing overflowButton and the browse-search page type for metrics.
     */
    private void bindShowOptions(final ShowOptionsElement element) {
        if (element == null) {
            hideOverflowView();
        } else {
            overflowButtonContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            ContextMenus.show(
                                    element, context, resources, methodsDispatcher, ownerId, lifecycleOwner, fragmentManager, overflowButton, TAG, UiMetricAttributes.PageType.BROWSE_SEARCH);
                        }
                    });
            enableOverflowView();
        }
    }

    /**
     * Same as bindShowOptions but for an episode's options; both write the same overflow views.
     */
    private void bindEpisodeOptions(final EpisodeOptionsElement element) {
        if (element == null) {
            hideOverflowView();
        } else {
            overflowButtonContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            ContextMenus.show(
                                    element, context, resources, methodsDispatcher, ownerId, lifecycleOwner, fragmentManager, overflowButton, TAG, UiMetricAttributes.PageType.BROWSE_SEARCH);
                        }
                    });
            enableOverflowView();
        }
    }

    private void hideOverflowView() {
        overflowButton.setVisibility(GONE);
        overflowButtonContainer.setVisibility(GONE);
    }

    /**
     * Icon and description are set on every enable, since the same views may have been hidden by
     * an earlier bind.
     */
    private void enableOverflowView() {
        overflowButton.setImageResource(R.drawable.ic_more);
        overflowButton.setVisibility(VISIBLE);
        overflowButtonContainer.setVisibility(VISIBLE);
        overflowButtonContainer.setContentDescription(resources.getString(R.string.podcast_overflow_button));
    }

    /**
     * isFollowed comes from the latest LiveData value, so the methods sent match the icon shown;
     * the toast is dismissed and shown again only when following.
     */
    private void handleFollowClick() {
        if (isFollowed) {
            methodsDispatcher.dispatch(ownerId, followElement.getOnUnFollow());
        } else {
            followToastView.dismissToast();
            followToastView.showToast();
            methodsDispatcher.dispatch(ownerId, followElement.getOnFollow());
        }
    }

    /**
     * Picasso's centerCrop needs a target size, given by resize, so the image is cropped to an
     * imageDimension square and then gets rounded corners. The empty-state drawable is shown while
     * loading and on failure.
     */
    private void setPicasso(final String imageURL){
        Picasso.get()
                .load(imageURL)
                .centerCrop()
                .placeholder(com.amazon.podcast.Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .error(com.amazon.podcast.Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(imageDimension, imageDimension)
                .transform(transformation)
                .into(image);
    }
}
