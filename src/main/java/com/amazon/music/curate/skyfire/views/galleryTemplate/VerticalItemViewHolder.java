/*
 * Binds one gallery tile, a VerticalTileView, to a VerticalItemElement: its texts, bottom badges,
 * artwork, play icon and a playing/paused indicator. The constructor sizes the artwork, places the
 * play icon and styles the frame once the style sheet LiveData delivers a value. Each bind sets
 * texts and the click dispatch, then badges, image, play icon and play state, in that order. The
 * play state is queried off the main thread and applied on it, and a null state falls back to
 * bindPlayIcon. Play-state observers are kept in a list so the next bind can remove them before
 * adding its own.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.TriggerExternalActionMethod;

import Touch.WidgetsInterface.v1_0.AllAccessBadgeItemElement;
import Touch.WidgetsInterface.v1_0.BadgeItemElement;
import Touch.WidgetsInterface.v1_0.CircleVerticalItemElement;
import Touch.WidgetsInterface.v1_0.VerticalItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.account.SonicRushFeature;
import com.amazon.music.curate.Handlers;
import com.amazon.music.curate.R;
import com.amazon.music.curate.featuregating.CurateFeatureGating;
import com.amazon.music.curate.provider.EntityType;
import com.amazon.music.curate.provider.MusicItem;
import com.amazon.music.curate.provider.NetworkProvider;
import com.amazon.music.curate.provider.PlaybackProvider;
import com.amazon.music.curate.skyfire.AudioContentEncodingUtil;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.local.InvokeLocalSkillMethod;
import com.amazon.music.curate.skyfire.local.LocalSkillContext;
import com.amazon.music.curate.view.RoundedCornersTransformation;
import com.amazon.music.msautils.MsaUrl;
import com.amazon.music.picassoimageloader.CircleTransformation;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.ButtonSizeKey;
import com.amazon.music.views.library.styles.keys.ColorKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey;
import com.amazon.music.views.library.views.ArtworkFrameView;
import com.amazon.music.views.library.views.PlayNotificationIcon;
import com.amazon.music.views.library.views.VerticalTileView;
import com.amazon.ui.foundations.styles.ButtonSize;
import com.amazon.ui.foundations.views.BaseButton;
import com.amazon.ui.foundations.views.BaseImage;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A holder is reused across binds, so the constructor-set fields stay fixed while texts,
 * listeners, badges and play-state observers are replaced on each bind.
 */
final class VerticalItemViewHolder extends RecyclerView.ViewHolder {

    private static final Logger logger = LoggerFactory.getLogger(VerticalItemViewHolder.class.getSimpleName());
    private static final String TAG = VerticalItemViewHolder.class.getSimpleName();

    private final MethodsDispatcher methodsDispatcher;
    private final String ownerId;
    private final ArtworkFrameView artworkFrameView;
    private final VerticalTileView verticalTileView;
    private final int imageDimension;
    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    private final Resources resources;
    private final CurateBootstrapProviders curateBootstrapProviders;
    private final PlaybackProvider playbackProvider;

    /**
     * Null until the style sheet LiveData first delivers a value; the observer in initViewStyling
     * fills it.
     */
    private StyleSheet styleSheet;

    /**
     * Set only by updateArtworkLayout, which runs only when every bootstrap provider is present;
     * both image loaders draw into this view.
     */
    private ImageView artworkImageView;
    private BaseButton playIcon;
    /**
     * Found in updateArtworkLayout; initViewStyling styles the play notification icon only when
     * this lookup found a view.
     */
    private PlayNotificationIcon playstateIcon;
    private VerticalItemEntity verticalItemEntity;
    /**
     * Observers registered on the play-state LiveData by the current bind;
     * removePlayStateObservers detaches and clears them at the start of the next bind.
     */
    private final List<Observer<Boolean>> playStateObservers = new ArrayList<>();

    public VerticalItemViewHolder(@NonNull  final VerticalTileView verticalTileView,
                                  final String ownerId,
                                  final MethodsDispatcher methodsDispatcher,
                                  final int imageDimension,
                                  final LifecycleOwner lifecycleOwner,
                                  final Context context,
                                  final Resources resources,
                                  final CurateBootstrapProviders curateBootstrapProviders
                                  ) {
        super(verticalTileView);
        this.verticalTileView = verticalTileView;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.imageDimension = imageDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;
        this.curateBootstrapProviders = curateBootstrapProviders;
        // Captured once here, so every later null check on playbackProvider reflects the provider
        // present at construction.
        this.playbackProvider = curateBootstrapProviders.getPlaybackProvider();
        this.artworkFrameView = verticalTileView.getArtworkFrameView();
        // Looked up before updateLayouts so that updatePlayIconLayout has a view to give layout
        // params to.
        playIcon = artworkFrameView.findViewById(R.id.play_icon);
        verticalItemEntity = new VerticalItemEntity(context.getApplicationContext(), curateBootstrapProviders);
        // Must run before initViewStyling, because it sets playstateIcon, which initViewStyling
        // checks before styling the play notification icon.
        updateLayouts();
        initViewStyling();
    }

    /**
     * Re-entered from its own observer: the first call registers the observer while styleSheet is
     * null, and the observer stores the sheet and calls back in. With styleSheet set by then,
     * later calls skip registration and apply the styling, so each new sheet value restyles
     * without adding another observer.
     */
    private void initViewStyling() {

        // With any bootstrap provider missing, no observer is registered and the frame is never
        // styled.
        if (curateBootstrapProviders.isAtLeastOneProviderNull()) {
            return;
        }

        if (styleSheet == null && curateBootstrapProviders != null && curateBootstrapProviders.getStyleSheetProvider() != null && lifecycleOwner != null) {
            curateBootstrapProviders.getStyleSheetProvider().getStyleSheet()
                    .observe(lifecycleOwner, new Observer<StyleSheet>() {
                        @Override
                        public void onChanged(final StyleSheet styleSheet) {
                            VerticalItemViewHolder.this.styleSheet = styleSheet;
                            initViewStyling();
                        }
                    });
        }

        if (styleSheet != null) {
            // The Sonic Rush feature switches the artwork frame to the SONIC_RUSH_OVERLAY icon
            // style; otherwise the default style is used.
            if (new SonicRushFeature().isEnabled()) {
                artworkFrameView.initStyle(styleSheet, IconStyleKey.SONIC_RUSH_OVERLAY);
            } else {
                artworkFrameView.initStyle(styleSheet);
            }
            artworkFrameView.setIndicatorSize(styleSheet, IndicatorSizeKey.LARGE);
            ButtonSize buttonSize = styleSheet.getButtonSize(ButtonSizeKey.LARGE);
            // Size is the LARGE button height, or null when the sheet defines no LARGE button
            // size.
            Integer size = buttonSize != null ? buttonSize.getHeight() : null;
            Integer color = styleSheet.getColor(ColorKey.COLOR_ACCENT);
            // The play notification style is applied only when the size, the accent color and the
            // PlaystateIcon view are all present.
            if (size != null && color != null && playstateIcon != null) {
                artworkFrameView.setPlayNotificationIconStyle(size, color);
            }
        }
    }

    /**
     * Bind vertical item view holder.
     *
     * @param element The vertical item element
     */
    public void bind(final VerticalItemElement element) {

        // Blank texts are cleared, so the tile does not keep the label, title or subtitle of a
        // previously bound element.
        if (StringUtils.isNotBlank(element.label())) {
            verticalTileView.setLabel(element.label());
        } else {
            verticalTileView.setLabel("");
        }

        if (StringUtils.isNotBlank(element.primaryText())) {
            verticalTileView.setTitle(element.primaryText());
        } else {
            verticalTileView.setTitle("");
        }

        if (StringUtils.isNotBlank(element.secondaryText())) {
            verticalTileView.setSubtitle(element.secondaryText());
        } else {
            verticalTileView.setSubtitle("");
        }
        // The listener is replaced on each bind and captures this element, so a click always
        // dispatches for the element bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the one-click gate on, only the first selected method is dispatched, when
                // onItemSelected holds at least one entry.
                if (shouldShowOneClickButtonPlaylistWidget() && !element.onItemSelected().isEmpty()) {
                    // Example: with onItemSelected [A, B] and the gate on, only [A] is dispatched;
                    // with the gate off, [A, B] is dispatched.
                    List<Method> methodList = new ArrayList<>();
                    methodList.add(element.onItemSelected().get(0));
                    methodsDispatcher.dispatchMethods(
                            ownerId,
                            methodList
                    );
                } else {
                    methodsDispatcher.dispatchMethods(
                            ownerId,
                            element.onItemSelected()
                    );
                }
            }
        });
        // Badges go first because they read the entity type from onItemSelected; image, play icon
        // and play state follow.
        bindBottomBadges(element);
        bindImage(element);

        // Show Play icon
        bindPlayIcon(element);

        // Show Playback Notification icon
        bindPlaybackNotificationIcon(element);
    }

    /**
     * With any provider missing, artworkImageView and playstateIcon stay null and the tile keeps
     * its default sizes.
     */
    private void updateLayouts() {
        if (curateBootstrapProviders.isAtLeastOneProviderNull()) {
            return;
        }

        updateArtworkLayout();
        updatePlayIconLayout();
    }

    private void updateArtworkLayout() {
        if (artworkFrameView != null) {
            BaseImage artwork = artworkFrameView.findViewById(R.id.artwork);
            artworkImageView = artwork.getImage();
            // Width and height both take imageDimension, giving a square frame that matches the
            // square Picasso resize.
            artworkFrameView.getLayoutParams().height = imageDimension;
            artworkFrameView.getLayoutParams().width = imageDimension;
            playstateIcon = artworkFrameView.findViewById(R.id.PlaystateIcon);
        }
    }

    private void updatePlayIconLayout() {
        if (playIcon != null) {
            // The play icon is anchored to the bottom-start corner of the artwork frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.BOTTOM);
            // getDimension returns pixels as a float; the cast truncates it. The margin is applied
            // to the start and bottom only, while top and right keep the fresh params' zero
            // margins.
            int margin = (int) resources.getDimension(R.dimen.spacer_8);
            params.setMargins(margin, params.topMargin, params.rightMargin, margin);
            playIcon.setLayoutParams(params);
        }
    }

    /**
     * A null element returns before the all-access label is cleared, so the tile keeps whatever
     * badges it had.
     */
    private void bindBottomBadges(final VerticalItemElement element) {

        if (element == null) {
            return;
        }

        // The all-access label is shown again below only when this element has one.
        verticalTileView.showAllAccessLabel(null);
        final List<BadgeItemElement> bottomBadges = element.bottomBadges();

        // A null or empty badge list resets the audio quality, immersive and extra 360 badges
        // before returning.
        if (bottomBadges == null || bottomBadges.isEmpty()) {
            // An empty description list lets the utility compute the texts for a tile without
            // badges, replacing the previous element's texts.
            final List<String> noDescriptions = new ArrayList<>();
            verticalTileView.setAudioQualityText(
                    AudioContentEncodingUtil.getAudioQualityText(context, noDescriptions));
            verticalTileView.setImmersiveBadgeText(
                    AudioContentEncodingUtil.getImmersiveBadgeText(context, noDescriptions, curateBootstrapProviders.getSubscriptionProvider().getUserSubscription()));
            verticalTileView.setExtraAtmosBadgeText(false);
            return;
        }

        final List<String> bottomBadgesDescriptionList = new ArrayList<>();

        // Blank descriptions are skipped, and all-access badges go to the label instead of the
        // list. Example: [AllAccess "X", other "HD", other ""] shows label "X" and passes ["HD"].
        // With two all-access badges, the last non-blank one wins.
        for (BadgeItemElement bottomBadge : bottomBadges) {
            if (StringUtils.isBlank(bottomBadge.description())) {
                continue;
            }

            if (bottomBadge instanceof AllAccessBadgeItemElement) {
                verticalTileView.showAllAccessLabel(bottomBadge.description());
            } else {
                bottomBadgesDescriptionList.add(bottomBadge.description());
            }
        }

        final String audioQualityBadgeText =
                AudioContentEncodingUtil.getAudioQualityText(context, bottomBadgesDescriptionList);
        verticalTileView.setAudioQualityText(audioQualityBadgeText);

        final String immersiveBadgeText =
                AudioContentEncodingUtil.getImmersiveBadgeText(context, bottomBadgesDescriptionList, curateBootstrapProviders.getSubscriptionProvider().getUserSubscription());
        verticalTileView.setImmersiveBadgeText(immersiveBadgeText);

        // The extra 360 badge is considered only for albums; the entity type comes from the last
        // matching selected method.
        if (getEntityType(element) == EntityType.ALBUM) {
            final boolean showExtra360Badge = AudioContentEncodingUtil.containsBothAtmosAnd360(bottomBadgesDescriptionList,
                    curateBootstrapProviders.getSubscriptionProvider().getUserSubscription());
            verticalTileView.setExtraAtmosBadgeText(showExtra360Badge);
        } else {
            verticalTileView.setExtraAtmosBadgeText(false);
        }
    }

    /**
     * Each loader uses the element's placeholder as both the placeholder and the error image.
     */
    private void bindImage(final VerticalItemElement element) {
        if (curateBootstrapProviders == null) {
            return;
        }
        final NetworkProvider networkProvider = curateBootstrapProviders.getNetworkProvider();
        // Exceptions raised while building or starting the Picasso request are logged and not
        // passed to the caller.
        try {
            // Without a network provider, or when it reports no connection, Picasso is limited to
            // its local cache first. A connected device goes straight to the scaled remote URL.
            if (networkProvider == null || !networkProvider.isConnected()) {
                final int placeHolderResourceId = verticalItemEntity.getPlaceholderId(element);
                Picasso.get()
                        .load(element.image())
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .placeholder(placeHolderResourceId)
                        .error(placeHolderResourceId)
                        .transform(getTransformation(element))
                        .resize(imageDimension, imageDimension)
                        .into(artworkImageView,
                                new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(final Exception e) {
                                        // A miss in the offline cache falls back to the remote
                                        // load.
                                        loadImageFromRemote(element);
                                    }
                                });
            } else {
                loadImageFromRemote(element);
            }
        }  catch (Exception e) {
            logger.error("Failed to load image", e);
        }
    }

    /**
     * Each local-skill or external-action method gets its play state read once, plus a change
     * observer. Each bind removes the observers added by the previous bind.
     */
    private void bindPlaybackNotificationIcon(final VerticalItemElement element) {
        // Runs first so that a recycled holder stops reacting to play-state changes for the
        // element it showed before.
        removePlayStateObservers();
        if (!element.onItemSelected().isEmpty()) {
            // Each local-skill or external-action method triggers its own query and observer.
            // Example: two such methods give two isPlaying queries and two observers.
            for (Method m : element.onItemSelected()) {
                if (m instanceof InvokeLocalSkillMethod) {
                    final LocalSkillContext localSkillContext = ((InvokeLocalSkillMethod) m).getSkillContext();
                    final MusicItem musicItem = verticalItemEntity.getMusicItem(localSkillContext);
                    bindPlaybackNotificationIcon(element, musicItem);
                    updatePlayState(element, musicItem);
                } else if (m instanceof TriggerExternalActionMethod) {
                    final TriggerExternalActionMethod externalActionMethod = (TriggerExternalActionMethod) m;
                    final MusicItem musicItem = verticalItemEntity.getMusicItem(externalActionMethod);
                    bindPlaybackNotificationIcon(element, musicItem);
                    updatePlayState(element, musicItem);
                }
            }
        }
    }

    /**
     * The observers are detached only if a playback provider exists, but the list is cleared
     * either way.
     */
    private void removePlayStateObservers() {
        if (playbackProvider != null) {
            for (Observer<Boolean> observer : playStateObservers) {
                playbackProvider.isPlayStateChanged().removeObserver(observer);
            }
        }
        playStateObservers.clear();
    }

    private void updatePlayState(final VerticalItemElement element, final MusicItem musicItem) {
        if (playbackProvider != null && lifecycleOwner != null) {
            // Only a true change triggers work. The re-query is posted to the foreground handler
            // and reuses the element and music item captured at bind time.
            final Observer<Boolean> playStateObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(final Boolean isPlayStateChanged) {
                    if (isPlayStateChanged) {
                        Handlers.INSTANCE.getForeground().post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        bindPlaybackNotificationIcon(element, musicItem);
                                    }
                                }
                        );
                    }
                }
            };
            playStateObservers.add(playStateObserver);
            // Tying the observer to lifecycleOwner also lets LiveData drop it when the owner is
            // destroyed.
            playbackProvider.isPlayStateChanged().observe(lifecycleOwner, playStateObserver);
        }
    }

    /**
     * isPlaying runs on an io scheduler thread, and the result is delivered on the Android main
     * thread, where the views are touched. A thrown exception reaches onError and is only logged,
     * so the icon keeps its current state.
     */
    private void bindPlaybackNotificationIcon(final VerticalItemElement element, final MusicItem musicItem) {
        Observable.create( (Observable.OnSubscribe<Boolean>) subscriber -> {
            try {
                subscriber.onNext(playbackProvider.isPlaying(context, musicItem));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new rx.Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable throwable) {
                logger.error("failed to get playback state", throwable);
            }

            @Override
            public void onNext(final Boolean isPlaying) {
                logger.debug("Play state of {} , isPlaying: {}", musicItem.getEntityId(), isPlaying);
                if (isPlaying != null) {
                    // 2 = playing, 1 = paused
                    artworkFrameView.setPlayState(isPlaying ? 2 : 1);
                    // With a known state, the play icon is cleared so the frame shows the
                    // playing/paused indicator in its place.
                    artworkFrameView.setPlayIcon((Integer)null);
                } else {
                    // A null state sets state 0 and restores the play icon through bindPlayIcon.
                    artworkFrameView.setPlayState(0);
                    bindPlayIcon(element);
                }
            }
        });
    }

    /**
     * With no selected methods, the icon and its listener are left as they were.
     */
    private void bindPlayIcon(final VerticalItemElement element) {
        if (!element.onItemSelected().isEmpty()) {
            for (Method m : element.onItemSelected()) {
                // The hide and listener reset run on every iteration, so a later method with no
                // entity type clears the listener an earlier method set.
                playIcon.setVisibility(View.INVISIBLE);
                playIcon.setOnClickListener(null);
                EntityType entityType = null;
                if (m instanceof InvokeLocalSkillMethod) {
                    final LocalSkillContext localSkillContext = ((InvokeLocalSkillMethod) m).getSkillContext();
                    entityType = verticalItemEntity.getPlayableEntityType(localSkillContext);
                } else if (m instanceof TriggerExternalActionMethod) {
                    final TriggerExternalActionMethod externalActionMethod = (TriggerExternalActionMethod) m;
                    entityType = verticalItemEntity.getPlayableEntityType(externalActionMethod);
                }

                if (entityType != null && playIcon != null) {
                    // The icon resource depends on both the playable entity type and the element.
                    int playIconResId = verticalItemEntity.getPlayIcon(entityType, element);
                    artworkFrameView.setPlayIcon(playIconResId);
                    bindPlayableContentDescription(entityType, element);
                    setPlayIconOnClickListener(element);
                }
            }
        }
    }

    /**
     * Only album, artist, the two playlist types and station produce a type name. Other types
     * leave it null and skip setting the description, so the previous one remains. Example:
     * CATALOG_PLAYLIST uses playlist_label.
     */
    private void bindPlayableContentDescription(final EntityType entityType, final VerticalItemElement element) {
        // Bind play content description
        String contentTypeName = null;
        switch (entityType) {
            case ALBUM:
                contentTypeName = context.getString(R.string.album_label);
                break;
            case ARTIST:
                contentTypeName = context.getString(R.string.artist_label);
                break;
            case USER_PLAYLIST:
            case CATALOG_PLAYLIST:
                contentTypeName = context.getString(R.string.playlist_label);
                break;
            case STATION:
                contentTypeName = context.getString(R.string.station_label);
                break;
        }
        // <Play button> <content type> <name of the item>
        // e.g. Play button playlist My Favorite Music
        if (StringUtils.isNotBlank(contentTypeName)) {
            itemView.setContentDescription(context.getString(R.string.content_description_play_button) + " " + contentTypeName + " " + element.primaryText());
        }
    }

    /**
     * Unlike the tile click, the play icon dispatches the full onItemSelected list whether or not
     * the one-click gate is on.
     */
    private void setPlayIconOnClickListener(final VerticalItemElement element) {
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                methodsDispatcher.dispatchMethods(
                        ownerId,
                        element.onItemSelected()
                );
            }
        });
    }

    /**
     * The URL is scaled to imageDimension in width, and Picasso then resizes it to a square of
     * that size. A null image gives a null URL and never reaches MsaUrl.
     */
    private void loadImageFromRemote(final VerticalItemElement element) {
        int placeHolderResourceId = verticalItemEntity.getPlaceholderId(element);
        String resizedImageUrl = element.image() != null ?
                MsaUrl
                        .with(element.image())
                        .scaleToWidth(imageDimension)
                        .toUrl()
                : null;
        logger.info("resizedImageUrl: " + resizedImageUrl);
        Picasso
                .get()
                .load(resizedImageUrl)
                .placeholder(placeHolderResourceId)
                .error(placeHolderResourceId)
                .transform(getTransformation(element))
                .resize(imageDimension, imageDimension)
                .into(artworkImageView);
    }

    /**
     * CircleVerticalItemElement gets a circular crop; every other element gets rounded corners
     * with the vertical_item_image_corner_radius dimension.
     */
    private Transformation getTransformation(final VerticalItemElement element) {
        return element instanceof CircleVerticalItemElement ?
                new CircleTransformation() :
                new RoundedCornersTransformation(resources.getDimensionPixelSize(R.dimen.vertical_item_image_corner_radius));
    }

    /**
     * Later matching methods overwrite earlier ones, so the result is the type from the last
     * local-skill or external-action method, or null if none match or the list is empty.
     */
    private EntityType getEntityType(final VerticalItemElement element) {
        EntityType entityType = null;

        if (!element.onItemSelected().isEmpty()) {
            for (Method method : element.onItemSelected()) {
                if (method instanceof InvokeLocalSkillMethod) {
                    final LocalSkillContext localSkillContext = ((InvokeLocalSkillMethod) method).getSkillContext();
                    entityType = verticalItemEntity.getPlayableEntityType(localSkillContext);
                } else if (method instanceof TriggerExternalActionMethod) {
                    final TriggerExternalActionMethod externalActionMethod = (TriggerExternalActionMethod) method;
                    entityType = verticalItemEntity.getPlayableEntityType(externalActionMethod);
                }
            }
        }
        return entityType;
    }

    /**
     * The gate is read on each tile click; with no FeatureGateProvider registered, it counts as
     * off and the full method list is dispatched.
     */
    private boolean shouldShowOneClickButtonPlaylistWidget() {
        final FeatureGateProvider featureGateProvider =
                Providers.INSTANCE.get(FeatureGateProvider.class);
        return featureGateProvider != null &&
                featureGateProvider.isFeatureAvailable(CurateFeatureGating.SHOW_ONE_CLICK_BUTTON_PLAYLIST);
    }
}
