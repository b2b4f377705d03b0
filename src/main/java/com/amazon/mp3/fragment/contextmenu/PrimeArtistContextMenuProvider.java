/*
 * Builds and handles the long-press menu for a Prime artist. updateContextMenuItems inflates
 * nothing itself; it prunes items from the prime_artist_context layout according to the artist's
 * ASIN, a name blacklist, app capability flags and whether the play queue can be changed. A
 * selection goes through the typed onContextMenuItemSelected, which records the clicked ASIN and
 * dispatches by item id to queueing, sharing, a station seeded by the artist, or the artist's
 * entity playlist. Both queue items share addToPlayQueue, which either shows a blocking upsell or
 * resolves the artist's library tracks URI and hands it to the now-playing queue.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler;
import com.amazon.mp3.prime.browse.metadata.PrimeArtist;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.share.ArtistShareProvider;

/**
 * This class provides context menus for Prime artists.
 */
public class PrimeArtistContextMenuProvider extends ContextMenuProvider<PrimeArtist> {

    private final PrimeArtistPlaybackHandler mPlaybackHandler;

    /**
     * The handler field is assigned before init(activity) runs, so the field is already set during
     * the base-class setup.
     */
    public PrimeArtistContextMenuProvider(FragmentActivity activity, PrimeArtistPlaybackHandler playbackHandler) {
        super();
        mPlaybackHandler = playbackHandler;
        init(activity);
    }

    /**
     * Each check removes items independently; removing an id that is already gone leaves the menu
     * unchanged, so the overlapping checks can run in any order. Net result for the two
     * ASIN-seeded items: with no ASIN, both are gone; with an ASIN, exactly one stays, chosen by
     * isEntityPlaylistSupported.
     */
    @Override
    protected void updateContextMenuItems(Activity activity, ContextMenu menu, Object data, int position,
            String searchKeywords) {

        // Assumes the caller passes a PrimeArtist; any other type throws ClassCastException here.
        final PrimeArtist artist = (PrimeArtist) data;

        setStyledHeaderTitle(artist.getTitle(), menu);

        // TextUtils.isEmpty is true for both null and "", so an artist without an ASIN can never
        // be shared.
        if (TextUtils.isEmpty(artist.getAsin())
                || ShopLinkUtil.isArtistBlacklisted(artist.getName())
                || !AmazonApplication.getCapabilities().isSharingSupported()) {
            menu.removeItem(R.id.MenuArtistContextShare);
        }

        // Only artists with unowned content are affected; for them a Nightwing-only user gets an
        // upsell instead of a queue change in addToPlayQueue.
        if (!artist.isAllOwned()) {
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuArtistPlayNext), mActivity);
            StringUtil.tryResetMenuTitleColorForNightwing(menu.findItem(R.id.MenuArtistAddToPlayQueue), mActivity);
        }

        // Both the station and the entity playlist are seeded by ASIN, so neither can work without
        // one.
        if (TextUtils.isEmpty(artist.getAsin())) {
            menu.removeItem(R.id.MenuArtistStationFromAnything);
            menu.removeItem(R.id.MenuArtistGoToEntityPlaylist);
        }

        // Removes menu options to GoToEntityPlaylist or StartSFAPlaylist based on config
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            // Example: with entity playlists supported the menu keeps Go To Entity Playlist and
            // drops the station item; when unsupported it is the reverse.
            menu.removeItem(R.id.MenuArtistStationFromAnything);
        } else {
            menu.removeItem(R.id.MenuArtistGoToEntityPlaylist);
        }

        // Runs last, so it removes the queue items even after their titles were restyled above.
        if (!SequencerHelper.canModifyQueue()) {
            menu.removeItem(R.id.MenuArtistAddToPlayQueue);
            menu.removeItem(R.id.MenuArtistPlayNext);
        }
    }

    /**
     * The adapter path reads the artist from the pressed view's tag; a null tag reaches the typed
     * overload and yields false.
     */
    @Override
	public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item, AdapterView.AdapterContextMenuInfo info,
    		String searchKeywords) {
        return onContextMenuItemSelected(activity, item, (PrimeArtist) info.targetView.getTag(), searchKeywords);
    }

    @Override
    public boolean onContextMenuItemSelected(FragmentActivity activity, MenuItem item, Object data, String searchKeywords) {
        return onContextMenuItemSelected(activity, item, (PrimeArtist) data, searchKeywords);
    }

    @Override
    protected int getContextMenuLayoutId() {
        return R.menu.prime_artist_context;
    }

    /**
     * Returns true for the five handled ids, and false for a null artist or any other id so the
     * caller can keep looking for a handler.
     */
    public boolean onContextMenuItemSelected(final FragmentActivity activity, final MenuItem item,
                                             final PrimeArtist data, final String searchKeywords) {
        if (data == null) {
            return false;
        }

        // Set before dispatch, so the clicked ASIN is recorded for every branch, including ids
        // that end up unhandled.
        setClickedEntityIdAndType(data.getAsin(), EntityIdType.ASIN);

        final int id = item.getItemId();

        if (id == R.id.MenuArtistPlayNext) {
            return addToPlayQueue(activity, data, searchKeywords, ActionType.PLAY_NEXT_OVERFLOW, true);
        } else if (id == R.id.MenuArtistAddToPlayQueue) {
            return addToPlayQueue(activity, data, searchKeywords, ActionType.ADD_TO_PLAY_Q_OVERFLOW, false);
        }  else if (id == R.id.MenuArtistContextShare) {
            final String musicDomain = EndpointsProvider.get().getMusicDomain();
            ArtistShareProvider shareProvider = new ArtistShareProvider(activity,
                    musicDomain, data.getAsin(), data.getName(), data.getArtworkUri());

            shareProvider.startShare();
            return true;
        }  else if (id == R.id.MenuArtistStationFromAnything) {
            // The station start is always attempted, but the click metric is sent only when the
            // ASIN is non-null.
            StationUtils.startSFA(activity, data.getAsin(), "ARTIST_SEED", PlaybackPageType.ARTISTS_LIST, ControlSource.APP_UI);
            if (data.getAsin() != null) {
                StationUtils.sendStartSFAUiClickMetrics(data.getAsin(), EntityIdType.SFA_ARTIST_SEED, getPageType());
            }
            return true;
        } else if (id == R.id.MenuArtistGoToEntityPlaylist) {
            goToEntityPlaylistFragment(data.getAsin(), PlaylistSeedEntityType.ARTIST);
            return true;
        }

        return false;
    }

    /**
     * The metric is sent before the subscription check, so it is recorded whether the queue
     * changes or the upsell appears; both paths report the item as handled.
     */
    private boolean addToPlayQueue(FragmentActivity activity, PrimeArtist data,
                                   String searchKeywords, ActionType actionType, boolean playNext) {
        sendMetricEvent(actionType);
        // A Nightwing-only user can queue only artists whose content is all owned; anything else
        // opens the blocking upsell keyed by the artist's ASIN.
        if (UserSubscriptionUtil.isNightwingOnly() && !data.isAllOwned()) {
            UpsellUtil.showBlockingUpsell(
                activity,
                data.getAsin(),
                UpsellReason.ADD_TO_PLAY_QUEUE,
                UpsellSourceEntity.ARTIST
            );
        } else {
            // The library artist id comes from the title, not the ASIN. That id is resolved
            // through the artist's own source, and the tracks URI is built from the same
            // source.
            final long artistIdHash = IdGenerator.generateArtistId(data.getTitle());
            final Uri artistUri = MediaProvider.Artists.getContentUri(data.getSource(), artistIdHash);
            // The numeric artist id is read back from the URI built from the title hash, and that
            // id then keys the tracks URI that is queued at the front or the back depending on
            // playNext.
            final long artistId = MediaProvider.Artists.getArtistId(artistUri);
            final Uri uri = MediaProvider.Artists.Tracks.getContentUri(data.getSource(), artistId);
            NowPlayingQueueUtil.getInstance().addToPlayQueue(uri, playNext);
        }
        return true;
    }
}
