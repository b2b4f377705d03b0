/*
 * Turns a list of Prime albums into grid tiles or row lines, setting each view's title, artist,
 * artwork, Prime sash, recommendation text, audio-format badges and play state. The constructor
 * picks the item layout from the grid flag. It also builds one rounded-corner artwork loader and
 * one album state provider, which every bind reuses. bindView fills the views, then passes a fresh
 * ViewHolder to updatePlaystateIcon, which relies on isItemPlaying to match the album's generated
 * id against the playback controller's current item. State requests go through the shared provider
 * and report back through AlbumStateProviderListener.
 */
package com.amazon.mp3.card.prime;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.ArrayCardAdapter;
import com.amazon.mp3.library.adapter.AlbumTileAdapter;
import com.amazon.mp3.library.adapter.DefaultAlbumStateProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.search.ArtworkLoader;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.GridTileHelper;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.find.model.search.AlbumSearchItem;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;

import java.util.List;

public class AlbumCardAdapter extends ArrayCardAdapter<PrimeAlbum, AlbumCardAdapter.ViewHolder> implements PrimeCardAdapter<PrimeAlbum> {
    private static final String TAG = AlbumCardAdapter.class.getSimpleName();
    private final ArtworkLoader mArtworkLoader;
    private final StateProvider<PrimeAlbum> mAlbumStateProvider;
    private boolean mGridView;

    /**
     * By default the builder gives a row layout without recommendation reasons. useGrid and
     * showRecommendationReason turn these on, and build passes the collected flags to the
     * constructor.
     */
    public static class Builder {
        private final Context mContext;
        private final List<PrimeAlbum> mData;
        private boolean mUseGridView = false;
        private boolean mPrefixNumbers = false;
        private boolean mShowRecommendationreason = false;

        public Builder(final Context context, final List<PrimeAlbum> data) {
            mContext = context;
            mData = data;
        }

        public Builder useGrid() {
            mUseGridView = true;
            return this;
        }

        public Builder showRecommendationReason() {
            mShowRecommendationreason = true;
            return this;
        }

        public AlbumCardAdapter build() {
            return new AlbumCardAdapter(mContext, mData, mUseGridView, mPrefixNumbers, mShowRecommendationreason);
        }
    }

    /**
     * View holder for an album tile
     */
    public static final class ViewHolder extends ArrayCardAdapter.CardViewHolder {
        /**
         * Set on each bind so that isItemPlaying can find the album this tile shows.
         */
        public PrimeAlbum mPrimeAlbum = null;
    }

    /**
     * Constructor to create the CardAdapter
     */
    public AlbumCardAdapter(final Context context, final List<PrimeAlbum> data, final boolean useGrid, final boolean prefixNumberInLabel, final boolean showRecommendationReason) {
        // The grid flag picks the inflated layout here and is also kept in mGridView, because
        // bindView only touches the sash and recommendation views in grid mode.
        super(context, data, useGrid ? R.layout.grid_tile : R.layout.album_tile_row_line, prefixNumberInLabel, showRecommendationReason);
        mArtworkLoader = new ArtworkLoader.Builder(mContext).setAllowServerToScale(true).setImageProcessor(new RoundedCornerImageProcessor(mContext)).build();
        mAlbumStateProvider = new DefaultAlbumStateProvider(mContext);
        mGridView = useGrid;
    }

    /**
     * Binds the album's labels, artwork, badges and play state to the tile view
     */
    @Override
    public void bindView(final int position, final PrimeAlbum primeAlbum, final View view) {
        TextView titleTextView = (TextView) view.findViewById(androidx.media.R.id.title);
        if (mPrefixNumbers) {
            // Numbers start at one, so an album titled Blue at position 2 shows "3. Blue".
            titleTextView.setText((position + 1) + ". " + primeAlbum.getTitle());
        } else {
            titleTextView.setText(primeAlbum.getTitle());
        }

        TextView subtitleTextView = (TextView) view.findViewById(com.amazon.music.find.R.id.subtitle);
        subtitleTextView.setText(primeAlbum.getArtist());

        ImageView artworkView = (ImageView) view.findViewById(com.amazon.music.find.R.id.artwork);
        mArtworkLoader.fetchInto(primeAlbum, artworkView);

        // The Prime sash shows only when the album is Prime and Prime branding is on; otherwise it
        // is set to GONE.
        if (mGridView) {
            ((ImageView) view.findViewById(R.id.PrimeSash)).setVisibility(
                    primeAlbum.isPrime() && Branding.shouldShowPrimeBranding() ? View.VISIBLE : View.GONE);
        }

        // Recommendation text needs both the adapter flag and a non-null reason; in row mode this
        // view is left as inflated.
        if (mGridView) {
            // Hide the recommendation reason if it's not set
            GridTileHelper.setRecommendationVisibility(mShowRecommendationReason && (primeAlbum.getRecommendationReason() != null), view, primeAlbum.getRecommendationReason());
        }

        // A new ViewHolder is made on every bind, pairing this album with its play-state icon for
        // updatePlaystateIcon.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mPrimeAlbum = primeAlbum;
        viewHolder.mPlaystateIcon = (PlayNotificationIcon) view.findViewById(com.amazon.music.find.R.id.PlaystateIcon);

        List<ContentEncoding> enoding = primeAlbum.getContentEncoding();
        BadgeView badgeView = (BadgeView) view.findViewById(R.id.ContentEncodingBadgeTile);
        // The last argument is INVISIBLE in grid mode and GONE in row mode, the same as in the two calls
        // below.
        badgeView.populate(ContentEncodingDecoder.getEncodingBadgeModel(enoding, mContext, mGridView ? View.INVISIBLE : View.GONE));

        BadgeView atmosBadgeView = (BadgeView) view.findViewById(R.id.ImmersiveBadgeTile);
        atmosBadgeView.populate(ContentEncodingDecoder.getImmersiveContentBadgeModel(enoding, mContext, mGridView ? View.INVISIBLE : View.GONE));

        BadgeView extraAtmosBadgeView = (BadgeView) view.findViewById(R.id.ImmersiveExtraBadgeTile);
        // The extra immersive badge shows only when the album has both Dolby Atmos and Sony 360
        // encodings; with either one alone, it is hidden.
        if (enoding.contains(ContentEncoding.DOLBY_ATMOS) && enoding.contains(ContentEncoding.SONY_360)) {
            extraAtmosBadgeView.setVisibility(View.VISIBLE);
            extraAtmosBadgeView.populate(ContentEncodingDecoder.getExtraAlbumAtmosContentBadgeModel(enoding, mContext, mGridView ? View.INVISIBLE : View.GONE, false));
        } else {
            extraAtmosBadgeView.setVisibility(View.GONE);
        }

        updatePlaystateIcon(primeAlbum, viewHolder);
    }

    /**
     * Implement default state lookup by album id
     */
    @Override
    protected boolean isItemPlaying(final ViewHolder viewHolder) {
        // Asks the app UI playback controller on every call, so the answer reflects whatever is
        // playing at that moment.
        final MediaItem currentItem = PlaybackControllerProvider.getController(ControlSource.APP_UI).getCurrentMediaItem();
        if (currentItem != null) {
            AlbumSearchItem currentAlbum = viewHolder.mPrimeAlbum;
            final String asin = currentAlbum.getAsin();
            final String albumName = currentAlbum.getTitle();
            // Without both an ASIN and a title, no album id can be made, so the method logs a
            // warning and treats the tile as not playing.
            if (asin == null || albumName == null) {
                Log.warning(TAG, "Cannot generate album id to check if album is playing: " + currentAlbum.getAsin());
                return false;
            }
            // An album counts as playing when the id made from its ASIN and title equals the album
            // id taken from the current media item; with no current item, the method returns
            // false.
            return IdGenerator.generateAlbumId(asin, albumName) == MediaItemHelper.getAlbumId(currentItem);
        }
        return false;
    }

    /**
     * Get default album state provider
     */
    @Override
    public StateProvider<PrimeAlbum> getStateProvider() {
        return mAlbumStateProvider;
    }

    /**
     * Update play button state for an album
     */
    @Override
    public void updateItemStatus(final PrimeAlbum album) {
        // Passes a null listener, so the state is requested but no one is notified when it
        // changes.
        updateItemStatus(album, null);
    }

    /**
     * Update play button state for an album
     */
    @Override
    public void updateItemStatus(final PrimeAlbum album, final StateProvider.Listener<PrimeAlbum> stateListener) {
        // stateListener must be null or an AlbumTileAdapter.AlbumStateListener, because it is cast
        // before being wrapped; any other listener type throws ClassCastException here.
        mAlbumStateProvider.requestState(album, new AlbumStateProviderListener(album, (AlbumTileAdapter.AlbumStateListener) stateListener));
    }

    /**
     * Wraps an album listener so that each provider callback becomes a single onAlbumStateUpdated
     * call.
     */
    public static class AlbumStateProviderListener implements StateProvider.Listener<PrimeAlbum> {
        private final PrimeAlbum mPrimeAlbum;
        private final AlbumTileAdapter.AlbumStateListener mAlbumStateListemer;

        public AlbumStateProviderListener(final PrimeAlbum primeAlbum, final AlbumTileAdapter.AlbumStateListener albumStateListemer) {
            mPrimeAlbum = primeAlbum;
            mAlbumStateListemer = albumStateListemer;
        }

        @Override
        public void onStateChanged(final PrimeAlbum primeAlbum, int ownershipState, int downloadStatus) {
            // The ownership and download values are ignored, and the album reported is the one
            // captured at construction, not the one passed in; a null wrapped listener makes this
            // callback do nothing.
            if (mAlbumStateListemer != null) {
                mAlbumStateListemer.onAlbumStateUpdated(mPrimeAlbum);
            }
        }
    }

    /**
     * Get overflow button resource id
     */
    @Override
    public int getOverflowMenuButtonResId() {
        // The id of the overflow button inside the tile, taken from the find module's resources.
        return com.amazon.music.find.R.id.overflow_button_open;
    }
}
