/*
 * Cursor adapter that binds artist rows or grid items: the name, cached album and song count text,
 * artwork from an art cache, a play-state icon and, outside add-to-playlist mode, a download badge
 * with progress. setupNewCursor resolves column indexes once per cursor and clears the count
 * cache; newView inflates the layout and wires a RowViewHolder and click listeners; bindView then
 * fills that holder from the current row. Passing a playlist URI selects add-to-playlist mode,
 * which turns off download badging and can show an add-all button that reports the artist id.
 * Created views are tracked weakly so artwork loaded later reaches every view showing that artist
 * id.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.DefaultStringType;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.IBadgeableView;
import com.amazon.mp3.view.IDownloadProgressView;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.SpacerKey;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Adapter providing the rows or grid items of the artist library.
 */
public class ArtistListAdapter extends BadgeableListAdapter implements IArtCache.IArtLoadedListener {
    private static final String TAG = ArtistListAdapter.class.getSimpleName();

    private final boolean mUseGridView;
    private final Uri mPlaylistUri;
    private final boolean mShouldShowDownloadBadging;
    private final int mLayoutId;
    /**
     * Maps an artist id to its formatted count text; it is cleared for each new cursor so counts
     * are not carried over from an old cursor.
     */
    private final HashMap<Long,String> mCountCache;
    /**
     * Used as a weak set: values are always null, and weak keys let views drop out once nothing
     * else references them.
     */
    private final WeakHashMap<View,Object> mCreatedViews = new WeakHashMap<View, Object>();

    protected int mContentOwnershipStatusMinIndex;
    protected int mContentCatalogStatusMinIndex;
    protected int mContentCatalogStatusMaxNonPreviousIndex;
    protected int mContentCatalogStatusMaxIndex;

    /**
     * Column indexes resolved in setupNewCursor; they are valid only for the cursor they were read
     * from.
     */
    private int mArtistIdIndex, mDownloadStateIndex, mDownloadStatusIndex;
    private BauhausTextStyler mStyler;
    private boolean mIsLocal;
    private OnPlaylistAddAllButtonClickListener mPlaylistAddAllClickListener;

    /**
     * When true, list rows are stripped down for the followed-artists screen in bindView.
     */
    private boolean comesFromFollowedArtistsFragment = false;
    private StyleSheet mStyleSheet;

    /**
     * Constructs a new ArtistListAdapter.
     *
     * @param context the parent context
     * @param content the contents of the ListView that this adapter owns.
     * @param playlistUri the playlist URI the list is to be added to. Null if we don't need to add to playlist.
     * @param useGridView whether the artists are shown as a grid instead of a list.
     * @param artCache the cache supplying the artist artwork.
     */
    public ArtistListAdapter(Context context, Uri content, Uri playlistUri, boolean useGridView, IArtCache artCache) {
        // Download badging is enabled only when no playlist URI is given; the layout and art size
        // follow the grid flag, which stays fixed for the adapter's lifetime.
        super(context, null, false);

        mUseGridView = useGridView;
        mArtCache = artCache;
        mCountCache = new HashMap<Long, String>();
        setContentUri(context, content);
        mPlaylistUri = playlistUri;
        mShouldShowDownloadBadging = (playlistUri == null);
        // inflate the layout the way we need to for Artists.
        mLayoutId = mUseGridView ? R.layout.library_artist_griditem : R.layout.library_artist_row;
        mStyler = new BauhausTextStyler();

    }

    public void setContentUri(Context context, Uri content) {
        // Decides whether artist track URIs built in bindView use the local or the cloud source.
        mIsLocal = CirrusMediaSource.matchLocal(content);
    }

    /**
     * Reads the grid or list art dimension from the application context's resources.
     */
    private int getArtSize() {
        // Use the Application Context in case the given context does not
        // contain resources.
        final Context appContext = AmazonApplication.getContext();
        final Resources resources = appContext.getResources();

        final int size;
        if (mUseGridView) {
            size = resources.getDimensionPixelSize(R.dimen.default_gridview_art_size);
        }
        else {
            size = resources.getDimensionPixelSize(R.dimen.default_listview_art_size);
        }

        return size;
    }

    public void setPlaylistAddAllButtonClickListener(OnPlaylistAddAllButtonClickListener listener) {
        mPlaylistAddAllClickListener = listener;
    }

    @Override
    public void setupNewCursor(Cursor cursor) {
        // Cleared even for a null cursor, so no cached counts survive a cursor swap.
        mCountCache.clear();
        if (cursor != null) {
            // Index fields are refreshed only for a non-null cursor; getColumnIndexOrThrow throws
            // IllegalArgumentException if any of these columns is missing.
            mIndexer = null;
            mNameIndex = cursor.getColumnIndexOrThrow("sort_name");
            mArtistIdIndex = cursor.getColumnIndexOrThrow("_id");
            mDownloadStateIndex = cursor.getColumnIndexOrThrow("download_state");
            mDownloadStatusIndex = cursor.getColumnIndexOrThrow("download_status");
            mContentOwnershipStatusMinIndex =
              cursor.getColumnIndexOrThrow("content_ownership_status_min");
            mContentCatalogStatusMinIndex =
              cursor.getColumnIndexOrThrow("content_catalog_status_min");
            mContentCatalogStatusMaxNonPreviousIndex =
              cursor.getColumnIndexOrThrow("content_catalog_status_max_non_previous");
            mContentCatalogStatusMaxIndex =
              cursor.getColumnIndexOrThrow("content_catalog_status_max");
        }
        // Called whether or not the cursor is null.
        checkCreateAlphabetIndexer(cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Relies on the tag set in newView; the holder's Artist object is repopulated from the
        // current row instead of being allocated on each bind.
        final RowViewHolder holder = (RowViewHolder) view.getTag();
        final Artist artist = AmazonApplication.getLibraryItemFactory().populateArtist(cursor, (Artist) holder.mLibraryItem);
        holder.mArtistId = Long.parseLong(artist.getId());

        // Set art.
        Drawable art = mArtCache.getDrawable(ImageLoaderFactory.ItemType.ARTIST, null, holder.mArtistId);
        // A later onDrawableLoaded for this artist id replaces whatever drawable is set here.
        holder.mDownloadProgressView.setArtworkDrawable(art);

        // Build the artist's track content URI from its id
        artist.setContentUri(MediaProvider.Artists.Tracks.getContentUri(mIsLocal ? "cirrus-local" : "cirrus", Long.parseLong(artist.getId())));

        // These catalog and ownership aggregates drive isAllPreviouslyCatalog and isNotOwned,
        // which decide below whether the badge is suppressed.
        artist.setMinContentCatalogStatusValue(cursor.getInt(mContentCatalogStatusMinIndex));
        artist.setMaxNonPreviousContentCatalogStatusValue(
            cursor.getInt(mContentCatalogStatusMaxNonPreviousIndex));
        artist.setMaxContentCatalogStatusValue(cursor.getInt(mContentCatalogStatusMaxIndex));
        artist.setMinContentOwnershipStatusValue(
            cursor.getInt(mContentOwnershipStatusMinIndex));

        // Use an alternate label for a default (Platform or Cirrus) artist name.
        String displayedName = artist.getName();
        // Placeholder artist names from the platform or cloud source are shown as the default
        // label instead.
        if (DefaultStringType.ARTIST.isPlatformOrCirrusDefault(displayedName)) {
            displayedName = DefaultStringType.ARTIST.getDefault();
        }

        holder.mUseGridView = mUseGridView;
        // Counts are cached per artist id, so text built on the first bind is reused until the
        // next cursor arrives, even if the counts change meanwhile.
        String counts = getCountText((int)artist.getAlbumCount(), (int)artist.getTrackCount(), holder.mArtistId);
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            holder.mCounts.setText(mStyler.styleText(counts));
            holder.mName.setText(mStyler.styleText(displayedName));
        } else {
            holder.mCounts.setText(counts);
            holder.mName.setText(displayedName);
        }

        holder.mUri = artist.getContentUri();


        bindPlaystateIcon(context, holder);

        // A null playlist URI means normal library mode with download badging.
        if (mPlaylistUri == null) {
            // Not AddToPlaylist mode
            if (mIsLocal) {
                // Local content always shows download state -1.
                holder.mDownloadProgressView.setDownloadState(-1);
            } else {
                // The artist's cloud tracks URI serves as the download id for group lookup, cancel
                // and retry.
                holder.mDownloadId = MediaProvider.Artists.Tracks.getContentUri("cirrus", holder.mArtistId).toString();

                holder.mDownloadGroupState = cursor.getInt(mDownloadStatusIndex);
                // This branch requires a null playlist URI, so mShouldShowDownloadBadging is true
                // here and the cursor value is used.
                holder.mDownloadState =
                    (mShouldShowDownloadBadging ? cursor.getInt(mDownloadStateIndex) : -1);

                // An artist in state 0 whose tracks are all previously in the catalog and not
                // owned shows no download badge.
                if (holder.mDownloadState == 0 && artist.isAllPreviouslyCatalog() && artist.isNotOwned()) {
                    holder.mDownloadProgressView.setDownloadState(-1);
                } else {
                    holder.mDownloadProgressView.setDownloadState(holder.mDownloadState);
                }

                // Clear a download state that has no download group behind it
                if (holder.mDownloadState == 4 &&
                        MusicDownloader.getInstance(mContext).getGroup(holder.mDownloadId) == null) {
                    // Resetting both states also keeps the progress check below and the badge
                    // click handler from treating this row as an active download.
                    holder.mDownloadState = -1;
                    holder.mDownloadGroupState = -1;
                    holder.mDownloadProgressView.setDownloadState(-1);
                }

                // States 1, 3 and 4 register the holder for progress updates; for example, a state
                // 4 row whose group still exists gets progress, while one reset above to -1 does
                // not.
                if (holder.mDownloadState == 1 ||
                        holder.mDownloadState == 3 ||
                        holder.mDownloadState == 4) {

                    addProgress(holder);
                }
            }

            // Hide the playlist-add-all button because we are not in playlist-add mode
            holder.mAddAllButton.setVisibility(View.GONE);
        }
        else {
            // AddToPlaylist mode
            if (UserSubscriptionUtil.isNightwingOnly()) {
                // For this subscription the add-all button is hidden as well, so in
                // add-to-playlist mode the row offers neither add-all nor the overflow menu.
                holder.mAddAllButton.setVisibility(View.GONE);
                if(!mUseGridView) {
                    holder.mOverflowButtonView.setVisibility(View.GONE);
                }
            } else {
                // Add-all is shown; tapping it passes the row's artist id to the registered
                // listener.
                holder.mAddAllButton.setVisibility(View.VISIBLE);

                // Hide the overflow-menu button in playlist-add mode.
                if(!mUseGridView) {
                    holder.mOverflowButtonView.setVisibility(View.GONE);
                }
            }
        }

        // In followed-artists mode, list rows hide the overflow button, badge and counts; grid
        // items are left unchanged.
        if(comesFromFollowedArtistsFragment) {
            if(!mUseGridView) {
                holder.mOverflowButtonView.setVisibility(View.GONE);
                holder.mDownloadProgressView.getClickableBadgeView().setVisibility(View.GONE);
                holder.mCounts.setVisibility(View.GONE);

                if(mStyleSheet != null) {
                    // The name gets base spacer margins on both sides when the style sheet defines
                    // one, and the params are set again so the change takes effect.
                    Integer padding = mStyleSheet.getSpacerInPixels(SpacerKey.BASE);
                    LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams)holder.mName.getLayoutParams();
                    if(padding != null) {
                        nameLayoutParams.setMarginStart(padding);
                        nameLayoutParams.setMarginEnd(padding);
                    }
                    holder.mName.setLayoutParams(nameLayoutParams);
                }
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, mLayoutId, null);
        RowViewHolder holder = new RowViewHolder();
        // The inflated root must implement IDownloadProgressView, because it is cast directly.
        holder.mDownloadProgressView = (IDownloadProgressView) view;
        holder.mName = (TextView) view.findViewById(R.id.ArtistName);
        holder.mCounts = (TextView) view.findViewById(R.id.Counts);
        holder.mAddAllButton = view.findViewById(R.id.AddAllButton);
        holder.mDimAlbumArtOverlay = (ImageView) view.findViewById(R.id.DimAlbumArtOverlay);
        holder.mPlaystateIcon = (ImageView) view.findViewById(R.id.PlaystateIcon);

        View cover = view.findViewById(R.id.cover);
        // Cover badging is optional; a cover that isn't badgeable leaves mBadgeableCoverView null.
        if (cover instanceof IBadgeableView) {
            holder.mBadgeableCoverView = (IBadgeableView) cover;
        }

        view.setTag(holder);

        final View badgeView = holder.mDownloadProgressView.getClickableBadgeView();
        if (badgeView != null) {
            // The badge and the add-all button carry the holder as their tag so the shared click
            // listeners can find their row.
            badgeView.setTag(holder);
            badgeView.setOnClickListener(mBadgeClickListener);
        }

        // If the layout has a playlist add-all button, wire it up
        if (holder.mAddAllButton != null) {
            holder.mAddAllButton.setOnClickListener(mAddAllClickListener);
            holder.mAddAllButton.setTag(holder);
        }

        // If we're in gridview mode, don't show an overflow button
        if(!mUseGridView) {
            // The overflow button is looked up only for list layouts; in grid mode
            // mOverflowButtonView stays null, which is why bindView checks !mUseGridView before
            // every use.
            holder.mOverflowButtonView = view.findViewById(R.id.overflow_button_open);
            holder.mOverflowButtonView.setOnClickListener(mOverflowMenuClickListener);
        }

        // Instantiate the LibraryItem so we can populate it later.
        holder.mLibraryItem = new Artist(AmazonApplication.getLibraryItemFactory(), null);

        // Tracked for onDrawableLoaded; the weak key lets the view be dropped once the list
        // releases it.
        mCreatedViews.put(view, null);

        return view;
    }

    @Override
    protected void onContentChanged() {
        super.onContentChanged();
        Cursor currentCursor = getCursor();
        // Rebuilds the alphabet indexer after a content change, since the cursor's rows may now
        // differ.
        checkCreateAlphabetIndexer(currentCursor);
    }

    private final View.OnClickListener mBadgeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final RowViewHolder holder = (RowViewHolder) v.getTag();
            Log.debug(TAG, "holder state is: " + holder.mDownloadState);
            // States 1, 3 and 4 cancel the download; state 2 offers a retry
            switch (holder.mDownloadState) {
                case 1:
                case 4:
                case 3:
                    final MusicDownloader downloader = MusicDownloader.getInstance(mContext);
                    downloader.cancel(holder.mDownloadId);
                    // Cancelling also removes the progress registration that bindView added for
                    // states 1, 3 and 4.
                    removeProgress(holder);
                    break;
                case 2:
                    // State 2 opens a retry dialog for the artist's URI and download id; any other
                    // state is ignored.
                    MusicDownloader.showRetryDialog(mContext, holder.mUri, holder.mDownloadId);
                    break;
            }
        }
    };

    private final View.OnClickListener mAddAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            RowViewHolder rowHolder = (RowViewHolder) v.getTag();
            // Clicks are dropped when no add-all listener has been set.
            if(mPlaylistAddAllClickListener != null) {
                mPlaylistAddAllClickListener.onClick(rowHolder.mArtistId);
            }
        }
    };

    private final View.OnClickListener mOverflowMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The overflow button reuses the row's long-click handling, so it shows whatever the
            // long-click path shows.
            v.performLongClick();
        }
    };

    /**
     * For example, albumCount 1 and trackCount 12 select the singular album string and the plural
     * song string, joined with ", "; the result is cached per artist id until the next cursor.
     */
    private String getCountText(final int albumCount, final int trackCount, final long artistId) {
        String counts = mCountCache.get(artistId);
        if (counts == null) {
            final Resources res = mContext.getResources();
            counts = res.getQuantityString(R.plurals.dmusic_library_albums_count, albumCount, albumCount);
            counts += (", " +
                    res.getQuantityString(R.plurals.dmusic_library_songs_count, trackCount, trackCount));
            mCountCache.put(artistId, counts);
        }

        return counts;
    }

    @Override
    protected int getImageIdColumn() {
        // Supplies the _id column as the image id for the superclass's artwork loading.
        return mArtistIdIndex;
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.ARTIST;
    }

    @Override
    protected boolean isTrackBeingPlayed(final BaseRowViewHolder holdr) {
        final RowViewHolder holder = (RowViewHolder)holdr;
        // A row counts as playing when its artist tracks URI is the collection currently playing.
        return MediaItemHelper.isCurrentlyPlayingCollection(holder.mUri);
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable, final String type, final long id) {
        // Every tracked view whose holder shows this artist id receives the drawable; type is not
        // checked.
        for (View view : mCreatedViews.keySet()) {
            final RowViewHolder holder = (RowViewHolder)view.getTag();
            if (holder.mArtistId == id) {
                holder.mDownloadProgressView.setArtworkDrawable(drawable);
            }
        }
    }

    public void setLaunchedFromFollowedArtistsFragment(final boolean launchedFromFollowedArtistsFragment) {
        comesFromFollowedArtistsFragment = launchedFromFollowedArtistsFragment;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String type, String id) {

    }

    /**
     * Holds a row's child views together with the download state and ids that the click listeners
     * and progress updates read.
     */
    public static final class RowViewHolder extends BaseRowViewHolder {
        public IDownloadProgressView mDownloadProgressView;
        public TextView mName;
        public TextView mCounts;
        public View mAddAllButton;
        public View mOverflowButtonView;
        public long mArtistId;
        public int mDownloadState;
        public int mDownloadGroupState;
        public Uri mUri;
        public boolean mUseGridView;

        @Override
        public void updateProgress(int progress) {
            // Forwards download progress to the row's progress view.
            mDownloadProgressView.setProgress(progress);
            Log.debug(TAG, "progress: " + progress);
        }
    }

    /**
     * Receives the artist id of the row whose add-all button was tapped.
     */
    public interface OnPlaylistAddAllButtonClickListener {
        public void onClick(long artistId);
    }

    public void setStyleSheet(final StyleSheet styleSheet) {
        // Read only by bindView in followed-artists list mode, so rows already bound keep their
        // margins until they are bound again.
        this.mStyleSheet = styleSheet;
    }
}
