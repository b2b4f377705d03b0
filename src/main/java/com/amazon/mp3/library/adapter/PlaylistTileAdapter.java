/*
 * Binds PrimePlaylist items to reusable playlist tile views for a list, filling in the title, the
 * author description or recommendation reason, rounded artwork and a play-state icon. getView
 * inflates the tile layout for a recycled view only when needed and caches its child views in a
 * ViewHolder stored as the view's tag. Text, artwork and state requests are redone only when the
 * holder's playlist changes. Each such bind asks the StateProvider for the playlist's state, and a
 * wrapping listener forwards just the playlist to an optional PlaylistStateListener.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.search.ArtworkLoader;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.view.PlayNotificationIcon;

public class PlaylistTileAdapter extends TileAdapter<PrimePlaylist, PlaylistTileAdapter.ViewHolder> {
    private final StateProvider<PrimePlaylist> mStateProvider;
    /**
     * When true, each title gets the one-based position, a dot and a space in front; for example,
     * position 2 shows "3. " before the title.
     */
    private final boolean mPrefixNumbers;
    protected final ArtworkLoader mArtworkLoader;

    public static final class ViewHolder extends TileViewHolder {
        public TextView mTitleView = null;
        public TextView mDescriptionView = null;
        public ImageView mOverflowButton = null;
        public ImageView mArtwork = null;
        public TextView mReasonView = null;
        /**
         * Playlist last bound into this holder; getView compares it by reference to skip rebinding
         * unchanged content.
         */
        public PrimePlaylist mPrimePlaylist = null;
        /**
         * Stays -1 until getView first binds this holder, then holds the latest position it was
         * bound to.
         */
        public int mPosition = -1;
    }

    /**
     * Constructor
     *
     * @param context A Context
     */
    public PlaylistTileAdapter(Context context,
                               final ItemButtonListener itemButtonListener,
                               int artworkWidthDp,
                               final StateProvider<PrimePlaylist> stateProvider,
                               boolean prefixNumbers) {

        super(context, 0, itemButtonListener);
        mStateProvider = stateProvider;
        // One loader is shared by all tiles; it is sized from artworkWidthDp and rounds the
        // corners of each fetched image.
        mArtworkLoader = new ArtworkLoader.Builder(getContext())
                                          .setArtworkSize(artworkWidthDp)
                                          .setImageProcessor(new RoundedCornerImageProcessor(getContext()))
                                          .build();
        mPrefixNumbers = prefixNumbers;
    }

    public void updatePlaylistStatus(final PrimePlaylist playlist,
                                  final PlaylistStateListener listener)
    {
        // The listener is wrapped even when it is null; the wrapper checks for null once the state
        // arrives.
        mStateProvider.requestState(playlist, new PlaylistStateProviderListener(listener));
    }

    public void updatePlaylistStatus(final PrimePlaylist playlist)
    {
        // Used from getView, where no callback is needed.
        updatePlaylistStatus(playlist, null);
    }

    @Override
    public View getView(final int position, final View convertView_, final ViewGroup parent) {
        View convertView = convertView_;
        // While the empty layout is shown, every position returns the same empty view with top
        // padding set, and no tile is bound.
        if( mShowEmptyLayout ) {
            View emptyView = this.mEmptyView;
            // With its tag cleared, the empty view fails the tag check below if it comes back as
            // convertView, so a fresh tile is inflated instead of casting a null holder.
            emptyView.setTag( null );

            emptyView.setPadding( 0, getContext().getResources().getDimensionPixelOffset(R.dimen.album_tab_inside_padding), 0, 0 );

            return emptyView;
        }

        ViewHolder holder;
        // A recycled view without a tag cannot supply a ViewHolder, so a new tile is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate( getContext(), R.layout.playlist_tile, null );
            holder = new ViewHolder();
            holder.mTitleView = (TextView)convertView.findViewById( androidx.media.R.id.title );
            holder.mDescriptionView = (TextView)convertView.findViewById( com.amazon.music.find.R.id.description );
            holder.mOverflowButton = (ImageView)convertView.findViewById( com.amazon.music.find.R.id.overflow_button_open );
            holder.mArtwork = (ImageView)convertView.findViewById( R.id.imageView );
            holder.mReasonView = (TextView)convertView.findViewById( R.id.reason );
            holder.mPlaystateIcon = (PlayNotificationIcon) convertView.findViewById(com.amazon.music.find.R.id.PlaystateIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recorded on every call, even when the content is not rebound.
        holder.mPosition = position;

        PrimePlaylist playlist = getItem(position);

        // This is a reference comparison: a recycled view already showing this same playlist
        // object keeps its text, artwork and button tags, so no artwork fetch or state request is
        // repeated.
        if (holder.mPrimePlaylist != playlist) {
            holder.mPrimePlaylist = playlist;

            if( mPrefixNumbers ) {
                holder.mTitleView.setText((position + 1) + ". " + playlist.getTitle());
            } else {
                holder.mTitleView.setText(playlist.getTitle());
            }

            holder.mDescriptionView.setText(playlist.getAuthorsText(getContext().getString(playlist.getAuthorStringLocalizedId())));

            // A recommendation reason replaces the author description, so only one of the two
            // views is visible.
            if (playlist.getRecommendationReason() != null) {
                holder.mReasonView.setText(playlist.getRecommendationReason().getReason());
                holder.mReasonView.setVisibility( View.VISIBLE );
                holder.mDescriptionView.setVisibility( View.GONE );
            } else {
                holder.mReasonView.setVisibility( View.GONE );
                holder.mDescriptionView.setVisibility( View.VISIBLE );
            }

            updatePlaylistStatus(playlist);

            mArtworkLoader.fetchInto(playlist, holder.mArtwork);
            tagButtons(position, holder.mOverflowButton);
        }

        // This runs on every call, outside the rebind check, so the icon follows playback even
        // when the playlist is unchanged.
        updatePlaystateIcon(holder);

        notifyItemRendered(playlist, position);

        return convertView;
    }

    @Override
    protected boolean isItemPlaying( ViewHolder holder ) {
        // Builds the collection's content URI from "cirrus" and the playlist's ASIN and checks
        // whether it is the collection now playing; this needs mPrimePlaylist to have been set by
        // getView.
        return MediaItemHelper.isCurrentlyPlayingCollection(
                        MediaProvider.PrimePlaylists.getContentUri("cirrus", holder.mPrimePlaylist.getAsin()));
    }

    public interface PlaylistStateListener {
        void onPlaylistStateUpdated(final PrimePlaylist playlist);
    }

    private static class PlaylistStateProviderListener implements StateProvider.Listener<PrimePlaylist> {
        private final PlaylistStateListener mPlaylistStateListener;

        public PlaylistStateProviderListener(final PlaylistStateListener listener) {
            mPlaylistStateListener = listener;
        }

        @Override
        public void onStateChanged(final PrimePlaylist playlist,
                                   final int ownershipStatus,
                                   final int downloadState) {

            // The listener is null when the state was requested without a callback; the ownership
            // and download values are not passed on.
            if (mPlaylistStateListener != null) {
                mPlaylistStateListener.onPlaylistStateUpdated(playlist);
            }
        }
    }
}
