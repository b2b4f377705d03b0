/*
 * Adapts a playlist cursor into list rows of two kinds: playlist rows and section header rows,
 * told apart by the cursor's type column. changeCursor caches column indices, and every later bind
 * and type lookup reads them, so a cursor must pass through changeCursor before rows are built.
 * getView can put a reused "create playlist" row at position 0. newView builds a row and its
 * RowViewHolder, and bindView then uses the holder's view type to fill in either playlist details
 * (artwork, URIs, download state, badges, track count) or a header label. Click listeners on the
 * badge, add-all and overflow views get the row's state back from the holder stored as the view
 * tag.
 */
package com.amazon.mp3.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.IBadgeableView;
import com.amazon.mp3.view.IContentDisabledMarkableView;
import com.amazon.mp3.view.IDownloadProgressView;
import com.amazon.mp3.view.IPrimeMarkableView;

public class PlaylistsListAdapter extends BadgeableListAdapter {
    /**
     * Receives the cursor position that bindPlaylistView stored in the row's holder when that
     * row's add-all button was clicked.
     */
    public interface OnPlaylistAddAllButtonClickListener {
        void onClick(int position);
    }

    /**
     * One holder is stored as the tag of the row view, its clickable badge view and its add-all
     * button, so each click listener can read the row's bound state.
     */
    public static class RowViewHolder extends BaseRowViewHolder {
        public TextView mName;
        public TextView mHeader;
        public TextView mTrackCount;
        public IDownloadProgressView mDownloadProgressView;
        public Uri mUri;
        public int mDownloadState;
        public long mPlaylistId;
        public View mAddAllButton;
        public String mPlaylistType;
        public int mViewType;
        public boolean mIsSmartPlaylist;
        public boolean mIsCatalogPlaylist;
        public boolean mIsCatalogPlaylistUpdated;
        public boolean mIsPrime;
        public boolean mIsEntityPlaylist;
        public boolean mIsMusicSubscription;
        public IPrimeMarkableView mPrimeMarkableView;
        public View mOverflowButtonView;

        @Override
        public void updateProgress(int progress) {
            mDownloadProgressView.setProgress(progress);
            Log.debug(TAG, "progress: " + progress);
        }
    }

    private static final String TAG = PlaylistsListAdapter.class.getSimpleName();
    /**
     * Derived from the content URI in setContentUri. It keys the art cache lookups, builds
     * provider URIs and filters notifyImageCached.
     */
    private String mSource;
    /**
     * When true, bindPlaylistView sets download state -1 on the progress view and skips all
     * download badge logic.
     */
    private boolean mIsLocal;

    // Row for creating a new playlist
    private View mCreatePlaylistView;
    /**
     * Fetched lazily on the first bindPlaylistView that needs it.
     */
    private CacheManager mCacheManager = null;

    /**
     * Refreshed by changeCursor. The track_count, is_prime and is_new indices come from
     * getColumnIndex and can be -1, so the binding code checks them before reading.
     */
    private int mIdIndex;
    private int mTypeIndex;
    private int mTrackCountIndex;
    private int mPrimeIndex;
    private int mPrimePlaylistUpdatedIndex;
    private int mDownloadStateIndex;
    /**
     * True only when the adapter was built without a playlist URI, so only then is download_state
     * read from the cursor.
     */
    private final boolean mShouldShowDownloadBadging;
    private final boolean mShouldShowPrimeBadging;
    private BauhausTextStyler mStyler;

    /**
     * When non-null, there is no create row, download state is not read, the add-all button can
     * show and the overflow button is hidden.
     */
    private Uri mPlaylistUri;
    private Bitmap mNewPlaylistGridCoverBitmap;

    private int mArtworkSize;

    private OnPlaylistAddAllButtonClickListener mPlaylistAddAllClickListener;

    /**
     * Passes a null cursor to the base adapter, so no rows exist until a cursor arrives through
     * changeCursor.
     */
    public PlaylistsListAdapter(Activity activity, Uri contentUri, Uri playlistUri, IArtCache artCache, boolean shouldShowPrimeBadging) {
        super(activity, null, false);

        mArtworkSize = calculateArtworkSize(activity);

        setContentUri(contentUri);
        mPlaylistUri = playlistUri;
        mArtCache = artCache;
        // For example, a null playlistUri gives download badging, and any non-null URI turns it
        // off for the adapter's lifetime.
        mShouldShowDownloadBadging = playlistUri == null;
        mShouldShowPrimeBadging = shouldShowPrimeBadging;
        mStyler = new BauhausTextStyler();
    }

    /**
     * Only recomputes the source and the local flag. Rows already bound keep their old URIs until
     * they are bound again.
     */
    public void setContentUri(Uri uri) {
        mSource = MediaProvider.getSource(uri);
        mIsLocal = CirrusMediaSource.matchLocal(uri);
    }

    public void setPlaylistAddAllButtonClickListener(OnPlaylistAddAllButtonClickListener listener) {
        mPlaylistAddAllClickListener = listener;
    }

    @Override
    public void changeCursor(Cursor c) {
        super.changeCursor(c);
        if (c != null) {
            mIdIndex = c.getColumnIndexOrThrow("_id");
            mNameIndex = c.getColumnIndexOrThrow("name");
            mTypeIndex = c.getColumnIndexOrThrow("type");
            mTrackCountIndex = c.getColumnIndex("track_count");
            mPrimeIndex = c.getColumnIndex("is_prime");
            mPrimePlaylistUpdatedIndex = c.getColumnIndex("is_new");
            mDownloadStateIndex = c.getColumnIndexOrThrow("download_state");
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The create row can only appear when no playlist URI was given and the first row's id is
        // -1.
        if (mPlaylistUri == null) {
            if (position == 0 && getIdForRow(position) == -1L) {
                // A fresh create row is inflated on every call while accessibility is on;
                // otherwise one instance is inflated once and reused.
                if (mCreatePlaylistView == null
                        || AccessibilityUtil.isAccessibilityEnabled(mContext)) {
                    mCreatePlaylistView = LayoutInflater.from(
                            mContext).inflate(
                            R.layout.library_create_playlist_row,
                            parent, false);
                }
                convertView = mCreatePlaylistView;
                // The holder is made only once per create-row instance. Its view type stays 0, so
                // if the row is bound, bindPlaylistView sees id -1 at position 0 and binds
                // nothing.
                if (convertView.getTag() == null) {
                    RowViewHolder holder = new RowViewHolder();
                    holder.mName =
                            (TextView) convertView
                                    .findViewById(com.amazon.music.find.R.id.PlaylistName);
                    holder.mHeader = (TextView) convertView.findViewById(R.id.SectionHeader);
                    View view = convertView.findViewById(R.id.cover);
                    if (view != null && view instanceof IBadgeableView) {
                        holder.mBadgeableCoverView = (IBadgeableView) view;

                        BitmapDrawable bFullDrawable = new BitmapDrawable(parent.getResources(),
                                mNewPlaylistGridCoverBitmap);
                        holder.mBadgeableCoverView.setCoverDrawable(bFullDrawable);
                    }
                    convertView.setTag(holder);
                }
            } else if (convertView == mCreatePlaylistView) {
                convertView = null;
            }
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * The pixel size used as the art cache size for playlist artwork, and the size
     * notifyImageCached must match.
     */
    private int getArtSize() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.default_listview_art_size);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The view type comes from the holder set when the row was created. The type string is
        // stored first because bindHeaderView reads it from the holder.
        RowViewHolder holder = (RowViewHolder) view.getTag();
        holder.mPlaylistType = cursor.getString(mTypeIndex);
        switch (holder.mViewType) {
            case 0:
                bindPlaylistView(view, context, cursor);
                break;
            case 1:
                bindHeaderView(view, context);
                break;
        }
    }

    /**
     * Binds one playlist row: it sorts the row into catalog, smart or user playlist, then sets
     * artwork, URIs, download state, buttons, the library item and the track count. The create row
     * is skipped.
     */
    public void bindPlaylistView(View view, Context context, Cursor cursor) {
        RowViewHolder holder = (RowViewHolder) view.getTag();

        String playlistType = cursor.getString(mTypeIndex);
        String name;

        name = cursor.getString(mNameIndex);

        // The type string decides the branch: the smart-playlist type, the prime-playlist
        // (catalog) type, or anything else, which is handled as a user playlist.
        holder.mIsSmartPlaylist = playlistType.equals("vnd.android.cursor.item/vnd.amazonmp3.smartplaylist");
        if(holder.mHeader != null) {
            holder.mHeader.setVisibility(View.GONE);
        }
        holder.mIsCatalogPlaylist = playlistType
                .equals("vnd.android.cursor.item/vnd.amazonmp3.primeplaylist");
        final long id = cursor.getLong(mIdIndex);
        int position = cursor.getPosition();
        holder.mPlaylistId = id;
        holder.mPosition = position;
        // Same test as getView, so the reused create row is never filled with cursor data.
        boolean createPlaylistView = (mPlaylistUri == null && id == -1 && position == 0);

        if (!createPlaylistView) {
            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
                holder.mName.setText(mStyler.styleText(name));
            } else {
                holder.mName.setText(name);
            }

            if (mCacheManager == null) {
                mCacheManager = CacheManager.getInstance();
            }

            ItemType type;
            Drawable cacheDrawable = null;
            Uri contentUri;

            // Rows are recycled, so both marks are cleared first. Only catalog rows set them again
            // below.
            holder.mPrimeMarkableView.markAsNew(false);
            holder.mPrimeMarkableView.markAsPrime(false);
            if (holder.mIsCatalogPlaylist) {
                type = ItemType.PRIME_PLAYLIST_THUMBNAIL;
                // asin and is_entity_playlist are looked up by name on each bind, not cached in
                // changeCursor.
                String asin = cursor.getString(cursor.getColumnIndex("asin"));
                holder.mAsin = asin;
                holder.mIsEntityPlaylist = cursor.getInt(cursor.getColumnIndex("is_entity_playlist")) == Integer.parseInt("1") ? true : false;
                // Catalog artwork comes from the injected art cache keyed by ASIN. The other kinds
                // use the shared CacheManager keyed by playlist id.
                cacheDrawable = mArtCache.getDrawable(type, mSource, asin);
                contentUri = MediaProvider.PrimePlaylists.getContentUri(mSource, asin);
                holder.mDownloadId =
                        MediaProvider.PrimePlaylists.Tracks.getContentUri(mSource, asin).toString();
                // With no is_prime column the playlist counts as prime. For example, mPrimeIndex
                // -1 gives isPrime true, so mIsMusicSubscription becomes false.
                final boolean isPrime = mPrimeIndex < 0 ? true : cursor.getInt(mPrimeIndex) == Integer.parseInt("1");
                holder.mIsPrime = isPrime;

                holder.mIsMusicSubscription = holder.mIsCatalogPlaylist && !holder.mIsPrime;
                holder.mIsCatalogPlaylistUpdated = mPrimePlaylistUpdatedIndex >= 0 && cursor.getInt(mPrimePlaylistUpdatedIndex) == Integer.parseInt("1");

                holder.mPrimeMarkableView.markAsNew(holder.mIsCatalogPlaylistUpdated);
                holder.mPrimeMarkableView.markAsPrime(mShouldShowPrimeBadging && isPrime);

            } else if (holder.mIsSmartPlaylist) {
                type = ItemType.PLAYLIST_SMART;
                contentUri = MediaProvider.SmartPlaylists.getContentUri(mSource, id);
                holder.mDownloadId =
                        MediaProvider.SmartPlaylists.Tracks.getContentUri(mSource, id).toString();
                cacheDrawable = mCacheManager.get(type, mSource, getArtSize(), Long.toString(id));
            } else {
                contentUri = MediaProvider.UdoPlaylists.getContentUri(mSource, id);
                holder.mDownloadId =
                        MediaProvider.UdoPlaylists.Tracks.getContentUri(mSource, id).toString();
                type = ItemType.PLAYLIST_UDO_THUMBNAIL;
                // The thumbnail is tried first, and the full-size PLAYLIST_UDO entry is used only
                // when no thumbnail is cached.
                cacheDrawable = mCacheManager.get(type, mSource, getArtSize(), Long.toString(id));
                if (cacheDrawable == null) {
                    type = ItemType.PLAYLIST_UDO;
                    cacheDrawable = mCacheManager.get(type, mSource, getArtSize(), Long.toString(id));
                }
            }
            holder.mUri = contentUri;
            holder.mDownloadProgressView.setArtworkDrawable(cacheDrawable);
            bindPlaystateIcon(context, holder);
            // Stays -1 when badging is off, meaning no badge state on the progress view.
            int state = -1;
            if (mIsLocal) {
                // We don't have to render any download icons or progress since all tracks are local.
                holder.mDownloadProgressView.setDownloadState(-1);
            } else {
                if (mShouldShowDownloadBadging) {
                    // This is the view for all playlists in the Library
                    // Read the state from cursor
                    state = cursor.getInt(mDownloadStateIndex);
                    // State 4 is kept only if the downloader still has a group for this playlist's
                    // tracks URI; otherwise the badge is turned off with -1.
                    if (state == 4) {
                        MusicDownloader downloader = MusicDownloader.getInstance(mContext);
                        // Look up the download group that represents the playlist
                        if (downloader.getGroup(holder.mDownloadId) == null) {
                            // No download group: disable the download badging.
                            state = -1;
                        }
                    }
                }

                holder.mDownloadState = state;
                holder.mDownloadProgressView.setDownloadState(state);
                // States 1, 3 and 4 register the holder for progress updates and show the current
                // progress at once.
                switch (state) {
                    case 1:
                    case 3:
                    case 4:
                        addProgress(holder);
                        holder.mDownloadProgressView.setProgress(getProgress(holder));
                        break;
                    default:
                        break;
                }
            }

            if (holder.mAddAllButton != null) {
                // For example, with no playlist URI the button is GONE. With a playlist URI it is
                // VISIBLE unless isNightwingOnly returns true.
                holder.mAddAllButton.setVisibility(mPlaylistUri == null || UserSubscriptionUtil
                        .isNightwingOnly() ? View.GONE : View.VISIBLE);
            }

            if (mPlaylistUri != null) {
                holder.mOverflowButtonView.setVisibility(View.GONE);
            }

            // Refills the Playlist object created with the holder in createPlaylistView instead of
            // making a new one per bind.
            Playlist playlist = AmazonApplication.getLibraryItemFactory().populatePlaylist(cursor,
                    (Playlist) holder.mLibraryItem, null);
            playlist.setSource(mSource);

            // Must run after mDownloadState is set above, because setTrackCount reads it to choose
            // its count source.
            setTrackCount(cursor, holder);
            if (holder.mIsCatalogPlaylist) {
                playlist.setAsin(holder.mAsin);
                playlist.setType(playlistType);
                playlist.setCatalogStatusForCatalogOnlyContent(holder.mIsPrime, holder.mIsMusicSubscription);
            }
            if(null != contentUri) {
                playlist.setContentUri(contentUri);
            }
            // Rows whose playlist reports unavailable are marked disabled when the root view
            // supports it.
            if (view instanceof IContentDisabledMarkableView) {
                ((IContentDisabledMarkableView) view).setContentEnabled(playlist.isAvailable());
            }

            if (holder.mOverflowButtonView != null) {
                // A smart playlist with state 0 has its overflow button made INVISIBLE, which
                // keeps its layout space, unlike the GONE used for playlist-URI mode.
                boolean isCachedSmartPlaylist = holder.mIsSmartPlaylist && holder.mDownloadState == 0;
                if (isCachedSmartPlaylist) {
                    holder.mOverflowButtonView.setVisibility(View.INVISIBLE);
                } else if (mPlaylistUri == null) {
                    holder.mOverflowButtonView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * User playlists with download state 0 have their tracks counted by a provider query. Every
     * other row uses track_count, or 0 when that column is missing.
     */
    private void setTrackCount(final Cursor cursor, final RowViewHolder holder) {
        int trackCount;

        boolean shouldQueryForCount = !holder.mIsCatalogPlaylist && !holder.mIsSmartPlaylist
            && holder.mDownloadState == 0;

        if (shouldQueryForCount) {
            trackCount =
                    PlaylistUtil.getPlaylistTracksCount(mContext, holder.mPlaylistId, getSource());
        } else {
            trackCount = mTrackCountIndex < 0 ? 0 : cursor.getInt(mTrackCountIndex);
        }

        // The count picks the plural form and fills the placeholder. For example, 1 gives the
        // singular string, and a trailing space is appended.
        String trackCountString = mContext.getResources().getQuantityString(
                R.plurals.dmusic_library_songs_count, trackCount, trackCount)
                + " ";

        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            holder.mTrackCount.setText(mStyler.styleText(trackCountString));
        } else {
            holder.mTrackCount.setText(trackCountString);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        String type = getPlaylistType(position);
        if (!TextUtils.isEmpty(type)) {
            if ("vnd.android.cursor.item/vnd.amazonmp3.smartplaylist.header".equals(type)
                    || "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist.header".equals(type)
                    || "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist.header".equals(type)) {
                return 1;
            }
            return 0;
        }

        // No type available for this position
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the two real types, playlist row 0 and header 1.
        return 2;
    }

    /**
     * Get the playlist type from a given position
     * 
     */
    private String getPlaylistType(int position) {
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed() || cursor.getCount() <= 0
                || cursor.getCount() <= position) {
            return null;
        }

        String type = null;
        int curPosition = cursor.getPosition();
        if (position != curPosition) {
            cursor.moveToPosition(position);
            type = cursor.getString(mTypeIndex);
            cursor.moveToPosition(curPosition);
        } else {
            type = cursor.getString(mTypeIndex);
        }
        return type;
    }

    /**
     * Bind view to the header
     * 
     */
    private void bindHeaderView(View view, Context context) {
        String label = null;
        RowViewHolder holder = (RowViewHolder) view.getTag();
        if ("vnd.android.cursor.item/vnd.amazonmp3.smartplaylist.header".equals(holder.mPlaylistType)) {
            label = context.getString(R.string.dmusic_library_smart_playlists_header);
        } else if ("vnd.android.cursor.item/vnd.amazonmp3.udoplaylist.header".equals(holder.mPlaylistType)) {
            label = context.getString(R.string.dmusic_library_udo_playlists_listview_header);
        } else if ("vnd.android.cursor.item/vnd.amazonmp3.primeplaylist.header".equals(holder.mPlaylistType)) {
            label = context.getString(R.string.dmusic_library_prime_playlists_listview_header);
        }
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            holder.mName.setText(mStyler.styleText(label));
        } else {
            holder.mName.setText(label);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = null;
        int position = cursor.getPosition();
        int type = this.getItemViewType(position);
        switch (type) {
            case 0:
                view = createPlaylistView(context);
                break;
            case 1:
                view = createHeaderView(parent);
                break;
        }
        return view;
    }

    /**
     * The inflated root is cast to IDownloadProgressView and IPrimeMarkableView, so the
     * library_playlist_row layout must implement both.
     */
    public View createPlaylistView(Context context) {
        View view = View.inflate(context, R.layout.library_playlist_row, null);

        IDownloadProgressView downloadProgressView = (IDownloadProgressView) view;
        final RowViewHolder holder = new RowViewHolder();

        holder.mViewType = 0;
        holder.mDownloadProgressView = downloadProgressView;
        holder.mPrimeMarkableView = (IPrimeMarkableView) view;
        holder.mName = (TextView) view.findViewById(com.amazon.music.find.R.id.PlaylistName);
        holder.mHeader = (TextView) view.findViewById(R.id.SectionHeader);
        holder.mTrackCount = (TextView) view.findViewById(R.id.TrackCount);
        holder.mAddAllButton = view.findViewById(R.id.AddAllButton);
        holder.mDimAlbumArtOverlay = (ImageView) view.findViewById(R.id.DimAlbumArtOverlay);
        holder.mPlaystateIcon = (ImageView) view.findViewById(com.amazon.music.find.R.id.PlaystateIcon);
        View view2 = view.findViewById(R.id.cover);
        if (view2 instanceof IBadgeableView) {
            holder.mBadgeableCoverView = (IBadgeableView) view2;
        }

        // The badge view carries the same holder so mBadgeClickListener can read the download
        // state and id.
        View badgeClickableView = holder.mDownloadProgressView.getClickableBadgeView();
        if (null != badgeClickableView) {
            badgeClickableView.setTag(holder);
            badgeClickableView.setOnClickListener(mBadgeClickListener);
        }

        if (holder.mAddAllButton != null) {
            holder.mAddAllButton.setTag(holder);
            holder.mAddAllButton.setOnClickListener(mAddAllClickListener);
        }

        // This Playlist is reused by every later bind of this row.
        holder.mLibraryItem = new Playlist(AmazonApplication
                .getLibraryItemFactory(), null);

        // Here the overflow view is used without a null check, so the playlist row layout must
        // contain it.
        holder.mOverflowButtonView = view.findViewById(com.amazon.music.find.R.id.overflow_button_open);
        holder.mOverflowButtonView.setOnClickListener(mOverflowMenuClickListener);

        view.setTag(holder);
        return view;
    }

    /**
     * Ignores clicks when isNightwingOnly is true. Otherwise it reports the position stored in the
     * holder at the last bind, if a listener is set.
     */
    private final View.OnClickListener mAddAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(UserSubscriptionUtil.isNightwingOnly()) {
                return;
            }
            RowViewHolder holder = (RowViewHolder) v.getTag();
            if (mPlaylistAddAllClickListener != null) {
                mPlaylistAddAllClickListener.onClick(holder.mPosition);
            }
        }
    };

    private final View.OnClickListener mOverflowMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // simulate long click actions upon overflow button click
            v.performLongClick();
        }
    };

    /**
     * Header holders set only mName, and view type 1 sends them to bindHeaderView.
     */
    private View createHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.library_playlist_row_header,
                parent, false);

        RowViewHolder holder = new RowViewHolder();
        holder.mViewType = 1;
        holder.mName = (TextView)view.findViewById(com.amazon.music.find.R.id.PlaylistName);
        view.setTag(holder);
        return view;
    }

    /**
     * Acts on the state saved at the last bind. States 1, 3 and 4 cancel the download group and
     * stop progress tracking, state 2 opens the retry dialog, and other states do nothing.
     */
    private View.OnClickListener mBadgeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            RowViewHolder holder = (RowViewHolder) view.getTag();
            int state = holder.mDownloadState;

            Log.debug(TAG, "holder state is: " + state);

            switch (state) {
                case 1:
                case 3:
                case 4:
                    MusicDownloader.getInstance(mContext).cancel(holder.mDownloadId);
                    removeProgress(holder);
                    break;
                case 2:
                    MusicDownloader.showRetryDialog(mContext, holder.mUri, holder.mDownloadId);
                    break;
                default:
                    break;
            }
        }
    };

    public void notifyImageCached(String source, int size) {
        // Redraws all rows only for the adapter's own source at list art size. For example, a
        // cached image for another source, or at grid size, is ignored.
        if (source != null && source.equals(mSource) && size == getArtSize()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the cursor to read the id and then restores it. It reads getCursor without a null
     * check and relies on the _id index from changeCursor.
     */
    private long getIdForRow(int position) {
        Cursor c = getCursor();
        int oldPosition = getCursor().getPosition();
        c.moveToPosition(position);
        long id = c.getLong(mIdIndex);
        c.moveToPosition(oldPosition);
        return id;
    }

    @Override
    protected int getImageIdColumn() {
        // Reports the _id column index found in changeCursor.
        return mIdIndex;
    }

    @Override
    protected ItemType getImageType() {
        // Always reports the full-size user playlist image type, whatever the row's kind.
        return ItemType.PLAYLIST_UDO;
    }

    @Override
    protected String getSource() {
        // The source string taken from the content URI, also passed to the track-count query.
        return mSource;
    }

    /**
     * Determines if this holder is currently being played Playlist.
     * 
     * @return {@code true} if a track from this holder is currently being
     *         played, {@code false} otherwise
     */
    @Override
    protected boolean isTrackBeingPlayed(BaseRowViewHolder holder) {
        // Compares against the URI set for this row in bindPlaylistView.
        return MediaItemHelper.isCurrentlyPlayingCollection(((RowViewHolder) holder).mUri);
    }

    /**
     * Computes the tile width for an even grid. For example, a 1080 px wide display with 3
     * columns, 10 px inside padding and 20 px outside padding gives totalSpace 2*10 + 2*20 = 60
     * and (1080 - 60) / 3 = 340, with integer division dropping any remainder.
     */
    private int calculateArtworkSize(Activity activity) {
        Resources resources = activity.getResources();

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int numColumns = resources.getInteger(R.integer.grid_tile_num_columns);
        int totalSpace = (numColumns - 1) * resources.getDimensionPixelSize(R.dimen.album_tab_inside_padding) +
                         2 * resources.getDimensionPixelSize(R.dimen.album_tab_outside_padding);
        return (metrics.widthPixels - totalSpace) / numColumns;
    }

    @Override
    public void setupNewCursor(Cursor cursor) {}
}
