/*
 * Binds prime playlists into card rows built from the playlist line layout. Each bind writes the
 * title, numbered when asked, plus the localized authors text and the rounded artwork, and tags
 * the row with its playlist. It then requests the playlist's state and refreshes the play-state
 * icon through a freshly built ViewHolder. Ownership and download state come from one
 * DefaultPlaylistStateProvider per adapter, and each request wraps the caller's listener in a
 * PlaylistStateProviderListener. A row counts as playing when the now-playing helper matches the
 * playlist's ASIN content URI.
 */
package com.amazon.mp3.card.prime;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.ArrayCardAdapter;
import com.amazon.mp3.library.adapter.DefaultPlaylistStateProvider;
import com.amazon.mp3.library.adapter.PlaylistTileAdapter;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.search.ArtworkLoader;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.view.PlayNotificationIcon;

import java.util.List;

public class PlaylistCardAdapter extends ArrayCardAdapter<PrimePlaylist, PlaylistCardAdapter.ViewHolder>
    implements PrimeCardAdapter<PrimePlaylist> {

    public static final class ViewHolder extends CardViewHolder {
        public PrimePlaylist mPrimePlaylist = null;
    }

    /**
     * Adapts StateProvider callbacks to the playlist tile listener: the ownership and download
     * states are dropped, and the listener only learns which playlist to refresh.
     */
    public static class PlaylistStateProviderListener implements StateProvider.Listener<PrimePlaylist> {
        private final PlaylistTileAdapter.PlaylistStateListener mPlaylistStateListener;
        private final PrimePlaylist mPrimePlaylist;

        public PlaylistStateProviderListener(final PrimePlaylist primePlaylist,
                final PlaylistTileAdapter.PlaylistStateListener playlistStateListener) {
            mPrimePlaylist = primePlaylist;
            mPlaylistStateListener = playlistStateListener;
        }

        @Override
        public void onStateChanged(final PrimePlaylist primePlaylist, final int mediaOwnershipState,
                                   final int mediaDownloadState) {
            // The listener is null when updateItemStatus(playlist) is used, so a state change then
            // has no effect here.
            if (mPlaylistStateListener != null) {
                // Reports the playlist captured at construction, not the callback's argument.
                mPlaylistStateListener.onPlaylistStateUpdated(mPrimePlaylist);
            }
        }
    }

    private final ArtworkLoader mArtworkLoader;
    private final StateProvider<PrimePlaylist> mPlaylistStateProvider;

    public PlaylistCardAdapter(Context context, List<PrimePlaylist> items, boolean prefixNumbers) {
        // Passes false in the slot that StationCardAdapter and TrackCardAdapter fill with
        // showRecommendationReason.
        super(context, items, R.layout.prime_search_playlist_line, prefixNumbers, false);

        // Artwork is requested at the playlist tile art size in pixels, the server may scale it,
        // and every image gets rounded corners before display.
        mArtworkLoader =
                new ArtworkLoader.Builder(mContext)
                        .setAllowServerToScale(true)
                        .setArtworkSize(context
                                .getResources()
                                .getDimensionPixelSize(R.dimen.playlist_tile_art_size))
                        .setImageProcessor(new RoundedCornerImageProcessor(mContext))
                        .build();
        mPlaylistStateProvider = new DefaultPlaylistStateProvider(mContext);
    }

    @Override
    public StateProvider<PrimePlaylist> getStateProvider() {
        return mPlaylistStateProvider;
    }

    @Override
    public void updateItemStatus(final PrimePlaylist primePlaylist) {
        updateItemStatus(primePlaylist, null);
    }

    @Override
    public void updateItemStatus(final PrimePlaylist primePlaylist, @Nullable final StateProvider.Listener<PrimePlaylist> playlistStateListener) {
        // A non-null listener must be a PlaylistTileAdapter.PlaylistStateListener to pass the
        // cast; null passes through and is ignored when the callback fires.
        mPlaylistStateProvider.requestState(primePlaylist, new PlaylistStateProviderListener(primePlaylist, (PlaylistTileAdapter.PlaylistStateListener) playlistStateListener));
    }

    @Override
    public void bindView(final int position, final PrimePlaylist playlist, final View view) {

        TextView title = ((TextView) view.findViewById(androidx.media.R.id.title));
        // With numbering on, position 0 shows as "1. " plus the title and position 4 as "5. " plus
        // the title.
        if (mPrefixNumbers) {
            title.setText((position + 1) + ". " + playlist.getTitle());
        } else {
            title.setText(playlist.getTitle());
        }
        ((TextView) view.findViewById(com.amazon.music.find.R.id.description)).setText(playlist
            .getAuthorsText(mContext.getString(playlist.getAuthorStringLocalizedId())));

        ImageView artwork = view.findViewById(R.id.imageView);
        mArtworkLoader.fetchInto(playlist, artwork);
        view.setTag(playlist);


        // Requests fresh state on every bind with no listener, so nothing in this adapter reacts
        // when that state arrives.
        updateItemStatus(playlist);


        // The holder is built anew each bind and carries the playlist that isItemPlaying needs for
        // its ASIN.
        ViewHolder vh = new ViewHolder();
        vh.mPlaystateIcon = (PlayNotificationIcon) view.findViewById(com.amazon.music.find.R.id.PlaystateIcon);
        vh.mPrimePlaylist = playlist;
        updatePlaystateIcon(playlist, vh);
    }

    @Override
    protected boolean isItemPlaying(final ViewHolder viewHolder) {
        // Builds the playlist's content URI from the "cirrus" source and its ASIN, then asks the
        // now-playing helper whether that collection is current.
        return MediaItemHelper.isCurrentlyPlayingCollection(MediaProvider.PrimePlaylists.getContentUri("cirrus",
                viewHolder.mPrimePlaylist.getAsin()));
    }

    @Override
    public int getOverflowMenuButtonResId() {
        // Same find-module open-button id that TrackCardAdapter uses for its overflow menu.
        return com.amazon.music.find.R.id.overflow_button_open;
    }
}
