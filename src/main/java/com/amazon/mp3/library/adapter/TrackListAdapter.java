/*
 * Binds library track rows from a cursor into reusable row views. newView inflates a row, builds a
 * RowViewHolder, stores it as the view's tag and registers the view in a weak map of created rows.
 * bindView then fills each holder from the current cursor row and decides which of the artwork,
 * numbering, download, add, duration and encoding badges are shown. changeCursor refreshes the
 * cached column indexes and rebuilds the disc and alphabet indexers behind the fast-scroll section
 * methods; with a VirtualizedCursor, rows not yet cached show a loading placeholder, and the
 * alphabet indexer waits until every row is cached. Art-cache callbacks and the add-all action
 * reach live rows by walking the created-views map, and the flag setters only affect rows bound
 * after they are called.
 */
package com.amazon.mp3.library.adapter;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.animation.AddButtonAnimation;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.library.DownloadFileUtil;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.db.VirtualizedCursor;
import com.amazon.mp3.library.dialog.DownloadedFileNotFoundActivityDialog;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.cta.TrackMetadata;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DefaultStringType;
import com.amazon.mp3.util.ImageProcessor;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.WindowedAlphabetIndexer;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.DownloadButtonView;
import com.amazon.mp3.view.IContentDisabledMarkableView;
import com.amazon.mp3.view.IDownloadProgressView;
import com.amazon.mp3.view.IPrimeMarkableView;
import com.amazon.mp3.view.TrackPopularityBar;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Constructed with a null cursor, so it has no data until changeCursor is called; it implements
 * IArtLoadedListener so the art cache can push late-loaded artwork into rows that are already
 * bound.
 */
public class TrackListAdapter extends BadgeableListAdapter
                              implements IArtCache.IArtLoadedListener {

    private static final String TAG = TrackListAdapter.class.getSimpleName();

    /**
     * Artwork kind passed to the art cache; PRIME_PLAYLIST_TRACK makes bindView key artwork by the
     * ASIN's hash under the "cirrus" source instead of by album id.
     */
    protected ImageLoaderFactory.ItemType mImageItemType;
    /**
     * Optional per-ASIN metadata; when it has an entry for a track's ASIN, that entry's content
     * encodings replace the track's own when the encoding badges are built.
     */
    protected Map<String, TrackMetadata> mTracksMetadata;
    /**
     * Column indexes cached by changeCursor for the current cursor; album_id and luid are
     * required, while the others come from getColumnIndex and hold -1 when the column is absent,
     * so a reader must check before use, as bindView does for artist_id.
     */
    protected int mAlbumIdIndex;
    protected int mArtistIdIndex;
    protected int mDiscNumIndex;
    protected int mLuidIndex;
    protected int mAsinIndex;
    protected int mMatchHashIndex;
    /**
     * Column the alphabet indexer sorts on; filled by the overridable getSortIndexColumn.
     */
    protected int mSortIndex;
    /**
     * Set by setContentUri; turns on disc headers and track numbers and hides row artwork in
     * bindView.
     */
    protected boolean mIsSingleAlbum;
    /**
     * Only changed through setIsNightwingOnlyUser and initNightwingSettings; it changes the
     * enabled-row rules, hides the add button and controls the station icons.
     */
    protected boolean mIsNightwingOnlyUser;
    /**
     * Playlist rows show their 1-based cursor position instead of a track number and never get an
     * alphabet indexer.
     */
    protected boolean mIsPlaylist;

    /**
     * Indexes of prime_status and ownership_status, -1 when the cursor lacks them.
     */
    protected int mContentCatalogStatusIndex;
    protected int mContentOwnershipStatusIndex;

    /**
     * Every URI-derived flag below is computed from this in setContentUri.
     */
    private Uri mContentUri;
    protected boolean mIsCirrus;
    /**
     * True when the source id is "cirrus-local"; such rows get their track numbers above 1000 and
     * disc numbers of 1000 or more reduced before display.
     */
    protected boolean mIsLocal;
    private String mSourceId;
    /**
     * When set, the artist line stays visible even if the track artist equals the album artist.
     */
    protected boolean mAlwaysShowTrackArtist;
    /**
     * Null for playlists, for a null cursor, and while a VirtualizedCursor still has uncached
     * rows.
     */
    private WindowedAlphabetIndexer mAlphabetIndexer;
    /**
     * Built only for single-album content; getSections and the section lookups prefer it over the
     * alphabet indexer.
     */
    private DiscIndexer mDiscIndexer;
    /**
     * Section letters read from resources once in the constructor.
     */
    private String mAlphabet;
    /**
     * Fixed at construction; it gates the markAsPrime call in bindPrimeView.
     */
    protected final boolean mShouldShowPrimeBadging;
    /**
     * Capability read once in the constructor and combined with each track's own lyrics flag.
     */
    private boolean mLyricsSupported;
    protected boolean mPopularityBarSupported;
    /**
     * The popularity bar shows only when this, mPopularityBarSupported and an internet connection
     * are all present.
     */
    protected boolean mShouldShowPopularityBar;
    protected boolean mShouldShowStationIcon = false;
    /**
     * Combined with the holder's mHasLyrics to decide the lyrics badge.
     */
    public boolean mShouldShowLyricsBadge = true;
    /**
     * No setter changes this here; when false the duration is hidden both in newView and in
     * bindView.
     */
    private boolean mShouldShowTrackDuration = true;
    /**
     * Non-null only while the current cursor is a VirtualizedCursor; mOnRowsCachedListener is
     * attached to it for as long as it is held.
     */
    private VirtualizedCursor mVirtualizedCursor;
    /**
     * The row whose ASIN equals this gets a black background; every other row is reset to
     * transparent.
     */
    protected String mTrackAsinHighlight;
    /**
     * Counter for the running add-all animations; cleared when it finishes or is canceled, and
     * canceled from onPauseOrDestroy.
     */
    private AddAllAnimationFinishedListener mAddAllAnimationFinishedListener = null;
    /**
     * Receives every artwork drawable together with the target ImageView, both at bind time and
     * from the art-cache callbacks.
     */
    private ImageProcessor mImageProcessor;
    protected boolean mFreeTierUserPlaylistEditingEnabled;
    /**
     * Used only when isBauhausLibraryEnabled returns true, to style title and artist text.
     */
    private BauhausTextStyler mStyler;
    /**
     * Keep a reference to the original library cursor that was changed with change cursor. It is used
     * to build the alphabet indexer.
     */
    private Cursor mOriginalCursor;
    /**
     * Besides the download button, it makes a hidden add button GONE instead of INVISIBLE.
     */
    private boolean mShouldShowDownloadButton = false;

    /**
     * Holds all created row views, to be able to update images when artwork is loaded
     */
    protected WeakHashMap<View, Object> mCreatedViews = new WeakHashMap<View, Object>();
    /**
     * This is to listen to clicking the badge row of the download area
     *
     */
    private final View.OnClickListener mBadgeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clickable badge view's tag is the row holder, set in newView.
            RowViewHolder holder = (RowViewHolder) view.getTag();
            Log.debug(TAG, "holder state is: " + holder.mDownloadState);
            // With no download-click listener registered, badge clicks are ignored.
            if (mTrackRowDownloadClickListener != null) {
                // States 1, 3 and 4, which bindView labels as waiting, paused and downloading, go
                // to onDownloadingRowClick; state 2 goes to onFailedRowClick; any other state is
                // ignored.
                switch (holder.mDownloadState) {
                    case 1:
                    case 3:
                    case 4:
                        mTrackRowDownloadClickListener.onDownloadingRowClick(holder);
                        break;
                    case 2:
                        mTrackRowDownloadClickListener.onFailedRowClick(holder);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Plays the add animation on the button's parent and keeps the Animator in the holder, so
     * bindPrimeAddButton leaves the button untouched while it runs; the listener is told about the
     * track only once the animation finishes or is canceled, and it is told in both cases.
     */
    private final View.OnClickListener mPrimeAddViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Without a listener the click does nothing: no animation and no metric.
            if (mOnPrimeAddButtonClickListener != null) {
                // The tag is the holder, set on every bind by bindPrimeAddButton.
                final RowViewHolder rowViewHolder = (RowViewHolder) v.getTag();
                final View parent = (View) v.getParent();
                final View addDoneIcon = parent.findViewById(R.id.add_done_icon);
                rowViewHolder.mAddAnimator = AddButtonAnimation.startAnimation(mContext,
                        parent, v, addDoneIcon, new AddButtonAnimation.AnimationFinishedListener() {
                            @Override
                            public void onAnimationFinished() {
                                // The track is read from the holder when the animation ends, not
                                // when the button was tapped.
                                final MusicTrack track = (MusicTrack) rowViewHolder.mLibraryItem;
                                mOnPrimeAddButtonClickListener.onClick(track);
                            }

                            @Override
                            public void onAnimationCanceled() {
                                final MusicTrack track = (MusicTrack) rowViewHolder.mLibraryItem;
                                mOnPrimeAddButtonClickListener.onClick(track);
                            }
                        });
                // The click metric carries the track ASIN and holder.mPosition, the cursor
                // position recorded at the last bind.
                final UiClickEvent uiClickEvent = UiClickEvent.builder(ActionType.ADD_TRACK_TO_LIBRARY)
                        .withInteractionType(InteractionType.TAP)
                        .withEntityId(rowViewHolder.mLibraryItem.getAsin())
                        .withEntityPos(rowViewHolder.mPosition)
                        .withEntityIdType(EntityIdType.ASIN)
                        .withEventTime(System.currentTimeMillis())
                        .build();

                MetricsHolder.getManager().handleEvent(uiClickEvent);
            }
        }
    };

    /**
     * Counts down the running add animations and notifies once all of them have finished.
     */
    private class AddAllAnimationFinishedListener implements AddButtonAnimation.AnimationFinishedListener {
        /**
         * Caller-supplied notifier; it may be null, in which case only the counter is cleared.
         */
        private final AddButtonAnimation.AnimationFinishedListener mAddAllAnimationFinishedNotifier;
        /**
         * Number of add animations still running.
         */
        private int mCount;

        public AddAllAnimationFinishedListener(final int count,
                final AddButtonAnimation.AnimationFinishedListener addAllAnimationFinishedNotifier) {
            mCount = count;
            mAddAllAnimationFinishedNotifier = addAllAnimationFinishedNotifier;
        }

        /**
         * Decrements once per finished animation and notifies once the count reaches zero or
         * below; for example, three visible add buttons give a count of 3, and the notifier fires
         * on the third finish.
         */
        @Override
        public void onAnimationFinished() {
            --mCount;
            if (mCount <= 0) {
                if (mAddAllAnimationFinishedNotifier != null) {
                    mAddAllAnimationFinishedNotifier.onAnimationFinished();
                }
                mAddAllAnimationFinishedListener = null;
            }
        }

        /**
         * A single cancel forwards the cancel and detaches the counter at once, whatever count
         * remains.
         */
        @Override
        public void onAnimationCanceled() {
            if (mAddAllAnimationFinishedNotifier != null) {
                mAddAllAnimationFinishedNotifier.onAnimationCanceled();
            }
            mAddAllAnimationFinishedListener = null;
        }
    };
    private TrackRowDownloadClickListener mTrackRowDownloadClickListener;
    private OnPrimeAddButtonClickListener mOnPrimeAddButtonClickListener;

    /**
     * View references cached once by newView so bindView avoids repeated findViewById calls;
     * fields used here but not declared, such as mLuid, mAsin, mLibraryItem, mPosition and
     * mPlaystateIcon, come from BaseRowViewHolder.
     */
    public static class RowViewHolder extends BaseRowViewHolder {
        public TextView mTrackCount;
        public TextView mPlaylistTrackCount;
        public FrameLayout mPlaylistTrackCountFrame;
        public TextView mTitle;
        public ImageView mAlbumArt;
        public View mAlbumArtTouchMask;
        public TextView mArtist;
        /**
         * Fallback artist text chosen by bindArtistLabel; bindView replaces it with a
         * download-status text for some states.
         */
        public String mArtistLabel;

        public View mHeaderContainer;
        public TextView mHeader;

        public IDownloadProgressView mDownloadProgressView;

        public ViewGroup mBadgeContainer;
        /**
         * Art-cache key matched in onDrawableLoaded; bindView resets it to -1 first so rows
         * without artwork do not match real album ids.
         */
        public long mAlbumId;
        public ImageView mLeftBadgeView;

        public BadgeView mLyricsBadgeView;
        public boolean mHasLyrics;
        public TrackPopularityBar mPopularityBarView;
        public Uri mTrackUri;
        public TextView mDuration;
        /**
         * Raw download state copied from the track on each bind; it drives the badge clicks, the
         * artist label, the download progress view and the add and download buttons.
         */
        public int mDownloadState;

        public View mDownloadProgress;
        public View mPrimeAddView;
        public View mOverflowButtonView;
        public ImageView mMissingSDCardIcon;
        public ImageView mAddDoneIcon;
        public ImageView mStationIconInRightViews;
        public IPrimeMarkableView mIPrimeMarkableView;

        /**
         * Animator from the last single add tap; bindPrimeAddButton checks isRunning on it.
         */
        public Animator mAddAnimator;
        public DownloadButtonView mDownloadButtonView;
        public ImageView mAddSongToPlaylistIcon;

        public DeluxeContentUtil.ContentType mMediaType;

        public BadgeView mKatanaBadge;
        public BadgeView mImmersiveBadge;

        /**
         * Forwards download progress to the row's progress view when the row has one.
         */
        @Override
        public void updateProgress(int progress) {
            if (mDownloadProgressView != null) {
                mDownloadProgressView.setProgress(progress);
            }
        }
    }

    public static interface TrackRowDownloadClickListener {
        void onDownloadingRowClick(RowViewHolder holder);

        void onFailedRowClick(RowViewHolder holder);
    }

    public static interface OnPrimeAddButtonClickListener {
        void onClick(final MusicTrack track);
    }

    protected View.OnClickListener getOverflowMenuClickListener(){
        return mOverflowMenuClickListener;
    }


    /**
     * Simulates a long click on the overflow button, so tapping it opens the same menu that a long
     * press would.
     */
    protected final View.OnClickListener mOverflowMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Bring up the longclick menu
            v.performLongClick();
        }

    };

    /**
     * The icon's tag is set by bindMissingSDCardIcon; its holder's track is passed to the dialog's
     * start intent.
     */
    protected final View.OnClickListener mMissingSDCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final RowViewHolder holder = (RowViewHolder) v.getTag();
            final MusicTrack track = (MusicTrack) holder.mLibraryItem;
            mContext.startActivity(DownloadedFileNotFoundActivityDialog.getStartIntent(mContext, track));
        }
    };

    /**
     * The base adapter gets a null cursor; capability flags are read once here, so later
     * capability changes are not seen by this adapter.
     */
    public TrackListAdapter(Context context, @NonNull Uri contentUri,
            IArtCache artCache, @NonNull ImageLoaderFactory.ItemType imageType, final boolean shouldShowPrimeBadging) {
        super(context, null, false);

        mArtCache = artCache;
        // Must come before anything reads mIsSingleAlbum, mIsLocal, mIsPlaylist or the source id.
        setContentUri(contentUri);

        mAlphabet = context.getString(R.string.dmusic_library_songs_alphabet);

        mResetOnTrackFinished = true;
        mImageItemType = imageType;
        mShouldShowPrimeBadging = shouldShowPrimeBadging;
        // Lyrics, popularity bar and free-tier editing capabilities are all snapshotted here.
        mLyricsSupported = AmazonApplication.getCapabilities().isLyricsSupported();
        mPopularityBarSupported = AmazonApplication.getCapabilities()
                .isTrackPopularityBarSupported();
        mImageProcessor = new RoundedCornerImageProcessor(context);
        mFreeTierUserPlaylistEditingEnabled = AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();
        mStyler = new BauhausTextStyler();
    }

    /**
     * Registers the receiver for badge clicks; a null listener makes badge clicks do nothing.
     */
    public void setTrackRowDownloadClickListener(final TrackRowDownloadClickListener t) {
        mTrackRowDownloadClickListener = t;
    }

    public void setOnPrimeAddButtonClickListener(final OnPrimeAddButtonClickListener listener) {
        mOnPrimeAddButtonClickListener = listener;
    }

    public View.OnClickListener getBadgeClickListener() {
        return mBadgeClickListener;
    }

    /**
     * Same as the main constructor with ALBUM artwork.
     */
    public TrackListAdapter(Context context, @NonNull Uri contentUri,
                            IArtCache artCache, final boolean shouldShowPrimeBadging) {
        this(context, contentUri, artCache, ImageLoaderFactory.ItemType.ALBUM, shouldShowPrimeBadging);
    }

    /**
     * Recomputes every URI-derived flag; column indexes and indexers are rebuilt only in
     * changeCursor, so a new URI is normally followed by a new cursor.
     */
    public void setContentUri(@NonNull final Uri contentUri) {
        mContentUri = contentUri;
        mIsCirrus = CirrusMediaSource.match(contentUri);
        mSourceId = MediaProvider.getSource(mContentUri);

        final int match = DefaultUriMatcher.match(mContentUri);
        // Matcher codes 4, 5, 26 and 9 mark single-album content; code 26 is also in the
        // always-show-artist set, so such content gets both disc headers and artist lines.
        mIsSingleAlbum = match == 4 || match == 5 || match == 26 || match == 9;
        mAlwaysShowTrackArtist = match == 1 || match == 16 || match == 15 || match == 26;
        // Source id "cirrus-local" marks the local library.
        mIsLocal = "cirrus-local".equals(mSourceId);
        mIsPlaylist = MediaProvider.Playlists.isPlaylist(contentUri);
    }

    /**
     * True only for a smart-playlist URI whose playlist id is 3.
     */
    private boolean isRecentlyPlayedPlaylist() {
        if(MediaProvider.isSmartPlaylist(mContentUri)){
            return 3L == MediaProvider.SmartPlaylists.getPlaylistId(mContentUri);
        } else {
            return false;
        }
    }

    /**
     * The track projection comes from the library item factory, so the cursor carries the columns
     * that populateTrack and getTrack read.
     */
    public static String[] getDefaultProjection() {
        return AmazonApplication.getLibraryItemFactory().getTrackProjection();
    }

    /**
     * Pairs with getDefaultSelection: the single argument fills its one placeholder.
     */
    public static String[] getDefaultSelectionArgs() {
        return new String[] { String.valueOf(300) };
    }

    /**
     * Pairs with getPlaylistSelection: the two arguments fill its two placeholders in order, the
     * second being the NOT_CATALOG_TRACK value.
     */
    public static String[] getPlaylistSelectionArgs() {
        return new String[] { String.valueOf(300),
                String.valueOf(MusicTrack.PlaylistTrackStatus.NOT_CATALOG_TRACK.getValue()) };
    }

    /**
     * Keeps rows whose ownership_status is below the bound argument.
     */
    public static String getDefaultSelection() {
        return "ownership_status< ? ";
    }

    /**
     * Also keeps playlist rows whose playlist_track_status is above the second argument, whatever
     * their ownership status.
     */
    public static String getPlaylistSelection() {
        return "ownership_status< ? OR playlist_track_status > ?";
    }

    /**
     * Order matters: the rows-cached listener is moved off the old VirtualizedCursor before one is
     * attached to the new one, so callbacks from the old cursor cannot rebuild the indexer;
     * super.changeCursor runs before the column lookups.
     */
    @Override
    public void changeCursor(Cursor c) {

        // Keep a pointer to the original cursor
        mOriginalCursor = c;

        // Detaches the old cursor's listener whether or not the new cursor is virtualized.
        if (mVirtualizedCursor != null) {
            mVirtualizedCursor.setOnRowsCachedListener(null);
            mVirtualizedCursor = null;
        }

        if (c instanceof VirtualizedCursor) {
            mVirtualizedCursor = (VirtualizedCursor) c;
            mVirtualizedCursor.setOnRowsCachedListener(mOnRowsCachedListener);
        }

        super.changeCursor(c);

        // A null cursor clears both indexers but leaves the old column indexes in place.
        if (c == null) {
            mAlphabetIndexer = null;
            mDiscIndexer = null;
        } else {
            // Throws if the sort column is missing; subclasses may pick a different column.
            mSortIndex = getSortIndexColumn(c);

            // album_id and luid are required and throw if absent; the rest are optional and become
            // -1.
            mAlbumIdIndex = c.getColumnIndexOrThrow("album_id");
            mArtistIdIndex = c.getColumnIndex("artist_id");
            mDiscNumIndex = c.getColumnIndex("disc_num");
            mLuidIndex = c.getColumnIndexOrThrow("luid");
            mContentCatalogStatusIndex = c.getColumnIndex("prime_status");
            mContentOwnershipStatusIndex = c.getColumnIndex("ownership_status");
            mAsinIndex = c.getColumnIndex("asin");
            mMatchHashIndex = c.getColumnIndex("match_hash");
            // DiscIndexer walks every row of the cursor and leaves it positioned past the last
            // row.
            if (mIsSingleAlbum) {
                mDiscIndexer = new DiscIndexer(c);
            } 

            // With a partly cached VirtualizedCursor this yields no indexer for now;
            // onAllRowsCached calls it again once every row is cached.
            checkEnableAlphabetIndexer();
        }
    }

    /**
     * Overridable hook; the default requires a sort_title column.
     */
    protected int getSortIndexColumn(Cursor c) {
        return c.getColumnIndexOrThrow("sort_title");
    }

    /**
     * Builds over mOriginalCursor, the cursor last given to changeCursor, using mSortIndex and
     * mAlphabet; called from changeCursor and from the rows-cached listener.
     */
    private void checkEnableAlphabetIndexer() {

        if (enableAlphabetIndexer()) {
            mAlphabetIndexer = new WindowedAlphabetIndexer(mOriginalCursor, mSortIndex, mAlphabet);
        } else {
            mAlphabetIndexer = null;
        }
    }

    /**
     * Convenience method to check whether the row at the cursor's position has been cached
     *
     * @param cursor The cursor to check
     * @return True if it has, false otherwise
     */
    public boolean isRowLoaded(final Cursor cursor) {

        // Without a virtualized cursor every row counts as loaded.
        if (mVirtualizedCursor != null) {
            int position = cursor.getPosition();
            return mVirtualizedCursor.rowCached(position);
        } else {
            return true;
        }
    }

    /**
     * We need to implement this to be notified when an image has loaded. This is because
     * we store all of the viewholders for each row, and we use the asin to know which row
     * to update.
     */
    @Override
    public void onDrawableLoaded(final Drawable drawable, final String source, final String asin) {
        // Scans every live row view, so all rows sharing the ASIN update; a null ASIN on either
        // side never matches.
        for (final View view : mCreatedViews.keySet()) {
            final RowViewHolder holder = (RowViewHolder) view.getTag();
            if (holder.mAsin != null && asin != null && (holder.mAsin.equals(asin))) {
                mImageProcessor.process((BitmapDrawable) drawable, holder.mAlbumArt);
            }
        }
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable, final String source, final long albumId) {
        // Rows bound in single-album mode, or without an art cache, keep mAlbumId at -1 from
        // bindView and so are skipped for any real album id.
        for (final View view : mCreatedViews.keySet()) {
            final RowViewHolder holder = (RowViewHolder) view.getTag();
            if (holder.mAlbumId == albumId) {
                mImageProcessor.process((BitmapDrawable) drawable, holder.mAlbumArt);
            }
        }
    }

    /**
     * VirtualizedCursor rows cached listener. This delays finding the alphabet indexes
     * until all requested rows are cached.
     */
    private final VirtualizedCursor.OnRowsCachedListener mOnRowsCachedListener =
            new VirtualizedCursor.OnRowsCachedListener() {
        // By now allRowsCached is true, so enableAlphabetIndexer can build the indexer if the
        // content is not a playlist.
        @Override
        public void onAllRowsCached() {
            checkEnableAlphabetIndexer();
        }
    };

    /**
     * Fills one row from the cursor's current position. The download setup runs before the cache
     * check; an uncached row gets a loading placeholder and skips the rest. Binding ends with
     * updateBadgeContainerVisibility because it reads the visibility left by every earlier step.
     */
    @Override
    public void bindView(final View view, Context context, Cursor c) {
        RowViewHolder holder = (RowViewHolder) view.getTag();
        int position;
        boolean cached = true;

        // Initialize from cursor
        final MusicTrack track = AmazonApplication.getLibraryItemFactory().populateTrack(c,
                (MusicTrack) holder.mLibraryItem);
        // populateTrack receives the holder's reusable MusicTrack; these holder fields are copied
        // before the cache check, and an uncached row clears mTrackUri again below.
        holder.mTrackUri = track.getContentUri();
        holder.mLuid = track.getLuid();
        holder.mAsin = track.getAsin();
        holder.mHasLyrics = track.hasLyrics() && mLyricsSupported;
        // Defaults to AUDIO; only tracks with an ASIN take their media type from the file
        // extension.
        holder.mMediaType = DeluxeContentUtil.ContentType.AUDIO;
        holder.mDownloadState = track.getDownloadState();

        // A subclass that turns off download badging forces -1, which only affects the
        // artist-label switch below; a paused track then still shows its artist.
        final int state = shouldShowDownloadBadging() ? holder.mDownloadState : -1;

        // Tracks without an ASIN get download state -1 and skip media-type detection, download
        // progress binding and the left badge.
        if (track.getAsin() == null) {
            holder.mDownloadProgressView.setDownloadState(-1);

        } else {
            holder.mMediaType = DeluxeContentUtil.getMediaType(track.getExtension());
            if (shouldShowTrackDownloadProgress()) {
                bindDownloadProgress(holder);
            }
            // AUDIO hides the left badge; VIDEO and DOCUMENT show the video and booklet icons;
            // other types leave it alone.
            switch (holder.mMediaType) {
                case AUDIO:
                    holder.mLeftBadgeView.setVisibility(View.GONE);
                    break;
                case VIDEO:
                    holder.mLeftBadgeView.setVisibility(View.VISIBLE);
                    holder.mLeftBadgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.deluxe_video_icn));
                    break;
                case DOCUMENT:
                    holder.mLeftBadgeView.setVisibility(View.VISIBLE);
                    holder.mLeftBadgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.deluxe_booklet_icn));
                    break;
                default:
                    break;
            }
        }

        // Only a VirtualizedCursor can have rows whose data is not loaded yet.
        if (mVirtualizedCursor != null) {
            position = c.getPosition();

            // Checks to see if the current row from the cursor is already cached
            if (!mVirtualizedCursor.rowCached(position)) {
                // An uncached row hides its title and artwork, shows loading text in the artist
                // line, sets progress state 5 and skips everything inside the cached block.
                cached = false;

                // Reset fields so we don't display previous content
                holder.mTrackUri = null;
                setAlbumArtworkVisibility(holder, false);

                holder.mTitle.setVisibility(View.GONE);
                if (isBauhausLibraryEnabled()) {
                    holder.mArtist.setText(mStyler.styleText(context.getResources()
                            .getString(R.string.dmusic_library_no_listiew_items_loading)));
                } else {
                    holder.mArtist.setText(R.string.dmusic_library_no_listiew_items_loading);
                }
                holder.mDownloadProgressView.setDownloadState(5);
            } else {
                // A cached row shows artwork again; single-album content hides it once more
                // further down.
                setAlbumArtworkVisibility(holder, true);

                holder.mTitle.setVisibility(View.VISIBLE);
            }
        }

        // Update list view.

        if (cached) {

            // Only update artist and track position from row if it is cached
            bindPlaystateIcon(context, holder);
            // Both names feed bindArtistLabel and the visibility choice below.
            final String albumArtist = track.getAlbumArtistName();
            final String trackArtist = track.getArtistName();

            // Picks the fallback label first; a download state can still replace it below.
            bindArtistLabel(holder, albumArtist, trackArtist);

            // If this track doesn't have an album artist set, leave the artist field as it is
            if (albumArtist != null) {
                // We always want to display the track artist when the content calls for it,
                // or if the album artist and track artist are not the same
                if (mAlwaysShowTrackArtist || !albumArtist.equals(trackArtist)) {
                    holder.mArtist.setVisibility(View.VISIBLE);
                } else {
                    holder.mArtist.setVisibility(View.GONE);
                }
            }

            String artistLabel;
            // State 1 shows the waiting text, 4 downloading and 3 paused, each forcing the artist
            // line visible; any other state, including -1, keeps holder.mArtistLabel and the
            // earlier visibility.
            switch (state) {
            case 1:
                artistLabel = context.getResources()
                        .getString(R.string.dmusic_download_state_waiting);
                holder.mArtist.setVisibility(View.VISIBLE);
                break;
            case 4:
                artistLabel = context.getResources().getString(
                        R.string.dmusic_download_state_downloading);
                holder.mArtist.setVisibility(View.VISIBLE);
                break;
            case 3:
                artistLabel = context.getResources().getString(
                        R.string.dmusic_download_state_paused);
                holder.mArtist.setVisibility(View.VISIBLE);
                break;
            default:
                artistLabel = holder.mArtistLabel;
                break;
            }

            if (isBauhausLibraryEnabled()) {
                holder.mArtist.setText(mStyler.styleText(artistLabel));
            } else {
                holder.mArtist.setText(artistLabel);
            }
            // Artist id becomes -1 when the cursor has no artist_id column.
            track.setArtistId(mArtistIdIndex == -1 ? -1L : c.getLong(mArtistIdIndex));
            long trackNum = track.getTrackNum();

            // Normally do not want to have this set since this may be a cached image from
            // another album and therefore shouldn't be shown
            holder.mAlbumId = -1;

            // Single-album rows never show artwork and keep mAlbumId at -1.
            if (mIsSingleAlbum) {
                setAlbumArtworkVisibility(holder, false);

                // Strip the disc part from the track number for the local music library
                if (mIsLocal && trackNum > 1000) {
                    // Keeps only the last two digits of a local track number above 1000: 2003
                    // gives 2003 - 20 * 100 = 3; exactly 1000 is left as is.
                    trackNum -= (trackNum / 100) * 100;
                }

                // Set disc header
                final int position2 = c.getPosition();
                // The header shows only on the first row of each disc, and only when the album has
                // more than one disc.
                if (isDiscHeader(position2)) {
                    holder.mHeaderContainer.setVisibility(View.VISIBLE);
                    int section = mDiscIndexer.getSectionForPosition(position2);
                    holder.mHeader.setText(mDiscIndexer.getTitleForSection(section));
                } else {
                    holder.mHeaderContainer.setVisibility(View.GONE);
                }
            } else {
                setAlbumArtworkVisibility(holder, true);

                // Set album/playlist artwork image and ID
                final IArtCache artCache = mArtCache;
                // Without an art cache the artwork view keeps whatever it showed before.
                if (artCache != null) {
                    final Drawable artwork;
                    // PRIME_PLAYLIST_TRACK uses the ASIN's hash as the key under the "cirrus"
                    // source; all other types use the track's album id with a null source.
                    if (mImageItemType == ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK) {
                        holder.mAsin = track.getAsin();
                        holder.mAlbumId = holder.mAsin.hashCode();
                        artwork = artCache.getDrawable(mImageItemType, "cirrus", holder.mAlbumId);
                    } else {
                        holder.mAlbumId = track.getAlbumId();
                        artwork = artCache.getDrawable(mImageItemType, null, holder.mAlbumId);
                    }
                    // The returned drawable is cast to BitmapDrawable; if art arrives later,
                    // onDrawableLoaded finds this row through mAlbumId.
                    mImageProcessor.process((BitmapDrawable) artwork, holder.mAlbumArt);
                }
            }

            // Set the track count - if album art is visible, then use the PlaylistTrackCount view
            // otherwise use the TrackCount view
            final TextView trackCountView = holder.mAlbumArt.getVisibility() == View.VISIBLE ? holder.mPlaylistTrackCount
                    : holder.mTrackCount;
            // Both number views are reset first so no number survives from an earlier bind;
            // TrackCount uses INVISIBLE, which keeps its layout space.
            holder.mTrackCount.setVisibility(View.INVISIBLE);
            holder.mPlaylistTrackCount.setVisibility(View.GONE);

            // Only when the playstate icon is hidden or album art is shown: playlists show the row
            // position, single albums show the track number of audio tracks.
            if (holder.mPlaystateIcon.getVisibility() == View.GONE
                    || holder.mAlbumArt.getVisibility() == View.VISIBLE) {
                // A playlist row at cursor position 0 shows "1"; a single-album audio track
                // numbered 5 shows "5"; a track number of 0 or less shows nothing.
                if (mIsPlaylist) {
                    trackCountView.setText(String.valueOf(c.getPosition() + 1));
                    trackCountView.setVisibility(View.VISIBLE);
                } else if (mIsSingleAlbum && trackNum > 0
                        && holder.mMediaType == DeluxeContentUtil.ContentType.AUDIO) {
                    trackCountView.setText(String.valueOf(trackNum));
                    trackCountView.setVisibility(View.VISIBLE);
                }
            }

            // The playlist count's frame always mirrors the count's own visibility.
            holder.mPlaylistTrackCountFrame.setVisibility(holder.mPlaylistTrackCount
                    .getVisibility());

            // In case the track title was changing from empty to now filled in
            if (isBauhausLibraryEnabled()) {
                holder.mTitle.setText(mStyler.styleText(track.getTitle()));
            } else {
                holder.mTitle.setText(track.getTitle());
            }

            // Recorded for the add-button click metric.
            holder.mPosition = c.getPosition();

            // The add button is bound after the prime view and reads the visibility of the
            // add-to-playlist and add-done icons; the download button is bound after it.
            bindPrimeView(holder, track);
            bindPrimeAddButton(holder, track);
            bindDownloadButton(holder, track);

            bindDuration(holder, track.getDuration());
            // bindDuration always sets the text; the flag only decides visibility.
            if (!mShouldShowTrackDuration) {
                holder.mDuration.setVisibility(View.GONE);
            }

            // Only row views implementing IContentDisabledMarkableView get an enabled state or the
            // missing-card icon.
            if (view instanceof IContentDisabledMarkableView) {
                boolean enabled;
                boolean isMissingOnSDCard = false;
                final boolean isLocalSource = "cirrus-local".equals(getSource());

                // For Nightwing-only users a row is disabled only when the explicit filter is on
                // and the track is explicit.
                if (mIsNightwingOnlyUser) {
                    enabled = !AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled()
                            || !track.isExplicit();
                } else {
                    // Local rows are enabled when there is no offline unavailability reason; the
                    // missing-card icon is used only for FILE_DOES_NOT_EXIST_ON_DISK.
                    if (isLocalSource) {
                        final ContentUnavailableReason unavailabilityReason = track
                                .getOfflinePlaybackUnavailabilityReason();
                        enabled = unavailabilityReason == null;
                        isMissingOnSDCard = isLocalSource
                                && (unavailabilityReason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK)
                                && !mIsNightwingOnlyUser;
                    } else {
                        // Non-local rows follow the track's own availability.
                        enabled = track.isAvailable();
                    }
                }

                // For the playlist with id 3, this uses the global subscription check rather than
                // mIsNightwingOnlyUser, and re-enables non-local unavailable tracks unless the
                // explicit filter blocks an explicit one.
                if(UserSubscriptionUtil.isNightwingOnly() && isRecentlyPlayedPlaylist()){
                    boolean inCloud = "cirrus-local".equals(getSource());
                    if(!inCloud && !track.isAvailable()){
                        enabled = true;
                        if(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled() && track.isExplicit()){
                            enabled = false;
                        }
                    }
                }

                ((IContentDisabledMarkableView) view).setContentEnabled(enabled);

                // The missing-card icon hides the duration, add, add-done and progress views, so
                // the badge container stays visible because of the icon alone.
                if (isMissingOnSDCard) {
                    // Show the missing SD card icon.
                    bindMissingSDCardIcon(holder);
                } else {
                    holder.mMissingSDCardIcon.setVisibility(View.GONE);
                }
            }

            // check to see if we need to set the lyrics indicator
            if (holder.mLyricsBadgeView != null) {
                // show/hide based on track lyrics info and app version.
                holder.mLyricsBadgeView.setBadgeVisiblility(holder.mHasLyrics && mShouldShowLyricsBadge);
            }

            // Highlighted and normal rows are both set explicitly, so a recycled view never keeps
            // a stale background.
            if (mTrackAsinHighlight != null && mTrackAsinHighlight.equals(holder.mAsin)) {
                view.setBackgroundColor(android.graphics.Color.BLACK);
            } else {
                view.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }

            // Hide the download state while the prime add button is visible
            if (holder.mPrimeAddView != null && holder.mPrimeAddView.getVisibility() == View.VISIBLE) {
                holder.mDownloadProgressView.setDownloadState(-1);
            }

            // Assigned after bindPrimeAddButton, which compares the holder's previous item with
            // this track to decide whether a running animation belongs to it.
            holder.mLibraryItem = track;

            // For updating the pins
            if (holder.mDownloadButtonView != null) {
                // Gives the download button the current track on every bind.
                holder.mDownloadButtonView.setTrack(track);
            }
			
            // Needs capability support, the caller's flag and any internet connection; otherwise
            // the bar is GONE.
            if (mPopularityBarSupported && mShouldShowPopularityBar && ConnectivityUtil.hasAnyInternetConnection(context)) {
                holder.mPopularityBarView.setPopularity(track.getPopularity()).show();
            } else {
                holder.mPopularityBarView.setVisibility(View.GONE);
            }
			
            // Two station icons: the one in the right views shows for tracks that are not owned
            // when free-tier editing is on, and the other shows whenever editing is off and icons
            // are wanted.
            if (mIsNightwingOnlyUser) {
                if (mShouldShowStationIcon && mFreeTierUserPlaylistEditingEnabled && track.isNotOwned()) {
                    holder.mStationIconInRightViews.setVisibility(View.VISIBLE);
                } else {
                    holder.mStationIconInRightViews.setVisibility(View.GONE);
                }

                if (mShouldShowStationIcon && !mFreeTierUserPlaylistEditingEnabled) {
                    view.findViewById(com.amazon.music.find.R.id.station_icon).setVisibility(
                            View.VISIBLE);
                } else {
                    view.findViewById(com.amazon.music.find.R.id.station_icon).setVisibility(
                            View.GONE);
                }
            }

            // Support badging the contentEncodings
            List<ContentEncoding> encoding = track.getContentEncodings();
            // Metadata from setTracksMetadata, when present for the ASIN, overrides the track's
            // encodings.
            Map<String, TrackMetadata> trackMetadata = mTracksMetadata;
            if (trackMetadata != null && mTracksMetadata.get(track.getAsin()) != null) {
                encoding = mTracksMetadata.get(track.getAsin()).getContentEncoding();
            }

            // Both badges are rebuilt from the same encoding list on every bind.
            holder.mKatanaBadge.populate(ContentEncodingDecoder.getEncodingBadgeModel(encoding,
                    mContext, 8));
            holder.mImmersiveBadge.populate(ContentEncodingDecoder
                    .getImmersiveContentBadgeModel(encoding, mContext, 8));

            // Must stay last, since it reads the visibility that the steps above set.
            updateBadgeContainerVisibility(holder);
        }
    }

    /**
     * Needs mDiscIndexer to be non-null; returns null when the position has no disc section, such
     * as when there are fewer than two discs.
     */
    protected CharSequence getDiscHeaderText(final int position) {
        final int disc = mDiscIndexer.getSectionForPosition(position);
        if (disc >= 0) {
            return mDiscIndexer.getTitleForSection(disc);
        } else {
            return null;
        }
    }

    /**
     * With discs starting at rows 0 and 12, row 12 is a header and row 13 is not; with fewer than
     * two discs no row is a header.
     */
    protected boolean isDiscHeader(final int position) {
        if (mDiscIndexer != null && mDiscIndexer.getCount() > 1) {
            final int section = mDiscIndexer.getSectionForPosition(position);
            return mDiscIndexer.getPositionForSection(section) == position;
        }
        return false;
    }

    /**
     * Shows the download button only for non-local tracks that can be downloaded.
     *
     * @param holder    the row view holder associated with the music track
     * @param track     the music track to be displayed in this row view
     */
    private void bindDownloadButton(final RowViewHolder holder, final MusicTrack track) {

        // Row layouts without a download button skip this step.
        if (holder.mDownloadButtonView == null) {
            return;
        }

        // Local sources and adapters that did not ask for the button hide it.
        if ("cirrus-local".equals(mSourceId)) {
            holder.mDownloadButtonView.setVisibility(View.GONE);
        } else if(!mShouldShowDownloadButton) {
            holder.mDownloadButtonView.setVisibility(View.GONE);
        } else {

            // Shown only when the catalog allows download, the extension is downloadable and the
            // state is neither 4 nor 0.
            final boolean canDownload = ContentAccessUtil.getCatalogContentUnavailableReason(track, ContentAccessUtil.ContentAccessOperation.DOWNLOAD) == null;
            final boolean isMusicTrackDownloadable = DownloadFileUtil.isContentDownloadable(track.getExtension());
            final boolean isDownloading = holder.mDownloadState == 4;
            final boolean isDeleting = holder.mDownloadState == 0;

            holder.mDownloadButtonView.setVisibility(canDownload && isMusicTrackDownloadable && !isDownloading && !isDeleting ?
                    View.VISIBLE :
                    View.GONE);
        }
    }

    /**
     * While an add animation runs for this same track the button is left alone; otherwise it shows
     * only when every condition holds and is hidden otherwise. The tag is set on every path,
     * including local and Nightwing rows.
     */
    private void bindPrimeAddButton(final RowViewHolder holder, final MusicTrack track) {
        if (holder.mPrimeAddView == null) {
            return;
        }

        // Local sources and Nightwing-only users never see the add button; INVISIBLE keeps its
        // layout space.
        if ("cirrus-local".equals(mSourceId) || mIsNightwingOnlyUser) {
            holder.mPrimeAddView.setVisibility(View.INVISIBLE);
        } else {
            Animator animator = holder.mAddAnimator;
            final boolean isAnimationRunning = (animator != null) && animator.isRunning();

            if (holder.mLibraryItem == track && isAnimationRunning) {
                // don't want to muck around with the add graphic if the add animation is in process
                // we will handle the graphic when the animation and subsequent data query
                // complete
            } else {

                final boolean canInteract = ContentAccessUtil.getCatalogContentUnavailableReason(track, ContentAccessUtil.ContentAccessOperation.INTERACT) == null;
                // All must hold: interaction allowed, catalog status isHawkfire, state not 4, not
                // in the library, addable, and neither the add-to-playlist icon nor the add-done
                // icon showing.
                holder.mPrimeAddView.setVisibility(canInteract &&
                        track.getContentCatalogStatus().isHawkfire() &&
                        holder.mDownloadState != 4 && !track.isInLibrary() &&
                        track.isAddableToLibrary().booleanValue() &&
                        holder.mAddSongToPlaylistIcon.getVisibility() != View.VISIBLE &&
                        holder.mAddDoneIcon.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);

                // GONE takes no layout space, unlike INVISIBLE, so the hidden button leaves room
                // when the download button is in use.
                if(mShouldShowDownloadButton && holder.mPrimeAddView.getVisibility() == View.INVISIBLE) {
                    holder.mPrimeAddView.setVisibility(View.GONE);
                }
            }
        }

        // Set the tag so the onClick knows the associated holder
        holder.mPrimeAddView.setTag(holder);
    }

    /**
     * Prefers a non-empty track artist, then the album artist, then ""; a platform or cirrus
     * default name, including the result of that fallback, is replaced by the default artist
     * string. For example, an empty track artist with album artist "X" gives "X".
     */
    protected void bindArtistLabel(final RowViewHolder holder, final String albumArtist,
            final String trackArtist) {
        if (!TextUtils.isEmpty(trackArtist)) {
            holder.mArtistLabel = trackArtist;
        } else if (!TextUtils.isEmpty(albumArtist)) {
            holder.mArtistLabel = albumArtist;
        } else {
            holder.mArtistLabel = "";
        }
        if (DefaultStringType.ARTIST.isPlatformOrCirrusDefault(holder.mArtistLabel)) {
            holder.mArtistLabel = DefaultStringType.ARTIST.getDefault();
        }
    }

    /**
     * Hide the badge items and show the missing SD icon.
     */
    private void bindMissingSDCardIcon(RowViewHolder holder) {
        // Clears every other badge item so the icon stands alone.
        holder.mDuration.setVisibility(View.GONE);
        holder.mPrimeAddView.setVisibility(View.GONE);
        holder.mAddDoneIcon.setVisibility(View.GONE);
        holder.mDownloadProgress.setVisibility(View.GONE);

        holder.mMissingSDCardIcon.setVisibility(View.VISIBLE);
        // mMissingSDCardClickListener reads this tag to find the track.
        holder.mMissingSDCardIcon.setTag(holder);
    }

    /**
     * The download id is the ASIN, or the LUID when the ASIN is empty. States 4 and 3 both show as
     * state 4 with any saved progress restored through addProgress and getProgress; any other
     * state is shown as is with progress 0.
     */
    protected void bindDownloadProgress(RowViewHolder holder) {
        holder.mDownloadId = !TextUtils.isEmpty(holder.mAsin) ? holder.mAsin : holder.mLuid;

        switch (holder.mDownloadState) {
            case 4:
            case 3:
                holder.mDownloadProgressView.setDownloadState(4);
                // Initialize with saved progress (if any)
                addProgress(holder);
                holder.mDownloadProgressView.setProgress(getProgress(holder));
                break;
            default:
                holder.mDownloadProgressView.setDownloadState(holder.mDownloadState);
                holder.mDownloadProgressView.setProgress(0);
                break;
        }

        // Updates the badge container for the raw state, not the one mapped above.
        bindBadgeContainer(holder.mBadgeContainer, holder.mDownloadState);
    }

    /**
     * Marks a prime ribbon if the track is prime.
     *
     * @param holder the view holder for this element
     * @param track the track being bound
     */
    protected void bindPrimeView(final RowViewHolder holder, final MusicTrack track) {
        // Rows whose view does not implement IPrimeMarkableView are skipped.
        if (holder.mIPrimeMarkableView != null) {
            holder.mIPrimeMarkableView.markAsPrime(mShouldShowPrimeBadging && track.isPurePrime());
        }
    }

    /**
     * Seconds are converted to milliseconds before formatting: 215 seconds becomes 215000 ms for
     * the cached formatter.
     */
    protected void bindDuration(final RowViewHolder holder, final long durationSeconds) {
        if (holder.mDuration != null) {
            String formattedTime = StringUtil.getCachedFormattedTime(TimeUnit.SECONDS.toMillis(durationSeconds));
            holder.mDuration.setText(formattedTime);
        }
    }

    /**
     * Subclasses may override this; the root of the layout must implement IDownloadProgressView
     * and IPrimeMarkableView.
     */
    protected int getDefaultRowLayoutId() {
        return R.layout.library_track_row;
    }

    /**
     * Inflates one row, wires the shared click listeners with the holder as tag where a listener
     * needs it, sets the creation-time visibility, and registers the view so art callbacks and
     * add-all can reach it.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, getDefaultRowLayoutId(), null);

        // Get all views and create holder
        IDownloadProgressView downloadProgressView  = (IDownloadProgressView) view;
        // The inflated root is cast directly to both interfaces, so a layout whose root lacks
        // either fails here with a ClassCastException.
        IPrimeMarkableView primeMarkableView = (IPrimeMarkableView) view;
        BadgeView lyricsBadgeView  = (BadgeView) view.findViewById(com.amazon.music.find.R.id.LyricsView);
        TrackPopularityBar trackPopularityBar = (TrackPopularityBar) view.findViewById(R.id.PopularityBar);
        BadgeView katanaBadgeView = (BadgeView) view.findViewById(com.amazon.music.find.R.id.KatanaBadge);
        BadgeView immersiveBadgeView = (BadgeView) view.findViewById(com.amazon.music.find.R.id.ImmersiveBadge);
        RowViewHolder holder = new RowViewHolder();
        holder.mDownloadProgressView = downloadProgressView;
        holder.mIPrimeMarkableView = primeMarkableView;
        holder.mLyricsBadgeView = lyricsBadgeView;
        holder.mPopularityBarView = trackPopularityBar;
        holder.mKatanaBadge = katanaBadgeView;
        holder.mImmersiveBadge = immersiveBadgeView;

        holder.mTrackCount = (TextView) view.findViewById(R.id.TrackCount);
        holder.mPlaylistTrackCount = (TextView) view.findViewById(R.id.PlaylistTrackCount);
        holder.mPlaylistTrackCountFrame = (FrameLayout) view.findViewById(R.id.PlaylistTrackCountFrame);

        holder.mTitle = (TextView) view.findViewById(com.amazon.music.find.R.id.TrackTitle);
        holder.mAlbumArt = (ImageView) view.findViewById(R.id.AlbumArtwork);
        holder.mArtist = (TextView) view.findViewById(R.id.ArtistName);

        holder.mHeaderContainer = view.findViewById(R.id.SectionHeaderContainer);
        holder.mHeader = (TextView) view.findViewById(R.id.SectionHeader);

        holder.mLeftBadgeView = (ImageView) view.findViewById(R.id.LeftRowBadge);

        holder.mDownloadProgress = view.findViewById(com.amazon.music.find.R.id.DownloadProgress);
        holder.mAlbumArtTouchMask = view.findViewById(R.id.AlbumArtTouchOverlay);
        holder.mDimAlbumArtOverlay = (ImageView) view.findViewById(R.id.DimAlbumArtOverlay);

        holder.mPlaystateIcon = (ImageView) view.findViewById(com.amazon.music.find.R.id.PlaystateIcon);
        holder.mBadgeContainer = (ViewGroup) view.findViewById(R.id.BadgeContainer);
        holder.mDuration = (TextView) view.findViewById(R.id.Duration);
        holder.mDownloadButtonView = (DownloadButtonView) view.findViewById(com.amazon.music.find.R.id.DownloadButton);
        // Only the starting visibility; bindDownloadButton sets it again on each bind.
        if (!mShouldShowDownloadButton) {
            holder.mDownloadButtonView.setVisibility(View.GONE);
        }

        holder.mPrimeAddView = view.findViewById(R.id.PrimeAddButton);
        // One listener serves every row; it finds its row through the tag that bindPrimeAddButton
        // sets.
        holder.mPrimeAddView.setOnClickListener(mPrimeAddViewClickListener);

        holder.mOverflowButtonView = view.findViewById(com.amazon.music.find.R.id.overflow_button_open);
        holder.mOverflowButtonView.setOnClickListener(mOverflowMenuClickListener);

        holder.mMissingSDCardIcon = (ImageView) view.findViewById(com.amazon.music.find.R.id.missing_sd_card);
        holder.mMissingSDCardIcon.setOnClickListener(mMissingSDCardClickListener);

        holder.mAddDoneIcon = (ImageView) view.findViewById(R.id.add_done_icon);

        holder.mAddSongToPlaylistIcon = (ImageView) view.findViewById(R.id.AddIcon);

        holder.mStationIconInRightViews = (ImageView) view.findViewById(R.id.station_icon_in_right_views);

        // Read at creation time, so the Nightwing flags must be set before rows are created to
        // hide these views.
        if (mIsNightwingOnlyUser && !mFreeTierUserPlaylistEditingEnabled) {
            holder.mOverflowButtonView.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.RightViews).setVisibility(View.INVISIBLE);
        }


        // Small or normal screens, or a cleared duration flag, hide the duration from the start.
        if (holder.mDuration != null) {

            // The duration is only shown on larger screens
            if (ScreenUtil.isNormalOrSmallScreen() || !mShouldShowTrackDuration) {
                holder.mDuration.setVisibility(View.GONE);
            } else {
                holder.mDuration.setVisibility(View.VISIBLE);
            }
        }

        // Route clicks on the download badge to the badge listener
        View clickableView = downloadProgressView.getClickableBadgeView();
        // Layouts without a clickable badge get no badge-click routing.
        if (clickableView != null) {
            clickableView.setTag(holder);
            clickableView.setOnClickListener(mBadgeClickListener);
        }

        updateBadgeContainer(holder.mBadgeContainer, false);

        // Use empty item just to cache offline uri from cursor
        holder.mLibraryItem = new MusicTrack(AmazonApplication.getLibraryItemFactory(), null);

        view.setTag(holder);
        // Only the key matters; the weak map drops a row once its view is garbage collected.
        mCreatedViews.put(view, null);
        return view;
    }

    /**
     * Eight items are checked, so any new item placed in the container must be added here or the
     * container may hide while it is visible.
     */
    private void updateBadgeContainerVisibility(RowViewHolder holder) {
        // Hide the badge container if ALL items within it are gone or invisible
        // Order does not matter
        boolean shouldHide = (holder.mDuration.getVisibility() != View.VISIBLE) &&
                             (holder.mDownloadProgress.getVisibility() != View.VISIBLE) &&
                             (holder.mPrimeAddView.getVisibility() != View.VISIBLE) &&
                             (holder.mAddDoneIcon.getVisibility() != View.VISIBLE) &&
                             (holder.mMissingSDCardIcon.getVisibility() != View.VISIBLE) &&
                             (holder.mAddSongToPlaylistIcon.getVisibility() != View.VISIBLE) &&
                             (holder.mDownloadButtonView.getVisibility() != View.VISIBLE) &&
                             (holder.mStationIconInRightViews.getVisibility() != View.VISIBLE);
        holder.mBadgeContainer.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Counts first so the counter knows the total before any animation can finish, then animates
     * every live row whose add button is visible; it replaces any earlier counter and, unlike a
     * single tap, neither reports tracks to the add listener nor logs a metric.
     */
    public void onAddAllPrimeTracks(final AddButtonAnimation.AnimationFinishedListener addAllAnimationFinishedNotifier) {
        int count = 0;
        for (final View view : mCreatedViews.keySet()) {
            final RowViewHolder holder = (RowViewHolder) view.getTag();
            if (holder.mPrimeAddView.getVisibility() == View.VISIBLE) {
                ++count;
            }
        }
        mAddAllAnimationFinishedListener = new AddAllAnimationFinishedListener(count, addAllAnimationFinishedNotifier);
        for (final View view : mCreatedViews.keySet()) {
            final RowViewHolder holder = (RowViewHolder) view.getTag();
            if (holder.mPrimeAddView.getVisibility() == View.VISIBLE) {
                final View rightViews = view.findViewById(R.id.RightViews);
                final View addDoneIcon = rightViews.findViewById(R.id.add_done_icon);
                AddButtonAnimation.startAnimation(mContext, rightViews, holder.mPrimeAddView,
                        addDoneIcon, mAddAllAnimationFinishedListener);
            }
        }
    }

    /**
     * Cancels a pending add-all so its caller hears about the cancel before the base class handles
     * the pause.
     */
    @Override
    public void onPauseOrDestroy(final Context context) {
        if (mAddAllAnimationFinishedListener != null) {
            mAddAllAnimationFinishedListener.onAnimationCanceled();
        }
        super.onPauseOrDestroy(context);
    }

    /**
     * A single album with a disc indexer answers from discs; otherwise the alphabet indexer is
     * used; -1 when the cursor is missing or closed, or when neither indexer exists.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        final Cursor cursor = getCursor();
        final boolean isCursorAvailable = (cursor != null && !cursor.isClosed());

        if (isCursorAvailable) {
            if (mIsSingleAlbum && mDiscIndexer != null) {
                return mDiscIndexer.getPositionForSection(sectionIndex);
            }

            if (mAlphabetIndexer != null) {
                return mAlphabetIndexer.getPositionForSection(sectionIndex);
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        // isCursorReady is the base class's readiness check for the current cursor.
        if (isCursorReady()) {
            if (mIsSingleAlbum && mDiscIndexer != null) {
                return mDiscIndexer.getSectionForPosition(position);
            }

            if (mAlphabetIndexer != null) {
                return mAlphabetIndexer.getSectionForPosition(position);
            }
        }

        return -1;
    }

    /**
     * Disc sections are Disc objects whose toString is the disc number; the result is never null,
     * and empty when no indexer applies.
     */
    @Override
    public Object[] getSections() {
        if (mIsSingleAlbum && mDiscIndexer != null) {
            return mDiscIndexer.mDiscs.toArray(new Object[mDiscIndexer.mDiscs.size()]);
        }

        if (mAlphabetIndexer != null) {
            return mAlphabetIndexer.getSections();
        }

        return new Object[0];
    }


    /**
     * Determine if the LibraryView should create the alphabet indexer from a cursor.
     *
     * @return true if we should enable the AlphabetIndexer.
     */
    protected boolean enableAlphabetIndexer() {
        if (mVirtualizedCursor != null && !mVirtualizedCursor.allRowsCached()) {
            return false;
        }

        return !mIsPlaylist;
    }

    /**
     * Read at bind time, so it affects rows bound after the call.
     */
    public void showPopularityBar(boolean shouldShowPopularityBar) {
        mShouldShowPopularityBar = shouldShowPopularityBar;
    }

    public void showStationIcon(boolean shouldShowStationIcon) {
        mShouldShowStationIcon = shouldShowStationIcon;
    }

    /**
     * The map is kept as given and read on every bind.
     */
    public void setTracksMetadata(Map<String, TrackMetadata> tracksMetadata) {
        mTracksMetadata = tracksMetadata;
    }

    public void showDownloadButton(boolean shouldShowDownloadButton) {
        mShouldShowDownloadButton = shouldShowDownloadButton;
    }

    /**
     * Tells the base class which column holds the artwork id: the album id.
     */
    @Override
    protected int getImageIdColumn() {
        return mAlbumIdIndex;
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return mImageItemType;
    }

    /**
     * Compares the row's LUID and ASIN with the current item of the APP_UI controller; a missing
     * id on the item becomes "", and an empty id on the row never matches, so two empty ids never
     * count as playing.
     */
    @Override
    protected boolean isTrackBeingPlayed(BaseRowViewHolder holder) {

        boolean result = false;
        final MediaItem mediaItem = PlaybackControllerProvider
                .getController(ControlSource.APP_UI).getCurrentMediaItem();

        if (mediaItem != null) {
            String currentLuid = mediaItem.getMediaItemId(MediaItemId.Type.LUID) != null ?
                    mediaItem.getMediaItemId(MediaItemId.Type.LUID).getId() : "";
            String currentAsin = mediaItem.getMediaItemId(MediaItemId.Type.ASIN) != null ?
                    mediaItem.getMediaItemId(MediaItemId.Type.ASIN).getId() : "";

            // The row is playing if either its LUID or its ASIN matches the current item
            if ((!TextUtils.isEmpty(holder.mLuid) && holder.mLuid.equals(currentLuid))
                    || (!TextUtils.isEmpty(holder.mAsin) && holder.mAsin.equals(currentAsin))) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Hiding also clears the dim overlay; showing leaves the overlay for other code to decide.
     */
    protected void setAlbumArtworkVisibility(RowViewHolder holder, boolean isVisible) {
        if (isVisible) {
            holder.mAlbumArt.setVisibility(View.VISIBLE);
            holder.mAlbumArtTouchMask.setVisibility(View.VISIBLE);
        } else {
            holder.mAlbumArt.setVisibility(View.GONE);
            holder.mAlbumArtTouchMask.setVisibility(View.GONE);
            holder.mDimAlbumArtOverlay.setVisibility(View.GONE);
        }
    }

    public void setTrackAsinHighlight(final String asin) {
        mTrackAsinHighlight = asin;
    }

    protected boolean isLyricsSupported() {
        return mLyricsSupported;
    }

    @Override
    protected String getSource() {
        return mSourceId;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Read at bind time and by newView, so set it before rows are created.
     */
    public void setIsNightwingOnlyUser(boolean isNightwingOnlyUser) {
        mIsNightwingOnlyUser = isNightwingOnlyUser;
    }

    /**
     * Turns on Nightwing-only mode and the station icon unconditionally.
     */
    public void initNightwingSettings(boolean showCompressedView, int tracksCount) {
        setIsNightwingOnlyUser(true);
        showStationIcon(true);
    }

    /**
     * Turns on both only when the user is Nightwing-only and free-tier playlist editing is
     * enabled.
     */
    public void initNightwingSettings() {
        if (UserSubscriptionUtil.isNightwingOnly() && mFreeTierUserPlaylistEditingEnabled) {
            setIsNightwingOnlyUser(true);
            showStationIcon(true);
        }
    }

    public ImageProcessor getImageProcessor() {
        return mImageProcessor;
    }

    /**
     * Walks the adapter's own cursor from the first row, builds a track per row, and restores the
     * original position after a full walk; on an exception it logs and returns the tracks built so
     * far.
     */
    @WorkerThread
    public List<MusicTrack> getAllTracks() {
        final Cursor cursor = getCursor();

        final int tracksSize = getCursor().getCount();
        final int originalPosition = getCursor().getPosition();
        // An empty cursor returns a new empty list without moving the cursor.
        if (tracksSize == 0) {
            return new ArrayList<>(0);
        }

        final List<MusicTrack> newData = new ArrayList<>(tracksSize);

        final LibraryItemFactory libraryItemFactory = AmazonApplication.getLibraryItemFactory();
        try {
            if (cursor.moveToFirst()) {
                do {
                    newData.add(libraryItemFactory.getTrack(cursor));
                } while (cursor.moveToNext());
                cursor.moveToPosition(originalPosition);
            }
        } catch (Exception e) {
            Log.error(TAG, e.getMessage());
        }
        return newData;
    }


    /**
     * The capability is read on every call rather than cached.
     */
    private Boolean isBauhausLibraryEnabled() {
        return AmazonApplication.getCapabilities().isBauhausLibraryEnabled();
    }

    /**
     * Subclasses can prepare a new cursor here; this class needs nothing.
     */
    @Override
    public void setupNewCursor(final Cursor cursor) {
        // default is to do nothing.
    }

    /**
     * Subclasses return false to keep download-status text out of the artist line.
     */
    protected boolean shouldShowDownloadBadging() {
        return true;
    }

    /**
     * Subclasses return false to skip bindDownloadProgress for tracks that have an ASIN.
     */
    protected boolean shouldShowTrackDownloadProgress() {
        return true;
    }

    /**
     * Keeps track of index ranges of discs for a release/album
     */
    private class DiscIndexer {

        /**
         * mStart is the cursor position of the disc's first row; toString gives the disc number
         * used as the section label.
         */
        private class Disc {
            public int mStart;
            public int mDiscNum;
            public String mTitle;

            @Override
            public String toString() {
                return String.valueOf(mDiscNum);
            }
        }

        private ArrayList<Disc> mDiscs;

        /**
         * Starts a new disc whenever the disc number or the album id changes; rows with discs 1,
         * 1, 2, 2 give discs starting at rows 0 and 2, and two albums each on disc 1 give two
         * entries both numbered 1.
         */
        public DiscIndexer(Cursor c) {
            mDiscs = new ArrayList<Disc>();

            if (c != null && c.getCount() != 0) {
                final String headerFormat = mContext.getString(R.string.dmusic_library_disc_num_header);
                final int discNumIndex = c.getColumnIndex("disc_num");
                final int albumIdIndex = c.getColumnIndex("album_id");
                int prevDiscNum = -1;
                int prevAlbumId = -1;
                // Moves to before the first row so the first moveToNext visits row 0.
                c.moveToPosition(-1);
                while (c.moveToNext()) {
                    int discNum = c.getInt(discNumIndex);
                    final int albumId = c.getInt(albumIdIndex);

                    // For the local music library, values of 1000 and above carry the disc number
                    // in the thousands.
                    if(mIsLocal && discNum >= 1000) {
                        // Keeps the thousands part: 3000 becomes 3.
                        discNum /= 1000;
                    }

                    if (discNum != prevDiscNum || albumId != prevAlbumId) {
                        // Index another disc
                        final Disc disc = new Disc();
                        disc.mStart = c.getPosition();
                        disc.mDiscNum = discNum;
                        disc.mTitle = String.format(headerFormat, discNum);
                        mDiscs.add(disc);
                        prevDiscNum = discNum;
                        prevAlbumId = albumId;
                    }
                }
            }
        }

        public int getCount() {
            return mDiscs.size();
        }

        /**
         * Returns -1 for fewer than two discs or a negative section, and clamps a section past the
         * end to the last disc.
         */
        public int getPositionForSection(int section) {
            if (mDiscs.size() < 2 || section < 0) {
                return -1;
            }
            if (section >= mDiscs.size()) {
                section = mDiscs.size() - 1;
            }
            return mDiscs.get(section).mStart;
        }

        /**
         * Searches from the last disc for the first one starting at or before the position. A
         * match numbered 1 or less yields -1 when it is the last disc or the next one is also
         * numbered 1 or less; for example, two single-disc albums give no sections, while discs 1
         * and 2 map row 3 to section 0.
         */
        public int getSectionForPosition(int position) {
            if (mDiscs.size() < 2) {
                return -1;
            }

            for (int i = mDiscs.size() - 1; i >= 0; --i) {
                final Disc disc = mDiscs.get(i);
                if (disc.mStart <= position) {
                    // If it is disc 1, check if it really is the last one.
                    if (disc.mDiscNum <= 1) {
                        if (i >= mDiscs.size() - 1 || mDiscs.get(i + 1).mDiscNum <= 1) {
                            return -1;
                        }
                    }
                    return i;
                }
            }

            return -1;
        }

        /**
         * Expects a section in range, such as a non-negative result of getSectionForPosition.
         */
        public String getTitleForSection(int section) {
            return mDiscs.get(section).mTitle;
        }
    }
}
