/*
 * Shows the tracks of a playlist being edited, one row per cursor row with a numbered title,
 * artist, album art and a delete icon, and removes a track when its icon is tapped. The cursor
 * must carry the two extra columns that getDefaultProjection adds; changeCursor resolves their
 * indexes, and bindView copies each row's values into the row's holder, where the delete listener
 * reads them at tap time. A delete first asks the playlist limit tracker for permission, then runs
 * the provider delete on a background thread and records the change, which callers read through
 * userMutatedPlaylist.
 */
package com.amazon.mp3.library.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.AllAccessPlaylistLimitReachedActivity;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.AllAccessUserPlaylistLimitTracker;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.view.ContentDisabledHelper;

import java.util.Arrays;
import java.util.Iterator;

public class EditPlaylistListAdapter extends TrackListAdapter {

    /**
     * Playlist URI given to the constructor; the delete listener takes the source and the playlist
     * id from it and passes it to the limit tracker.
     */
    private Uri mContentUri;
    /**
     * Set by the delete thread once a delete removes at least one row; it is never reset, so it
     * reports any successful delete since the adapter was built.
     */
    private boolean mMutated;

    /**
     * Column indexes resolved in changeCursor and used by bindView on every row.
     */
    private int mPlaylistTrackIdIndex;
    private int mUdoIndex;

    /**
     * Handles taps on a row's delete icon, which carries that row's holder as its tag. If the
     * limit tracker answers anything but SUCCESS, the limit-reached screen is opened with the
     * response name and nothing is deleted.
     */
    private View.OnClickListener mOnDeleteClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            final ContentResolver cr = mContext.getContentResolver();
            final String source = MediaProvider.getSource(mContentUri);
            final RowViewHolder holder = (RowViewHolder) v.getTag();
            final AllAccessUserPlaylistLimitTracker.Response response = (AllAccessUserPlaylistLimitTracker.canRemove(mContentUri));
            if (response!=AllAccessUserPlaylistLimitTracker.Response.SUCCESS) {
                mContext.startActivity(AllAccessPlaylistLimitReachedActivity.getStartIntent(response.toString()));
                return;
            }

            // Because rows are recycled, the track id and udo value come from whatever row the
            // holder was last bound to in bindView.
            Uri uri = MediaProvider.UdoPlaylistTracks.getContentUri(source, getPlaylistId(), holder.mPlaylistTrackId);
            uri = uri.buildUpon().appendQueryParameter("udo", String.valueOf(holder.mUdo)).build();
            // Only Cirrus URIs get the scratch argument; other sources are deleted with the plain
            // URI.
            if (CirrusMediaSource.match(uri)) {
                uri = PlaylistUtil.withAppendedScratchArgument(uri);
            }
            final Uri deleteUri = uri;
            // Perform the delete off the UI thread.
            final Thread t = new Thread(new Runnable() {
                @Override public void run() {
                    // The listener returns before this runs, so the mutated flag is set some time
                    // after the tap, and only if the provider reports a row removed.
                    int count = cr.delete(deleteUri, null, null);
                    if (count > 0) {
                        PlaylistUtil.setMutatedFlag(mContext);
                        mMutated = true;
                    }
                }
            }, "Track delete thread");
            t.start();
            // Runs right after the thread starts, so the pending-remove count grows before the
            // delete has finished and whether or not it later succeeds.
            AllAccessUserPlaylistLimitTracker.incrementPendingRemoveChanges(mContentUri);
        }
    };

    @SuppressWarnings("deprecation")
    public EditPlaylistListAdapter(Context context, Uri uri, IArtCache artCache, boolean shouldShowAllAccessBadging) {
        super(context,
              uri,
              artCache,
              ImageLoaderFactory.ItemType.ALBUM,
              shouldShowAllAccessBadging
             );

        mContentUri = uri;
    }

    /**
     * Reports whether any delete made through this adapter removed a row.
     */
    public boolean userMutatedPlaylist() {
        return mMutated;
    }

    /**
     * Class holding the views and statically declared data for each row
     */
    public static class RowViewHolder {
        /**
         * Set in bindView only when an art cache exists; onDrawableLoaded matches loaded images to
         * rows by this id.
         */
        long mAlbumId;
        /**
         * Playlist entry id and udo value of the bound row, used by the delete listener to build
         * the delete URI.
         */
        long mPlaylistTrackId;
        long mUdo;
        ImageView mAlbumArt;
        TextView mTitle;
        TextView mArtist;
        ImageView mDeleteIcon;
        TextView mTrackDuration;

        public CharSequence getTitle() {
            return mTitle != null ? mTitle.getText() : "";
        }

        public CharSequence getArtist() {
            return mArtist != null ? mArtist.getText() : "";
        }

        public Drawable getAlbumArt() {
            return mAlbumArt != null ? mAlbumArt.getDrawable() : null;
        }
    }

    /**
     * Builds the projection this adapter's cursor needs: the library's track columns plus the two
     * playlist columns at the end. For example, a 10-column track projection yields 12 columns,
     * with udo_playlist_track_id at index 10 and udo at 11.
     */
    public static String[] getDefaultProjection() {
        String[] mAllProjection = AmazonApplication.getLibraryItemFactory().getTrackProjection();
        String[] mWorkingProjection = Arrays.copyOf(mAllProjection, mAllProjection.length + 2);
        mWorkingProjection[mAllProjection.length] = "udo_playlist_track_id";
        mWorkingProjection[mAllProjection.length + 1] = "udo";
        return mWorkingProjection;
    }

    /**
     * Called when a new Cursor has been collected
     * @param c new Cursor
     */
    @Override
    public void changeCursor(Cursor c) {
        super.changeCursor(c);

        // getColumnIndexOrThrow throws if either column is absent, so a non-null cursor must have
        // been queried with getDefaultProjection or an equivalent.
        if (c!=null) {
            mPlaylistTrackIdIndex = c.getColumnIndexOrThrow("udo_playlist_track_id");
            mUdoIndex = c.getColumnIndexOrThrow("udo");
        }
    }

    /**
     * Generate a new View for the provided position
     * @param context Current context
     * @param cursor data Cursor
     * @param parent the view in which the new View would be place into
     * @return a new View item
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is tagged on both the row and its delete icon, so the delete listener and
        // onDrawableLoaded can each reach it from the view they receive.
        final View newView = View.inflate(context, R.layout.library_edit_playlist_row, null);
        final RowViewHolder holder = new RowViewHolder();
        holder.mTitle = (TextView) newView.findViewById(com.amazon.music.find.R.id.TrackTitle);
        holder.mArtist = (TextView) newView.findViewById(R.id.ArtistName);
        holder.mDeleteIcon = (ImageView) newView.findViewById(R.id.DeleteIcon);
        holder.mAlbumArt = (ImageView) newView.findViewById(R.id.AlbumArtwork);
        holder.mTrackDuration = (TextView) newView.findViewById(R.id.TrackDuration);

        holder.mDeleteIcon.setTag(holder);
        newView.setTag(holder);
        // mCreatedViews is thread unsafe - it can only be used from the
        // UI thread.

        mCreatedViews.put(newView, null);
        return newView;
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable, String url, final long msgId) {
        // Find all created rows that hold the requested image,
        // and update the image in those views.
        Iterator<View> iterator = mCreatedViews.keySet().iterator();

        while (iterator.hasNext()) {
            View row = iterator.next();
            RowViewHolder holder = (RowViewHolder) row.getTag();

            if (holder.mAlbumId == msgId) {
                if (holder.mAlbumArt != null) holder.mAlbumArt.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Configures the view to be what the cursor is pointing to.
     * @param view the view to set
     * @param context the context
     * @param cursor the cursor to pull information from
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final RowViewHolder holder = (RowViewHolder) view.getTag();
        final MusicTrack track = AmazonApplication.getLibraryItemFactory().getTrack(cursor);
        // The zero-based position is turned into the on-screen number, so position 0 shows as "1.
        // " followed by the title.
        final int position = cursor.getPosition();

        holder.mUdo = cursor.getInt(mUdoIndex);

        if (holder.mTitle != null) holder.mTitle.setText(String.valueOf(position + 1) + ". " + track.getTitle());
        if (holder.mArtist != null) holder.mArtist.setText(track.getArtistName());
        if (holder.mDeleteIcon != null) holder.mDeleteIcon.setOnClickListener(mOnDeleteClickListener);

        //associate the playlist track id that corresponds to this item
        holder.mPlaylistTrackId = cursor.getLong(mPlaylistTrackIdIndex);

        // bind the duration of a track
        if (holder.mTrackDuration != null) {
            long duration = track.getDuration();
            if (mIsCirrus) {
                // For example, a Cirrus duration of 215 becomes 215000 before it is formatted.
                duration *= 1000; // Convert to MS.
            }
            holder.mTrackDuration.setText(StringUtil.getCachedFormattedTime(duration));
            // The duration text is filled in but left invisible, still taking its space in the
            // row.
            holder.mTrackDuration.setVisibility(View.INVISIBLE);
        }

        if (mArtCache != null) {
            holder.mAlbumId = track.getAlbumId();
            // The cache returns a drawable right away; if the real art arrives later,
            // onDrawableLoaded replaces it by album id.
            if (holder.mAlbumArt != null) holder.mAlbumArt.setImageDrawable(mArtCache.getDrawable(ImageLoaderFactory.ItemType.ALBUM, null, holder.mAlbumId));
        }

        // Keep the row enabled while its delete icon is visible
        if ((holder.mDeleteIcon != null) && (holder.mDeleteIcon.getVisibility() == View.VISIBLE)) {
            ContentDisabledHelper.setContentEnabled(view, true);
        } else {
            // Without a visible delete icon the row follows the track's availability.
            ContentDisabledHelper.setContentEnabled(view, track.isAvailable());
        }
    }

    protected long getPlaylistId() {
        // Parses the fifth path segment of the content URI as the playlist id; a shorter path or a
        // non-numeric segment throws.
        return Long.parseLong(mContentUri.getPathSegments().get(4));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean enableAlphabetIndexer() {
        // No alphabet index and no sections, so the list offers no lettered fast scroll.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled(int position) {
        // No row is enabled as a list item; deletes go through the icon's own click listener.
        return false;
    }
}
