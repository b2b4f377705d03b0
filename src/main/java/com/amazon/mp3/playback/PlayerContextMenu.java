/*
 * Builds and drives the overflow menu of the now-playing screen. onCreateOptionMenu inflates the
 * menu. onUpdateOptionMenu then removes items according to capabilities, the kind of playback and
 * the current media item, and retitles or restyles the items that remain. onOptionsItemSelected,
 * which getClickAction also reaches, first emits a UI click metric and then runs the chosen
 * action. The current item is read fresh from one PlaybackController on each call, while download
 * state, the download-upsell flag and the tooltip flag are kept in fields that later updates and
 * clicks read. unregisterDownloadListener drops the listeners and cancels a pending
 * like-and-download request.
 */
package com.amazon.mp3.playback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.AudioEffectActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.audioquality.ContextMenuDownloadHelper;
import com.amazon.mp3.audioquality.nerdstats.AudioStatsFragmentActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.baseviews.model.configuration.PlayerModelConfiguration;
import com.amazon.mp3.capability.Capabilities;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations;
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueLibraryTrackMediaItem;
import com.amazon.mp3.dialog.EqualizerDialogBuilder;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.helper.RedownloadStateResolver;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager;
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.likes.LikeStateListener;
import com.amazon.mp3.likes.LikesServiceProxy;
import com.amazon.mp3.likes.MediaItemLikesProviderImpl;
import com.amazon.mp3.moderation.ModerationEntity;
import com.amazon.mp3.moderation.ModerationHandler;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.harley.LibraryAccessProviderImpl;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.AudioEffectController;
import com.amazon.mp3.playback.songcredits.SongCreditsActivity;
import com.amazon.mp3.playlist.EntityPlaylistUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.browse.SimilarRecommendationsFragment;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.station.StationsFactory;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.DefaultStringType;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.extensions.ActivityKt;
import com.amazon.music.ContentAccessType;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.notification.DownloadListener;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.ratings.LikeState;
import com.amazon.music.media.playback.sequencer.impl.StationSequencer;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.share.StationShareProvider;
import com.amazon.music.station.StationException;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.StationNotFoundException;

import java.util.HashSet;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds one activity for its whole life; every intent, toast and resource lookup goes through
 * mActivity, so an instance must not outlive the activity it was built with.
 */
public class PlayerContextMenu {
    private static final String TAG = "PlayerContextMenu";

    /**
     * When this is null, onUpdateOptionMenu removes the dislike item and a dislike click returns
     * without doing anything.
     */
    private LikeStateListener mLikeStateListener;
    private FragmentActivity mActivity;
    /**
     * Read once in the constructor, so a capability change made later is not seen by this
     * instance.
     */
    private boolean mFreeTierUserPlaylistEditingEnabled;
    private PlaylistTooltipExperience mPlaylistTooltipExperience;
    /**
     * Set only by updatePlaylistTooltipExperience; while it is true, each item's text style is
     * reset at the start of the next menu update before the tooltip styling is applied again.
     */
    private boolean isShowingPlaylistTooltipExperience = false;
    /**
     * Written asynchronously by updateDimDownloadMenuOption during a menu update and read when the
     * download item is clicked, so a click follows the state computed by the latest update.
     */
    private boolean isDownloadUpsell = false;
    /**
     * Subscription from the like-then-download request in the download click path;
     * unregisterDownloadListener cancels it so its onNext cannot start a download after teardown.
     */
    private Subscription likesAndDownloadsSubscription;
    /**
     * Keeps the audio quality item's title from the first update, so the badge is always appended
     * to the original text. For example, base "Quality" and badge "B" give "Quality: B" on every
     * update, never "Quality: B: B".
     */
    private CharSequence mAudioQualityBaseTitle;

    /**
     * Starts as UNKNOWN and is assigned only DOWNLOADED by the download listener; nothing in this
     * class sets it back, so once it is DOWNLOADED it stays that way for this instance.
     */
    private DownloadState mCurrentTrackDownloadState = DownloadState.UNKNOWN;
    private final Handler mHandler = AmazonApplication.getDefaultHandler();
    /**
     * Every read of the current item, and every rate, index and skip call, goes through this
     * APP_UI controller, so the menu and its actions always act on the item playing right now.
     */
    private final PlaybackController mPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI);

    /**
     * Holds the latest tooltip check; each call to canPresentTooltip replaces it.
     */
    private Subscription tooltipSubscription;
    /**
     * Decides whether the download button, the download upsell state and the play queue button are
     * shown.
     */
    private final PlayerModelConfiguration playerModelConfiguration;

    public PlayerContextMenu(final FragmentActivity activity) {
        mActivity = activity;
        // Builds the tooltip experience capped at the maximum number of now-playing page views;
        // canPresentTooltip asks it whether the tooltip may be shown.
        mPlaylistTooltipExperience = new PlaylistTooltipExperience.PlaylistTooltipExperienceBuilder()
            .setNumViews(PlaylistTooltipExperience.PlaylistTooltipExperienceBuilder.Companion.getMAX_NUM_NOW_PLAYING_PAGE_VIEWS())
            .createPlaylistTooltipExperience(activity.getApplicationContext());
        mFreeTierUserPlaylistEditingEnabled =
            AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();
        playerModelConfiguration = new PlayerModelConfiguration();
    }

    /**
     * The listener set here is used by the dislike action and by the like-then-download path.
     */
    public void setLikeStateListener(final LikeStateListener listener) {
        mLikeStateListener = listener;
    }

    /**
     * Created with an empty request-id set; downloadTrack adds each ASIN it starts through
     * addRequestId. Only item status updates are acted on; group and progress updates are ignored.
     */
    private DownloadListener mDownloadListener = new DownloadListener(new HashSet<String>()) {
        @Override
        public void onStatusUpdate(final DownloadState downloadState, final String requestId,
                                   final Item item) {
            // The current item is read when the update arrives, so an update for a track that is
            // no longer playing changes nothing.
            MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
            if (item == null) return;
            // The ASIN is compared in both directions only after a null check, so an item without
            // an ASIN never matches.
            if(MediaItemHelper.getAsin(mediaItem) != null && MediaItemHelper.getAsin(mediaItem)
                .equals(item.getAsin())){

                // Only DOWNLOADED is recorded; other states leave the field alone, which lets the
                // download item read as downloaded or redownload at the next menu update.
                if(downloadState == DownloadState.DOWNLOADED) {
                    mCurrentTrackDownloadState = downloadState;
                }
            }
        }

        @Override
        public void onStatusUpdate(DownloadState downloadState, String requestId, Group group) {

        }

        @Override
        public void onProgressUpdate(String requestId, Item item, float percentageDownloaded) {

        }

        @Override
        public void onProgressUpdate(String requestId, Group group, float percentageDownloaded) {

        }
    };

    /**
     * Clears the consumer listener, unregisters this object's listener from MusicDownloader and
     * cancels any pending like-and-download request.
     */
    public void unregisterDownloadListener() {
        mConsumerDownloadListener = null;
        MusicDownloader.getInstance(mActivity).unregisterDownloadListener(mDownloadListener);
        if(likesAndDownloadsSubscription != null){
            likesAndDownloadsSubscription.unsubscribe();
            likesAndDownloadsSubscription = null;
        }
    }

    /**
     * Optional second listener; when it is not null, downloadTrack also registers each started
     * ASIN with it.
     */
    private DownloadListener mConsumerDownloadListener;

    /**
     * No menu is inflated while an interlude item plays, so onUpdateOptionMenu then finds no items
     * to remove or style.
     */
    public void onCreateOptionMenu(final Menu menu, final MenuInflater inflater) {
        if (MediaItemHelper.isInterludeMediaItem(mPlaybackController.getCurrentMediaItem())) return;
        inflater.inflate(R.menu.menu_now_playing, menu);
    }

    /**
     * Works in phases: removal rules first, then one pass that retitles the remaining items, then
     * removals for ads, dislike and likes, and last a tooltip refresh. The same item may be
     * removed by several rules.
     */
    public void onUpdateOptionMenu(final Menu menu) {
        // Remove options that need cloud support
        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            menu.removeItem(R.id.MenuMoreBy);
            menu.removeItem(R.id.MenuGotoAlbum);
        }

        // "More by" shopping needs store support and is never offered to a child user.
        if (!AmazonApplication.getCapabilities().isStoreSupported() ||
            ChildUserUtil.INSTANCE.isChildUser(mActivity)) {
            menu.removeItem(R.id.MenuMoreBy);
        }

        // Not a playlist
        if (!NowPlayingUtil.isVideoPlaying()) {
            // The playlist check only runs when no video is playing; the video branch further down
            // hides this item.
            if (!MediaProvider.Playlists.isPlaylist(MediaItemHelper.getCurrentUri())) {
                menu.removeItem(R.id.MenuGotoPlaylist);
            }
        }

        Capabilities capabilities = AmazonApplication.getCapabilities();

        // Hide the play queue for stations, Alexa and CloudQueue playback, Nightwing-only users,
        // or when casting does not support a play queue
        if (NowPlayingUtil.isStationPlaying() ||
            NowPlayingUtil.isAlexaPlaying() ||
            !CastingUtil.isPlayQueueSupported() ||
            NowPlayingUtil.isCloudqueuePlaying() ||
            UserSubscriptionUtil.isNightwingOnly()) {
            menu.removeItem(R.id.ViewPlayQueue);
        }


        // Hide the Share Station option unless a non-SFA station is playing and sharing is supported
        if (!NowPlayingUtil.isStationPlaying() || NowPlayingUtil.isSFAStationPlaying() ||
            !capabilities.isSharingSupported()) {
            menu.removeItem(R.id.MenuShareStation);
        }

        if (capabilities.shouldHideArtistLink()) {
            menu.removeItem(R.id.MenuGoToArtist);
        }

        if (!capabilities.shouldShowRecommendations()) {
            menu.removeItem(R.id.MenuSimilarRecommend);
        }

        // Audio quality needs spatial audio and no video; the YAImmerse check below also removes
        // it when that capability is off.
        if (!capabilities.isSpatialAudioEnabled(mActivity.getApplicationContext()) ||
            NowPlayingUtil.isVideoPlaying()) {
            menu.removeItem(R.id.MenuAudioQuality);
        }

        // Reporting needs track moderation support and, on Fire OS, the dragonfly_fireos_enabled
        // feature flag.
        if (!capabilities.isTrackModerationSupported()
            || (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_enabled.isEnabled())) {
            menu.removeItem(R.id.MenuReport);
        }

        if (!AudioEffectController.isAudioEffectsPageSupported()) {
            menu.removeItem(R.id.MenuGoToEqualizer);
        } else {
            // The equalizer item stays in the menu while casting, but its title is drawn in the
            // disabled text color; clicking it then shows the casting dialog instead of opening
            // the page.
            MenuItem menuEq = menu.findItem(R.id.MenuGoToEqualizer);
            if (menuEq != null && menuEq.getTitle() != null) {
                SpannableString eqTitle = new SpannableString(menuEq.getTitle());
                int colorId = CastingUtil.isCasting()
                            ? R.color.setting_disabled_preference_text_color
                            : com.amazon.music.curate.R.color.white;
                // The span covers the whole title, from 0 to its length, with no flags.
                eqTitle.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(mActivity, colorId)),0, eqTitle.length(), 0);
                menuEq.setTitle(eqTitle);
            }
        }

        // Every rule from here on needs the current item; with no item, only Report is removed and
        // the retitling pass does not run.
        final MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        if (mediaItem == null) {
            menu.removeItem(R.id.MenuReport);
            return;
        }

        // In YAImmerse mode, download is kept only when the track is offline and a redownload is
        // advised with spatial audio on. For example, offline but with no redownload advised gives
        // !(false) || false, so the item is removed. Several other options are dropped in this
        // mode.
        if (capabilities.isYAImmerseEnabled()) {
            final String asin = MediaItemHelper.getAsin(mediaItem);
            // With no ASIN, the offline lookup is skipped and the track counts as not offline.
            final Boolean isOffline = (asin != null)
                ? MusicDownloader.getInstance(AmazonApplication.getApplication().getApplicationContext()).isTrackAvailableOffline(asin, true)
                : false;

            if (!(new RedownloadStateResolver(mActivity).shouldRedownloadTrack(
                MediaItemHelper.getAsin(mediaItem),
                true,
                mediaItem.getContentEncodings()) && AmazonApplication.getCapabilities().isSpatialAudioEnabled(mActivity)) || !isOffline) {
                menu.removeItem(R.id.MenuDownloadSong);
            }
            menu.removeItem(R.id.MenuStationFromAnything);
            menu.removeItem(R.id.MenuDislikeItem);
            menu.removeItem(R.id.ViewPlayQueue);
            menu.removeItem(R.id.MenuShareSong);
            menu.removeItem(R.id.MenuSimilarRecommend);
        } else {
            menu.removeItem(R.id.MenuAudioQuality);
        }

        // An owned cloud-queue library track without an ASIN can neither be added to a playlist
        // nor open one.
        if (mediaItem instanceof CloudQueueLibraryTrackMediaItem &&
            mediaItem.getType() == MediaItem.Type.OWNED_CONTENT &&
            mediaItem.getMediaItemId(MediaItemId.Type.ASIN) == null) {

            menu.removeItem(R.id.MenuNowPlayingContextAddToPlaylist);
            menu.removeItem(R.id.MenuGotoPlaylist);
        }

        // When the song cannot be shared, recommendations are also dropped unless the item comes
        // from Cirrus.
        if (!MediaItemHelper.canShareSong(mediaItem) || !capabilities.isSharingSupported()) {
            menu.removeItem(R.id.MenuShareSong);

            // Keep similar recommendations only for Cirrus tracks
            if (!MediaItemHelper.isFromCirrus(mediaItem)) {
                menu.removeItem(R.id.MenuSimilarRecommend);
            }
        }

        // Download visibility is decided from the item's AbstractItem in an observable callback,
        // not inline.
        updateShowDownloadMenuOption(menu, mediaItem);

        if (!playerModelConfiguration.shouldShowContextMenuViewPlayQueueButton()) {
            menu.removeItem(R.id.ViewPlayQueue);
        }

        // Video playback strips every track-oriented option; the playlist item is hidden rather
        // than removed.
        if (NowPlayingUtil.isVideoPlaying()) {
            menu.removeItem(R.id.MenuAddSong);
            menu.removeItem(R.id.MenuDownloadSong);
            menu.removeItem(R.id.MenuAddToPlaylist);
            menu.removeItem(R.id.MenuSongCredits);
            menu.removeItem(R.id.MenuMoreBy);
            menu.removeItem(R.id.ViewPlayQueue);
            menu.removeItem(R.id.MenuSimilarRecommend);
            menu.removeItem(R.id.MenuGotoAlbum);
            menu.removeItem(R.id.MenuShareStation);
            menu.removeItem(R.id.MenuGoToEqualizer);
            menu.removeItem(R.id.MenuReport);
            final MenuItem gotoPlaylistMenuItem = menu.findItem(R.id.MenuGotoPlaylist);
            if (gotoPlaylistMenuItem != null) {
                gotoPlaylistMenuItem.setVisible(false);
            }
        }

        // Checks if asin of current playing track is not available
        if (mediaItem.getMediaItemId(MediaItemId.Type.ASIN) == null) {
            menu.removeItem(R.id.MenuSongCredits);
            menu.removeItem(R.id.MenuAddToPlaylist);
            menu.removeItem(R.id.MenuGoToEntityPlaylist);
        }

        // Hide the "Create Station from this Song" option unless the mediaItem has an ASIN and the
        // customer is allowed to use SFA
        if (mediaItem.getMediaItemId(MediaItemId.Type.ASIN) == null ||
            !StationUtils.isCustomerAllowedToPlaySFAStation()) {
            menu.removeItem(R.id.MenuStationFromAnything);
        }

        // Show either the entity playlist option or the station option, not both
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            menu.removeItem(R.id.MenuStationFromAnything);
        } else {
            menu.removeItem(R.id.MenuGoToEntityPlaylist);
        }

        // No item is removed inside this loop, so index-based iteration over menu.size() stays
        // valid.
        for (int i = 0; i < menu.size(); i++ ) {
            MenuItem menuItem = menu.getItem(i);
            // The style is reset before the switch, so tooltip styling from an earlier update does
            // not carry over.
            resetMenuItemForPlaylistTooltipExperience(menuItem);
            switch (menuItem.getItemId()) {
                case R.id.MenuAddSong:
                    // Enabled with the "add" title only for items not yet in the library that have
                    // the needed access; otherwise the item is disabled and shows the in-library
                    // title.
                    if (shouldShowAddSongMenuOption(mActivity, mediaItem)) {
                        menuItem.setEnabled(true);
                        menuItem.setTitle(mActivity.getApplication().getString(R.string.dmusic_context_add_to_library));
                    } else {
                        menuItem.setEnabled(false);
                        menuItem.setTitle(mActivity.getApplication().getString(R.string.dmusic_prime_menu_in_library));
                    }
                    StringUtil.tryResetMenuTitleColorForNightwing(menuItem, mActivity);
                    break;
                case R.id.MenuAddToPlaylist:
                    // The title color reset for this item is skipped when free-tier playlist
                    // editing is enabled.
                    if (!mFreeTierUserPlaylistEditingEnabled) {
                        StringUtil.tryResetMenuTitleColorForNightwing(menuItem, mActivity);
                    }
                    break;
                case R.id.MenuMoreBy:
                    String artist = mediaItem.getArtistName();
                    // Platform or Cirrus placeholder artist names are replaced by the standard
                    // default before the name goes into the "shop for" format string.
                    if (DefaultStringType.ARTIST.isPlatformOrCirrusDefault(artist)) {
                        artist = DefaultStringType.ARTIST.getDefault();
                    }
                    menuItem.setTitle(String.format(
                            mActivity.getApplication().getString(R.string.dmusic_context_shop_for), artist));
                    break;
                case R.id.MenuAudioQuality:
                    if (mActivity.getApplicationContext() != null) {
                        final String qualityBadgeTitle = NowPlayingUtil.getCurrentQualityBadgeTitle(
                                mActivity.getResources());

                        if (qualityBadgeTitle != null) {
                            // The base title is captured on the first pass that has a badge and
                            // reused after that; with no badge, the title is left as it is.
                            if (mAudioQualityBaseTitle == null) {
                                mAudioQualityBaseTitle = menuItem.getTitle();
                            }
                            menuItem.setTitle(mAudioQualityBaseTitle + ": " + qualityBadgeTitle);
                        }
                    }
                    break;
                case R.id.MenuDownloadSong:
                    // An item counts as local-only when its source is "cirrus-local" and it has no
                    // ASIN.
                    final boolean isLocalFileOnly = MediaItemHelper.getSource(mediaItem).equals("cirrus-local") && MediaItemHelper.getAsin(mediaItem) == null;
                    final String asin = MediaItemHelper.getAsin(mediaItem);
                    final Boolean isOffline = (asin != null)
                        ? MusicDownloader.getInstance(AmazonApplication.getApplication().getApplicationContext())
                        .isTrackAvailableOffline(asin, true) : false;

                    // Starts from an enabled plain "Download" title; the branches below only
                    // override it.
                    menuItem.setEnabled(true);
                    menuItem.setTitle(R.string.dmusic_context_download);
                    final String downloadQualityResource =
                        new ContextMenuDownloadHelper().getDownloadQuality(mediaItem, mActivity);

                    // A downloaded, local-only or offline track offers a redownload with quality
                    // when one is advised with spatial audio, and is otherwise disabled as
                    // downloaded. A track not yet downloaded gets the quality in its title only
                    // when spatial audio is enabled.
                    if (mCurrentTrackDownloadState == DownloadState.DOWNLOADED || isLocalFileOnly || isOffline) {
                        if (new RedownloadStateResolver(mActivity).shouldRedownloadTrack(
                            MediaItemHelper.getAsin(mediaItem),
                            true,
                            mediaItem.getContentEncodings()) && AmazonApplication.getCapabilities().isSpatialAudioEnabled(mActivity)) {

                            menuItem.setEnabled(true);
                            menuItem.setTitle(mActivity.getResources()
                                .getString(R.string.dmusic_context_redownload_with_quality, downloadQualityResource));
                        } else {
                            menuItem.setEnabled(false);
                            menuItem.setTitle(R.string.dmusic_download_state_downloaded);
                        }
                    } else if (AmazonApplication.getCapabilities()
                        .isSpatialAudioEnabled(mActivity)) {
                        new ContextMenuDownloadHelper()
                            .getDownloadQuality(mediaItem, mActivity);
                        menuItem.setTitle(mActivity.getResources().getString(
                            R.string.dmusic_context_download_with_quality, downloadQualityResource));
                    }

                    // Dimming only changes the look; the item stays enabled and the click path
                    // sends these users to the upsell.
                    if (isFreeTierNonPurchasedItem(mediaItem)) {
                        StringUtil.dimTextColor(menuItem, mActivity);
                    }

                    // Also sets isDownloadUpsell, which the download click reads.
                    updateDimDownloadMenuOption(menuItem, mediaItem);

                    break;
                case R.id.MenuGoToArtist:
                    // Under YAImmerse, the artist, album and playlist items use "view" titles.
                    if (capabilities.isYAImmerseEnabled()) {
                        menuItem.setTitle(R.string.menu_view_artist);
                    }
                    break;
                case R.id.MenuGotoAlbum:
                    if (capabilities.isYAImmerseEnabled()) {
                        menuItem.setTitle(R.string.menu_view_album);
                    }
                    break;
                case R.id.MenuGotoPlaylist:
                    if (capabilities.isYAImmerseEnabled()) {
                        menuItem.setTitle(R.string.menu_view_playlist);
                    }
                    break;
            }
            // Styling is applied by an asynchronous tooltip check, so it lands on the item after
            // this loop has moved on.
            styleMenuItemForPlaylistTooltipExperience(menuItem);
        }

        // Ads cannot be added to playlists or the library, or seed stations and entity playlists
        if (mediaItem instanceof AdMediaItem) {
            menu.removeItem(R.id.MenuAddToPlaylist);
            menu.removeItem(R.id.MenuAddSong);
            menu.removeItem(R.id.MenuStationFromAnything);
            menu.removeItem(R.id.MenuGoToEntityPlaylist);
        }

        // Dislike is offered only when likes apply to the item, a listener is set and some
        // internet connection exists; its title shows the current state, either disliked or
        // dislike.
        if(LikesServiceProxy.Companion.shouldShowLikesFeature(mediaItem) && mLikeStateListener != null && ConnectivityUtil.hasAnyInternetConnection()) {
            MenuItem dislike = menu.findItem(R.id.MenuDislikeItem);
            boolean isDisliked =  (mediaItem.getLikeState() == LikeState.DISLIKE);
            int titleResource = isDisliked ? R.string.dmusic_disliked_menu_option : R.string.dmusic_dislike_menu_option;
            if(dislike != null) {
                dislike.setTitle(mActivity.getApplication().getString(titleResource));
            }
        } else {
            menu.removeItem(R.id.MenuDislikeItem);
        }

        // When likes everywhere is enabled, add-to-library is always removed, even if it was
        // enabled above.
        if(AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            menu.removeItem(R.id.MenuAddSong);
        }
        // The flag updated here takes effect in the reset and styling of the next menu update.
        updatePlaylistTooltipExperience();
    }

    /**
     * Lets a click stream pass menu items straight into onOptionsItemSelected.
     */
    public Action1<MenuItem> getClickAction() {
        return new Action1<MenuItem>() {
            @Override
            public void call(final MenuItem menuItem) {
                onOptionsItemSelected(menuItem);
            }
        };
    }


    /**
     * Returns true for every item except Share Song, which returns the share helper's result.
     * Cases that break fall through to the final return true.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The metric is built before any action changes state, so for dislike it reports the same
        // toggle direction that the action then applies.
        sendMetricsEventOnOptionsItemSelected(item);
        final MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        if (mediaItem != null) {
            // The likes provider is attached before any rating or like change below.
            mediaItem.setLikesProvider(new MediaItemLikesProviderImpl(mActivity.getApplicationContext()));
        }

        final String asin = MediaItemHelper.getAsin(mediaItem);
        final Uri uri = MediaItemHelper.getCurrentUri();
        // Station detection here uses the current URI; Go to Album uses it to decide whether to
        // pass the album ASIN.
        final boolean stationPlaying = MediaProvider.Station.isStation(uri);

        switch (item.getItemId()) {
            case R.id.MenuDislikeItem:
                // Items that cannot be liked, or a missing listener, make the click do nothing
                // while still counting as handled.
                if (mediaItem == null || !mediaItem.getCanLike() || mLikeStateListener == null) {
                    return true;
                }

                LikeState likeState = mediaItem.getLikeState();
                // Toggle rule: DISLIKE becomes NEUTRAL, and LIKE or NEUTRAL becomes DISLIKE. For
                // example, a track at NEUTRAL goes to DISLIKE, toRating 2 and the "disliked"
                // title.
                LikeState desiredLikeState = (likeState == LikeState.DISLIKE) ? LikeState.NEUTRAL : LikeState.DISLIKE;

                final boolean isDisliked = desiredLikeState == LikeState.DISLIKE;
                int dislikeMetricsToastString =
                        isDisliked ?
                                R.string.dmusic_dislike_action_toast :
                                R.string.dmusic_un_dislike_action_toast;
                int dislikeTitleResource =
                        isDisliked ?
                                R.string.dmusic_disliked_menu_option :
                                R.string.dmusic_dislike_menu_option;
                com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType actionType =
                        com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.LAUNCH_APP;

                // 2 marks the item as disliked, 0 clears the rating
                int toRating =
                        isDisliked ?
                                2 :
                                0;

                // The title changes right away, before the rating call, so the menu shows the new
                // state even if the rating fails.
                item.setTitle(mActivity.getApplication().getString(dislikeTitleResource));

                // Controllers that can rate get a numeric rating at the current index; all others
                // get the like state set directly on the item.
                if(mPlaybackController.canRateMediaItems()){
                    int currentIndex;
                    try {
                        currentIndex = mPlaybackController.getCurrentIndex();
                    } catch (Exception e) {
                        // The sequencer does not support indices
                        currentIndex = 0;
                        Log.debug(TAG, "Sequencer does not support indices.");
                    }

                    // When the index lookup throws, the rating is applied at index 0.
                    mediaItem.setRating(toRating, currentIndex);
                } else {
                    mediaItem.setLikeState(desiredLikeState);
                }

                // desiredLikeState is always DISLIKE or NEUTRAL at this point, so the cache
                // records false for both directions.
                Boolean newState =  (desiredLikeState == LikeState.LIKE);

                // The cache and the likes DB are updated only for items that have an ASIN.
                if (asin != null) {
                    LikesStateCacheManager.Companion.getInstance(AmazonApplication.getContext()).add(asin, newState);

                    LikesServiceProxy.Companion.updateMyLikesDB(mActivity, mediaItem, desiredLikeState);
                }

                // Only a new dislike shows a toast, notifies the listener and skips to the next
                // track when that is allowed; undoing a dislike does none of these.
                if (isDisliked) {
                    BauhausToastUtils.showTextToast(mActivity, dislikeMetricsToastString, Toast.LENGTH_SHORT);
                    mLikeStateListener.onDislike(mediaItem.getMediaItemId().getId());
                    if(mPlaybackController != null && mPlaybackController.canSkipNext()){
                        mPlaybackController.skipNext();
                    }
                }
                return true;
            case R.id.MenuGotoPlaylist:
                //don't do anything if we're not a playlist
                if (!MediaProvider.Playlists.isPlaylist(uri)) {
                    Log.error(TAG, "Unable to navigate to a playlist for " + uri);
                    return true;
                }

                // Opens the library screen for the current content URI with the zoom-in
                // transition.
                final Intent intent = LibraryActivityFactory.getIntentForContentUri(mActivity, uri);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.fragment_fade_out);
                return true;
            case R.id.MenuReport:
                // The item is converted to an AbstractItem for the moderation flow, tagged as a
                // now-playing track.
                final AbstractItem abstractItem = MediaItemHelper.getAbstractItem(mediaItem, true, null);
                ModerationHandler handler = new ModerationHandler(mActivity, abstractItem,
                                                                  ModerationEntity.NOW_PLAYING_TRACK);
                handler.startModeration();
                return true;
            case R.id.MenuSongCredits:
                //don't do anything if asin for current item is not available
                if(mediaItem != null && mediaItem.getMediaItemId(MediaItemId.Type.ASIN) != null) {

                    final Intent songCreditsIntent = new Intent(mActivity, SongCreditsActivity.class);
                    songCreditsIntent.putExtra(
                            "com.amazon.mp3.EXTRA_SONG_CREDITS_ASIN",
                            mediaItem.getMediaItemId(MediaItemId.Type.ASIN).getId());
                    mActivity.startActivity(songCreditsIntent);
                    mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.fragment_fade_out);
                }
                return true;
            case R.id.MenuGoToEntityPlaylist:
                // Builds an entity playlist seeded by this track's ASIN with the TRACK seed type.
                if(mediaItem != null && mediaItem.getMediaItemId(MediaItemId.Type.ASIN) != null){
                    final String currentTrackAsin = mediaItem.getMediaItemId(MediaItemId.Type.ASIN).getId();
                    final Intent entityIntent = EntityPlaylistUtil
                            .buildEntityPlaylistIntent(mActivity.getApplicationContext(),
                                    currentTrackAsin, PlaylistSeedEntityType.TRACK);
                    mActivity.startActivity(entityIntent);
                    mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.fragment_fade_out);
                }
                return true;
            case R.id.MenuStationFromAnything:
                // Starts a station seeded from the track's ASIN and records the SFA UI click
                // metric.
                if (mediaItem != null &&
                    mediaItem.getMediaItemId(MediaItemId.Type.ASIN) != null) {
                    final String asinFromMediaItem = mediaItem.getMediaItemId(
                        MediaItemId.Type.ASIN).getId();
                    StationUtils.startSFA(mActivity, asinFromMediaItem,
                                          "TRACK_SEED",
                                          PlaybackPageType.PLAYLISTS_LIST,
                                          ControlSource.APP_UI);
                    StationUtils.sendStartSFAUiClickMetrics(asinFromMediaItem, EntityIdType.SFA_TRACK_SEED);
                }
                return true;
            case R.id.MenuShareSong:
                // The share helper's return value becomes this method's result.
                return MediaItemHelper.shareMediaItem(mActivity, mediaItem);
            case R.id.MenuGotoAlbum:
                final Intent albumIntent = NowPlayingUtil.getAlbumDetailIntent(mActivity);
                // A null intent means nothing happens.
                if (albumIntent != null) {
                    // For pure catalog items or station playback, the album ASIN is passed under a
                    // key chosen by the ADP capability; the non-ADP path also forces non-library
                    // content to be shown.
                    if (MediaItemHelper.isPureCatalog(mediaItem) || stationPlaying) {
                        if(AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
                            albumIntent.putExtra("EXTRA_ALBUM_ASIN",
                                                 MediaItemHelper.getAlbumAsin(mediaItem));
                        }
                        else {
                            albumIntent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN",
                                                 MediaItemHelper.getAlbumAsin(mediaItem));
                            albumIntent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true);
                        }
                    }
                    mActivity.startActivity(albumIntent);
                    mActivity.overridePendingTransition(R.anim.zoom_in, R.anim.fragment_fade_out);
                }
                break;
            case R.id.MenuMoreBy:
                // The artist explore screen is opened with no transition animation.
                final Intent exploreIntent = NowPlayingUtil.getArtistExploreIntent(mActivity);
                mActivity.startActivity(exploreIntent);
                break;
            case R.id.MenuGoToArtist:
                // The artist screen is looked up by name together with the artist ASIN.
                if(mediaItem != null) {
                    final Intent artistIntent =
                            LibraryActivityFactory.getArtistDetailsIntent(mActivity, mediaItem.getArtistName(),
                                    MediaItemHelper.getArtistAsin(mediaItem));
                    mActivity.startActivity(artistIntent);
                }
                return true;
            case R.id.ViewPlayQueue:
                // A null queue intent falls through to return true.
                final Intent queueIntent = NowPlayingQueueUtil.getNowPlayingQueueIntent(mActivity);
                if (queueIntent != null) {
                    mActivity.startActivity(queueIntent);
                    return true;
                }
                break;

            case R.id.MenuAddSong:
                // Users for whom isNightwingOnly() is true get a blocking upsell instead of the
                // library add.
                if (UserSubscriptionUtil.isNightwingOnly()) {
                    displayBlockingUpsell(UpsellReason.ADD_TO_LIBRARY, asin);
                } else {
                    addPrimeTrack();
                }
                return true;

            case R.id.MenuDownloadSong:
                // Free-tier items without a purchase, or the upsell flag from the last update,
                // route to the upsell. Otherwise, with true likes and follows, the track is liked
                // and then downloaded on each onNext (nothing happens without an ASIN); without
                // it, the track is added to the library and then downloaded if allowed.
                if (isFreeTierNonPurchasedItem(mediaItem) || isDownloadUpsell) {
                    displayBlockingUpsell(UpsellReason.DOWNLOAD_CONTENT, asin);
                } else {
                    if(AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()){
                        if(asin != null){
                            // Stored so that unregisterDownloadListener can cancel it; errors are
                            // only logged.
                            likesAndDownloadsSubscription = LikesAndFollowsDBOperations.likeTrackAndDownload(asin).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.error(TAG, e.toString());
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                mLikeStateListener.onLike();
                                downloadTrack(mediaItem);
                            }
                        });
                        }

                    } else {
                        addPrimeTrack();
                        if (MediaItemHelper.canDownloadMediaItem(mediaItem)) {
                            downloadTrack(mediaItem);
                        }
                    }
                }
                return true;

            case R.id.MenuAddToPlaylist:
                // Builds the add-to-playlist popup for the current item; a null intent is only
                // logged.
                Intent addToPlaylistIntent =
                    AddToPlaylistPopupActivity.getStartIntentForCurrentItem(mActivity, PageType.NOW_PLAYING);
                if (addToPlaylistIntent == null) {
                    Log.error(TAG, "Unable to add current item to playlist");
                } else {
                    mActivity.startActivity(addToPlaylistIntent);
                }
                return true;

            case R.id.MenuAudioQuality:
                // Opens the audio stats screen, then sends its own streaming-information click
                // event.
                final Intent audioStatsFragmentIntent = new Intent(AmazonApplication.getContext(), AudioStatsFragmentActivity.class);
                mActivity.startActivity(audioStatsFragmentIntent);
                final UiClickEvent metricsEvent = UiClickEvent.builder(com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.SELECT_STREAMING_INFORMATION_OVERFLOW)
                    .withInteractionType(InteractionType.TAP)
                    .withPageType(PageType.NOW_PLAYING_OVERFLOW)
                    .withEventTime(System.currentTimeMillis())
                    .build();
                MetricsHolder.getManager().handleEvent(metricsEvent);
                return true;
            case R.id.MenuGoToEqualizer:
                // While casting, a dialog explains the equalizer is unavailable; otherwise the
                // page opens only if it is supported. The click metric is sent in every case.
                if (CastingUtil.isCasting()) {
                    (new EqualizerDialogBuilder(mActivity)).getUnavailableWhileCastingDialog().show();
                } else if (AudioEffectController.isAudioEffectsPageSupported()) {
                    Intent equalIntent = new Intent(mActivity, AudioEffectActivity.class);
                    mActivity.startActivity(equalIntent);
                }
                UiClickEvent metricsEventEq;

                // The two events differ only in that YAImmerse adds the overflow page type.
                if (AmazonApplication.getCapabilities().isYAImmerseEnabled()) {
                    metricsEventEq = UiClickEvent.builder(com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.GO_NOW_PLAYING_EQUALIZER)
                                               .withInteractionType(InteractionType.TAP)
                                               .withPageType(PageType.NOW_PLAYING_OVERFLOW)
                                               .withEventTime(System.currentTimeMillis())
                                               .build();
                } else {
                    metricsEventEq = UiClickEvent.builder(com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.GO_NOW_PLAYING_EQUALIZER)
                                               .withInteractionType(InteractionType.TAP)
                                               .withEventTime(System.currentTimeMillis())
                                               .build();
                }
                MetricsHolder.getManager().handleEvent(metricsEventEq);
                return true;
            case R.id.MenuSimilarRecommend:
                // Opens the home activity on the similar-recommendations fragment, keyed by the
                // album ASIN with the TRACK data type.
                if (mediaItem != null) {
                    final String albumAsin = MediaItemHelper.getAlbumAsin(mediaItem);
                    final Intent recommendationsIntent = MusicHomeActivity.getStartIntent(mActivity);
                    recommendationsIntent.putExtra("com.amazon.mp3.fragment.extra",
                            SimilarRecommendationsFragment.class.getSimpleName());
                    recommendationsIntent.putExtra(
                            "SIMILAR_RECS_FRAGMENT_ASIN_KEY", albumAsin);
                    recommendationsIntent.putExtra(
                            "SIMILAR_RECS_FRAGMENT_DATA_TYPE_KEY",
                            PaginatedDataType.TRACK);
                    mActivity.startActivity(recommendationsIntent);
                }
                return true;

            case R.id.MenuShareStation:
                // The key and domain are read on the calling thread before the background work
                // starts.
                final String stationKey = MediaProvider.Station.getKey(uri);
                final String musicDomain = EndpointsProvider.get().getMusicDomain();

                // Runs on the main thread through observeOn; each emitted station item starts a
                // share with the domain, key, title and image.
                Subscriber<StationItem> stationItemSubscriber = new Subscriber<StationItem>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable error) {
                        Log.error(TAG, "Failed to get station item to share", error);
                    }

                    @Override
                    public void onNext(final StationItem stationItem) {
                        new StationShareProvider(mActivity, musicDomain, stationItem.getKey(),
                            stationItem.getTitle(), stationItem.getImageUrl()).startShare();
                    }
                };

                // Runs on an io thread. It prefers the station item held by a live
                // StationSequencer and falls back to a lookup by key; station lookup exceptions
                // are routed to onError, which only logs them.
                Observable.<StationItem>create(subscriber -> {
                    StationItem stationItem = null;

                    try {
                        final PlaybackProvider provider = Playback.getInstance().getPlaybackProvider();
                        if (provider instanceof SequencerPlaybackProvider &&
                            ((SequencerPlaybackProvider) provider)
                                .getSequencer() instanceof StationSequencer) {
                            stationItem = ((StationSequencer)((SequencerPlaybackProvider) provider)
                                .getSequencer()).getStationItem();
                        }
                        // This fallback also runs when the sequencer exists but has no station
                        // item.
                        if (stationItem == null) {
                            stationItem = StationsFactory.getInstance(mActivity).getStationManager()
                                            .getStationItemByKey(stationKey);
                        }
                        subscriber.onNext(stationItem);
                        subscriber.onCompleted();
                    } catch (final StationNotFoundException | StationException error) {
                        subscriber.onError(error);
                    }
                }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(stationItemSubscriber);
                return true;
        }

        return true;
    }

    /**
     * Runs the tooltip check on a computation thread and delivers the result on the main thread,
     * so when called from the main thread the callbacks run only after the current main-thread
     * work has finished.
     */
    private void canPresentTooltip(final Action1<Boolean> nextAction, final Action1<Throwable> errorAction) {
         tooltipSubscription = Observable
            .<Boolean>create(subscriber -> {
                subscriber.onNext(mPlaylistTooltipExperience.canPresentTooltip());
                subscriber.onCompleted();
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(nextAction, errorAction);
    }

    /**
     * While the tooltip may show, add-to-playlist is bolded and every other item dimmed to draw
     * attention to it; errors are only logged.
     */
    private void styleMenuItemForPlaylistTooltipExperience(final MenuItem menuItem) {
        canPresentTooltip(canPresent -> {
            if (canPresent) {
                if (menuItem.getItemId() == R.id.MenuAddToPlaylist) {
                    StringUtil.boldTextColor(menuItem);
                } else {
                    StringUtil.dimTextColor(menuItem, mActivity);
                }
            }
        },
        error -> {
            Log.error(TAG, "Error: " + error.getMessage());
        });
    }

    /**
     * Resets only when the previous check found the tooltip showing, so the normal styling applied
     * in the update is otherwise left alone.
     */
    private void resetMenuItemForPlaylistTooltipExperience(final MenuItem menuItem) {
        if (isShowingPlaylistTooltipExperience) {
            StringUtil.setDefaultTextStyle(menuItem, mActivity);
        }
    }

    /**
     * The flag ends equal to the check's result: true when the tooltip can show, false otherwise.
     */
    private void updatePlaylistTooltipExperience() {
        canPresentTooltip(canPresent -> {
            if (canPresent) {
                isShowingPlaylistTooltipExperience = true;
            } else if (isShowingPlaylistTooltipExperience) {
                isShowingPlaylistTooltipExperience = false;
            }
        },
        error -> {
            Log.error(TAG, "Error: " + error.getMessage());
        });
    }

    /**
     * Sends nothing when no item is playing. Each case picks an action type and an entity id,
     * either the track, album or artist ASIN. Items not listed send no event here.
     */
    private void sendMetricsEventOnOptionsItemSelected(final MenuItem item){
        final MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        final String asin = MediaItemHelper.getAsin(mediaItem);
        final String albumAsin = MediaItemHelper.getAlbumAsin(mediaItem);
        final String artistAsin = MediaItemHelper.getArtistAsin(mediaItem);

        com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType actionType;
        com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType interactionType;

        if(mediaItem == null){
            return;
        }
        switch (item.getItemId()) {
            case R.id.MenuSimilarRecommend:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, asin, EntityIdType.ASIN);
                break;
            case R.id.MenuGoToArtist:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.VIEW_ARTIST_OVERFLOW;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, artistAsin, EntityIdType.ASIN);
                break;
            case R.id.MenuAddToPlaylist:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.ADD_TO_PLAYLIST_ATTEMPT_OVERFLOW;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, asin, EntityIdType.ASIN);
                break;
            case R.id.MenuGoToEntityPlaylist:
                if (asin != null){
                    actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.GO_ENTITY_PLAYLIST;
                    interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                    sendMetricEvent(actionType, interactionType, asin, EntityIdType.ASIN);
                }
                break;
            case R.id.MenuSongCredits:
                if(asin != null) {
                    actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.GO_SONG_CREDITS;
                    interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                    sendMetricEvent(actionType, interactionType, asin, EntityIdType.ASIN);
                }
                break;
            case R.id.MenuReport:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.REPORT_OVERFLOW;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, asin, EntityIdType.ASIN);
                break;
            case R.id.MenuGotoAlbum:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.VIEW_ALBUM_OVERFLOW;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, albumAsin, EntityIdType.ASIN);
                break;
            case R.id.ViewPlayQueue:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.GO_PLAY_QUEUE;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, asin, EntityIdType.PLAYLIST_ID);
                break;
            case R.id.MenuGotoPlaylist:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.GO_PLAYLISTS;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, asin, EntityIdType.ASIN);
                break;
            case R.id.MenuDislikeItem:
                final LikeState likeState = mediaItem.getLikeState();
                final LikeState desiredLikeState = (likeState == LikeState.DISLIKE) ? LikeState.NEUTRAL : LikeState.DISLIKE;

                // Mirrors the click handler's toggle: disliking sends THUMBS_DOWN_OVERFLOW, and
                // undoing a dislike sends the undo type.
                actionType = (desiredLikeState == LikeState.DISLIKE) ? ActionType.THUMBS_DOWN_OVERFLOW : ActionType.THUMBS_DOWN_UNDO_OVERFLOW;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                // The page subtype is "onDemand" only when the controller cannot rate items;
                // otherwise it is null.
                String queueType = mPlaybackController.canRateMediaItems() ? null : "onDemand";
                sendMetricEvent(actionType, interactionType, asin, EntityIdType.ASIN, queueType);
                break;
            case R.id.MenuAddSong:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.ADD_TO_LIBRARY_OVERFLOW;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, asin, EntityIdType.ASIN);
                break;
            case R.id.MenuDownloadSong:
                // Reports a redownload when the access info says the item is available offline,
                // and a download otherwise.
                actionType = (mediaItem.getMediaAccessInfo() != null && mediaItem.getMediaAccessInfo().isAvailableOffline()) ? ActionType.REDOWNLOAD_OVERFLOW : ActionType.DOWNLOAD_OVERFLOW;
                sendMetricEvent(actionType, InteractionType.TAP, asin, EntityIdType.ASIN);
                break;
            case R.id.MenuMoreBy:
                actionType = com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.VIEW_ARTIST_OVERFLOW;
                interactionType = com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType.TAP;
                sendMetricEvent(actionType, interactionType, artistAsin, EntityIdType.ASIN);
                // "More by" also logs an artist store-link click alongside the UI event.
                MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST);
                break;
        }
    }

    /**
     * Adds the current item to the library even when it is null, then logs the add metric only for
     * a non-null item, with the selection source taken from the current URI.
     */
    public void addPrimeTrack() {
        final MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        LibraryAccessProviderImpl.getInstance(mActivity).addToLibrary(mediaItem);

        if (mediaItem != null) {
            final String asin = MediaItemHelper.getAsin(mediaItem);
            final Uri uri = MediaItemHelper.getCurrentUri();
            // A missing source collection gives an empty name for the selection source id.
            final String name = mediaItem.getSourceMediaCollectionInfo() != null ? mediaItem.getSourceMediaCollectionInfo().getName() : "";
            final SelectionSourceType selectionSourceType = SelectionSourceHelper.getSelectionSourceType(uri);
            final String selectionSourceId = SelectionSourceHelper.getSelectionSourceId(uri, mediaItem, name);
            MetricsLogger.clickedAddPrimeContent(LinkType.TRACK, asin, selectionSourceType, selectionSourceId);
        }
    }

    /**
     * Reads media access info without a null check, so the item must carry it. It starts the
     * add-and-download task, then registers the ASIN with this object's listener and, if set, the
     * consumer listener.
     */
    public void downloadTrack(final MediaItem mediaItem) {
        final String asin = MediaItemHelper.getAsin(mediaItem);
        final boolean isAvailableOffline = mediaItem.getMediaAccessInfo().isAvailableOffline();

        new AddAndDownloadTrackTask(mActivity, asin, true, true, isAvailableOffline, null).execute();
        mDownloadListener.addRequestId(asin);

        if (mConsumerDownloadListener != null) {
            mConsumerDownloadListener.addRequestId(asin);
        }
    }

    /**
     * Same as the five-argument form with no page subtype.
     */
    public static void sendMetricEvent(com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType actionType, com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType interactionType, String entityId, EntityIdType entityIdType) {
        sendMetricEvent(actionType, interactionType, entityId, entityIdType, null);
    }

    /**
     * The page type is the overflow page under YAImmerse and now-playing otherwise. The latency
     * start leg is emitted before the null check on actionType; the click event is sent only when
     * actionType is set.
     */
    public static void sendMetricEvent(com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType actionType, com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType interactionType, String entityId, EntityIdType entityIdType, String pageSubType) {
        final PageType pageType = AmazonApplication.getCapabilities().isYAImmerseEnabled() ? PageType.NOW_PLAYING_OVERFLOW : PageType.NOW_PLAYING;

        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType);

        if (actionType != null) {
            final UiClickEvent metricsEvent = UiClickEvent.builder(actionType)
                    .withInteractionType(interactionType)
                    .withEntityId(entityId)
                    .withEntityIdType(entityIdType)
                    .withEventTime(System.currentTimeMillis())
                    .withPageType(pageType)
                    .withPageSubType(pageSubType)
                    .build();
            MetricsHolder.getManager().handleEvent(metricsEvent);
        }
    }

    /**
     * Uses the page type and entity type supplied by the caller; nothing is sent when either the
     * page type or the action type is null.
     */
    public static void sendMetricEvent(PageType pageType, com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType actionType, com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType interactionType, EntityType entityType) {
        if (pageType != null && actionType != null) {
            final UiClickEvent metricsEvent = UiClickEvent.builder(actionType)
                    .withInteractionType(interactionType)
                    .withEntityType(entityType)
                    .withEventTime(System.currentTimeMillis())
                    .withPageType(pageType)
                    .build();

            MetricsHolder.getManager().handleEvent(metricsEvent);
        }
    }

    /**
     * Whether the ADD SONG menu option should be enabled: the song is not in the library
     * and has Hawkfire or Prime access.
     *
     * @param activity activity used to look up the library
     * @param mediaItem item to check
     * @return true to show, false otherwise
     */
    public static boolean shouldShowAddSongMenuOption(Activity activity, MediaItem mediaItem) {
        // A null item never shows the option; for any other item, the media access info is read
        // without a null check.
        if (mediaItem == null) {
            return false;
        }
        final boolean isInLibrary =
                LibraryAccessProviderImpl.getInstance(activity).isInLibrary(mediaItem);

        final boolean hasPrimeAccess = mediaItem.getMediaAccessInfo().getContentAccessTypes()
                                                .contains
                                                        (
                                                                ContentAccessType.HAWKFIRE) ||
                                       mediaItem.getMediaAccessInfo().getContentAccessTypes()
                                                .contains
                                                        (
                                                                ContentAccessType.PRIME);

        // For example, an item not in the library with PRIME access gives true; the same item
        // already in the library gives false.
        return !isInLibrary &&
               hasPrimeAccess;

    }

    /**
     * Shows a blocking upsell for the given reason.
     */
    private void displayBlockingUpsell(UpsellReason upsellReason, String asin) {
        // The upsell is always attributed to PLAYLIST as its source entity, whatever the reason.
        final UpsellSourceEntity upsellSourceEntity = UpsellSourceEntity.PLAYLIST;
        UpsellUtil.showBlockingUpsell(mActivity, asin, upsellReason, upsellSourceEntity);
    }

    private boolean isFreeTierNonPurchasedItem(@Nullable final MediaItem mediaItem) {
        if (mediaItem == null) {
            return false;
        }

        final MediaAccessInfo mediaAccessInfo = mediaItem.getMediaAccessInfo();
        // Missing access info counts as not owned.
        final boolean isOwned = (mediaAccessInfo != null) && (mediaAccessInfo.isOwned());
        // True only for users for whom isNightwingOnly() is true and who do not own the item.
        return UserSubscriptionUtil.isNightwingOnly() && !isOwned;
    }

    private boolean isDownloadUpsell(@Nullable final AbstractItem abstractItem) {
        if (abstractItem == null) {
            return false;
        }

        // A null AbstractItem never counts as a download upsell.
        return playerModelConfiguration.shouldShowContextMenuDownloadUpsellButton(abstractItem);
    }

    private void updateShowDownloadMenuOptionSubscribe(final Menu menu, final AbstractItem abstractItem) {
        // Removing an item the menu no longer has leaves the menu unchanged.
        if (!playerModelConfiguration.shouldShowContextMenuDownloadButton(abstractItem)) {
            menu.removeItem(R.id.MenuDownloadSong);
        }
    }

    private void updateShowDownloadMenuOption(final Menu menu, final MediaItem mediaItem) {
        // When the conversion fails, the check still runs with a null AbstractItem, and the
        // configuration decides what null means.
        MediaItemHelper.getAbstractItemObservable(mediaItem)
            .subscribe(
                abstractItem -> updateShowDownloadMenuOptionSubscribe(menu, abstractItem),
                e -> {
                    e.printStackTrace();
                    Log.error(TAG, "Failed converting MediaItem to AbstractItem. Removing download menu option", e);
                    updateShowDownloadMenuOptionSubscribe(menu, null);
                }
            );
    }

    private void updateDimDownloadMenuOption(final MenuItem menuItem, final MediaItem mediaItem) {
        MediaItemHelper.getAbstractItemObservable(mediaItem)
            .subscribe(
                abstractItem -> {
                    // The flag is cleared first so that the upsell state of a previously playing
                    // track does not carry over; on an error, this callback does not run and the
                    // flag keeps its earlier value.
                    isDownloadUpsell = false;
                    if (isDownloadUpsell(abstractItem)) {
                        isDownloadUpsell = true;
                        // Dimming is skipped once the activity is no longer available, but the
                        // flag is still set.
                        if (ActivityKt.isAvailable(mActivity)) {
                            StringUtil.dimTextColor(menuItem, mActivity);
                        }
                    }
                },
                e -> {
                    e.printStackTrace();
                    Log.error(TAG, "Failed converting MediaItem to AbstractItem", e);
                }
            );
    }
}
