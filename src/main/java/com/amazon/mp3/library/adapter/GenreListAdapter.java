/*
 * Binds genre rows, in list or grid layout, to a cursor of genres, showing artwork, a name, album
 * and song counts, a play-state icon and either download badging or a playlist add-all button.
 * When built without a playlist URI it shows download state from the cursor, registers rows in
 * progress for updates and lets the badge cancel a running download; with a playlist URI it
 * instead offers add-all, reported by genre id to a listener. setupNewCursor must run for each new
 * cursor so the column indexes bindView reads are current. Created rows are remembered so loaded
 * artwork can be applied to every row showing that genre.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.DefaultStringType;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.IBadgeableView;
import com.amazon.mp3.view.IDownloadProgressView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

public class GenreListAdapter extends BadgeableListAdapter implements IArtCache.IArtLoadedListener {

    private static final String TAG = GenreListAdapter.class.getSimpleName();

    /**
     * Column indexes of the catalog and ownership summary columns, resolved in setupNewCursor and
     * copied onto each Genre in bindView.
     */
    protected int mContentCatalogStatusMaxNonPreviousIndex;
    protected int mContentCatalogStatusMinIndex;
    protected int mContentCatalogStatusMaxIndex;
    protected int mContentOwnershipStatusMinIndex;

    private int mGenreIdIndex;

    // Views created by this adapter. WeakHashMap is thread unsafe, so this
    // collection may only be used from the UI thread.
    private WeakHashMap<View, Object> mCreatedViews = new WeakHashMap<View, Object>();
    private boolean mUseGridView;
    private Uri mPlaylistUri;
    /**
     * Badge taps cancel the row's download when its state is 1 to 4 and stop progress updates for
     * that row; other states are ignored.
     */
    private View.OnClickListener mBadgeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RowViewHolder holder = (RowViewHolder) v.getTag();
            Log.debug(TAG, "holder state is: " + holder.mDownloadState);
            if (holder.mDownloadState == 1
              || holder.mDownloadState == 2
              || holder.mDownloadState == 3
              || holder.mDownloadState == 4) { // in process
                MusicDownloader.getInstance(mContext).cancel(holder.mDownloadId);
                // Stop progress updates for this row
                removeProgress(holder);
            }
        }
    };
    private int mDownloadStateIndex;
    private int mDownloadStatusIndex;

    /**
     * True only when no playlist URI was given, that is outside the add-to-playlist flow.
     */
    private boolean mShouldShowDownloadBadging;
    private String mSource;
    /**
     * Whether the content URI is Cirrus local content; it picks "cirrus-local" or "cirrus" as the
     * source for artwork and genre track URIs.
     */
    private boolean mIsLocal;

    /**
     * Count text keyed by genre id, emptied for each new cursor.
     */
    private HashMap<Long, String> mCountCache;
    private BauhausTextStyler mStyler;
    private int mLayoutId;

    public interface OnPlaylistAddAllButtonClickListener {
        void onClick(long id);
    }
    /**
     * Receives the genre id when a row's add-all button is tapped; taps are ignored while it is
     * null.
     */
    private OnPlaylistAddAllButtonClickListener mPlaylistAddAllClickListener;

    private final View.OnClickListener mAddAllClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            final RowViewHolder holder = (RowViewHolder) v.getTag();
            if (mPlaylistAddAllClickListener != null) {
                mPlaylistAddAllClickListener.onClick(holder.mGenreId);
            }
        }
    };

    /**
     * Routes overflow taps to the view's long-click handling, so both gestures open the same menu.
     */
    private final View.OnClickListener mOverflowMenuClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            v.performLongClick();
        }
    };

    public GenreListAdapter(Context context, Uri uri, Uri playlistUri, boolean useGridView, IArtCache artCache) {
        super(context, null, false);
        mUseGridView = useGridView;
        mCountCache = new HashMap<Long, String>();
        mArtCache = artCache;
        setContentUri(context, uri);
        mPlaylistUri = playlistUri;
        // A playlist URI switches the adapter from download badging to add-all mode for its whole
        // lifetime.
        mShouldShowDownloadBadging = playlistUri == null;
        // The layout is fixed here; changing mUseGridView later would not change the rows created.
        mLayoutId = mUseGridView ? R.layout.library_genre_griditem : R.layout.library_genre_row;

        mStyler = new BauhausTextStyler();
    }

    /**
     * Resets the source and local flag used for later binds; rows already bound keep their URIs
     * until bound again.
     */
    public void setContentUri(Context context, Uri uri) {
        mSource = MediaProvider.getSource(uri);
        mIsLocal = CirrusMediaSource.matchLocal(uri);
    }

    /**
     * Returns the grid or list artwork size in pixels, read from the application's resources.
     */
    private int getArtSize() {
        int artSizeID = mUseGridView ? R.dimen.default_gridview_art_size : R.dimen.default_listview_art_size;
        Resources resources = AmazonApplication.getContext().getResources();
        int artSize = resources.getDimensionPixelSize(artSizeID);
        return artSize;
    }

    public void setPlaylistAddAllButtonClickListener(OnPlaylistAddAllButtonClickListener clickListener) {
        mPlaylistAddAllClickListener = clickListener;
    }

    @Override
    public void setupNewCursor(Cursor c) {
        // Cleared before anything else so counts cached for the old cursor are not shown for a new
        // one.
        mCountCache.clear();

        // the cursor may be null
        if (c!=null) {
            // The index is dropped here and rebuilt below by checkCreateAlphabetIndexer, which
            // runs for a null cursor as well.
            mIndexer = null;
            // getColumnIndexOrThrow throws if a column is missing, so the genre query must return
            // all eight.
            mNameIndex = c.getColumnIndexOrThrow("name");
            mGenreIdIndex = c.getColumnIndexOrThrow("_id");
            mDownloadStateIndex = c.getColumnIndexOrThrow("download_state");
            mDownloadStatusIndex = c.getColumnIndexOrThrow("download_status");
            mContentOwnershipStatusMinIndex = c.getColumnIndexOrThrow("content_ownership_status_min");
            mContentCatalogStatusMinIndex = c.getColumnIndexOrThrow("content_catalog_status_min");
            mContentCatalogStatusMaxNonPreviousIndex = c.getColumnIndexOrThrow("content_catalog_status_max_non_previous");
            mContentCatalogStatusMaxIndex = c.getColumnIndexOrThrow("content_catalog_status_max");
        }

        checkCreateAlphabetIndexer(c);
    }

    /**
     * Class holding the views and statically declared data for each row
     */
    public static final class RowViewHolder extends BaseRowViewHolder {
        /**
         * Set in newView to the row's root view itself, which therefore must implement
         * IDownloadProgressView.
         */
        public IDownloadProgressView mDownloadProgressView;
        public TextView mName;
        public TextView mCounts;
        public int mDownloadState;
        public int mDownloadGroupState;
        public Uri mUri;
        public long mGenreId;
        public View mAddAllButton;
        public View mOverflowButtonView;
        /**
         * Copied from the adapter in bindView.
         */
        public boolean mUseGridView;

        @Override
        public void updateProgress(int progress) {
            // Forwards download progress to the row's progress view and logs it.
            mDownloadProgressView.setProgress(progress);
            Log.debug(TAG, "progress: " + progress);
        }
    }

    /**
     * Returns column index of the image data for the subclass
     * @return The subclass defined imageIdColumn
     */
    @Override
    protected int getImageIdColumn() {
        // Artwork is looked up by genre id.
        return mGenreIdIndex;
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.GENRE;
    }

    @Override
    protected String getSource() {
        return mSource;
    }

    @Override
    public void onDrawableLoaded(Drawable d, String url, long id) {
        Iterator<View> iterator = mCreatedViews.keySet().iterator();
        while (iterator.hasNext()) {
            View row = iterator.next();
            RowViewHolder holder = (RowViewHolder) row.getTag();

            if (holder.mGenreId == id) {
                holder.mDownloadProgressView.setArtworkDrawable(d);
            }
        }
    }

    @Override
    public void onDrawableLoaded(Drawable d, String url, String id) {
    }

    @Override
    protected boolean isTrackBeingPlayed(final BaseRowViewHolder baseHolder) {
        final RowViewHolder holder = (RowViewHolder) baseHolder;
        // A row counts as playing when its genre's track URI, set in bindView, is the collection
        // now playing.
        return MediaItemHelper.isCurrentlyPlayingCollection(holder.mUri);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        final RowViewHolder holder = (RowViewHolder) view.getTag();
        // Reuses the Genre object created for this row in newView instead of allocating one per
        // bind.
        final Genre genre = AmazonApplication.getLibraryItemFactory().populateGenre(cursor, (Genre)holder.mLibraryItem);

        String name = genre.getName();
        // Platform or Cirrus placeholder names are shown as the app's default genre name.
        if (DefaultStringType.GENRE.isPlatformOrCirrusDefault(name)) {
            name = DefaultStringType.GENRE.getDefault();
        }

        holder.mGenreId = cursor.getLong(mGenreIdIndex);
        // The genre URI follows the adapter's local flag; a non-numeric genre id throws here.
        genre.setContentUri(MediaProvider.Genres.Tracks.getContentUri(
                mIsLocal ? "cirrus-local" : "cirrus", Long.parseLong(genre.getId())));

        genre.setMinContentCatalogStatusValue(cursor.getInt(mContentCatalogStatusMinIndex));
        genre.setMaxNonPreviousContentCatalogStatusValue(cursor.getInt(mContentCatalogStatusMaxNonPreviousIndex));
        genre.setMaxContentCatalogStatusValue(cursor.getInt(mContentCatalogStatusMaxIndex));
        genre.setMinContentOwnershipStatusValue(cursor.getInt(mContentOwnershipStatusMinIndex));

        holder.mUseGridView = mUseGridView;

        // get the genre art
        final Drawable artwork = mArtCache.getDrawable(ImageLoaderFactory.ItemType.GENRE, mIsLocal ? "cirrus-local" : "cirrus", holder.mGenreId);
        holder.mDownloadProgressView.setArtworkDrawable(artwork); // sets the artwork on the mDownloadProgressView

        // set the album count to the desired format
        final String counts = getCountText((int)genre.getAlbumCount(), (int)genre.getTrackCount(), holder.mGenreId);

        if(AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            holder.mCounts.setText(mStyler.styleText(counts));
            holder.mName.setText(mStyler.styleText(name));
        }else {
            holder.mCounts.setText(counts);
            holder.mName.setText(name);
        }

        // Set before bindPlaystateIcon, because isTrackBeingPlayed reads this URI.
        holder.mUri = genre.getContentUri();

        bindPlaystateIcon(context, holder);

        // Without a playlist URI the row shows download badging; with one it shows the add-all
        // button instead.
        if (mPlaylistUri == null) {
            if (mIsLocal) {
                // Local genres show no download state.
                holder.mDownloadProgressView.setDownloadState(-1);
            } else{
                // The download id is always the Cirrus genre track URI, and is the key used both
                // to look up the download group and to cancel it.
                holder.mDownloadId = MediaProvider.Genres.Tracks.getContentUri("cirrus", holder.mGenreId).toString();
                holder.mDownloadGroupState = cursor.getInt(mDownloadStatusIndex);
                holder.mDownloadState = mShouldShowDownloadBadging
                    ? cursor.getInt(mDownloadStateIndex)
                    : -1;

                // genres that are all previously catalog and not owned get a separate badge state
                if (holder.mDownloadState == 0
                        && genre.isAllPreviouslyCatalog()
                        && genre.isNotOwned()) {
                    // State 0 for a genre whose content is all previously in catalog and not owned
                    // is shown with badge state 5 instead.
                    holder.mDownloadProgressView.setDownloadState(5);
                } else {
                    holder.mDownloadProgressView.setDownloadState(holder.mDownloadState);
                }

                // A state of 4 with no matching group in the downloader is treated as no download,
                // so the row stops showing it and gets no progress updates.
                if (holder.mDownloadState == 4
                        && MusicDownloader.getInstance(mContext).getGroup(holder.mDownloadId) == null) {
                    // No group, so reset state here as well.
                    holder.mDownloadState = -1;
                    holder.mDownloadGroupState = -1;
                    holder.mDownloadProgressView.setDownloadState(-1);
                }

                // Only states 1, 3 and 4 register for progress updates, although the badge also
                // cancels in state 2.
                if (holder.mDownloadState == 1
                    || holder.mDownloadState == 3
                    || holder.mDownloadState == 4) {
                    addProgress(holder);
                }
            }

            holder.mAddAllButton.setVisibility(View.GONE);
        } else {
            // For Nightwing-only subscribers add-all is hidden; the overflow button is hidden in
            // list mode either way.
            if (UserSubscriptionUtil.isNightwingOnly()) {
                holder.mAddAllButton.setVisibility(View.GONE);
                if (!mUseGridView) {
                    holder.mOverflowButtonView.setVisibility(View.GONE);
                }
            } else {
                holder.mAddAllButton.setVisibility(View.VISIBLE);
                if (!mUseGridView) {
                    holder.mOverflowButtonView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The inflated root is cast to IDownloadProgressView just below, so both layouts need a
        // root of that type or the cast throws.
        final View newView = View.inflate(context, mLayoutId, null);
        final RowViewHolder holder = new RowViewHolder();

        holder.mDownloadProgressView = (IDownloadProgressView)newView;
        holder.mName = (TextView) newView.findViewById(R.id.GenreName);
        holder.mCounts = (TextView) newView.findViewById(R.id.Counts);
        holder.mAddAllButton = newView.findViewById(R.id.AddAllButton);
        holder.mDimAlbumArtOverlay = (ImageView) newView.findViewById(R.id.DimAlbumArtOverlay);

        holder.mPlaystateIcon = (ImageView) newView.findViewById(com.amazon.music.find.R.id.PlaystateIcon);

        // load the cover view
        View coverView = newView.findViewById(R.id.cover);

        // The cover view is optional; it is only kept when it supports badging.
        if (coverView instanceof IBadgeableView) {
            holder.mBadgeableCoverView = (IBadgeableView)coverView;
        }

        newView.setTag(holder);

        // The clickable badge view, when there is one, carries the holder so the badge listener
        // can find the row's download.
        View badgeView = holder.mDownloadProgressView.getClickableBadgeView();
        if (badgeView != null) {
            badgeView.setTag(holder);
            badgeView.setOnClickListener(mBadgeClickListener);
        }

        // Grid and list layouts may lack the add-all button, so it is wired only when found.
        if (holder.mAddAllButton != null) {
            holder.mAddAllButton.setTag(holder);
            holder.mAddAllButton.setOnClickListener(mAddAllClickListener);
        }

        // Only the list layout has an overflow button; in grid mode mOverflowButtonView stays null
        // and bindView does not touch it.
        if (!mUseGridView) {
            holder.mOverflowButtonView = newView.findViewById(com.amazon.music.find.R.id.overflow_button_open);
            holder.mOverflowButtonView.setOnClickListener(mOverflowMenuClickListener);
        }

        // Created once per row and refilled by populateGenre on every bind.
        holder.mLibraryItem = new Genre(AmazonApplication.getLibraryItemFactory(), null);

        // mCreatedViews is thread unsafe - it can only be used from the
        // UI thread.
        mCreatedViews.put(newView, null);

        return newView;
    }

    private String getCountText(int albumCount, int songCount, long id) {

        // Returns the cached text for the genre id when present; otherwise the counts are
        // formatted afresh.
        String countText = mCountCache.get(id);
        if (countText != null) {
            return countText;
        }
        countText = formatCountText(mContext, albumCount, songCount);

        return countText;
    }

    /**
     * Picks the quantity strings for each count and joins them with a comma and space; in English,
     * counts of 1 and 12 select the singular album form and the plural song form.
     */
    public static String formatCountText(Context context, int albumCount, int songCount) {
        Resources res = context.getResources();
        final String albums = res.getQuantityString(R.plurals.dmusic_library_albums_count, albumCount, albumCount);
        final String songs = res.getQuantityString(R.plurals.dmusic_library_songs_count, songCount, songCount);
        return albums + ", " + songs;
    }
}
