/*
 * Shows a cursor of tracks as a list, turning a row into a header (album title, plus disc text for
 * a disc header) when its album id or disc number differs from the row before it. getItemViewType
 * makes this choice from the cursor position. newView uses it to inflate one of two layouts and
 * store a matching holder in the view's tag, and bindView uses it to fill that holder. Both bind
 * paths compute an enabled flag by the same three-way rule and share bindCommonViews for text,
 * art, download state and badges. Header detection and the album-art scan move the shared cursor
 * and then move it back.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.ImageProcessor;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.IContentDisabledMarkableView;
import com.amazon.mp3.view.LibraryGroupedTrackRow;

/**
 * Adapter class to format tracks in a list view.  UI will show headers when tracks belonging
 * to a new album or disc appear in the list of tracks
 */
public class GroupedTrackListAdapter extends TrackListAdapter {

    /**
     * Adds the view that greys out disabled rows. initializeCommonProperties fills it with the
     * same LibraryGroupedTrackRow that also acts as the prime and download-progress views.
     */
    private static class ContentDisabledViewHolder extends RowViewHolder {
        protected IContentDisabledMarkableView mContentDisabledView;
    }

    /**
     * Adds the album title TextView, which is looked up only from the header layout.
     */
    private static class HeaderViewHolder extends ContentDisabledViewHolder {
        protected TextView mAlbumTitle;
    }

    private final View.OnClickListener mOverflowMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Pass the click along as a long click on the same view
            view.performLongClick();
        }
    };

    /**
     * Created once in the constructor and used by bindImageView to draw each row's album art.
     */
    private ImageProcessor mImageProcessor;

    public GroupedTrackListAdapter(final Context context, final Uri uri, final IArtCache cache, boolean shouldShowPrimeBadging) {
        super(context, uri, cache, ImageLoaderFactory.ItemType.ALBUM, shouldShowPrimeBadging);
        mImageProcessor = new RoundedCornerImageProcessor(context);
    }
    
    /**
     * Type 0 is a header and type 1 is a standard row. The count must match the values
     * getItemViewType returns, so the list recycles a view only into rows of the same layout and
     * holder class.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(final int position) {
        // Return the type of view we should use
        if (isHeaderView(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {

        View newView;

        // bindView makes the same test on the same position, so a header view gets a
        // HeaderViewHolder and the cast in bindHeaderView holds.
        if (getItemViewType(cursor.getPosition()) != 0) {
            newView = createStandardView(context, parent);
        } else {
            newView = createHeaderView(context, parent);
        }

        return newView;
    }

    private View createHeaderView(final Context context, final ViewGroup parent) {
        // Inflate from album content layout
        View newView = LayoutInflater.from(context).inflate(
                R.layout.library_grouped_track_row_header, parent, false);
        HeaderViewHolder album = new HeaderViewHolder();

        // Get album title from view
        album.mAlbumTitle = (TextView) newView.findViewById(R.id.AlbumItemTitle);

        initializeCommonProperties(album, newView);

        // Add the new view to the cache
        mCreatedViews.put(newView, null);
        return newView;
    }

    private View createStandardView(final Context context, final ViewGroup parent) {
        // This is the default view if we aren't in a section.
        View newView = LayoutInflater.from(context).inflate(
                R.layout.library_grouped_track_row_standard, parent, false);

        ContentDisabledViewHolder album = new ContentDisabledViewHolder();

        initializeCommonProperties(album, newView);

        // Add the new view to the cache
        mCreatedViews.put(newView, null);
        return newView;
    }

    /**
     * Fills the holder fields shared by both layouts, hooks up click listeners, and stores the
     * holder as the view's tag for the bind methods to read back.
     */
    private void initializeCommonProperties(ContentDisabledViewHolder album, View newView) {
        LibraryGroupedTrackRow trackRow = (LibraryGroupedTrackRow) newView.findViewById(R.id.TrackRowViewGroup);
        album.mIPrimeMarkableView = trackRow;
        album.mDownloadProgressView = trackRow;
        album.mContentDisabledView = trackRow;

        // Get the rest of the fields
        album.mLyricsBadgeView = (BadgeView) newView.findViewById(com.amazon.music.find.R.id.LyricsView);
        album.mKatanaBadge = (BadgeView) newView.findViewById(com.amazon.music.find.R.id.KatanaBadge);
        album.mImmersiveBadge = (BadgeView) newView.findViewById(com.amazon.music.find.R.id.ImmersiveBadge);
        album.mPlaystateIcon = (ImageView) newView.findViewById(com.amazon.music.find.R.id.PlaystateIcon);
        album.mAlbumArt = (ImageView) newView.findViewById(R.id.AlbumArtwork);
        album.mTitle = (TextView) newView.findViewById(R.id.PrimaryTitleTextView);
        album.mArtist = (TextView) newView.findViewById(R.id.SecondaryTitleTextView);
        album.mDuration = (TextView) newView.findViewById(R.id.Duration);
        album.mOverflowButtonView = newView.findViewById(com.amazon.music.find.R.id.overflow_button_open);
        album.mStationIconInRightViews = (ImageView) newView.findViewById(com.amazon.music.find.R.id.station_icon);
        // On normal or small screens the duration is hidden when the row is created, and
        // bindCommonViews shows it again only on larger screens, so there it stays hidden.
        if (ScreenUtil.isNormalOrSmallScreen()) {
            if (album.mDuration != null) {
                album.mDuration.setVisibility(View.GONE);
            }
        }
        View badgeView = album.mDownloadProgressView.getClickableBadgeView();
        if (badgeView != null) {
            badgeView.setOnClickListener(getBadgeClickListener());
            // The holder is attached to the badge so the shared badge click listener can tell
            // which row was tapped.
            badgeView.setTag(album);
        }
        // Get the sd card icon for devices with sdcards.
        album.mMissingSDCardIcon = (ImageView) newView.findViewById(com.amazon.music.find.R.id.missing_sd_card);
        album.mMissingSDCardIcon.setOnClickListener(mMissingSDCardClickListener);
        updateBadgeContainer(album.mBadgeContainer, false);
        newView.setTag(album);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        if (getItemViewType(cursor.getPosition()) != 0) {
            bindStandardView(context, view, cursor);
        } else {
            bindHeaderView(context, view, cursor);
        }
    }

    /**
     * For a disc header the title gets a suffix, e.g. album "Live" becomes "Live - " followed by
     * getDiscHeaderText for that position. The lyrics flag is set on the holder only for header
     * rows.
     */
    private void bindHeaderView(final Context context, final View view, final Cursor cursor) {
        MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(cursor);
        HeaderViewHolder album = (HeaderViewHolder) view.getTag();
        album.mHasLyrics = track.hasLyrics() && isLyricsSupported();

        String title = track.getAlbumName();
        if (isDiscHeader(cursor.getPosition())) {
            title += " - " + getDiscHeaderText(cursor.getPosition());
        }
        album.mAlbumTitle.setText(title);

        album.mLibraryItem = track;
        // The source string decides whether the offline-availability branch below applies.
        final boolean isLocalContent = "cirrus-local".equals(getSource());
        ContentUnavailableReason reason = null;
        boolean isEnabled;
        // Enabled rule: for Nightwing-only users a row is disabled only when the explicit filter
        // is on and the track is explicit. For a source other than "cirrus-local" it follows
        // track.isAvailable(). Otherwise the row is enabled only when there is no offline
        // unavailability reason. reason stays null outside the last branch, so the SD-card icon is
        // considered only for that source.
        if (mIsNightwingOnlyUser) {
            // If explicit content filtering enabled, the UI should show the explicit content as disabled
            boolean isExplicitDisabled = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled()
                    && track.isExplicit();
            isEnabled = !isExplicitDisabled;
        } else if (!isLocalContent){
            isEnabled = track.isAvailable();
        } else {
            reason = track.getOfflinePlaybackUnavailabilityReason();
            isEnabled = (reason == null);
        }
        bindCommonViews(album, context, track, cursor,
                isLocalContent && reason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK);
        // Set after bindCommonViews, so the disabled look is applied on top of the freshly bound
        // content.
        album.mContentDisabledView.setContentEnabled(isEnabled);
    }

    /**
     * Uses the same enabled rule as bindHeaderView and also binds the duration. A change to one
     * rule has to be made in both methods.
     */
    private void bindStandardView(final Context context, final View view, final Cursor cursor) {
        MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(cursor);
        ContentDisabledViewHolder row = (ContentDisabledViewHolder) view.getTag();
        row.mLibraryItem = track;
        final boolean isLocalContent = "cirrus-local".equals(getSource());

        ContentUnavailableReason reason = null;
        boolean isEnabled;
        if (mIsNightwingOnlyUser) {
            // If explicit content filtering enabled, the UI should show the explicit content as disabled

            boolean isExplicitDisabled = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled()
                    && track.isExplicit();
            isEnabled = !isExplicitDisabled;
        } else if (!isLocalContent){
            isEnabled = track.isAvailable();
        } else {
            reason = track.getOfflinePlaybackUnavailabilityReason();
            isEnabled = (reason == null);
        }

        bindCommonViews(row, context, track, cursor,
                isLocalContent && reason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK);
        bindDuration(row, track.getDuration());
        row.mContentDisabledView.setContentEnabled(isEnabled);
    }

    /**
     * Fills what both row types show. mLuid and mAsin are set before bindDownload runs because it
     * builds the download id from them.
     */
    private void bindCommonViews(final RowViewHolder row, final Context context,
            final MusicTrack track, final Cursor cursor, final boolean shouldBindMissingSDCardIcon) {
        row.mTrackUri = track.getContentUri();
        row.mLuid = track.getLuid();

        String artistName = track.getArtistName();
        row.mArtist.setText(artistName);
        // The artist line is hidden when it is empty or equals the album artist. For example,
        // artist "A" with album artist "A" gives GONE, and "A and B" with album artist "A" gives
        // VISIBLE.
        row.mArtist.setVisibility(!TextUtils.isEmpty(artistName) && !artistName.equals(track.getAlbumArtistName()) ?
                View.VISIBLE : View.GONE);
        row.mTitle.setText(track.getTitle());
        row.mLibraryItem = track;
        row.mAsin = track.getAsin();

        bindImageView(row, track, cursor);
        bindDownload(row, track, cursor);
        bindPlaystateIconAndTrackCount(context, row);
        bindPrimeView(row, track);
        row.mLyricsBadgeView.setBadgeVisiblility(track.hasLyrics() && isLyricsSupported());
        row.mKatanaBadge.populate(ContentEncodingDecoder.getEncodingBadgeModel(
                    track.getContentEncodings(), mContext, 8));
        row.mImmersiveBadge.populate(ContentEncodingDecoder.getImmersiveContentBadgeModel(
                    track.getContentEncodings(), mContext, 8));
        bindArtistLabel(row, track.getAlbumArtistName(), track.getArtistName());
        // Recycled rows may still have the SD-card icon shown and the duration hidden from a
        // previous bind, so the else branch undoes both (duration only on larger screens).
        if (shouldBindMissingSDCardIcon) {
            bindMissingSDCardIcon(row, track);
        } else {
            row.mMissingSDCardIcon.setVisibility(View.GONE);
            if (row.mDuration != null && !ScreenUtil.isNormalOrSmallScreen()) {
                row.mDuration.setVisibility(View.VISIBLE);
            }
        }
        row.mOverflowButtonView.setOnClickListener(mOverflowMenuClickListener);

        // The station icon is changed only for Nightwing-only users. Other users' rows keep
        // whatever visibility the layout or an earlier bind gave them.
        if (mIsNightwingOnlyUser) {
            if (mShouldShowStationIcon && track.isNotOwned()) {
                row.mStationIconInRightViews.setVisibility(View.VISIBLE);
            } else {
                row.mStationIconInRightViews.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without an ASIN the row gets no download id and zero progress. Otherwise the id is the ASIN,
     * or the LUID when the ASIN is an empty string. States 4 and 3 register the row for progress
     * tracking through addProgress and show its current progress. Every other state shows 0.
     */
    private void bindDownload(final RowViewHolder album, final MusicTrack track,
            final Cursor cursor) {
        if (track.getAsin() == null) {
            // Without an ASIN the row gets state -1, no download id and zero progress.
            album.mDownloadState = -1;
            album.mDownloadId = null;
            album.mDownloadProgressView.setDownloadState(album.mDownloadState);
            album.mDownloadProgressView.setProgress(0);
        } else {
            album.mDownloadId = TextUtils.isEmpty(album.mAsin) ? album.mLuid : album.mAsin;
            album.mDownloadState = track.getDownloadState();
            album.mDownloadProgressView.setDownloadState(album.mDownloadState);
            if (album.mDownloadState == 4 ||
                album.mDownloadState == 3) {
                addProgress(album);
                album.mDownloadProgressView.setProgress(getProgress(album));
            } else {
                album.mDownloadProgressView.setProgress(0);
            }
        }
    }

    /**
     * Runs only when bindCommonViews is told the file is missing on disk. In state 0 it replaces
     * the duration, download badge and station icon with the SD-card icon. The icon is tagged with
     * the holder so its click listener can find the row.
     */
    void bindMissingSDCardIcon(final RowViewHolder album, final MusicTrack track) {
        // show a SD card icon if the file is supposed to be downloaded but isn't found on disk.
        if (album.mDownloadState == 0) {
            album.mDuration.setVisibility(View.GONE);
            album.mDownloadProgressView.getClickableBadgeView().setVisibility(View.GONE);
            album.mStationIconInRightViews.setVisibility(View.GONE);
            album.mMissingSDCardIcon.setVisibility(View.VISIBLE);
            album.mMissingSDCardIcon.setTag(album);
        } else {
            album.mMissingSDCardIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Scans forward from the current row while the album id matches the bound track's album.
     * greyed clears at the first owned track, and previousCatalog clears at the first track not
     * previously in the catalog. The scan stops once both are cleared or the cursor runs out, and
     * the cursor is then returned to the starting row.
     */
    private void bindImageView(final RowViewHolder album, final MusicTrack track, final Cursor cursor) {
        // Scan the tracks of this album for ownership and previous catalog status.
        boolean greyed = true;
        boolean previousCatalog = true;
        final int startPosition = cursor.getPosition();
        ContentOwnershipStatus ownership;
        ContentCatalogStatus catalog;
        // Compares against album.mLibraryItem, so callers must set it before calling, as both bind
        // paths do.
        while (cursor.getLong(mAlbumIdIndex) == ((MusicTrack) album.mLibraryItem).getAlbumId()) {
            ownership = ContentOwnershipStatus.fromValue(cursor.getInt(mContentOwnershipStatusIndex));
            catalog = ContentCatalogStatus.fromValue(cursor.getInt(mContentCatalogStatusIndex));
            if (greyed && ownership.isOwned()) {
                greyed = false;
            }

            if (previousCatalog && !catalog.isPreviouslyCatalog()) {
                previousCatalog = false;
            }

            // Stop looping once both flags have been cleared
            if (!greyed && !previousCatalog) {
                break;
            }

            if (!cursor.moveToNext()) {
                break;
            }
        }
        // Restores the position so the adapter's own cursor handling still sees the row being
        // bound.
        cursor.moveToPosition(startPosition);
        album.mAlbumId = track.getAlbumId();
        Drawable albumArt = mArtCache.getDrawable(mImageItemType, null, album.mAlbumId);
        mImageProcessor.process((BitmapDrawable) albumArt, album.mAlbumArt);
        
        final String albumName = track.getAlbumName();
        // A null album name is passed as "" so the description string still formats.
        String contentDescription =
                mContext.getString(R.string.album_string_content_description, albumName == null ? "" : albumName);

        album.mAlbumArt.setContentDescription(contentDescription);
        // The listener reads album.mLibraryItem when tapped, so a recycled view opens the album it
        // is bound to now, not the one it was created for.
        album.mAlbumArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final MusicTrack track = (MusicTrack) album.mLibraryItem;
                if (track != null) {
                    AbstractItem album = track.getAlbum();
                    if (album != null) {
                        Intent intent = LibraryActivityFactory.getIntentForContentUri(mContext,
                                album.getContentUri());

                        if (intent != null) {
                            // Needed because the activity is started from mContext, which need not
                            // be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    protected void bindPlaystateIconAndTrackCount(final Context context, final RowViewHolder album) {
        bindPlaystateIcon(context, album);
        album.mPlaystateIcon.getVisibility();
    }

    /**
     * Position 0 is always a header. For later rows the album id and disc number are compared with
     * the previous row. If there is no disc column, both discs read as -1 and only the album id
     * counts. For example, rows (album 7, disc 1) then (album 7, disc 2) make the second a header.
     * It returns false for a null cursor or an unreachable position.
     */
    private boolean isHeaderView(final int position) {
        if (position == 0) {
            return true;
        }
        Cursor cursor = getCursor();
        if (cursor != null) {
            int currentPosition = cursor.getPosition();
            if (!cursor.moveToPosition(position)) {
                return false;
            }
            long albumId = cursor.getLong(mAlbumIdIndex);
            boolean hasDiscNum = mDiscNumIndex >= 0;
            long discNum = hasDiscNum ? cursor.getLong(mDiscNumIndex) : -1;
            cursor.moveToPosition(position - 1);
            long prevId = cursor.getLong(mAlbumIdIndex);
            long prevDiscNum = hasDiscNum ? cursor.getLong(mDiscNumIndex) : -1;
            // Puts the cursor back so a bind in progress does not read another row's data.
            cursor.moveToPosition(currentPosition);
            return !(albumId == prevId && discNum == prevDiscNum);
        }
        return false;
    }

    /**
     * Gets album sort index column.
     */
    @Override
    protected int getSortIndexColumn(final Cursor c) {
        // getColumnIndexOrThrow throws if the cursor lacks the "sort_album" column.
        return c.getColumnIndexOrThrow("sort_album");
    }
}
