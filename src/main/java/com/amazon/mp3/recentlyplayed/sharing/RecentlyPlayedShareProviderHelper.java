/*
 * Builds the share provider that matches a recently played item's type, passing each one the music
 * domain from EndpointsProvider. Stations are identified by collection id, and prime playlists and
 * artists by collection ASIN. Albums use the library album resolved from the item's content URI,
 * and user playlists use the library playlist's luid and version. Types without a case, and user
 * playlists whose connectivity check fails, produce null, so callers must handle a missing
 * provider.
 */
package com.amazon.mp3.recentlyplayed.sharing;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.playlist.api.PlaylistFactory;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.sharing.ShareProviderActionHandler;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.music.share.AlbumShareProvider;
import com.amazon.music.share.ArtistShareProvider;
import com.amazon.music.share.PlaylistShareProvider;
import com.amazon.music.share.ShareProvider;
import com.amazon.music.share.StationShareProvider;
import com.amazon.music.share.UserPlaylistShareProvider;

public class RecentlyPlayedShareProviderHelper
{
    public static ShareProvider getShareProvider(RecentlyPlayedItem recentlyPlayedItem,
                                                 FragmentActivity fragmentActivity)
    {
        // Read once up front because every branch passes it on.
        String musicDomain = EndpointsProvider.get().getMusicDomain();
        switch (recentlyPlayedItem.getItemType())
        {
            case STATION:
                return new StationShareProvider(fragmentActivity,
                                                musicDomain,
                                                recentlyPlayedItem.getCollectionId(),
                                                recentlyPlayedItem.getTitle(),
                                                recentlyPlayedItem.getArtworkImageUrl());
            case PRIME_PLAYLIST:
                return new PlaylistShareProvider(fragmentActivity,
                                                 musicDomain,
                                                 recentlyPlayedItem.getCollectionAsin(),
                                                 recentlyPlayedItem.getTitle(),
                                                 recentlyPlayedItem.getArtworkImageUrl());
            // Both artist types share one provider built from the collection ASIN.
            case ARTIST:
            case PRIME_ARTIST:
                return new ArtistShareProvider(fragmentActivity,
                                               musicDomain,
                                               recentlyPlayedItem.getCollectionAsin(),
                                               recentlyPlayedItem.getTitle(),
                                               recentlyPlayedItem.getArtworkImageUrl());
            // The ASIN, title and artist name come from the library album looked up by content
            // URI, not from the recently played item. When the item carries no artwork URL, a new
            // CTAPrimeCache looks the URL up by that album's ASIN instead.
            case ALBUM:
                Album album = AmazonApplication.getLibraryItemFactory().getAlbum(
                        recentlyPlayedItem.getContentUri());
                String url = recentlyPlayedItem.getArtworkImageUrl() != null ?
                        recentlyPlayedItem.getArtworkImageUrl() :
                        new CTAPrimeCache(fragmentActivity).getArtworkUrlForAsin(
                                album.getAsin());
                return new AlbumShareProvider(fragmentActivity,
                                              musicDomain,
                                              album.getAsin(),
                                              album.getTitle(),
                                              album.getArtistName(),
                                              url);
            case PLAYLIST:
                return buildUserPlaylistShareProvider(fragmentActivity,
                                                      musicDomain,
                                                      recentlyPlayedItem);
        }
        // Reached for any item type without a case above; callers receive null.
        return null;
    }

    /**
     * Returns a user playlist share provider only when checkConnectivityAndShowDialog reports
     * true; otherwise it returns null without touching the library. The playlist is resolved from
     * the item's content URI and supplies luid, name and version. A new ShareProviderActionHandler
     * and a playlist library built for the activity are handed over for the provider's own
     * actions.
     */
    private static ShareProvider buildUserPlaylistShareProvider(FragmentActivity fragmentActivity,
                                                                String musicDomain,
                                                                RecentlyPlayedItem recentlyPlayedItem)
    {
        if (ConnectivityUtil.checkConnectivityAndShowDialog(fragmentActivity))
        {
            Playlist playlist = AmazonApplication.getLibraryItemFactory().getPlaylist(
                    recentlyPlayedItem.getContentUri());
            ShareProviderActionHandler actionHandler = ShareProviderActionHandler.newInstance();
            return new UserPlaylistShareProvider(fragmentActivity,
                                                 musicDomain,
                                                 playlist.getLuid(),
                                                 playlist.getName(),
                                                 playlist.getVersion(),
                                                 PlaylistFactory.createPlaylistLibrary(
                                                         fragmentActivity),
                                                 actionHandler,
                                                 recentlyPlayedItem.getArtworkImageUrl());
        }
        return null;
    }
}
