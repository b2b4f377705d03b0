/*
 * Decides how the app responds when a user acts on content they may not be entitled to. It turns
 * the item and the requested operation into an UpsellSourceEntity, an UpsellReason and an
 * identifier list, and adds a deep-link URL to build UpsellInformation. From that it either starts
 * free playback, starts SFA playback or asks DynamicMessagingManager to show an upsell message.
 * getUpsellDialog is the entry point, and the small per-item getters feed it by testing the item's
 * runtime type. Every display call adds its Rx subscription to one CompositeSubscription owned by
 * the singleton, and clearSubscription empties it.
 */
package com.amazon.mp3.prime.upsell.nightwing;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.navigation.FragmentController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.metadata.PrimeArtist;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.recentlyplayed.RecentTrack;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.inappmessaging.external.model.DynamicMessageContextualEventBuilder;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.subscriptions.CompositeSubscription;

/**
 * Used as a process-wide singleton, so its subscription set and blocking-dialog flag are shared by
 * every caller.
 */
public class UpsellManager {
    private boolean isShowingBlockingDialog;
    /**
     * Collects the subscription of every dynamic-message display started by this instance so
     * clearSubscription can cancel them together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private static UpsellManager INSTANCE = null;

    private static final String TAG = UpsellManager.class.getSimpleName();

    /**
     * Private so that instances come only from getInstance.
     */
    private UpsellManager() { }

    /**
     * Creates the shared instance lazily on first call, rechecking under the class lock so
     * concurrent first callers don't each construct one.
     */
    public static UpsellManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UpsellManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UpsellManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Create an upsell that can be displayed to a user in response to
     * an entity eligibility check using the available data.
     *
     * @param context the context
     * @param itemObject the item the user interacted with
     * @param name the item type name
     * @param contentAccessOp the requested content access operation
     * @return the upsell to display to the user or null if nothing should be displayed
     */
    public DialogFragment getUpsellDialog(final Context context, final Object itemObject, final String name,
            final ContentAccessUtil.ContentAccessOperation contentAccessOp) {
        // The three derived values are computed once up front. entityName is null when neither the
        // item type nor the name string matches, and entityIdentifierList is null for item types
        // with no identifier mapping.
        final UpsellSourceEntity entityName = getUpsellSourceEntity(context, itemObject, name);
        final UpsellReason upsellReason = getUpsellReasonFromContentAccessOperation(itemObject, contentAccessOp);
        final List<PlayableEntityIdentifier> entityIdentifierList = getPlayableEntityIdentifierList(itemObject, entityName);
        UpsellInformation upsellInfo =  null;

        // Only track and album sources pass tags, artist, album ASIN and track query parameter;
        // these feed buildDynamicMessageEvent's stream-upsell choice and the browse-home tag
        // check. A null entityName takes the shorter overload.
        if (entityName == UpsellSourceEntity.TRACK || entityName == UpsellSourceEntity.ALBUM) {
            upsellInfo = UpsellUtil.getUpsellInformation(entityIdentifierList,
                    getTags(itemObject), upsellReason, entityName, getSeedName(itemObject),
                    getArtistName(itemObject), getAlbumAsin(itemObject), getItemUrl(context, itemObject),
                    getTrackAsinQueryParameter(itemObject));
        } else {
            upsellInfo = UpsellUtil.getUpsellInformation(entityIdentifierList, upsellReason, entityName,
                    getSeedName(itemObject), getItemUrl(context, itemObject));
        }

        // Nightwing-only users go through the branches below; every other user gets either the
        // browse-home upsell or the one-click message.
        if (UserSubscriptionUtil.isNightwingOnly()) {
            //nightwing only upsells
            if (entityIdentifierList == null) {
                // Without identifiers neither playback nor an upsell can be built, so the request
                // ends here.
                Log.error(TAG, "lack upsell handler for the item");
                return null;
            }

            // Reasons such as ADD_TO_LIBRARY, DOWNLOAD_CONTENT, STREAM_UPSELL and OTHER are
            // blocking; PLAY is not, so an ordinary stream request falls through to the playback
            // branches below.
            if (isBlockingUpsell(upsellReason)) { //stream UI upsell
                DynamicMessageMetricsAttributes metricsAttributes = new DynamicMessageMetricsAttributes(
                        PageType.NOW_PLAYING.getMetricValue(), upsellInfo.getUpsellReason().getValue());
                // The cast means this path needs a FragmentActivity; the helper shows the message
                // itself and returns null.
                return  getBlockingUpsellFragment((FragmentActivity) context, upsellInfo, metricsAttributes);
            } else if (((itemObject instanceof RecentlyPlayedItem) && (entityName == UpsellSourceEntity.STATION)) ||
                    itemObject instanceof Station) { //Play Station
                // The tiers are read from whichever of the two item types matched the condition
                // above.
                CatalogStatusTiers tiers = itemObject instanceof Station ? ((Station) itemObject).getCatalogStatusTiers()
                        : ((RecentlyPlayedItem) itemObject).getCatalogStatusTiers();
                // Any one of free, free on-demand or prime tier lets the station play instead of
                // showing a blocking upsell on the browse-stations page type.
                if (tiers.isFree() || tiers.isFreeOnDemandPlayable() || tiers.isPrime()) {
                    // Recently played stations always use playStationV2. A Station without a next
                    // token uses the older StationUtils.playStation, and the cast there holds
                    // because the flag only turns false for a Station.
                    boolean useNewPlayBack = true;
                                        if (itemObject instanceof Station && ((Station) itemObject).getNextToken() == null) {
                        useNewPlayBack = false;
                    }
                    if (useNewPlayBack) {
                        FreeTierPlaybackUtil.playStationV2(context, entityIdentifierList, null, true);
                    } else {
                        StationUtils.playStation(context, (Station) itemObject, PlaybackPageType.SFA);
                    }
                } else {
                    DynamicMessageMetricsAttributes metricsAttributes = new DynamicMessageMetricsAttributes(
                            PageType.BROWSE_STATIONS.getMetricValue(), upsellInfo.getUpsellReason().getValue());
                    return getBlockingUpsellFragment((FragmentActivity) context, upsellInfo, metricsAttributes);
                }
            } else if ((itemObject instanceof RecentlyPlayedItem) && (entityName == UpsellSourceEntity.PLAYLIST)) {
                final RecentlyPlayedItem recentlyPlayedItem = (RecentlyPlayedItem) itemObject;
                // Unlike stations, a playlist must be both free and free on-demand playable to
                // play directly.
                if (recentlyPlayedItem.getCatalogStatusTiers().isFree()
                        && recentlyPlayedItem.getCatalogStatusTiers().isFreeOnDemandPlayable()) {//Play Free/OD playlist
                    final String playlistId = recentlyPlayedItem.getCollectionId();
                    // Playlists known to the on-demand service start as on-demand playlists by
                    // collection id. Others play as a cloud station from the identifier list,
                    // which for a recently played playlist holds its collection ASIN.
                    if (AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled()
                            && GetOnDemandPlaylistsService.Companion.get().isOnDemandPlaylist(playlistId)) {
                        FreeTierPlaybackUtil.startPlaylistOnDemand(context,
                                new PlayableEntityIdentifier(playlistId, PlayableEntityIdentifierType.ASIN), true,
                                true, true, PlaybackPageType.GOLDEN_PLAYLIST, MediaCollectionType.GOLDEN_PLAYLIST, null);
                    } else {
                        FreeTierPlaybackUtil.playCloudStation(context, entityIdentifierList, true, true, true,
                                PlaybackPageType.GOLDEN_PLAYLIST, Clock.now(), null, MediaCollectionType.GOLDEN_PLAYLIST);
                    }
                } else {
                    // When direct playback isn't allowed, the browse-home widget upsell is tried
                    // first, and SFA playback with a non-blocking upsell is the fallback.
                    if (isEligibleForBrowseHomeUpsellBeforePlayback(upsellInfo)) {
                        showUpsell(PlaybackPageType.SFA, upsellInfo, Trigger.BROWSE_HOME_WIDGET_UPSELL);
                    } else {
                        raiseNonBlockingUpsell(context, upsellInfo, null);
                    }
                }
            } else {
                if (isEligibleForBrowseHomeUpsellBeforePlayback(upsellInfo)) {
                    showUpsell(PlaybackPageType.SFA, upsellInfo, Trigger.BROWSE_HOME_WIDGET_UPSELL);
                } else {
                    // Track sources pass AMF_STATION_SEED as the entry type; every other source
                    // passes null.
                    raiseNonBlockingUpsell(context, upsellInfo,
                            entityName == UpsellSourceEntity.TRACK ?
                                    MediaCollectionType.AMF_STATION_SEED : null);
                }
            }
        } else {
            //prime and no-subscription cases
            if (isEligibleForBrowseHomeUpsellBeforePlayback(upsellInfo)) {
                // Users who are not nightwing-only get the browse-home upsell when eligible,
                // otherwise the one-click message attributed to the now-playing page type.
                showUpsell(PlaybackPageType.PRIME_BROWSE_SONGS_LIST, upsellInfo, Trigger.BROWSE_HOME_WIDGET_UPSELL);
            } else {
                final DynamicMessageMetricsAttributes attributes = new DynamicMessageMetricsAttributes(
                        PageType.NOW_PLAYING.getMetricValue(), upsellInfo.getUpsellReason().getValue());
                return getOneClickUpsellDialogForPrime(context, upsellInfo, attributes);
            }
        }
        // Reached after playback starts or a non-blocking upsell is shown. The helpers above also
        // return null after showing their message, so this method returns null on every path.
        return null;
    }

    /**
     * Builds a relative deep link from the item's runtime type, ending in ? so that query
     * parameters can follow. For example, a PrimeAlbum with ASIN A1 gives /albums/A1? and a
     * Station with key K1 gives /stations/K1?. Unmatched types give the empty string, never null.
     * Tracks delegate to getTrackContentDeeplink so the link reflects the screen the track was
     * opened from.
     */
    public String getItemUrl(final Context context, final Object itemObject) {
        String deepLink = "";
        if (itemObject instanceof PrimeTrack) {
            final PrimeTrack track = (PrimeTrack) itemObject;
            deepLink = getTrackContentDeeplink(context, track.getAsin(), track.getAlbumAsin());
        } else if (itemObject instanceof MusicTrack) {
            final MusicTrack track = (MusicTrack) itemObject;
            deepLink = getTrackContentDeeplink(context, track.getAsin(), track.getAlbumAsin());
        } else if (itemObject instanceof PrimeAlbum) {
            deepLink = "/albums/" + ((PrimeAlbum) itemObject).getAsin() + "?";
        } else if (itemObject instanceof PrimePlaylist) {
            deepLink = "/playlists/" +  ((PrimePlaylist) itemObject).getAsin() + "?";
        } else if (itemObject instanceof PrimeArtist) {
            deepLink = "/artists/" + ((PrimeArtist) itemObject).getAsin() + "?";
        } else if (itemObject instanceof Station) {
            deepLink = "/stations/" +  ((Station) itemObject).getKey() + "?";
        }
        return deepLink;
    }

    /**
     * Picks the parent collection from the topmost fragment, the last one in the MusicHomeActivity
     * fragment manager's list. If that is a PrimePlaylistDetailFragment for playlist P1, track T1
     * gives /playlists/P1?trackAsin=T1. Otherwise, or when the context is not a MusicHomeActivity,
     * track T1 on album A1 gives /albums/A1?trackAsin=T1.
     */
    private String getTrackContentDeeplink(final Context context, final String trackAsin, final String albumAsin) {

        List<Fragment> fragments;
        if (context instanceof MusicHomeActivity) {
            fragments = ((MusicHomeActivity) context).getSupportFragmentManager().getFragments();
        } else {
            fragments = Collections.emptyList();
        }

        Fragment fragment = null;
        if (fragments.size() > 0) {
            fragment = fragments.get(fragments.size() - 1);
        }

        String parentContentAsin = "";

        if (fragment instanceof PrimePlaylistDetailFragment) {
            parentContentAsin = MediaProvider.PrimePlaylists.getPlaylistAsin(((PrimePlaylistDetailFragment)
                    fragment).getContentUri());
        }

        // StringUtils.isEmpty treats null and the empty string alike, so a playlist ASIN that
        // can't be found falls back to the album link.
        if (StringUtils.isEmpty(parentContentAsin)) {
            return "/albums/" + albumAsin + "?trackAsin=" + trackAsin;
        } else {
            return "/playlists/" + parentContentAsin + "?trackAsin=" + trackAsin;
        }
    }

    /**
     * Emits the eligibility metric, then builds and shows the message through
     * DynamicMessagingManager; the returned dialog is always null.
     */
    public DialogFragment getOneClickUpsellDialogForPrime(final Context context, final UpsellInformation upsellInfo,
            final DynamicMessageMetricsAttributes metricsAttributes) {
        UpsellUtil.emitEligibilityCheckRequestedMetric(upsellInfo);
        final DynamicMessageEvent event = buildDynamicMessageEvent(upsellInfo);
        showDynamicMessageOneClick(context, event, metricsAttributes);
        return null;
    }

    /**
     * Returns the display title for the item types tested here, using the name for a Playlist. It
     * returns null for null and for any other type.
     */
    public String getSeedName(final Object object) {
        String title = null;
        if (object == null) {
            title = null;
        } else if (object instanceof SearchItem) {
            final SearchItem item = (SearchItem) object;
            title = item.getTitle();
        } else if (object instanceof RecentlyPlayedItem) {
            final RecentlyPlayedItem item = (RecentlyPlayedItem) object;
            title = item.getTitle();
        } else if (object instanceof RecentTrack) {
            final RecentTrack item = (RecentTrack) object;
            title = item.getTitle();
        } else if (object instanceof MusicTrack) {
            final MusicTrack item = (MusicTrack) object;
            title = item.getTitle();
        } else if (object instanceof Album) {
            final Album album = (Album) object;
            title = album.getTitle();
        } else if (object instanceof Playlist) {
            final Playlist playlist = (Playlist) object;
            title = playlist.getName();
        } else if (object instanceof CatalogPlaylist) {
            final CatalogPlaylist playlist = (CatalogPlaylist) object;
            title = playlist.getTitle();
        }
        return title;
    }

    /**
     * Only PrimeTrack contributes tags; these are the list that
     * isEligibleForBrowseHomeUpsellBeforePlayback searches for the browse-home tag.
     */
    private List<String> getTags(final Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof PrimeTrack) {
            final PrimeTrack item = (PrimeTrack) object;
            return item.getTags();
        } else {
            return null;
        }
    }

    /**
     * Artist name for album, track and artist items, or null otherwise; it ends up in the
     * ineligible-content message built by buildDynamicMessageEvent.
     */
    public String getArtistName(final Object object) {
        String artistName = null;
        if (object == null) {
            artistName = null;
        } else if (object instanceof PrimeAlbum) {
            final PrimeAlbum album = (PrimeAlbum) object;
            artistName = album.getArtist();
        } else if (object instanceof PrimeTrack) {
            final PrimeTrack track = (PrimeTrack) object;
            artistName = track.getArtist();
        } else if (object instanceof MusicTrack) {
            final MusicTrack track = (MusicTrack) object;
            artistName = track.getArtistName();
        } else if (object instanceof Artist) {
            final Artist artist = (Artist) object;
            artistName = artist.getName();
        }
        return artistName;
    }

    /**
     * For a PrimeAlbum this is the album's own ASIN, and for a PrimeTrack the ASIN of its album.
     * Any other item gives null, which keeps buildDynamicMessageEvent off the stream-upsell
     * trigger.
     */
    private String getAlbumAsin(final Object object) {
        String albumAsin = null;
        if (object == null) {
            albumAsin = null;
        } else if (object instanceof PrimeAlbum) {
            final PrimeAlbum album = (PrimeAlbum) object;
            albumAsin = album.getAsin();
        } else if (object instanceof PrimeTrack) {
            final PrimeTrack track = (PrimeTrack) object;
            albumAsin = track.getAlbumAsin();
        }
        return albumAsin;
    }

    /**
     * PrimeTrack T1 yields trackAsin=T1. A PrimeAlbum yields an empty but non-null string, so an
     * album still meets buildDynamicMessageEvent's non-null condition without adding a track
     * parameter. Everything else yields null.
     */
    private String getTrackAsinQueryParameter(final Object object) {
        String trackAsinQueryParameter = null;

        if (object == null) {
            trackAsinQueryParameter = null;
        } else if (object instanceof PrimeAlbum) {
            trackAsinQueryParameter = "";
        } else if (object instanceof PrimeTrack) {
            final PrimeTrack track = (PrimeTrack) object;
            trackAsinQueryParameter = "trackAsin=" + track.getAsin();
        }
        return trackAsinQueryParameter;
    }

    /**
     * Chooses the playback page type from the source entity: ALBUM_PAGE maps to ALBUM_DETAIL,
     * PLAYLIST_DETAIL to PLAYLIST_DETAIL, and all else to SFA. It then starts SFA playback with
     * the upsell information attached.
     */
    public void raiseNonBlockingUpsell(final Context context, final UpsellInformation upsellInfo,
            final MediaCollectionType entryType) {
        PlaybackPageType playbackPageType = PlaybackPageType.SFA;
        if (upsellInfo.getUpsellSourceEntity() == UpsellSourceEntity.ALBUM_PAGE) {
            playbackPageType = PlaybackPageType.ALBUM_DETAIL;
        }
        if (upsellInfo.getUpsellSourceEntity() == UpsellSourceEntity.PLAYLIST_DETAIL) {
            playbackPageType = PlaybackPageType.PLAYLIST_DETAIL;
        }

        StationUtils.startSFA(context, upsellInfo.getPlayableEntityIdentifierList(),
                playbackPageType, upsellInfo);
    }

    /**
     * Appends &do=playfull to the stored URL, so /albums/A1? becomes /albums/A1?&do=playfull and
     * /albums/A1?trackAsin=T1 becomes /albums/A1?trackAsin=T1&do=playfull. The event carries only
     * the trigger and this URL and is shown on the current activity, not on a passed context.
     */
    public void showUpsell(PlaybackPageType pageType, final UpsellInformation upsellInformation,
                             Trigger trigger) {
        DynamicMessageMetricsAttributes metricsAttributes = new DynamicMessageMetricsAttributes(
                pageType.getMetricValue(), upsellInformation.getUpsellReason().toString());
        UpsellUtil.emitEligibilityCheckRequestedMetric(upsellInformation);
        final String itemUrl = upsellInformation.getItemUrl() + "&do=playfull";
        final DynamicMessageEvent dynamicMessageEvent =
                DynamicMessageContextualEventBuilder.builder(trigger)
                        .withItemUrl(itemUrl)
                        .build();
        showDynamicMessageOneClick(AndroidUtils.getCurrentActivity(), dynamicMessageEvent, metricsAttributes);
    }

    /**
     * Wraps the item's identifier in a one-element list. Types are tested in this order, and an
     * unmatched type gives null, which getUpsellDialog treats as unsupported for nightwing-only
     * users.
     */
    private List<PlayableEntityIdentifier> getPlayableEntityIdentifierList(Object itemObject, final UpsellSourceEntity upsellSource) {
        final List<PlayableEntityIdentifier> identifierList;
        if (itemObject instanceof PrimePlaylist) {
            identifierList = Collections.singletonList(new PlayableEntityIdentifier(((PrimePlaylist) itemObject).getAsin(),
                    PlayableEntityIdentifierType.ASIN));
        } else if (itemObject instanceof PrimeAlbum) {
            identifierList = Collections.singletonList(new PlayableEntityIdentifier(((PrimeAlbum) itemObject).getAsin(),
                    PlayableEntityIdentifierType.ASIN));
        } else if (itemObject instanceof PrimeTrack) {
            identifierList = Collections.singletonList(new PlayableEntityIdentifier(((PrimeTrack) itemObject).getAsin(),
                    PlayableEntityIdentifierType.ASIN));
        } else if (itemObject instanceof PrimeArtist) {
            identifierList = Collections.singletonList(new PlayableEntityIdentifier(((PrimeArtist) itemObject).getAsin(),
                    PlayableEntityIdentifierType.ASIN));
        } else if (itemObject instanceof RecentlyPlayedItem) {
            RecentlyPlayedItem item = (RecentlyPlayedItem) itemObject;
            // upsellSource matters only for recently played items. Non-station entries use the
            // collection ASIN. Stations use the seed id when the content URI is a
            // station-from-anything URI, and otherwise treat the collection ASIN as a station key.
            if (upsellSource != UpsellSourceEntity.STATION) {
                identifierList = Collections.singletonList(new PlayableEntityIdentifier(item.getCollectionAsin(),
                        PlayableEntityIdentifierType.ASIN));
            } else {
                if (MediaProvider.Station.isStationFromAnything(item.getContentUri())) {
                    identifierList = Collections.singletonList(new PlayableEntityIdentifier(
                            MediaProvider.Station.getStationFromAnythingSeedId(item.getContentUri()),
                            PlayableEntityIdentifierType.STATION_SEED_ID));
                } else {
                    identifierList = Collections.singletonList(new PlayableEntityIdentifier(item.getCollectionAsin(), PlayableEntityIdentifierType.STATION_KEY));
                }
            }
        } else if (itemObject instanceof RecentTrack) {
            RecentTrack item = (RecentTrack) itemObject;
            identifierList = Collections.singletonList(new PlayableEntityIdentifier(item.getAsin(), PlayableEntityIdentifierType.ASIN));
        } else if (itemObject instanceof MusicTrack) {
            MusicTrack item = (MusicTrack) itemObject;
            identifierList = Collections.singletonList(new PlayableEntityIdentifier(item.getAsin(), PlayableEntityIdentifierType.ASIN));
        } else if (itemObject instanceof Station) {
            Station item = (Station) itemObject;
            // A Station with an SFA seed is identified by that seed as a seed id; otherwise it
            // falls back to its key as a station key.
            String sfaSeed = item.getSFASeed();
            if (sfaSeed != null) {
                identifierList = Collections.singletonList(new PlayableEntityIdentifier(sfaSeed, PlayableEntityIdentifierType.STATION_SEED_ID));
            } else {
                identifierList = Collections.singletonList(new PlayableEntityIdentifier(item.getKey(), PlayableEntityIdentifierType.STATION_KEY));
            }
        } else if (itemObject instanceof SearchItem) {
            SearchItem item = (SearchItem) itemObject;
            identifierList = Collections.singletonList(new PlayableEntityIdentifier(item.getAsin(), PlayableEntityIdentifierType.ASIN));
        } else {
            identifierList = null;
        }
        return identifierList;
    }

    /**
     * Synchronized on the singleton, so concurrent blocking requests emit their metric and start
     * their display one after another. It returns null because the message is shown here.
     */
    @Nullable
    public synchronized DialogFragment getBlockingUpsellFragment(final FragmentActivity activity, final UpsellInformation upsellInfo,
            final DynamicMessageMetricsAttributes metricsAttributes) {
        UpsellUtil.emitEligibilityCheckRequestedMetric(upsellInfo);
        final DynamicMessageEvent dynamicMessageEvent = buildDynamicMessageEvent(upsellInfo);
        showDynamicMessageOneClick(activity, dynamicMessageEvent, metricsAttributes);
        return null;
    }

    /**
     * The STREAM_UPSELL trigger needs reason STREAM_UPSELL plus a non-null album ASIN and track
     * parameter; all else uses INELIGIBLE_CONTENT_REQUEST with the artist name. For example, a
     * browsed PrimeTrack has reason STREAM_UPSELL, its album ASIN and trackAsin=T1, so it takes
     * the first branch. A MusicTrack gets no album ASIN from getAlbumAsin, so it takes the second
     * branch.
     */
    private DynamicMessageEvent buildDynamicMessageEvent(final UpsellInformation upsellInfo) {
        DynamicMessageContextualEventBuilder.Builder builder;
        final String albumAsin = upsellInfo.getAlbumAsin();
        final String trackAsinQueryParameter = upsellInfo.getTrackAsinQueryParameter();
        if ((upsellInfo.getUpsellReason() == UpsellReason.STREAM_UPSELL)
                && (albumAsin != null) && (trackAsinQueryParameter != null)) {
            builder = DynamicMessageContextualEventBuilder.builder(Trigger.STREAM_UPSELL)
                    .withAlbumAsin(albumAsin)
                    .withItemName(upsellInfo.getSeedName())
                    .withItemUrl(upsellInfo.getItemUrl())
                    .withTrackAsinQueryParameter(trackAsinQueryParameter);
        } else {
            builder = DynamicMessageContextualEventBuilder.builder(Trigger.INELIGIBLE_CONTENT_REQUEST)
                    .withArtistName(upsellInfo.getArtistName())
                    .withItemUrl(upsellInfo.getItemUrl())
                    .withItemName(upsellInfo.getSeedName());
        }
        return builder.build();
    }

    /**
     * The runtime type is checked first, then the localized item-name string, in the order track,
     * album, artist, playlist. A MusicTrack is therefore TRACK whatever the name says. Stations,
     * Alexa history and genres are recognized only by name, and itemName must be non-null once a
     * type test fails. Returns null when nothing matches.
     */
    private static UpsellSourceEntity getUpsellSourceEntity(Context context, Object item, String itemName) {
        if (item instanceof MusicTrack || itemName.equals(context.getString(R.string.dmusic_library_item_name_track))) {
            return UpsellSourceEntity.TRACK;
        } else if (item instanceof Album || itemName.equals(context.getString(R.string.dmusic_library_item_name_album))) {
            return UpsellSourceEntity.ALBUM;
        } else if (item instanceof Artist || itemName.equals(context.getString(R.string.dmusic_library_item_name_artist))) {
            return UpsellSourceEntity.ARTIST;
        } else if (item instanceof Playlist || itemName.equals(context.getString(R.string.dmusic_library_item_name_playlist))) {
            return UpsellSourceEntity.PLAYLIST;
        } else if (itemName.equals(context.getString(R.string.dmusic_library_item_name_station))) {
            return UpsellSourceEntity.STATION;
        } else if (itemName.equals(context.getString(R.string.dmusic_recently_played_alexa))) {
            return UpsellSourceEntity.ALEXA_HISTORY;
        } else if (itemName.equals(context.getString(R.string.dmusic_library_item_name_genre))) {
            return UpsellSourceEntity.GENRE;
        }
        return null;
    }

    /**
     * Null and unlisted operations give OTHER. STREAM on a video PrimeTrack becomes VIDEO_PLAY,
     * and otherwise PLAY. BROWSE becomes BROWSE_ALBUM for a PrimeAlbum and STREAM_UPSELL for
     * anything else.
     */
    private static UpsellReason getUpsellReasonFromContentAccessOperation(Object object, ContentAccessUtil.ContentAccessOperation contentAccessOperation) {
        UpsellReason upsellReason;
        if (contentAccessOperation == null) {
            upsellReason = UpsellReason.OTHER;
        } else {
            switch (contentAccessOperation) {
                case INTERACT :
                    upsellReason = UpsellReason.ADD_TO_LIBRARY;
                    break;
                case STREAM :
                    //differentiate between Prime Video and Prime music playback
                    if (object instanceof PrimeTrack && ((PrimeTrack) object).isVideo()) {
                        upsellReason = UpsellReason.VIDEO_PLAY;
                    } else {
                        upsellReason = UpsellReason.PLAY;
                    }
                    break;
                case DOWNLOAD:
                    upsellReason = UpsellReason.DOWNLOAD_CONTENT;
                    break;
                case BROWSE:
                    if ( object instanceof PrimeAlbum) {
                        upsellReason = UpsellReason.BROWSE_ALBUM;
                    } else {
                        upsellReason = UpsellReason.STREAM_UPSELL;
                    }
                    break;
                case STREAM_UPSELL:
                    upsellReason = UpsellReason.STREAM_UPSELL;
                    break;
                default:
                    Log.debug(TAG, "unknown contentAccessOperation");
                    upsellReason = UpsellReason.OTHER;
            }
        }
        return upsellReason;
    }

    /**
     * The listed reasons use the blocking message. Null and any reason not listed, including PLAY,
     * return false.
     */
    private boolean isBlockingUpsell(final UpsellReason upsellReason) {
        if (upsellReason == null) {
            return false;
        }

        switch(upsellReason) {
            case AD_SKIP:
            case TRACK_SKIP_LIMIT:
            case VIDEO_PLAY:
            case ADD_TO_LIBRARY:
            case DOWNLOAD_CONTENT:
            case SHUFFLE_ALL:
            case BROWSE_ALBUM:
            case STREAM_UPSELL:
            case OTHER:
                return true;
            default:
                return false;
        }
    }

    /**
     * Writes the flag under the same instance lock that getBlockingUpsellFragment holds.
     */
    public synchronized void setShowingBlockingDialog(final boolean showingDialog) {
        isShowingBlockingDialog = showingDialog;
    }

    /**
     * clear unsubscribes every pending display but leaves the composite usable, so later show
     * calls can still add to it.
     */
    public void clearSubscription() {
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.clear();
        }
    }

    /**
     * Context must be a FragmentActivity. When the non-blocking message emits a fragment, the
     * controller puts it on screen; a null emission does nothing.
     */
    public void showNonBlockingDynamicMessageOneClick(final FragmentController fragmentController,
                                                      final Context context,
                                                      final Trigger event,
                                                      final DynamicMessageMetricsAttributes metricsAttributes) {
        DynamicMessagingManager dynamicMessagingManager = new DynamicMessagingManager(context);
        compositeSubscription.add(dynamicMessagingManager.displayNonBlockingDynamicMessage(
                (FragmentActivity) context,
                new DynamicMessageEvent(event),
                metricsAttributes)
                .subscribe(fragment -> {
                    if (null != fragment) {
                        fragmentController.changeScreenFragment(fragment, false,
                                true);
                    }
                }));
    }

    /**
     * Wraps a bare trigger in a DynamicMessageEvent with no item details. Context must be a
     * FragmentActivity, and the kept subscription lets clearSubscription cancel the display.
     */
    public void showDynamicMessageOneClick(final Context context,
                                           final Trigger event,
                                           final DynamicMessageMetricsAttributes metricsAttributes) {
        DynamicMessagingManager dynamicMessagingManager = new DynamicMessagingManager(context);
        compositeSubscription.add(dynamicMessagingManager.displayDynamicMessage(
                                              (FragmentActivity) context,
                                              new DynamicMessageEvent(event),
                                              metricsAttributes)
                                          .subscribe());

    }

    /**
     * Show Nightwing Dynamic Message
     * @param context the context
     * @param dynamicMessageEvent the event
     * @param metricsAttributes the metrics attributes
     */
    public void showDynamicMessageOneClick(final Context context,
                                           final DynamicMessageEvent dynamicMessageEvent,
                                           final DynamicMessageMetricsAttributes metricsAttributes) {
        // The manager is built from the passed context, and the same context is cast to
        // FragmentActivity for display.
        DynamicMessagingManager dynamicMessagingManager = new DynamicMessagingManager(context);
        compositeSubscription.add(dynamicMessagingManager.displayDynamicMessage(
                                              (FragmentActivity) context,
                                              dynamicMessageEvent,
                                              metricsAttributes)
                                          .subscribe());
    }

    /**
     * Show Nightwing Dynamic Message
     * @param activity the activity
     * @param dynamicMessageEvent the event
     * @param metricsAttributes the metrics attributes
     */
    public void showDynamicMessageOneClick(final FragmentActivity activity,
                                           final DynamicMessageEvent dynamicMessageEvent,
                                           final DynamicMessageMetricsAttributes metricsAttributes) {
        // This overload builds the manager from the application context, while the activity itself
        // is still used for display.
        DynamicMessagingManager dynamicMessagingManager = new DynamicMessagingManager(activity.getApplicationContext());
        compositeSubscription.add(dynamicMessagingManager.displayDynamicMessage(
                activity,
                dynamicMessageEvent,
                metricsAttributes)
                .subscribe());
    }

    /**
     * Builds metrics from the page type and the reason value, then shows an event carrying only
     * the trigger on the current activity.
     */
    public void showDynamicMessageAndPublishMetric(final PlaybackPageType playbackPageType,
                                                   final UpsellReason upsellReason,
                                                   final Trigger event) {
        DynamicMessageMetricsAttributes metricsAttributes = new DynamicMessageMetricsAttributes(
                playbackPageType.getMetricValue(), upsellReason.getValue());
        DynamicMessageEvent dynamicMessageEvent = DynamicMessageContextualEventBuilder.builder(event).build();
        showDynamicMessageOneClick(AndroidUtils.getCurrentActivity(), dynamicMessageEvent, metricsAttributes);
    }

    /**
     * Needs a non-null item URL and an available feature-gate provider. Tiers are tested in the
     * order t1, t2, t3, and each tier is met by either its nightwing or its sonic_rush flag. The
     * first enabled tier decides the pacing arguments; with no tier flag enabled the result is
     * false.
     */
    public boolean isEligibleForTrackShufflePlaybackUpsell(final UpsellInformation upsellInformation) {
        if ((upsellInformation != null) && (upsellInformation.getItemUrl() != null)) {
            final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
            if (featureGateProvider != null) {
                if (featureGateProvider.isFeatureAvailable(Feature.track_shuffle_playback_upsell_nightwing_t1)
                        || featureGateProvider.isFeatureAvailable(Feature.track_shuffle_playback_upsell_sonic_rush_t1)) {
                    return GeometricBackoffWithCapUpsellPacing.INSTANCE.shouldUpsell(1.0, 8.0, 0);
                } else if (featureGateProvider.isFeatureAvailable(Feature.track_shuffle_playback_upsell_nightwing_t2)
                        || featureGateProvider.isFeatureAvailable(Feature.track_shuffle_playback_upsell_sonic_rush_t2)) {
                    return GeometricBackoffWithCapUpsellPacing.INSTANCE.shouldUpsell(1.0, 8.0, 1);
                } else if (featureGateProvider.isFeatureAvailable(Feature.track_shuffle_playback_upsell_nightwing_t3)
                        || featureGateProvider.isFeatureAvailable(Feature.track_shuffle_playback_upsell_sonic_rush_t3)) {
                    return GeometricBackoffWithCapUpsellPacing.INSTANCE.shouldUpsell(1.5, 8.0, 0);
                }
            }
        }
        return false;
    }

    /**
     * Requires a non-null item URL, a non-null tag list containing upsell-tag-browsehome-widget,
     * and the browse_home_playback_upsell feature enabled. upsellInformation itself must be
     * non-null because its getters are called directly.
     */
    public boolean isEligibleForBrowseHomeUpsellBeforePlayback(final UpsellInformation upsellInformation) {
        if ((upsellInformation.getItemUrl() == null) || (upsellInformation.getTags() == null)) {
            return false;
        } else if (!upsellInformation.getTags().contains("upsell-tag-browsehome-widget")) {
            return false;
        } else {
            return Feature.browse_home_playback_upsell.isEnabled();
        }
    }
}
