/*
 * Builds and fills list rows for playlist tracks read from a cursor, adding an add-to-library
 * button, a "new" sash, lyrics and encoding badges, station icons and an enabled or disabled state
 * to the base track list rows. newView inflates the row once, caches its child views in a
 * PrimePlaylistRowViewHolder stored as the view tag, and records the cursor's "is_new" column
 * index. bindView then reads a MusicTrack from the cursor, rebinds each cached view and resets any
 * visibility a recycled row may carry over. newView must run before bindView, because bindView
 * reads the shared column index that newView sets. The golden playlist flags are read when rows
 * are inflated, so they should be set before the list creates its rows. Clicking the add button
 * plays an animation and then passes the row position to the callback.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.animation.AddButtonAnimation;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.ContentDisabledHelper;
import com.amazon.mp3.view.TextSashImageView;
import com.amazon.music.find.R;

/**
 * An adapter to build view for prime track, it extends TrackListAdapter that allows us to add
 * additional information on each prime track (e.g. overflow menu).
 */
public class PrimePlaylistTrackListAdapter extends TrackListAdapter {
    /**
     * Receives the row position of an add click once the add animation finishes or is canceled.
     */
    private final PrimePlaylistAddCallback mPrimePlaylistAddCallback;
    private int mDefaultNumOfTracks;
    /**
     * Column index of "is_new", written by every newView call and read by bindView for every row,
     * so all cursors bound to this adapter must share the same column layout.
     */
    private int mIsNewIndex;
    private boolean mShowCompressedView;

    private final boolean mLyricsSupported;
    /**
     * Read only in newView. Later changes affect only rows inflated afterwards.
     */
    private boolean isGoldenPlaylist = false;
    private boolean mIsOnDemandGoldenPlaylist = false;

    /**
     * The lyrics capability is read once here from the application capabilities instead of on
     * every bind.
     */
    public PrimePlaylistTrackListAdapter(Context context, final Uri contentUri, PrimePlaylistAddCallback addPrimePlaylistTrackCallback,
                                         IArtCache artCache, ImageLoaderFactory.ItemType imageType, boolean shouldShowPrimeBadging, boolean showCompressedView) {
        super(context, contentUri, artCache, imageType, shouldShowPrimeBadging);
        mPrimePlaylistAddCallback = addPrimePlaylistTrackCallback;
        mLyricsSupported = AmazonApplication.getCapabilities().isLyricsSupported();
        mDefaultNumOfTracks = 3;
        mShowCompressedView = showCompressedView;
    }

    /**
     * Inflates a new track row layout and returns a pre-configured view holder,
     * by finding references to each relevant view to reduce overhead with finds.
     *
     * @param context the activity context to inflate views in.
     * @param cursor  the database cursor corresponding to the new view.
     * @param parent  the parent of the view being created.
     * @return an inflated view.
     */
    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        final View view = View.inflate(context, getDefaultRowLayoutId(), null);
        final PrimePlaylistRowViewHolder viewHolder = new PrimePlaylistRowViewHolder();
        viewHolder.mTitle = (TextView) view.findViewById(R.id.TrackTitle);
        viewHolder.mAlbumArt = (ImageView) view.findViewById(com.amazon.mp3.automotiveOS.R.id.AlbumArtwork);
        viewHolder.mArtist = (TextView) view.findViewById(com.amazon.mp3.automotiveOS.R.id.ArtistName);
        viewHolder.mKatanaBadge = (BadgeView) view.findViewById(R.id.KatanaBadge);
        viewHolder.mImmersiveBadge = (BadgeView) view.findViewById(R.id.ImmersiveBadge);
        viewHolder.mTrackCount = (TextView) view.findViewById(com.amazon.mp3.automotiveOS.R.id.TrackCount);
        viewHolder.mAddPrimeTrackToLibraryButton = (ImageView) view.findViewById(com.amazon.mp3.automotiveOS.R.id.AddToLibraryButton);
        viewHolder.mDimAlbumArtOverlay = (ImageView) view.findViewById(com.amazon.mp3.automotiveOS.R.id.DimAlbumArtOverlay);
        viewHolder.mPlaystateIcon = (ImageView) view.findViewById(R.id.PlaystateIcon);
        viewHolder.mNewSash = (TextSashImageView) view.findViewById(com.amazon.mp3.automotiveOS.R.id.NewSash);
        viewHolder.mLyricsBadgeView = (BadgeView) view.findViewById(R.id.LyricsView);
        viewHolder.mOverflowButtonView = view.findViewById(R.id.overflow_button_open);
        // The overflow listener is attached once per inflated row and is reused when the holder is
        // recycled.
        viewHolder.mOverflowButtonView.setOnClickListener(getOverflowMenuClickListener());
        // For mIsNightwingOnlyUser, the overflow button and the right-hand views are hidden unless
        // free-tier playlist editing is enabled. If the playlist is golden but not on-demand, both
        // station icons are switched to the shuffle badge. These choices are made once per
        // inflated row, not on each bind.
        if (mIsNightwingOnlyUser) {
            if (!mFreeTierUserPlaylistEditingEnabled) {
                viewHolder.mOverflowButtonView.setVisibility(View.INVISIBLE);
                view.findViewById(com.amazon.mp3.automotiveOS.R.id.RightViews).setVisibility(View.INVISIBLE);
            }
            if (isGoldenPlaylist && !mIsOnDemandGoldenPlaylist) {
                final ImageView stationImg = (ImageView) view.findViewById(R.id.station_icon);
                stationImg.setImageResource(com.amazon.mp3.automotiveOS.R.drawable.shuffle_outline_thumb_badge);
                final ImageView stationImgRightViews = (ImageView) view.findViewById(com.amazon.mp3.automotiveOS.R.id.station_icon_in_right_views);
                stationImgRightViews.setImageResource(com.amazon.mp3.automotiveOS.R.drawable.shuffle_outline_thumb_badge);
            }
        }
        viewHolder.mMissingSDCardIcon = (ImageView) view.findViewById(R.id.missing_sd_card);
        viewHolder.mMissingSDCardIcon.setOnClickListener(mMissingSDCardClickListener);
        // Throws IllegalArgumentException if the cursor has no "is_new" column. The cached index
        // is reused by bindView for every row.
        mIsNewIndex = cursor.getColumnIndexOrThrow("is_new");
        view.setTag(viewHolder);
        mCreatedViews.put(view, null);
        return view;
    }

    /**
     * Down cast view into prime playlist view holder, and then bind track to playlist by using
     * library item factory. Then refresh and reuse views by the new content.
     *
     * @param view    group of views representing a Playlist.
     * @param context the activity context to inflate views in.
     * @param cursor  query point to cursor
     */
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // Builds the track for the cursor's current row. Every field bound below comes from this
        // one object.
        final MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(cursor);
        final PrimePlaylistRowViewHolder viewHolder = (PrimePlaylistRowViewHolder) view.getTag();
        viewHolder.mLibraryItem = track;
        viewHolder.mTrackUri = track.getContentUri();
        viewHolder.mLuid = track.getLuid();
        viewHolder.mAsin = track.getAsin();
        viewHolder.mDownloadState = track.getDownloadState();
        // The download id is the ASIN with a fixed prefix, so an ASIN of B00ABC gives
        // "primeplaylist:B00ABC".
        viewHolder.mDownloadId = "primeplaylist:" + viewHolder.mAsin;
        // Lyrics count only when the track has them and the capability allows them. This flag
        // later decides whether the lyrics badge shows.
        viewHolder.mHasLyrics = track.hasLyrics() && isLyricsSupported();
        bindPrimeView(viewHolder, track);
        bindAddTrackButton(viewHolder, track, cursor.getPosition());
        // The displayed number is one-based: cursor position 0 shows "1" and position 9 shows
        // "10".
        initText(viewHolder, track, String.valueOf(cursor.getPosition() + 1));
        bindPlaystateIcon(context, viewHolder);

        // Artwork is loaded only when an art cache was supplied. For PRIME_PLAYLIST_TRACK the
        // album key is the ASIN's hashCode and the track's source is passed. For other image types
        // the track's album id is used with no source.
        if (mArtCache != null) {
            Drawable artwork;
            if (mImageItemType == ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK) {
                viewHolder.mAsin = track.getAsin();
                viewHolder.mAlbumId = viewHolder.mAsin.hashCode();
                artwork = mArtCache.getDrawable(mImageItemType, track.getSource(), viewHolder.mAlbumId);
            } else {
                viewHolder.mAlbumId = track.getAlbumId();
                artwork = mArtCache.getDrawable(mImageItemType, null, viewHolder.mAlbumId);
            }
            // The cast requires the cache to return a BitmapDrawable or null, otherwise it throws
            // ClassCastException.
            super.getImageProcessor().process(((BitmapDrawable) artwork), viewHolder.mAlbumArt);
        }

        // A value of 1 in "is_new" shows the new-track sash. Otherwise it is hidden, so recycled
        // rows don't keep it.
        if (cursor.getInt(mIsNewIndex) == Integer.parseInt("1")) {
            viewHolder.mNewSash.setText(view.getResources().getString(com.amazon.mp3.automotiveOS.R.string.dmusic_prime_playlist_new_track_sash));
            viewHolder.mNewSash.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mNewSash.setVisibility(View.GONE);
        }

        boolean enabled;
        final boolean isMissingOnSdCard;
        // Decided by the adapter's source, not by the track, so every row shares the same value.
        final boolean isLocal = "cirrus-local".equals(getSource());
        // Picks the row state in one of three ways. Nightwing-only rows are enabled unless the
        // explicit filter is on and the track is explicit. Rows from a local source are enabled
        // only when there is no offline unavailability reason. All other rows follow track
        // availability. Only the local branch can report a file missing from the SD card.
        if (mIsNightwingOnlyUser) {
            // Example: with the filter on and an explicit track, !true || !true is false, so the
            // row is disabled. With the filter off, every track stays enabled.
            enabled = !AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled() || !track.isExplicit();
            isMissingOnSdCard = false;
            // The right-hand station icon needs all four conditions. Any one failing hides it,
            // which also clears a recycled row.
            final boolean showStationIcon = mShouldShowStationIcon && mFreeTierUserPlaylistEditingEnabled && track.isNotOwned() &&!mIsOnDemandGoldenPlaylist;
            if (showStationIcon) {
                view.findViewById(com.amazon.mp3.automotiveOS.R.id.station_icon_in_right_views).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(com.amazon.mp3.automotiveOS.R.id.station_icon_in_right_views).setVisibility(View.GONE);
            }
            // This needs editing disabled, while the right-hand icon needs it enabled, so at most
            // one of the two station icons is visible per row.
            final boolean isViewingNightwingOwnedPlaylist = mShouldShowStationIcon && !mFreeTierUserPlaylistEditingEnabled && !mIsOnDemandGoldenPlaylist;
            if (isViewingNightwingOwnedPlaylist) {
                view.findViewById(R.id.station_icon).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.station_icon).setVisibility(View.GONE);
            }
        } else if (isLocal) {
            final ContentUnavailableReason reason = track.getOfflinePlaybackUnavailabilityReason();
            enabled = reason == null;
            // Only the FILE_DOES_NOT_EXIST_ON_DISK reason marks the track as missing on the SD
            // card. Other reasons just disable the row.
            isMissingOnSdCard = reason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK;
        } else {
            enabled = track.isAvailable();
            isMissingOnSdCard = false;
        }

        // Applied to the whole row view after the branch above has settled on enabled.
        ContentDisabledHelper.setContentEnabled(view, enabled);
        if (isMissingOnSdCard && !mIsNightwingOnlyUser) {
            bindMissingSDCardIcon(viewHolder);
        } else {
            // Recycled view holders must have their visibility reset.
            viewHolder.mMissingSDCardIcon.setVisibility(View.GONE);
        }
        // The lyrics badge is optional in the layout, so a null view is skipped. The badge needs
        // both the track's lyrics flag and mShouldShowLyricsBadge.
        if (viewHolder.mLyricsBadgeView != null) {
            viewHolder.mLyricsBadgeView.setBadgeVisiblility(viewHolder.mHasLyrics && mShouldShowLyricsBadge);
        }
        // Badges are filled only when metadata exists for this ASIN. Otherwise the badges are
        // hidden.
        if (mTracksMetadata != null && mTracksMetadata.get(track.getAsin()) != null) {
            viewHolder.mKatanaBadge.populate(ContentEncodingDecoder.getEncodingBadgeModel(mTracksMetadata.get(track.getAsin()).getContentEncoding(), mContext, 8));
            viewHolder.mImmersiveBadge.populate(ContentEncodingDecoder.getImmersiveContentBadgeModel(mTracksMetadata.get(track.getAsin()).getContentEncoding(), mContext, 8));
        } else {
            viewHolder.mKatanaBadge.setBadgeVisiblility(false);
            viewHolder.mImmersiveBadge.setBadgeVisiblility(false);
        }
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK;
    }

    /**
     * Only holders that have a prime-markable view are updated. The indicator shows when prime
     * badging is on and the track is pure prime, and is cleared otherwise.
     */
    private void bindPrimeView(final PrimePlaylistRowViewHolder viewHolder, MusicTrack track) {
        if (viewHolder.mIPrimeMarkableView != null) {
            final boolean showPrimeIndicator = mShouldShowPrimeBadging && track.isPurePrime();
            viewHolder.mIPrimeMarkableView.markAsPrime(showPrimeIndicator);
        }
    }

    /**
     * Set track's button from initAddPrimeTrackListener method
     */
    private void bindAddTrackButton(final PrimePlaylistRowViewHolder viewHolder, MusicTrack track, int position) {
        if (shouldShowAddPrimeTrackButton(track)) {
            // A new listener is made on every bind so that a recycled row reports its current
            // position, not the one it had when first bound.
            final View.OnClickListener listener = initAddPrimeTrackListener(position);
            viewHolder.mAddPrimeTrackToLibraryButton.setOnClickListener(listener);
            viewHolder.mAddPrimeTrackToLibraryButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mAddPrimeTrackToLibraryButton.setVisibility(View.GONE);
        }
    }

    private void bindMissingSDCardIcon(final PrimePlaylistRowViewHolder viewHolder) {
        // The add button is swapped for the SD card icon only when mDownloadState is 0. The holder
        // is stored as the icon's tag so its click listener can find the row.
        if (viewHolder.mDownloadState == 0) {
            viewHolder.mAddPrimeTrackToLibraryButton.setVisibility(View.GONE);
            viewHolder.mMissingSDCardIcon.setVisibility(View.VISIBLE);
            viewHolder.mMissingSDCardIcon.setTag(viewHolder);
        }
    }

    /**
     * Creates the click listener of the add button, which plays the add animation and then
     * notifies the callback with the track's position.
     *
     * @param position position of the object in the playlist
     * @return OnClickListener for the add button
     */
    private View.OnClickListener initAddPrimeTrackListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The done icon is looked up among the button's siblings, so the layout must keep
                // add_done_icon under the same parent as the add button.
                final View parent = (View) v.getParent();
                final View doneIcon = parent.findViewById(com.amazon.mp3.automotiveOS.R.id.add_done_icon);

                // The callback runs on both finish and cancel, so an add is still reported when
                // the animation is cut short.
                AddButtonAnimation.AnimationFinishedListener listener = new AddButtonAnimation.AnimationFinishedListener() {
                    @Override
                    public void onAnimationFinished() {
                        mPrimePlaylistAddCallback.onClick(position);
                    }

                    @Override
                    public void onAnimationCanceled() {
                        mPrimePlaylistAddCallback.onClick(position);
                    }
                };

                AddButtonAnimation.startAnimation(mContext, parent, v, doneIcon, listener);
            }
        };
    }

    /**
     * Set text values to UI components from the track
     */
    private void initText(PrimePlaylistRowViewHolder viewHolder, MusicTrack track, String position) {
        final String title = track.getTitle();
        viewHolder.mTitle.setText(title);
        final String artistName = track.getAlbumArtistName();
        final String trackArtistName = track.getArtistName();
        // The artist text prefers the track artist, then the album artist, then empty text so a
        // recycled row never shows a stale name. Example: an empty track artist with album artist
        // "X" shows "X".
        if (!TextUtils.isEmpty(trackArtistName)) {
            viewHolder.mArtist.setText(trackArtistName);
        } else if (!TextUtils.isEmpty(artistName)) {
            viewHolder.mArtist.setText(artistName);
        } else {
            viewHolder.mArtist.setText("");
        }
        viewHolder.mTrackCount.setText(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    private boolean shouldShowAddPrimeTrackButton(MusicTrack track) {
        // True only when every check passes: not already in the library, addable, a Hawkfire
        // catalog item, available, not a local adapter and not a Nightwing-only user.
        return !track.getOwnershipStatus().isInLibrary() && track.isAddableToLibrary() && track.getContentCatalogStatus().isHawkfire() && track.isAvailable() && !mIsLocal && !mIsNightwingOnlyUser;
    }

    @Override
    protected int getDefaultRowLayoutId() {
        return com.amazon.mp3.automotiveOS.R.layout.library_prime_playlist_track_row;
    }
    /**
     * Takes effect only for rows inflated after the call, since only newView reads this flag.
     */
    public void setIsGoldenPlaylist(boolean isGoldenPlaylist) {
        this.isGoldenPlaylist = isGoldenPlaylist;
    }

    /**
     * Read both when rows are inflated and on every bind, so a change reaches the station icons on
     * the next bind.
     */
    public void setIsOnDemandGoldenPlaylist(boolean isOnDemandGoldenPlaylist) { mIsOnDemandGoldenPlaylist = isOnDemandGoldenPlaylist; }

    /**
     * Adds the add button and the "new" sash to the base row holder. updateProgress is a no-op, so
     * download progress updates leave these rows unchanged.
     */
    public static final class PrimePlaylistRowViewHolder extends RowViewHolder {

        ImageView mAddPrimeTrackToLibraryButton;

        TextSashImageView mNewSash;

        @Override
        public void updateProgress(int percentComplete) {
            //Overridden method that does nothing
        }
    }
}
