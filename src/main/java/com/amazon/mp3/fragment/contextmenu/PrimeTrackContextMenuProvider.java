/*
 * Builds and handles the long-press context menu for Prime catalog tracks shown in a list.
 * updateContextMenuItems prunes the inflated menu using the listener's TrackStateProvider, app
 * capabilities, feature gates and the track model configuration. onContextMenuItemSelected then
 * dispatches on the chosen item id to actions such as adding to library, playlist or play queue,
 * downloading, navigating, sharing or starting a station. Most actions are first gated by the
 * listener's canContinueAction and followed by a metric event. The listener supplies track state
 * and receives status callbacks so the adapter stays in sync. The like-and-download subscription
 * is kept in a field so unregisterSubscriptions can cancel it.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.audioquality.ContextMenuDownloadHelper;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.baseviews.model.configuration.TrackModelConfiguration;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations;
import com.amazon.mp3.detailpages.album.AlbumDetailFragment;
import com.amazon.mp3.download.helper.RedownloadStateResolver;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.external.api.uri.QuerySongByAsin;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask;
import com.amazon.mp3.library.fragment.OnItemFinishedAddingListener;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.TrackStateProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.prime.cta.PrimeTrackTask;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper;
import com.amazon.mp3.search.view.SearchFragmentUtils;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.find.featuregating.FindFeatureGating;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.find.model.search.TrackSearchItem;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility;
import com.amazon.music.platform.playback.PlaybackExperience;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.share.TrackShareProvider;
import com.amazon.music.views.library.metadata.PlaylistMetadata;

import rx.Observer;
import rx.Subscription;

/**
 * Provides a context (hold down menu) and default behavior when
 * an item is pressed in a list of Prime Tracks.
 * 
 * The requirements of this provider are that the item
 * being bound must have the same data types (artist, album, etc.) as
 * are accessed in this provider.  In addition, the listener needs a means to update
 * the status of the items in the list; when a user adds a PRIME track to the library,
 * its state changes, and in order to remain in sync with it,
 * the listener must provide a means to update the track status.
 */
public class PrimeTrackContextMenuProvider extends ContextMenuProvider<PrimeTrack> {
    /**
     * Log tag, used by the error handler of the like-and-download subscription.
     */
    private String TAG = PrimeTrackContextMenuProvider.class.getSimpleName();

    /**
     * Supplied by the caller and may be null; it is null-checked before the React Native artist
     * route is considered.
     */
    private final FeatureGateProvider featureGateProvider;

    /**
     * Decides per track whether the download entry acts as an upsell, and whether the
     * add-to-library and customers-also-listened entries stay in the menu.
     */
    private TrackModelConfiguration trackModelConfiguration;
    /**
     * Must be non-null: it is dereferenced without checks in both menu building and item handling,
     * for track state, gating and adapter callbacks.
     */
    protected PrimeTrackContextMenuProviderListener mProviderListener;

    /**
     * Built with a null argument; here it is only used to read a track's playback experience when
     * deciding whether to keep the station-from-anything entry.
     */
    private final EligibilityUtil eligibilityUtil = new EligibilityUtil(null);
    /**
     * Read once at construction, so a later capability change does not reach this instance. When
     * true, Nightwing-only users may add to a playlist without passing canContinueAction, and the
     * add-to-playlist title colour is left alone.
     */
    private boolean mFreeTierUserPlaylistEditingEnabled;

    /**
     * Holds only the latest like-and-download subscription; each new download selection in that
     * mode overwrites it.
     */
    private Subscription likesAndDownloadsSubscription;

    /**
     * A listener for callbacks associated with the context menu
     */
    public abstract static class PrimeTrackContextMenuProviderListener {
        /**
         * Callback for when a new status needs to be set in a child adapter.
         * @param track The track to set the status of.
         * @param isInLibrary Whether this item is now in the user's library.
         * @param isDownloaded Whether this item is now downloaded.
         */
        public abstract void setAdapterStatus(PrimeTrack track, boolean isInLibrary, boolean isDownloaded);
        
        /**
         * Callback for when the status needs to be updated.
         * @param track
         */
        public abstract void updateTrackStatus(PrimeTrack track);

        /**
         * Callback for when the track entity playlist status needs to be updated.
         * @param track
         */
        public abstract void updateTrackStatusForPlaylist(PrimeTrack track);

        /**
         * Gets the on-added item listener (notifies listener when an item is finished adding).
         * @return The listener that will handle the "onAdded" event.
         */
        public abstract OnItemFinishedAddingListener getOnAddedListener();
        
        /**
         * Gets the track status provider (interface to track status data).
         * @return The TrackStateProvider, which provides status data.
         */
        public abstract TrackStateProvider getTrackStateProvider();


        /**
         * Default page type is long press; subclasses may override it, and the value decides
         * whether the add-to-library entry is shown.
         */
        public ContextMenuPageType getContextMenupageType() {
            return ContextMenuPageType.LONG_PRESS;
        }

        /**
         * Default gate delegates to the catalog access check; a false result makes the calling
         * action do nothing, though most cases still send their metric.
         */
        public boolean canContinueAction(FragmentActivity activity, PrimeTrack item, ContentAccessUtil.ContentAccessOperation contentAccessOperation) {
            return ContentAccessUtil.canContinueCatalogAction(activity, item, contentAccessOperation);
        }
    }

    /**
     * Constructs a new PrimeTrackContextMenuProvider.
     *
     * @param listener The listener that will be used for callbacks.
     */
    public PrimeTrackContextMenuProvider(final FragmentActivity activity, final PrimeTrackContextMenuProviderListener listener, FeatureGateProvider featureGateProvider) {
        super();
        mProviderListener = listener;
        // The capability is captured before init so the field is already set by the time the base
        // class is initialised.
        mFreeTierUserPlaylistEditingEnabled = AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();
        this.trackModelConfiguration = new TrackModelConfiguration();
        this.featureGateProvider = featureGateProvider;
        // Called last, after the listener, configuration and feature gate provider are all
        // assigned.
        init(activity);
    }

    @Override
    public void onCreateContextMenu(Activity activity, ContextMenu menu, Object itemTag, int position, String playlistType) {
        // The base class builds the menu first; with likes-everywhere enabled the library-related
        // entries are then removed so those actions are not offered at all.
        super.onCreateContextMenu(activity, menu, itemTag, position, playlistType);
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            menu.removeItem(R.id.MenuTrackContextAddToCirrus);
            menu.removeItem(R.id.menu_songs_add_to_library);
            menu.removeItem(R.id.menu_songs_in_library);
        }
    }

    @Override
    public boolean onContextMenuItemSelected(final FragmentActivity activity, 
                                             final MenuItem item, 
                                             final AdapterView.AdapterContextMenuInfo info, 
                                             final String playlistType) {
        // The track comes from the tag of the long-pressed view; the tag must be a PrimeTrack or
        // the cast throws ClassCastException.
        final PrimeTrack track = (PrimeTrack)info.targetView.getTag();
        return onContextMenuItemSelected(activity, item, track, playlistType);
    }

    @Override
    public boolean onContextMenuItemSelected(final FragmentActivity activity,
                                             final MenuItem item,
                                             final Object itemInfo,
                                             final String playlistType) {
        // Same contract as the adapter-based overload: itemInfo must be a PrimeTrack.
        final PrimeTrack track = (PrimeTrack)itemInfo;
        return onContextMenuItemSelected(activity, item, track, playlistType);
    }

    public boolean onContextMenuItemSelected(final FragmentActivity activity,
                                             final MenuItem item,
                                             final PrimeTrack track,
                                             final String playlistType) {
        // The clicked track and its ASIN are recorded in base-class state before any action runs.
        setClickedItemHolder(track);
        setClickedEntityIdAndType(track.getAsin(), EntityIdType.ASIN);

        // Content info is only built here when the track carries no block reference; -1 is passed
        // as the position, and the content name depends on whether the playlist type is the
        // offline library.
        if (track.getBlockRef() == null) {
            setContentInfo(MetricsUtil.getContentInfoForLibraryContent(-1, MetricsUtil.getContentNameForSearchItem(track, isOfflineLibrary(playlistType))));
        }

        // Each handled id returns true; an id not listed falls through to the final return false.
        switch (item.getItemId()) {

            case R.id.menu_add_to_playlist:
                // A Nightwing-only user with free-tier playlist editing bypasses the listener
                // gate. The attempt metric is sent whether or not the playlist popup actually
                // opened.
                if ((UserSubscriptionUtil.isNightwingOnly() && mFreeTierUserPlaylistEditingEnabled) ||
                    mProviderListener.canContinueAction(activity, track, ContentAccessUtil.ContentAccessOperation.INTERACT)) {
                    addToPlaylist(activity, track);
                }
                sendMetricEvent(ActionType.ADD_TO_PLAYLIST_ATTEMPT_OVERFLOW);
                return true;

            case R.id.menu_go_to_album:
                // This browse check passes an extra false argument and does not go through the
                // listener's canContinueAction, unlike the artist case.
                if (ContentAccessUtil.canContinueCatalogAction(activity, track, ContentAccessUtil.ContentAccessOperation.BROWSE, false)) {
                    // The album artist is preferred; when it is null the track artist is used
                    // instead.
                    String artistName = track.getAlbumArtist();
                    if (artistName == null) {
                        artistName = track.getArtist();
                    }
                    launchAlbumDetail(activity, track.getAlbumAsin(), track.getAlbum(), artistName);
                }
                sendMetricEvent(ActionType.VIEW_ALBUM_OVERFLOW);
                return true;
                
            case R.id.menu_go_to_artist:
                // Unlike most cases, the metric is sent before the gate is checked.
                sendMetricEvent(ActionType.VIEW_ARTIST_OVERFLOW);
                if (mProviderListener.canContinueAction(activity, track, ContentAccessUtil.ContentAccessOperation.BROWSE)) {
                    String artistAsin = track.getArtistAsin();
                    // With the React Native gate available the artist route is used; otherwise
                    // native navigation happens only when mActivity is a MusicHomeActivity, and in
                    // any other activity nothing is opened.
                    if (featureGateProvider != null && featureGateProvider.isFeatureAvailable(FindFeatureGating.ARTIST_DETAIL_PAGE_REACT_NATIVE)) {
                        ReactExperienceNavigationRouteHelper.navigateToArtistDetailPageRoute(artistAsin, mActivity);
                    } else if (mActivity instanceof MusicHomeActivity) {
                        BrushFragmentNavigation.navigateToArtistDetails((MusicHomeActivity) mActivity, track.getArtist(), artistAsin);
                    }
                }
                return true;
                
            case R.id.menu_songs_add_to_library:
                // With the migration feature on, every add-to-library selection shows a blocking
                // upsell instead of adding. The Prime-content click metric is logged only when an
                // add actually starts, but the overflow metric is always sent.
                if (Feature.should_migrate_free_to_cq_for_non_station.isEnabled()) {
                    UpsellUtil.showBlockingUpsell(activity, track.getAsin(), UpsellReason.ADD_TO_LIBRARY, UpsellSourceEntity.TRACK);
                } else if (mProviderListener.canContinueAction(activity, track, ContentAccessUtil.ContentAccessOperation.INTERACT)) {
                    addToLibrary(activity, track, true, false, mProviderListener.getOnAddedListener());
                    MetricsLogger.clickedAddPrimeContent(LinkType.TRACK, track.getAsin(), SelectionSourceType.SONGS, null);
                }

                sendMetricEvent(ActionType.ADD_TO_LIBRARY_OVERFLOW);
                return true;
            
            case R.id.menu_songs_add_to_playqueue:
                // false appends the track at the end of the queue; the play-next case passes true
                // for the same call.
                addToPlayQueue(activity, track, false);
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
                return true;

            case R.id.menu_songs_buy:
                // The store is opened for the track's album, with an empty second argument, only
                // when the connectivity check returns true.
                if (ConnectivityUtil.checkConnectivityAndShowDialog(activity)) {
                    HTMLStoreActivityFactory.start(activity, HTMLStoreActivityFactory.bundleForAlbum(track.getAlbumAsin(), ""));
                }
                sendMetricEvent(ActionType.BUY_SONG_OVERFLOW);
                return true;
                
            case R.id.menu_songs_download:
                // Three mutually exclusive paths: a blocking upsell, the likes-and-follows
                // observable, or the legacy offline-access check.
                if (trackModelConfiguration.shouldShowContextMenuDownloadUpsellButton(track)) {
                    UpsellUtil.showBlockingUpsell(activity, track.getAsin(), UpsellReason.DOWNLOAD_CONTENT, UpsellSourceEntity.TRACK);
                } else if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
                    // With a null ASIN this path starts nothing.
                    if (track.getAsin() != null) {
                        likesAndDownloadsSubscription = LikesAndFollowsDBOperations.likeTrackAndDownload(track.getAsin())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.error(TAG, e.toString());
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        // A download is started only when the like operation emits
                                        // true. The task gets download and toast both set, plus
                                        // whether the track was already downloaded at that moment.
                                        if (aBoolean) {
                                            boolean isAlreadyDownloaded = mProviderListener.getTrackStateProvider().isDownloaded(track);
                                            new AddAndDownloadTrackTask(activity, track, true, true,
                                                    isAlreadyDownloaded,
                                                    mProviderListener.getOnAddedListener()).execute();
                                        }
                                    }
                                });
                    }
                } else {
                    // The callback does not read offlineAccessState or reason; only the DOWNLOAD
                    // access check decides whether addToLibrary runs with download set.
                    PrimeContentUtil.checkOfflineAccess(track, new PrimeContentUtil.ContentAvailabilityStateListener() {

                        @Override
                        public void resultReceived(final boolean offlineAccessState, final ContentUnavailableReason reason) {
                            if (mProviderListener.canContinueAction(activity, track, ContentAccessUtil.ContentAccessOperation.DOWNLOAD)) {
                                addToLibrary(activity, track, true, true, mProviderListener.getOnAddedListener());
                            }
                        }
                    });
                    // The metric is chosen from state at selection time, before the asynchronous
                    // add finishes: a track already downloaded reports REDOWNLOAD_OVERFLOW,
                    // otherwise DOWNLOAD_OVERFLOW.
                    sendMetricEvent((mProviderListener.getTrackStateProvider().isDownloaded(track)) ? ActionType.REDOWNLOAD_OVERFLOW : ActionType.DOWNLOAD_OVERFLOW);
                }
                return true;
            case R.id.menu_songs_station_from_anything:
                if (mProviderListener.canContinueAction(activity, track, ContentAccessUtil.ContentAccessOperation.STREAM)) {
                    // The station is seeded by the track ASIN with "TRACK_SEED"; the click metric
                    // below is sent even when the stream gate blocks the start.
                    StationUtils.startSFA(activity, track.getAsin(), "TRACK_SEED", PlaybackPageType.SONGS_LIST, ControlSource.APP_UI);
                }
                StationUtils.sendStartSFAUiClickMetrics(track.getAsin(), EntityIdType.SFA_TRACK_SEED);
                return true;

            case R.id.menu_songs_go_to_entity_playlist:
                goToEntityPlaylistFragment(track.getAsin(), PlaylistSeedEntityType.TRACK);
                return true;

            case R.id.menu_go_to_playlist:
                // Non-null only when the track's parent is an on-demand playlist; both the
                // navigation and the metric are skipped otherwise.
                final PlaylistMetadata onDemandPlaylist = getOnDemandPlaylist(track);
                if (onDemandPlaylist != null) {
                    SearchFragmentUtils.navigateToPlaylistDetail(activity, onDemandPlaylist, null);
                    sendMetricEvent(ActionType.VIEW_PLAYLIST_OVERFLOW);
                }
                return true;
            case R.id.menu_songs_play_next:
                addToPlayQueue(activity, track, true);
                sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW);
                return true;

            case R.id.menu_track_context_share:
                String musicDomain = EndpointsProvider.get().getMusicDomain();
                String artworkUri = track.getArtworkUri();
                // When the track has no artwork URI, the CTAPrimeCache lookup by ASIN supplies
                // one, which may itself be null.
                if (artworkUri == null) {
                    artworkUri = new CTAPrimeCache(activity).getArtworkUrlForAsin(track.getAsin());
                }
                TrackShareProvider trackShareProvider = new TrackShareProvider(activity,
                                                                               musicDomain,
                                                                               track.getAlbumAsin(),
                                                                               track.getAsin(),
                                                                               track.getTitle(),
                                                                               track.getArtist(),
                                                                               artworkUri);

                trackShareProvider.startShare();
                return true;
                
            case R.id.menu_track_similar_recommend:

                // Opens the paginated similar-tracks view for this ASIN; the entry is removed
                // earlier when the ASIN is empty.
                goToSimilarRecommendationsFragment(PaginatedDataType.TRACK, track.getAsin());
                sendMetricEvent(ActionType.CUSTOMERS_ALSO_LISTENED_TO_OVERFLOW);
                return true;
                
            default:
        }
        return false;
    }

    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu menu, Object itemTag, int position, String playlistType) {
        // itemTag must be a PrimeTrack, the same contract as in the selection handlers.
        final PrimeTrack track = (PrimeTrack)itemTag;
        TrackStateProvider stateProvider = mProviderListener.getTrackStateProvider();

        // The listener is asked to refresh the track's status before stateProvider is queried for
        // library, download and purchase flags below.
        mProviderListener.updateTrackStatus(track);
        
        ContextMenuDownloadHelper contextMenuDownloadHelper = new ContextMenuDownloadHelper();
        // Compared below against STATION_FROM_ANYTHING, so a track already played as a station
        // does not offer another one.
        final PlaybackExperience playbackExperience = eligibilityUtil.getPlaybackExperience(track);

        setStyledHeaderTitle(track.getTitle(), menu);
                
        // The shop-for-artist entry is never offered by this provider.
        menu.removeItem(R.id.menu_track_shop_for_artist);


        // The station entry is dropped when the ASIN is empty, when the customer may not play such
        // stations, or when the track's experience is already a station.
        if (TextUtils.isEmpty(track.getAsin())
                || !StationUtils.isCustomerAllowedToPlaySFAStation()
                || playbackExperience == PlaybackExperience.STATION_FROM_ANYTHING) {
            menu.removeItem(R.id.menu_songs_station_from_anything);
        }

        // Both of these actions are keyed by ASIN, so they are dropped when it is empty.
        if (TextUtils.isEmpty(track.getAsin())) {
            menu.removeItem(R.id.menu_track_similar_recommend);
            menu.removeItem(R.id.menu_songs_go_to_entity_playlist);
        }
        // Exactly one of the two library entries survives. For example, a track neither in the
        // library nor being added keeps add-to-library and loses in-library; a track being added
        // loses add-to-library.
        if (!AmazonApplication.getCapabilities().isLikesEverywhereEnabled()){
            if (!stateProvider.isInLibrary(track) && !stateProvider.isAddingToLibrary(track)) {
                menu.removeItem(R.id.menu_songs_in_library);
            } else {
                menu.removeItem(R.id.menu_songs_add_to_library);
            }
        }

        // Looked up once before the branches and dereferenced when spatial audio is enabled and in
        // the redownload path, so the layout must contain this entry.
        final MenuItem downloadMenuItem = menu.findItem(R.id.menu_songs_download);
        final String trackQuality = contextMenuDownloadHelper.getDownloadQuality(track, mActivity);

        // With spatial audio on, the download title includes the quality label from the download
        // helper.
        if (AmazonApplication.getCapabilities().isSpatialAudioEnabled(mActivity)) {
            downloadMenuItem.setTitle(mActivity.getResources().getString(R.string.dmusic_context_download_with_quality, trackQuality));
        }

        // While downloading, only the downloading entry remains. A downloaded track that is still
        // playable offline keeps either redownload or downloaded. Every other track keeps the
        // plain download entry.
        if (stateProvider.isDownloading(track)) {
            menu.removeItem(R.id.menu_songs_downloaded);
            menu.removeItem(R.id.menu_songs_download);
        } else if (stateProvider.isDownloaded(track)
                && ContentAccessUtil.getCatalogContentUnavailableReason(track, ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE) == null) {
            // Redownload needs both the resolver's answer for this ASIN and encoding and spatial
            // audio; then download is retitled and kept and downloaded is removed, otherwise
            // download is removed and downloaded kept.
            if (new RedownloadStateResolver(mActivity).shouldRedownloadTrack(track.getAsin(), true, track.getContentEncoding())
                    && AmazonApplication.getCapabilities().isSpatialAudioEnabled(mActivity)) {
                downloadMenuItem.setTitle(mActivity.getResources().getString(R.string.dmusic_context_redownload_with_quality, trackQuality));
                menu.removeItem(R.id.menu_songs_downloaded);
            } else {
                menu.removeItem(R.id.menu_songs_download);
            }
            menu.removeItem(R.id.menu_songs_downloading);
        } else {
            // In the upsell case the entry stays but its text is dimmed; selecting it shows the
            // upsell in the handler.
            if (trackModelConfiguration.shouldShowContextMenuDownloadUpsellButton(track)) {
                MenuItem downloadMenuItemToDim = menu.findItem(R.id.menu_songs_download);
                StringUtil.dimTextColor(downloadMenuItemToDim, mActivity);
            }
            menu.removeItem(R.id.menu_songs_downloaded);
            menu.removeItem(R.id.menu_songs_downloading);            
        }
        
        // Without store support or for a child user both purchase entries go; otherwise exactly
        // one of buy and purchased remains, based on the purchase state.
        if (!AmazonApplication.getCapabilities().isStoreSupported() || ChildUserUtil.INSTANCE.isChildUser(activity.getBaseContext())) {
            menu.removeItem(R.id.menu_songs_buy);
            menu.removeItem(R.id.menu_songs_purchased);
        } else if (stateProvider.isPurchased(track)) {
            menu.removeItem(R.id.menu_songs_buy);
        } else {
            menu.removeItem(R.id.menu_songs_purchased);
        }

        if (AmazonApplication.getCapabilities().shouldHideArtistLink()) {
            menu.removeItem(R.id.menu_go_to_artist);
        }

        // Entity playlists and station-from-anything exclude each other: whichever is unsupported
        // is removed, and the station entry may already be gone from the check above.
        if(AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            menu.removeItem(R.id.menu_songs_station_from_anything);
        } else {
            menu.removeItem(R.id.menu_songs_go_to_entity_playlist);
        }

        // Queue actions need a track that can be played from the catalog and a sequencer that
        // allows queue changes.
        if (ContentAccessUtil.getPlayCatalogContentUnavailableReason(track) != null || !SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.menu_songs_add_to_playqueue);
            menu.removeItem(R.id.menu_songs_play_next);
        }

        // The catalog status entry is always removed here.
        menu.removeItem(R.id.menu_track_catalog_status);

        if (!AmazonApplication.getCapabilities().shouldShowRecommendations()) {
            menu.removeItem(R.id.menu_track_similar_recommend);
        }

        // Whether add-to-library is shown depends on the page type reported by the listener, long
        // press by default.
        if (!trackModelConfiguration.shouldShowContextMenuAddToMyMusicButton(mProviderListener.getContextMenupageType())) {
            menu.removeItem(R.id.menu_songs_add_to_library);
        }

        // check for recommendation content restriction
        if (!trackModelConfiguration.shouldShowContextMenuCustomersAlsoListenedToButton()) {
            menu.removeItem(R.id.menu_track_similar_recommend);
        }

        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.menu_songs_play_next);
            menu.removeItem(R.id.menu_songs_add_to_playqueue);
        }

        if (!AmazonApplication.getCapabilities().isLikesEverywhereEnabled()){
            // Only done when the add-to-library entry can still exist; findItem may return null if
            // it was removed above.
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.menu_songs_add_to_library), mActivity);
        }

        if (!mFreeTierUserPlaylistEditingEnabled) {
            // Skipped when free-tier playlist editing is on, matching the gate bypass in the
            // add-to-playlist handler.
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.menu_add_to_playlist), mActivity);
        }

        // Uses the same rule as the go-to-playlist handler, so the entry is shown exactly when
        // selecting it can navigate.
        if (getOnDemandPlaylist(track) == null) {
            menu.removeItem(R.id.menu_go_to_playlist);
        }
    }

    @Nullable
    private PlaylistMetadata getOnDemandPlaylist(PrimeTrack track) {
        // Returns the parent only when it is a PlaylistMetadata whose playmode eligibility is
        // non-null and on demand; any other parent, or none, gives null.
        final EntityEligibilitiesProvider parent = track.getParentEligibilities();
        if (parent instanceof PlaylistMetadata) {
            final PlaylistMetadata playlist = (PlaylistMetadata)parent;
            final PlaymodeEligibility eligibility = playlist.getPlaymodeEligibility();
            if (eligibility != null && eligibility.isOnDemand()) {
                return playlist;
            }
        }
        return null;
    }


    /**
     * Adds a Prime track to the library. This
     * task is queued to be asynchronous. We call setAdapterStatus() and
     * setAddingToLibrary() with the particular item info so the list reflects the change.
     * @param track            Prime track to be added.
     * @param showToast        Whether a toast should be fired once this item is added.
     * @param download         Whether the track should be downloaded upon adding.
     * @param finisherListener Finished adding listener -- what to do when finished adding, etc.
     */
    private void addToLibrary(Activity activity, PrimeTrack track, boolean showToast, boolean download, OnItemFinishedAddingListener finisherListener) {
        //need to alter adapter item to show adding
        mProviderListener.setAdapterStatus(track, true, download);
        // The adding flag is set before the task starts, so a menu opened meanwhile treats the
        // track as in the library through isAddingToLibrary.
        mProviderListener.getTrackStateProvider().setAddingToLibrary(track, true);

        // Captured before the task runs, so the task knows whether the add is also a redownload.
        boolean isAlreadyDownloaded = mProviderListener.getTrackStateProvider().isDownloaded(track);

        final AddAndDownloadTrackTask addTrackTask = new AddAndDownloadTrackTask(activity, track, download, showToast, isAlreadyDownloaded, finisherListener);
        // Runs asynchronously; completion is reported through finisherListener rather than to this
        // method.
        addTrackTask.execute();
    }

    protected void launchAlbumDetail(Activity activity, String albumAsin, String albumTitle, String artistName) {
        // The intent is never started; it only collects extras that become the fragment's
        // arguments. The album id is generated from both the ASIN and the title.
        final Intent intent = LibraryActivityFactory.getIntentForContentUri(activity, MediaProvider.Albums.getContentUri("cirrus", IdGenerator.generateAlbumId(albumAsin, albumTitle)));
        final Fragment albumDetailFragment;
        // The two album detail fragments read different extra keys, so each branch fills only the
        // keys its fragment expects.
        if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
            intent.putExtra("EXTRA_ALBUM_ASIN", albumAsin);
            albumDetailFragment = new com.amazon.mp3.detailpages.album.AlbumDetailFragment();
        } else {
            intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", albumAsin);
            intent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true);
            albumDetailFragment = new com.amazon.mp3.library.fragment.AlbumDetailFragment();
        }

        albumDetailFragment.setArguments(intent.getExtras());

        // The transaction uses mActivity's fragment manager, not the activity parameter.
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.zoom_in, R.anim.fragment_fade_out);
        transaction.replace(R.id.music_screen_container, albumDetailFragment);
        // The back stack entry is named after the detailpages AlbumDetailFragment class whichever
        // fragment was created.
        transaction.addToBackStack(AlbumDetailFragment.class.getSimpleName());
        transaction.commit();
    }

    public void addToPlaylist(Activity activity, PrimeTrack track) {
        final Uri trackUri;
        // Three cases: a track not in the library is addressed by an ASIN-based URI; a library
        // track without a saved URI only triggers a listener update; otherwise the saved URI is
        // used.
        if (!mProviderListener.getTrackStateProvider().isInLibrary(track)) {
            // The adapter is told the track is now in the library, not downloaded, before the
            // popup opens.
            mProviderListener.setAdapterStatus(track, true, false);
            trackUri = MediaProvider.Tracks.getPrimeAdditionalTrackContentUri("cirrus", "cta", track.getAsin());
            Intent i = AddToPlaylistPopupActivity.getStartIntent(activity, trackUri, mPageType);
            activity.startActivity(i);
        } else if (mProviderListener.getTrackStateProvider().getContentUri(track) == null) {
            // No popup opens in this case; the listener is left to update the track's playlist
            // status.
            mProviderListener.updateTrackStatusForPlaylist(track);
        } else {
            trackUri = mProviderListener.getTrackStateProvider().getContentUri(track); // previous had saved uri
            Intent i = AddToPlaylistPopupActivity.getStartIntent(activity, trackUri, mPageType);
            activity.startActivity(i);
        }
    }

    @Override
    public <D extends SearchItem & CatalogContent> void addToPlayQueue(final D item, final boolean playNext) {
        // Only PrimeTrack items are supported; any other SearchItem type makes this cast throw.
        final PrimeTrack track = (PrimeTrack)item;
        //Tracks outside the library are queued by ASIN, library tracks via their content uri
        if (!mProviderListener.getTrackStateProvider().isInLibrary(track)) {
            // playNext picks PLAY_NEXT; otherwise the track is appended with ADD_TO_PLAYQUEUE.
            PrimeCollectionTask.Task task;
            if (playNext) {
                task = PrimeCollectionTask.Task.PLAY_NEXT;
            } else {
                task = PrimeCollectionTask.Task.ADD_TO_PLAYQUEUE;
            }
            // The task is built from the album and track ASINs and looks the song up by ASIN, with
            // the remaining optional arguments null.
            PrimeTrackTask.createPlaybackTask(mActivity, track.getAlbumAsin(), track.getAsin(), null, null, task, new QuerySongByAsin(mActivity), null).execute();
        } else {
            // Library tracks are queued by the content URI that the state provider holds for them.
            Uri trackUri = mProviderListener.getTrackStateProvider().getContentUri(track);
            NowPlayingQueueUtil.getInstance().addToPlayQueue(trackUri, playNext);
        }
    }


    /**
     * After the first call the field is null, so repeated calls do nothing; the next download
     * selection stores a fresh subscription.
     */
    public void unregisterSubscriptions() {
        if (likesAndDownloadsSubscription != null) {
            likesAndDownloadsSubscription.unsubscribe();
            likesAndDownloadsSubscription = null;
        }
    }

    @Override
    protected int getContextMenuLayoutId() {
        // Menu resource inflated for every Prime track, which updateContextMenuItems then prunes.
        return R.menu.prime_track_context;
    }
}
