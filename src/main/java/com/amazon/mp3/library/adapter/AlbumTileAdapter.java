/*
 * Binds PrimeAlbum items to tiles, either grid tiles or rows, showing the title (optionally
 * numbered by position), artist, content-encoding badges, a Prime sash on grid tiles, artwork and
 * a play-state icon. getView reuses any view whose tag holds a ViewHolder and rebinds its fields
 * only when the holder's album has changed; the play-state icon is refreshed on every call. Each
 * inflated view is added to mCreatedViews so onDrawableLoaded can later push artwork to any tile
 * whose album's artwork id matches. Rebinding also asks the StateProvider for the album's state
 * through a listener that reports back only the album it was created with.
 */
package com.amazon.mp3.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.music.media.playback.impl.PlaybackService;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.search.ArtworkLoader;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.GridTileHelper;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.find.model.search.AlbumSearchItem;

import java.util.List;

/**
 * Adapter for displaying album tile data.
 */
public class AlbumTileAdapter extends TileAdapter<PrimeAlbum, AlbumTileAdapter.ViewHolder> {
    private final boolean mGridView;
    private final ArtworkLoader mArtworkLoader;
    private final boolean mPrefixNumbers;
    private final boolean mShouldShowPrimeBadging;
    private final StateProvider<PrimeAlbum> mStateProvider;
    private final boolean mShowRecommendationReason;

    /**
     * Builds an artwork loader that lets the server scale images to artworkSize and rounds their
     * corners.
     */
    public AlbumTileAdapter(Context context, ItemButtonListener listener,
                            int artworkSize, StateProvider<PrimeAlbum> stateProvider,
                            boolean isGrid, boolean prefixTrackNumbers, boolean showRecommendationReason,
                            boolean shouldShowPrimeBadging) {
        super(context, 0, listener);
        ArtworkLoader.Builder builder = new ArtworkLoader.Builder(getContext());
        builder.setAllowServerToScale(true);
        builder.setArtworkSize(artworkSize);
        builder.setImageProcessor(new RoundedCornerImageProcessor(getContext()));
        mArtworkLoader = builder.build();
        mStateProvider = stateProvider;
        mGridView = isGrid;
        mPrefixNumbers = prefixTrackNumbers;
        mShowRecommendationReason = showRecommendationReason;
        mShouldShowPrimeBadging = shouldShowPrimeBadging;
    }

    /**
     * Requests state for an album and notifies the listener, if any, when it changes.
     */
    public void updateAlbumStatus(final PrimeAlbum album, final AlbumStateListener listener) {
        // The wrapper listener calls back with the album passed here, not the one the provider
        // reports, and does nothing when listener is null.
        mStateProvider.requestState(album, new AlbumStateProviderListener(album, listener));
    }

    /**
     * Used by getView, so each rebinding requests state without expecting a callback.
     */
    public void updateAlbumStatus(final PrimeAlbum album) {
        updateAlbumStatus(album, null);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // In empty-layout mode the same empty view is returned for every position; its tag is
        // cleared so that when it comes back as the recycled view, the null-tag check below
        // inflates a fresh tile instead of casting it to a ViewHolder.
        if (mShowEmptyLayout) {
            View emptyView = mEmptyView;
            emptyView.setTag(null);
            DisplayMetrics metrics = new DisplayMetrics();
            // Requires the adapter's context to be an Activity, because the screen width is read
            // from its window manager.
            Activity activity = (Activity)getContext();
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            // Width is the screen width minus the outside padding on both sides, for example a
            // 1080 px screen with 24 px padding gives 1032 px.
            int width = metrics.widthPixels
                    - getContext().getResources().getDimensionPixelSize(R.dimen.album_tab_outside_padding) * 2;
            emptyView.setLayoutParams(new AbsListView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return emptyView;
        }
        final ViewHolder holder;

        // Recycle existing view if passed to us or inflate the layout
        if (view == null || view.getTag() == null) {
            final int viewLayout = mGridView ? R.layout.grid_tile : R.layout.album_tile_row_line;

            // If view is null we do not want to attach to parent.
            view = View.inflate(getContext(), viewLayout, null);
            holder = new ViewHolder();
            holder.mAlbumTitle = (TextView)view.findViewById(R.id.title);
            holder.mArtistName = (TextView)view.findViewById(R.id.subtitle);

            // Each INTERNAL view is attached to a new instance of our tag. We
            // will fill in those variables later
            holder.mOverflowButton = (ImageView)view.findViewById(R.id.overflow_button_open);
            holder.mAlbumArtwork = (ImageView)view.findViewById(R.id.artwork);
            holder.mPlaystateIcon = (PlayNotificationIcon)view.findViewById(R.id.PlaystateIcon);
            // Only the grid layout is searched for a Prime sash, so mPrimeSash stays null in row
            // mode and may be used only on the grid path.
            if (mGridView) {
                holder.mPrimeSash = (ImageView)view.findViewById(R.id.PrimeSash);
            }
            view.setTag(holder);
            // Registered so onDrawableLoaded can reach this tile when its artwork arrives after
            // binding.
            mCreatedViews.add(view);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        // Fill in our information
        final PrimeAlbum album = getItem(position);
        // Reference comparison: a recycled view still holding the same album object skips the
        // text, badges, state request and artwork fetch, and only the play-state icon below is
        // refreshed.
        if (holder.mPrimeAlbum != album) {
            holder.mPrimeAlbum = album;
            if (mPrefixNumbers) {
                // Numbering is 1-based, so position 0 shows as "1. " followed by the title.
                holder.mAlbumTitle.setText((position + 1) + ". " + album.getTitle());
            } else {
                holder.mAlbumTitle.setText(album.getTitle());
            }
            holder.mArtistName.setText(album.getArtist());
            if(mGridView) {
                updateGridItem(view, holder);
            }
            else {
                // Row layouts indent the artwork frame by a dimension resource; the cast needs the
                // frame's parent to be a RelativeLayout.
                final FrameLayout albumFrame = (FrameLayout)view.findViewById(R.id.AlbumArtworkFrame);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)albumFrame.getLayoutParams();
                params.leftMargin = view.getResources().getDimensionPixelSize(R.dimen.playlist_tile_art_indent);
                albumFrame.setLayoutParams(params);
            }

            List<ContentEncoding> contentEncoding = album.getContentEncoding();

            BadgeView contentEncodingBadgeTile = ((BadgeView)view.findViewById(R.id.ContentEncodingBadgeTile));
            BadgeView immersiveContentBadgeTile = ((BadgeView)view.findViewById(R.id.ImmersiveBadgeTile));

            // Badge container height passed to the decoder: 4 for grid tiles, 8 for rows.
            int containerHeight = mGridView ? 4 : 8;

            contentEncodingBadgeTile.populate(ContentEncodingDecoder.getEncodingBadgeModel(album.getContentEncoding(), getContext(), containerHeight));
            immersiveContentBadgeTile.populate(ContentEncodingDecoder.getImmersiveContentBadgeModel(album.getContentEncoding(), getContext(), containerHeight));

            BadgeView immersiveContentBadgeExtraTile = ((BadgeView)view.findViewById(R.id.ImmersiveExtraBadgeTile));
            // The extra immersive badge appears only when the album has both Dolby Atmos and Sony
            // 360 encodings; otherwise it is set to GONE, which also hides it on a recycled view
            // that showed it for an earlier album.
            if(contentEncoding.contains(ContentEncoding.DOLBY_ATMOS) &&
                    contentEncoding.contains(ContentEncoding.SONY_360)) {
                immersiveContentBadgeExtraTile.setVisibility(View.VISIBLE);
                immersiveContentBadgeExtraTile.populate(ContentEncodingDecoder.getExtraAlbumAtmosContentBadgeModel(contentEncoding, getContext(), containerHeight, false));
            } else {
                immersiveContentBadgeExtraTile.setVisibility(View.GONE);
            }

            // The state request, artwork fetch and button tagging run only when the bound album
            // changed, so scrolling back to the same album does not repeat them.
            updateAlbumStatus(album);
            mArtworkLoader.fetchInto(album, holder.mAlbumArtwork);
            tagButtons(position, holder.mOverflowButton);
        }

        // Update our playing status
        updatePlaystateIcon(holder);

        return view;
    }

    /**
     * Shows the Prime sash only when Prime badging is enabled for this adapter and the album is
     * Prime; the recommendation line shows only when enabled and the album's reason is non-null.
     */
    private void updateGridItem(final View view, final ViewHolder holder) {
        PrimeAlbum album = holder.mPrimeAlbum;
        final boolean shouldShowPrimeBadge = mShouldShowPrimeBadging && album.isPrime();
        holder.mPrimeSash.setVisibility(shouldShowPrimeBadge ? View.VISIBLE : View.GONE);
        GridTileHelper.setRecommendationVisibility(
                mShowRecommendationReason && album.getRecommendationReason() != null,
                view,album.getRecommendationReason());
    }

    /**
     * An album counts as playing only when there is a current URI, the playback service exists,
     * and the id derived from the album's ASIN and title equals the album id parsed from that URI.
     */
    @Override
    protected boolean isItemPlaying(final ViewHolder holder) {
        boolean playing = false;
        final Uri uri = MediaItemHelper.getCurrentUri();
        if ((uri != null) && PlaybackService.isCreated()) {
            AlbumSearchItem album = holder.mPrimeAlbum;
            final long dbAlbumId = IdGenerator.generateAlbumId(album.getAsin(), album.getTitle());
            final long playingAlbumId = MediaProvider.Albums.getAlbumId(uri);
            playing = (dbAlbumId == playingAlbumId);
        }
        return playing;
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable, final String type, final String id) {
        // Scans every created view and sets the drawable on each one whose album artwork id,
        // turned into a string, equals id; several tiles may match, and type is not checked.
        for (View view : mCreatedViews) {
            final ViewHolder holder = (ViewHolder)view.getTag();
            if ((holder.mPrimeAlbum.getArtworkId() != null) && String.valueOf(holder.mPrimeAlbum.getArtworkId()).equals(id)) {
                holder.mAlbumArtwork.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Adapts StateProvider callbacks to AlbumStateListener, discarding the ownership and
     * download-state values.
     */
    private static class AlbumStateProviderListener implements StateProvider.Listener<PrimeAlbum> {
        private final PrimeAlbum mPrimeAlbum;
        private final AlbumStateListener mAlbumStateListener;

        public AlbumStateProviderListener(final PrimeAlbum album, final AlbumStateListener listener) {
            mPrimeAlbum = album;
            mAlbumStateListener = listener;
        }

        @Override
        public void onStateChanged(final PrimeAlbum album, final int ownership, final int downloadState) {
            if (mAlbumStateListener != null) {
                mAlbumStateListener.onAlbumStateUpdated(mPrimeAlbum);
            }
        }
    }

    /**
     * Caches a tile's child views and the album last bound to it, which getView compares against
     * to skip redundant rebinding.
     */
    public static final class ViewHolder extends TileViewHolder {
        public TextView mAlbumTitle = null;
        public TextView mArtistName = null;
        public ImageView mOverflowButton = null;
        public ImageView mPrimeSash = null;
        public ImageView mAlbumArtwork = null;
        public PrimeAlbum mPrimeAlbum = null;
    }

    /**
     * Interface that, if a listener is passed in to updateAlbumStatus(), will allow the adapter
     * to notify the caller when a state update is done.
     */
    public interface AlbumStateListener {
        /**
         * Called when album's ownership status and download state have been updated.
         * @param album Album object that has been updated
         */
        public void onAlbumStateUpdated(PrimeAlbum album);
    }
}
