/*
 * Builds and handles the long-press menu for tracks in a Prime playlist, on top of the general
 * track menu. updateContextMenuItems resolves the row's item from either a row view holder or a
 * bare item. It then removes entries that do not apply: the delete entries, add-to-playlist for
 * non-remote items, and station and MenuTrackContextAddToCirrus for videos or items without an
 * ASIN. onContextMenuItemSelected resolves the clicked track from the row view's tag, records its
 * ASIN, then acts on the chosen entry and hands unknown ids to the superclass. Queue additions for
 * tracks not in the library go through a catalog playback task; other tracks go straight to the
 * now-playing queue by content URI.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.detailpages.album.AlbumDetailFragment;
import com.amazon.mp3.external.api.uri.QuerySongByAsin;
import com.amazon.mp3.library.activity.AddToPlaylistPopupActivity;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.PrimePlaylistTrackListAdapter;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.playback.video.VideoUtil;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.prime.cta.PrimeTrackTask;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.platform.providers.FeatureGateProvider;

/**
 *  PrimePlaylistTrackContextMenuProvider provides the context menu for the all the Prime Playlist tracks in the library .
 */
public class PrimePlaylistTrackContextMenuProvider extends TrackContextMenuProvider {

    /**
     * Set once in the constructor and read only when building the older album detail page, where
     * it becomes the always-show-non-library-content extra.
     */
    private boolean mStartedFromPrimeBrowse;

    public PrimePlaylistTrackContextMenuProvider(
            final BaseActivity activity,
            final int headerCount,
            final boolean startedFromPrimeBrowse,
            final TrackContextMenuProviderListener listener,
            final FeatureGateProvider featureGateProvider) {
        super();

        mProviderListener = listener;
        mHeaderCount = headerCount;
        mStartedFromPrimeBrowse = startedFromPrimeBrowse;
        this.featureGateProvider = featureGateProvider;
        // The inherited listener, header count and feature gate provider are assigned before init
        // receives the activity.
        init(activity);
    }

    /**
     * @see com.amazon.mp3.fragment.contextmenu.TrackContextMenuProvider#updateContextMenuItems(Activity,
     *      ContextMenu, Object, int, String)
     */
    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu menu, Object item, int position,
            String sourceId) {
        // The base track menu fills in its entries first, so every removal below only narrows what
        // it produced.
        super.updateContextMenuItems(activity, menu, item, position, sourceId, false);

        AbstractItem primePlaylistTrackItem;
        // The item may arrive as the adapter's row view holder or as the item itself. Any other
        // type leaves it null, which makes the ASIN null and isRemote false.
        if (item instanceof PrimePlaylistTrackListAdapter.PrimePlaylistRowViewHolder) {
            primePlaylistTrackItem = ((PrimePlaylistTrackListAdapter.PrimePlaylistRowViewHolder) item).mLibraryItem;
        } else if (item instanceof AbstractItem) {
            primePlaylistTrackItem =  (AbstractItem) item;
        } else {
            primePlaylistTrackItem = null;
        }

        String asin = primePlaylistTrackItem != null ? primePlaylistTrackItem.getAsin(): null;
        boolean isRemote = primePlaylistTrackItem != null && primePlaylistTrackItem.isRemote();

        // A station seeded from a track needs an ASIN and a customer allowed to play such
        // stations. For example, a null item gives a null ASIN, so the entry is removed whatever
        // the permission.
        if (TextUtils.isEmpty(asin) || !(StationUtils.isCustomerAllowedToPlaySFAStation())) {
            menu.removeItem(R.id.MenuTrackStationFromAnything);
        }
        // The three delete entries are removed for every Prime playlist track, whatever its type
        // or ownership.
        menu.removeItem(R.id.MenuTrackContextDeleteFromPlaylist);
        menu.removeItem(R.id.MenuTrackContextDeleteFromCirrus);
        menu.removeItem(R.id.MenuTrackContextDelete);
        // Add-to-playlist is kept only for remote items.
        if (!isRemote) {
            menu.removeItem(R.id.MenuTrackContextAddToPlaylist);
        }

        // Video assets lose both the station entry and the add entry, even when they have an ASIN.
        if (primePlaylistTrackItem instanceof MusicTrack
                && (((MusicTrack) primePlaylistTrackItem).getAssetType() == PrimePlaylistTracksTable.AssetType.VIDEO)) {
            menu.removeItem(R.id.MenuTrackStationFromAnything);
            menu.removeItem(R.id.MenuTrackContextAddToCirrus);
        }
    }

    /**
     * @see com.amazon.mp3.fragment.contextmenu.TrackContextMenuProvider#onContextMenuItemSelected(FragmentActivity,
     *      MenuItem, AdapterView.AdapterContextMenuInfo, String)
     */
    @Override
    public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item,
            AdapterView.AdapterContextMenuInfo menuInfo, String sourceId) {
        MusicTrack prime = null, itemFromPlaylist = null;
        // The row's tag may be a view holder wrapping the item or the track itself. A holder
        // wrapping a non-MusicTrack, or any other tag, returns false before any metric or action.
        if (menuInfo.targetView.getTag() instanceof PrimePlaylistTrackListAdapter.PrimePlaylistRowViewHolder) {
            AbstractItem item1 =  ((PrimePlaylistTrackListAdapter.PrimePlaylistRowViewHolder)
                    menuInfo.targetView.getTag()).mLibraryItem;
            if (item1 instanceof MusicTrack) {
                itemFromPlaylist = (MusicTrack) item1;
            } else {
                return false;
            }
        } else if (menuInfo.targetView.getTag() instanceof MusicTrack) {
            itemFromPlaylist = (MusicTrack)  menuInfo.targetView.getTag();
        } else {
            return false;
        }

        // The clicked entity is recorded before the switch, so it is set ahead of every metric
        // event sent in the cases below.
        setClickedEntityIdAndType(itemFromPlaylist.getAsin(), EntityIdType.ASIN);
        prime = itemFromPlaylist;

        switch (item.getItemId()) {
            case R.id.MenuTrackAddToPlayQueue:
                sendMetricEvent(ActionType.ADD_TO_PLAY_Q_OVERFLOW);
                addToPlayQueue(prime, false);
                return true;
            case R.id.MenuTrackPlayNext:
                sendMetricEvent(ActionType.PLAY_NEXT_OVERFLOW);
                addToPlayQueue(prime, true);
                return true;
            case R.id.MenuTrackContextAddToPlaylist:
                sendMetricEvent(ActionType.ADD_TO_PLAYLIST_ATTEMPT_OVERFLOW);
                // The popup receives a content URI built from "cirrus", "primeplaylist" and this
                // track's ASIN, together with the current page type.
                Intent intent = AddToPlaylistPopupActivity.getStartIntent(activity,
                        MediaProvider.Tracks.getPrimeAdditionalTrackContentUri("cirrus", "primeplaylist",
                                prime.getAsin()), mPageType);
                activity.startActivity(intent);
                return true;
            case R.id.MenuTrackShowAlbumDetail:
                sendMetricEvent(ActionType.VIEW_ALBUM_OVERFLOW);
                Fragment newFragment = getAlbumDetailFragmentForPrimeTrack(activity, prime);
                // The fragment swap uses the fragment manager of mActivity, not of the activity
                // passed in.
                changeScreenFragment((mActivity).getSupportFragmentManager(), newFragment);
                return true;
            case R.id.MenuVideoPlay:
                // Playback starts only if the content access check for a browse operation passes.
                // Otherwise false is returned and no metric is sent.
                PrimeTrack primeTrack = PrimeTrack.fromTrack(prime);
                if(ContentAccessUtil.canContinueCatalogAction(activity, primeTrack, ContentAccessUtil.ContentAccessOperation.BROWSE)) {
                    VideoUtil.INSTANCE.playVideo(primeTrack);
                    sendMetricEvent(ActionType.PLAY_VIDEO);
                    return true;
                }
                return false;
            case R.id.MenuTrackStationFromAnything:
                // Starts a station seeded by this track from the songs list page, then sends its
                // own click metric instead of calling sendMetricEvent.
                StationUtils.startSFA(activity, prime.getAsin(), "TRACK_SEED", PlaybackPageType.SONGS_LIST, ControlSource.APP_UI);
                StationUtils.sendStartSFAUiClickMetrics(prime.getAsin(), EntityIdType.SFA_TRACK_SEED);
                return true;
            default:
                // Any id not listed here is left to the base track menu.
                return super.onContextMenuItemSelected(activity, item, menuInfo, sourceId);
        }
    }

    /**
     * Creates an album detail fragment for the album of the given track.
     *
     * @param prime
     *            the track whose album should be opened.
     * @return the album detail fragment.
     */
    private Fragment getAlbumDetailFragmentForPrimeTrack(Activity activity, MusicTrack prime) {
        // The album content URI uses an id generated from both the album ASIN and the album name.
        final Intent intent = LibraryActivityFactory.getIntentForContentUri(activity,
                MediaProvider.Albums.getContentUri("cirrus",
                        IdGenerator.generateAlbumId(prime.getAlbumAsin(), prime.getAlbumName())));
        final Fragment fragment;
        // A capability flag chooses between two AlbumDetailFragment classes, which use different
        // extra keys for the album ASIN. Only the older one also gets the Prime browse flag and a
        // show-header flag of true.
        if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
            intent.putExtra("EXTRA_ALBUM_ASIN", prime.getAlbumAsin());
            fragment = new AlbumDetailFragment();
        } else {
            intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", prime.getAlbumAsin());
            intent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", mStartedFromPrimeBrowse);
            intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            fragment = new com.amazon.mp3.library.fragment.AlbumDetailFragment();
        }
        // The intent only carries the extras, which become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        return  fragment;
    }

    /**
     * Tracks marked NOT_IN_LIBRARY go through a PrimeTrackTask built from the album and track
     * ASINs and a QuerySongByAsin, with the task type chosen by playNext. Every other ownership
     * status is added directly by content URI, with playNext passed through.
     */
    public void addToPlayQueue(MusicTrack track, boolean playNext) {
        PrimeCollectionTask task;
        if (track.getOwnershipStatus() == ContentOwnershipStatus.NOT_IN_LIBRARY) {

            PrimeCollectionTask.Task taskToComplete = playNext ? PrimeCollectionTask.Task.PLAY_NEXT
                    : PrimeCollectionTask.Task.ADD_TO_PLAYQUEUE;

            task = PrimeTrackTask.createPlaybackTask(mActivity, track.getAlbumAsin(), track.getAsin(), null, null,
                    taskToComplete, new QuerySongByAsin(mActivity), null);

            // The task is flagged for video so a video asset is queued as video.
            if (track.getAssetType() == PrimePlaylistTracksTable.AssetType.VIDEO) {
                task.setIsVideo(true);
            }
            task.execute();
        } else {
            NowPlayingQueueUtil.getInstance().addToPlayQueue(track.getContentUri(), playNext);
        }
    }
}
