/*
 * Binds album rows from a cursor into list or grid item views, showing title, artist, artwork,
 * track count, Prime marking, encoding badges and download state. newView inflates the layout once
 * per recycled view, builds a RowViewHolder, wires the badge, add-all and overflow listeners and
 * records the view in a weak map; bindView then refills that holder from the cursor each time the
 * view is reused. setupNewCursor must run for each new cursor, because bindView reads column
 * indexes resolved there. Art cache callbacks walk the recorded views to swap in artwork by album
 * id. Download badge clicks act on the state bindView last stored in the holder, and in playlist
 * mode the add-all button hands the row's album id to an outside listener.
 */
package com.amazon.mp3.library.adapter;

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
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DefaultStringType;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.IBadgeableView;
import com.amazon.mp3.view.IContentDisabledMarkableView;
import com.amazon.mp3.view.IDownloadProgressView;
import com.amazon.mp3.view.IPrimeMarkableView;

import java.util.HashMap;
import java.util.WeakHashMap;

public class AlbumListAdapter extends BadgeableListAdapter implements IArtCache.IArtLoadedListener
{
    private static final String TAG = AlbumListAdapter.class.getSimpleName();
    private BauhausTextStyler mStyler;
    /**
     * Weak keys let views dropped by the list be collected; the values are always null and only
     * the key set is read, by onDrawableLoaded.
     */
    private WeakHashMap<View, Object> mCreatedViews;
    /**
     * Keyed by track count alone, which holds because the only caller passes the same plural
     * resource; cleared whenever a new cursor is set up.
     */
    private HashMap<Integer, String> mTrackCountCache;
    /**
     * Column indexes resolved by setupNewCursor; they keep the previous cursor's values if a null
     * cursor is set.
     */
    private int mAlbumIdIndex;
    private int mDownloadStatusIndex;
    private int mDownloadStateIndex;
    /**
     * Chooses the "cirrus-local" or "cirrus" source for row URIs and, when true, suppresses
     * download badges.
     */
    private boolean mIsLocal;
    private Uri mPlaylistUri;
    private final boolean mShouldShowPrimeBadging;
    /**
     * Fixed at construction: true only when no playlist URI was given.
     */
    private final boolean mShouldShowDownloadBadging;
    private OnPlaylistAddAllButtonClickListener mPlaylistAddAllClickListener;
    private int mLayoutId;
    private boolean mUseGridView;

    private final View.OnClickListener mBadgeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View badge) {

            // The holder was attached to the badge as its tag in newView.
            final RowViewHolder holder = (RowViewHolder) badge.getTag();

            Log.debug(TAG, "holder state is: %d", holder.mDownloadState);
            // 1 = queued, 2 = failed, 3 = paused, 4 = downloading
            switch (holder.mDownloadState) {
                // Queued, paused and downloading rows cancel by the download id stored in bindView
                // and drop the progress indicator right away.
                case 1:
                case 3:
                case 4:
                    Log.info(TAG, "User cancel from library page with item " + holder.mDownloadId + " with state " + holder.mDownloadState);
                    MusicDownloader.getInstance(mContext).cancel(holder.mDownloadId);
                    removeProgress(holder);
                    break;
                case 2:
                    // A failed row offers a retry dialog for the same row URI and download id.
                    MusicDownloader.showRetryDialog(mContext, holder.mUri, holder.mDownloadId);
                    break;
                default:
                    // Do nothing.
                    break;
            }

        }
    };

    private View.OnClickListener mAddAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View addAllButton) {
            // if we're in nightwing_only mode, we shouldn't have access to any of the add all button things
            if (UserSubscriptionUtil.isNightwingOnly()) {
                return;
            }

            // The holder was attached as the button's tag in newView; clicks are ignored when no
            // listener is set.
            final RowViewHolder holder = (RowViewHolder) addAllButton.getTag();
            if (mPlaylistAddAllClickListener != null) {
                mPlaylistAddAllClickListener.onClick(holder.mAlbumId);
            }
        }
    };

    private final View.OnClickListener mOverflowMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Routes the overflow tap through long-click, so the row's long-press handling opens
            // the menu.
            view.performLongClick();
        }
    };

    public AlbumListAdapter(final Context context, final Uri contentUri, final Uri playlistUri,
        final boolean useGridView, final IArtCache artCache, final boolean shouldShowPrimeBadging) {
        // Starts with no cursor; rows appear once a cursor is supplied and setupNewCursor runs.
        super(context, null, false);
        mCreatedViews = new WeakHashMap<View, Object>();
        mUseGridView = useGridView;
        mTrackCountCache = new HashMap<Integer, String>();
        mIsLocal = CirrusMediaSource.matchLocal(contentUri);
        mArtCache = artCache;
        mPlaylistUri = playlistUri;
        // Download badging is only shown outside of a playlist.
        mShouldShowDownloadBadging = (playlistUri == null);
        // Grid items use their own layout, and the list-only overflow button is wired only for the
        // row layout.
        mLayoutId = (mUseGridView) ? R.layout.library_album_griditem : R.layout.library_album_row;
        mShouldShowPrimeBadging = shouldShowPrimeBadging;

        mStyler = new BauhausTextStyler();
    }

    public void setContentUri(final Uri contentUri) {
        // Only the local flag changes here; rows already shown pick up the new source on their
        // next bind.
        mIsLocal = CirrusMediaSource.matchLocal(contentUri);
    }

    public void setPlaylistAddAllButtonClickListener(final OnPlaylistAddAllButtonClickListener listener) {
        mPlaylistAddAllClickListener = listener;
    }

    @Override
    public void setupNewCursor(final Cursor cursor) {
        // Cleared before the null check, so even a null cursor drops cached strings.
        mTrackCountCache.clear();
        if (null != cursor) {
            // The indexer is cleared so checkCreateAlphabetIndexer builds one from the new
            // cursor's sort_title column; each getColumnIndexOrThrow throws
            // IllegalArgumentException if the column is missing.
            mIndexer = null;
            mAlbumIdIndex = cursor.getColumnIndexOrThrow("_id");
            mNameIndex = cursor.getColumnIndexOrThrow("sort_title");
            mDownloadStatusIndex = cursor.getColumnIndexOrThrow("download_status");
            mDownloadStateIndex = cursor.getColumnIndexOrThrow("download_state");
        }

        checkCreateAlphabetIndexer(cursor);
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable, final String source, final long itemId) {
        // Scans every live created view; because bindView rewrites mAlbumId on reuse, only views
        // currently showing that album receive the art, and the cost grows with the number of
        // views.
        for (View view : mCreatedViews.keySet()) {
            final RowViewHolder holder = (RowViewHolder)view.getTag();
            if (holder.mAlbumId == itemId) {
                holder.mDownloadProgressView.setArtworkDrawable(drawable);
            }
        }
    }

    @Override
    public void onDrawableLoaded(final Drawable d, final String source, final String itemId) {
        // Empty method.  Not used for albums.
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RowViewHolder holder = (RowViewHolder)view.getTag();

        // Refills the Album object created in newView instead of allocating one per bind; on null
        // the view keeps whatever it showed before.
        Album item = AmazonApplication.getLibraryItemFactory().populateAlbum(cursor, (Album) holder.mLibraryItem);

        if (item == null) {
            Log.warning(TAG, "Album is null.  Do not bind the view.");
            return;
        }

        // The id string must be numeric, or parseLong throws NumberFormatException.
        holder.mAlbumId = Long.parseLong(item.getId());
        holder.mUseGridView = mUseGridView;

        String title = item.getTitle();

        // Placeholder album titles from the platform or cirrus are replaced by the app's own
        // default.
        if (DefaultStringType.ALBUM.isPlatformOrCirrusDefault(title)) {
            title = DefaultStringType.ALBUM.getDefault();
        }

        // Hide Explict label if you are a child user
        if (ChildUserUtil.INSTANCE.isChildUser(context)) {
            title = StringUtil.removeExplicitLabelFromAlbumOrTrackTitle(title);
            // The text set here is set again below with or without styling; the explicit label
            // stays removed because the same title variable is reused.
            holder.mTitle.setText(title);
        } else {
            holder.mTitle.setText(title);
        }

        String creator = item.getArtistName();

        if (DefaultStringType.ARTIST.isPlatformOrCirrusDefault(creator)) {
            creator = DefaultStringType.ARTIST.getDefault();
        }

        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            holder.mTitle.setText(mStyler.styleText(title));
            holder.mCreator.setText(mStyler.styleText(creator));
        } else {
            holder.mTitle.setText(title);
            holder.mCreator.setText(creator);
        }

        // Marked only when the adapter enables Prime badging and the album is pure Prime.
        holder.mPrimeMarkableView.markAsPrime(mShouldShowPrimeBadging && item.isPurePrime());

        // Looks up art by album id; art that arrives later is delivered through onDrawableLoaded.
        Drawable drawable = mArtCache.getDrawable(ImageLoaderFactory.ItemType.ALBUM, null, holder.mAlbumId);

        holder.mDownloadProgressView.setArtworkDrawable(drawable);

        // Replace the content URI in the media item so it points at the local or cloud source.
        String sourceName = mIsLocal ? "cirrus-local" : "cirrus";
        Uri contentUri = MediaProvider.Albums.Tracks.getContentUri(sourceName, holder.mAlbumId);
        item.setContentUri(contentUri);

        // Appended to the track count line; stays empty when no download state applies.
        String downloadStateTag = "";

        // Set before bindPlaystateIcon, since the playing check in isTrackBeingPlayed compares
        // this URI.
        holder.mUri = item.getContentUri();
        bindPlaystateIcon(context, holder);

        // Download badging runs only outside a playlist; playlist rows instead get the add-all and
        // overflow handling.
        if (mPlaylistUri == null) {

            if (mIsLocal) {
                // Local albums show no download state and hide the badge container.
                holder.mDownloadProgressView.setDownloadState(-1);
                updateBadgeContainer(holder.mBadgeContainer, false);
            } else {

                int groupState = cursor.getInt(mDownloadStatusIndex);
                int downloadState = -1;
                if (mShouldShowDownloadBadging) {
                    downloadState = cursor.getInt(mDownloadStateIndex);
                }

                holder.mDownloadGroupState = groupState;
                holder.mDownloadState = downloadState;
                // For album id 42 this is the string form of the cirrus tracks URI for 42; the
                // same key is used for cancel, retry and the group lookup below.
                holder.mDownloadId = MediaProvider.Albums.Tracks.getContentUri("cirrus",
                        holder.mAlbumId).toString();

                if (downloadState == 4 &&
                        MusicDownloader.getInstance(mContext).getGroup(holder.mDownloadId) == null) {
                    // Invalid state: downloading without a download group, so reset it
                    holder.mDownloadState = -1;
                    holder.mDownloadGroupState = -1;
                    downloadState = -1;
                }

                // For example, state 3 gives the paused tag and shows the badge container, state 4
                // also starts the progress display, and 0, -1 or any other value hide the
                // container.
                switch (downloadState) {
                    case 2:
                        // failed
                        updateBadgeContainer(holder.mBadgeContainer, true);
                        break;
                    case 3:
                        downloadStateTag = context.getResources().getString(R.string.dmusic_download_state_dash_paused);
                        updateBadgeContainer(holder.mBadgeContainer, true);
                        break;
                    case 1:
                        downloadStateTag = context.getResources().getString(R.string.dmusic_download_state_dash_waiting);
                        updateBadgeContainer(holder.mBadgeContainer, true);
                        break;
                    case 4:
                        downloadStateTag = context.getResources().getString(R.string.dmusic_download_state_dash_downloading);
                        updateBadgeContainer(holder.mBadgeContainer, true);
                        addProgress(holder);
                        break;
                    default:
                        updateBadgeContainer(holder.mBadgeContainer, false);
                }

                // Receives the state after the reset above, so an orphaned download shows no
                // badge.
                bindBadgeContainer(holder.mBadgeContainer, downloadState);
                // if it says it's not donwloaded, we don't own it, and all tracks are available in catalgo we set the view to disabled
                if (downloadState == 0 && item.isAllPreviouslyCatalog() && item.isNotOwned()) {
                    // State 5 asks the progress view to show the album as disabled.
                    holder.mDownloadProgressView.setDownloadState(5);
                } else {
                    holder.mDownloadProgressView.setDownloadState(downloadState);
                }
            }

            // Add-all is for playlist rows only.
            holder.mAddAllButton.setVisibility(View.GONE);
        } else {
            if (UserSubscriptionUtil.isNightwingOnly()) {
                // No need to display addall button and overflow button in nightwing user
                holder.mAddAllButton.setVisibility(View.GONE);
                if (holder.mOverflowButtonView != null) {
                    holder.mOverflowButtonView.setVisibility(View.GONE);
                }
            } else {
                // in the regular case (not nightwing) we show the add all button. we hide the overflow if the view is not a grid
                holder.mAddAllButton.setVisibility(View.VISIBLE);
                if (!mUseGridView) {
                    // The overflow button exists for list rows, since newView looked it up when
                    // not in grid mode.
                    holder.mOverflowButtonView.setVisibility(View.GONE);
                }
            }
        }

        // Grid items and layouts without a TrackCount view skip the count line.
        if (!mUseGridView && (holder.mTrackCount != null)) {

            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
                // The line is the pluralized count, a space and the state tag; with an empty tag
                // it ends in a trailing space.
                holder.mTrackCount.setText(mStyler.styleText(
                        getPluralizedString(R.plurals.dmusic_library_songs_count, (int)item.getTrackCount()) + " " + downloadStateTag));
            } else {
                holder.mTrackCount.setText(getPluralizedString(R.plurals.dmusic_library_songs_count, (int)item.getTrackCount()) + " " + downloadStateTag);
            }
        }

        // Only item views that implement the interface can be shown as enabled or disabled.
        if (view instanceof IContentDisabledMarkableView) {

            if (UserSubscriptionUtil.isNightwingOnly() && AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()) {
                // only enable these for nightwing users
                ((IContentDisabledMarkableView) view).setContentEnabled(!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled() || !item.isExplicit());
            }
            else {
                // disable the view if it's not available in catalog
                ((IContentDisabledMarkableView) view).setContentEnabled(item.isAvailable());
            }
        }

        // Both badge models are derived from the album's content encodings when the capability is
        // on.
        if (AmazonApplication.getCapabilities().isAlbumBadgingInLibrarySupported()) {
            holder.mKatanaBadge.populate(ContentEncodingDecoder.getEncodingBadgeModel(
                    item.getContentEncodings(), mContext, 8));
            holder.mImmersiveBadge.populate(ContentEncodingDecoder
                    .getImmersiveContentBadgeModel(item.getContentEncodings(),
                            mContext, 8));
        }

    }

    /**
     * For example, the first row with 12 tracks formats getQuantityString(resId, 12, 12) and
     * stores it, and later rows with 12 tracks reuse that string until the next cursor.
     */
    private String getPluralizedString(final int resId, final int number) {
        String pluralizedString = mTrackCountCache.get(number);
        if (pluralizedString != null) {
            return pluralizedString;
        }

        pluralizedString = mContext.getResources().getQuantityString(resId, number, number);
        mTrackCountCache.put(number, pluralizedString);
        return pluralizedString;
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {

        // Inflated without a parent; the list attaches it.
        final View view = View.inflate(context, mLayoutId, null);
        RowViewHolder holder = new RowViewHolder();

        // The root view itself must implement IDownloadProgressView and IPrimeMarkableView, or
        // these casts throw ClassCastException.
        holder.mDownloadProgressView = (IDownloadProgressView)view;
        holder.mPrimeMarkableView = (IPrimeMarkableView)view;
        holder.mTitle = (TextView) view.findViewById(R.id.AlbumItemTitle);
        holder.mKatanaBadge = (BadgeView) view.findViewById(com.amazon.music.find.R.id.KatanaBadge);
        holder.mImmersiveBadge = (BadgeView) view.findViewById(com.amazon.music.find.R.id.ImmersiveBadge);
        holder.mCreator = (TextView) view.findViewById(R.id.AlbumItemCreator);
        final View coverView = view.findViewById(R.id.cover);
        // The cover is kept only when it supports badging; otherwise the field stays null.
        if (coverView instanceof IBadgeableView) {
            holder.mBadgeableCoverView = (IBadgeableView) coverView;
        }
        holder.mTrackCount = (TextView) view.findViewById(R.id.TrackCount);
        holder.mDimAlbumArtOverlay = (ImageView) view.findViewById(R.id.DimAlbumArtOverlay);
        holder.mPlaystateIcon = (ImageView) view.findViewById(com.amazon.music.find.R.id.PlaystateIcon);
        holder.mBadgeContainer = view.findViewById(R.id.BadgeContainer);
        holder.mAddAllButton = view.findViewById(R.id.AddAllButton);

        // The badge carries the holder as its tag so mBadgeClickListener can read the download
        // state.
        final View badge = holder.mDownloadProgressView.getClickableBadgeView();
        if (badge != null) {
            badge.setOnClickListener(mBadgeClickListener);
            badge.setTag(holder);
        }
        // Hidden until bindView finds a download state to show.
        updateBadgeContainer(holder.mBadgeContainer, false);

        if (null != holder.mAddAllButton) {
            holder.mAddAllButton.setOnClickListener(mAddAllClickListener);
            holder.mAddAllButton.setTag(holder);
        }

        if (!mUseGridView) {
            // List layouts are expected to contain this button, since its listener is set without
            // a null check.
            holder.mOverflowButtonView = view.findViewById(com.amazon.music.find.R.id.overflow_button_open);
            holder.mOverflowButtonView.setOnClickListener(mOverflowMenuClickListener);
        }

        // Placeholder item that bindView refills through populateAlbum on every bind.
        holder.mLibraryItem = new Album(AmazonApplication.getLibraryItemFactory(), null);
        view.setTag(holder);
        // Registers the view so art loaded later can find it.
        mCreatedViews.put(view, null);

        return view;
    }

    @Override
    protected void onContentChanged() {
        super.onContentChanged();
        // Rechecks the alphabet indexer against the current cursor after content changes.
        checkCreateAlphabetIndexer(getCursor());
    }

    @Override
    protected int getImageIdColumn() {
        // The album id column doubles as the image id for art loading.
        return mAlbumIdIndex;
    }

    @Override
    protected ImageLoaderFactory.ItemType getImageType() {
        return ImageLoaderFactory.ItemType.ALBUM;
    }

    @Override
    protected boolean isTrackBeingPlayed(final BaseRowViewHolder holder) {
        // Compares the collection URI set in bindView with the currently playing collection.
        return MediaItemHelper.isCurrentlyPlayingCollection(((RowViewHolder)holder).mUri);
    }

    /**
     * Per-view state shared by bindView and the click listeners; the download fields hold the last
     * bound state.
     */
    public static class RowViewHolder extends BaseRowViewHolder {
        public IPrimeMarkableView mPrimeMarkableView;
        public IDownloadProgressView mDownloadProgressView;
        public long mAlbumId;
        public TextView mTitle;
        public BadgeView mImmersiveBadge;
        public BadgeView mKatanaBadge;
        public TextView mCreator;
        public TextView mTrackCount;
        public Uri mUri;
        public int mDownloadGroupState;
        /**
         * -1 means no download state; otherwise one of the states handled by the badge listener.
         */
        public int mDownloadState;
        public View mAddAllButton;
        public View mBadgeContainer;
        public View mOverflowButtonView;
        public boolean mUseGridView;

        @Override
        public void updateProgress(int progress) {
            // Forwards progress to the row's download progress view.
            mDownloadProgressView.setProgress(progress);
            Log.debug(TAG, "progress: " + progress);
        }
    }

    /**
     * Receives the album id of the row whose add-all button was tapped.
     */
    public interface OnPlaylistAddAllButtonClickListener {
        void onClick(final long albumId);
    }

}
