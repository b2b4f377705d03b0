/*
 * Backs a list of download requests held in mData, one row per DownloadItem. getView inflates or
 * recycles a row and fills in its title, count text, artwork, prime mark and the pause button and
 * status for the item's DownloadState. Progress comes from the downloader listener, which is
 * registered in onResume and removed in onPause. The listener stores each percent in
 * mDownloadProgessMap and posts a main-thread update to the row holder that mProgressMap points to
 * for that request id. Clicking a row's pause button pauses, resumes or offers a retry through
 * MusicDownloader, depending on the item's current state.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.mp3.activity.DownloadDialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.DownloadItem;
import com.amazon.mp3.download.DownloadProgressListener;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.helper.DownloadErrorConverter;
import com.amazon.mp3.download.redownload.RedownloadMediaTypeCheckUtil;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.fragment.DownloadsFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.view.IBadgeableView;
import com.amazon.mp3.view.IDownloadProgressView;
import com.amazon.mp3.view.IPrimeMarkableView;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.ErrorReason;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.notification.NotificationInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DownloadsAdapter extends BaseAdapter {

    private static final String TAG = DownloadsAdapter.class.getSimpleName();
    /**
     * Set to the owning fragment in the constructor, and getView asks it for row artwork by item
     * type, source and image id.
     */
    protected IArtCache mArtCache = null;
    /**
     * Bound to the main looper, so the listener's row updates run on the UI thread whatever thread
     * reports the progress.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Fetched lazily, the first time a playlist row is bound.
     */
    private CacheManager mCacheManager;

    private final Context mContext;
    /**
     * Set to "cirrus" in the constructor and passed as the source to both art caches.
     */
    private String mSource;
    private final DownloadsFragment mFragment;
    private ArrayList<DownloadItem> mData = new ArrayList<DownloadItem>();
    /**
     * Used as a weak set of every inflated row view, and its values are always null. A row drops
     * out once its view is garbage collected, and onDrawableLoaded walks what is left.
     */
    private final WeakHashMap<View, Object> mCreatedViews = new WeakHashMap<View, Object>();
    /**
     * Last whole-number percent per request id. It is synchronized because the listener writes to
     * it while getView reads it, and ids with no entry count as 0.
     */
    private Map<String, Integer> mDownloadProgessMap =
            Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Maps a request id to the holder that last bound it. The references are weak so the map does
     * not keep row views alive. A recycled holder can still be listed under its old id, which is
     * why the progress update checks holder.mDownloadId.
     */
    private Map<String, WeakReference<RowViewHolder>> mProgressMap =
            new HashMap<String, WeakReference<RowViewHolder>>();
    /**
     * True only between onResume and onPause. Posted progress updates are dropped while it is
     * false.
     */
    private boolean mCanUpdateProgress;

    /**
     * One click handler shared by all pause buttons, which reads the row holder from the button's
     * tag. getView attaches it only to rows that have a clickable badge view.
     */
    private final View.OnClickListener mPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final RowViewHolder viewHolder = (RowViewHolder)view.getTag();
            final MusicDownloader musicDownloader = MusicDownloader.getInstance(mContext);
            DownloadState downloadState = viewHolder.mItem.getDownloadState();
            switch (downloadState) {
                // The icon switches to "resume" at once, and a spinner replaces the button. Both
                // stay that way until getView binds the row again and resets their visibility.
                case DOWNLOADING: {
                    viewHolder.mPauseButton.setImageResource(R.drawable.download_btn_start);
                    viewHolder.mPauseButton.setContentDescription(
                            mContext.getString(R.string.resume_download_content_description));
                    Log.info(TAG, "User pause from download page with item " +
                                  viewHolder.mItem.getRequestId() + " with state " +
                                  viewHolder.mItem.getDownloadState());
                    musicDownloader.pause(viewHolder.mDownloadId);
                    viewHolder.mActionProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.mPauseButton.setVisibility(View.GONE);
                    break;
                }
                case PAUSED_USER:
                case PAUSED_PRIORITY:
                case PAUSED_POLICY:
                    Log.info(TAG, "User resume from download page with item " +
                                  viewHolder.mItem.getRequestId() + " with state " +
                                  viewHolder.mItem.getDownloadState());

                    // When the wifi-only setting is on and wifi is off, a dialog activity is
                    // opened instead of resuming. FLAG_ACTIVITY_NEW_TASK is needed because
                    // mContext need not be an Activity.
                    if (ConnectivityUtil.isWifiRequiredForDownloads(mContext)
                            && !ConnectivityUtil.isWifiConnected(mContext)) {
                        final Intent intent = DownloadDialogActivity
                                .getStartIntent(mContext, 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else if (ConnectivityUtil.isAvailable()) {
                        viewHolder.mPauseButton.setImageResource(R.drawable.download_btn_pause);
                        viewHolder.mPauseButton.setContentDescription(
                                mContext.getString(R.string.pause_download_content_description));
                        musicDownloader.resume(viewHolder.mDownloadId);
                        viewHolder.mActionProgressBar.setVisibility(View.VISIBLE);
                        viewHolder.mPauseButton.setVisibility(View.GONE);
                    } else {
                        mFragment.displayNetworkErrorDlg();
                    }
                    break;
                // A failed item is not resumed directly. The retry dialog gets the item's tracks
                // URI and request id.
                case ERROR: {
                    MusicDownloader.showRetryDialog(mContext, viewHolder.mItem.getTracksUri(),
                            viewHolder.mDownloadId);
                    break;
                }
                case DOWNLOADED:
                case QUEUED:
                default:
                    // no op
            }
        }
    };

    /**
     * Caches a row's child views and the item it shows. mDownloadId and mBadgeableCoverView come
     * from the base holder, and getView fills both.
     */
    public static final class RowViewHolder extends BadgeableListAdapter.BaseRowViewHolder {
        public DownloadItem mItem;
        public IDownloadProgressView mDownloadProgressView;
        public IPrimeMarkableView mPrimeMarkableView;
        public TextView mName;
        public TextView mCounts;
        public TextView mQueued;
        public ImageButton mPauseButton;
        public ProgressBar mActionProgressBar;

        @Override
        public void updateProgress(int progress) {
            mDownloadProgressView.setProgress(progress);
        }
    }

    /**
     * The fragment does two jobs here: it owns the rows for dialogs, and it is the art cache.
     */
    public DownloadsAdapter(Context context, DownloadsFragment fragment) {
        mFragment = fragment;
        mContext = context;
        mArtCache = fragment;
        mSource = "cirrus";
    }

    /**
     * Makes this holder the target for its request id and shows the saved percent right away. For
     * example, a saved 42 draws at 42 rather than waiting for the next callback. It also adds the
     * id to the listener's set so that progress for the id gets reported.
     */
    public void addProgress(RowViewHolder holder) {
        final Integer savedProgress = mDownloadProgessMap.get(holder.mDownloadId);
        mProgressMap.put(holder.mDownloadId, new WeakReference<RowViewHolder>(holder));
        holder.updateProgress(savedProgress == null ? 0 : savedProgress);
        mDownloadProgressListener.addRequestId(holder.mDownloadId);
    }

    /**
     * Returns 0 for ids that have never reported progress.
     */
    public int getProgress(RowViewHolder holder) {
        final Integer savedProgress = mDownloadProgessMap.get(holder.mDownloadId);
        return savedProgress == null ? 0 : savedProgress;
    }

    /**
     * Appends without calling notifyDataSetChanged, so the list shows the new items only after the
     * caller notifies it.
     */
    public void addItems(final List<DownloadItem> items) {
        for (DownloadItem item : items) {
            mData.add(item);
        }
    }

    public void onResume() {
        mCanUpdateProgress = true;
        MusicDownloader.getInstance(mContext).registerDownloadListener(mDownloadProgressListener);
    }

    public void onPause() {
        mCanUpdateProgress = false;
        MusicDownloader.getInstance(mContext).unregisterDownloadListener(mDownloadProgressListener);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns null for positions outside the data range.
     */
    @Override
    public DownloadItem getItem(int position) {
        DownloadItem item = null;
        if (position >= 0 && position < mData.size()) {
            item = mData.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when earlier items are removed.
        return position;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first item with a matching id. The immediate break also ends the for-each
     * before its iterator sees the removal. The list is not notified here.
     */
    public void removeItem(String requestId) {
        for (DownloadItem item : mData) {
            if (item.getRequestId().equals(requestId)) {
                mData.remove(item);
                break;
            }
        }
    }

    /**
     * Updates the first matching item and then notifies, so visible rows are rebuilt with the new
     * state and error.
     */
    public void updateItem(String requestId, DownloadState downloadState, ErrorReason errorReason) {
        for (DownloadItem item : mData) {
            if (item.getRequestId().equals(requestId)) {
                item.setDownloadState(downloadState);
                item.setErrorReason(errorReason);
                notifyDataSetChanged();
                break;
            }
        }
    }

    private int getArtSize() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.default_listview_art_size);
    }

    /**
     * Gives the drawable to every live row whose notification image URI matches the loaded URI as
     * a string, so duplicate items all get it.
     */
    public void onDrawableLoaded(Uri uri, Drawable drawable) {
        for (View view : mCreatedViews.keySet()) {
            RowViewHolder rowViewHolder = (RowViewHolder)view.getTag();
            if (uri.toString().equals(rowViewHolder.mItem.getNotificationInfo().getImageUri())) {
                rowViewHolder.mDownloadProgressView.setArtworkDrawable(drawable);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViewHolder viewHolder = null;
        // A recycled view already carries its holder from the branch below, so only the data
        // binding runs again.
        if (null != convertView) {
            viewHolder = (RowViewHolder)convertView.getTag();
        } else {
            viewHolder = new RowViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.library_downloads_row, parent, false);
            // The inflated root view itself acts as both the progress view and the prime-markable
            // view.
            viewHolder.mDownloadProgressView = (IDownloadProgressView)convertView;
            viewHolder.mPrimeMarkableView = (IPrimeMarkableView)convertView;
            viewHolder.mName = (TextView)convertView.findViewById(R.id.DownloadName);
            viewHolder.mCounts = (TextView)convertView.findViewById(R.id.Counts);
            viewHolder.mQueued = (TextView)convertView.findViewById(R.id.Queued);
            viewHolder.mPauseButton = (ImageButton)convertView.findViewById(R.id.PauseButton);
            viewHolder.mPauseButton.setContentDescription(
                    mContext.getString(R.string.pause_download_content_description));
            viewHolder.mActionProgressBar =
                    (ProgressBar)convertView.findViewById(R.id.ActionProgress);

            View coverView = convertView.findViewById(R.id.cover);
            if (coverView instanceof IBadgeableView) {
                viewHolder.mBadgeableCoverView = (IBadgeableView)coverView;
            }

            convertView.setTag(viewHolder);

            final View badgeView = viewHolder.mDownloadProgressView.getClickableBadgeView();

            // Rows without a clickable badge view get no click handler and no tag on the pause
            // button.
            if (badgeView != null) {
                badgeView.setTag(viewHolder);
                viewHolder.mPauseButton.setOnClickListener(mPauseClickListener);
                viewHolder.mPauseButton.setTag(viewHolder);
            }

            mCreatedViews.put(convertView, null);
        }

        // Populate data
        final DownloadItem item = getItem(position);
        viewHolder.mItem = item;
        viewHolder.mDownloadId = item.getRequestId();
        // The request id is parsed as a content URI, and the branches below use it to decide which
        // kind of row this is.
        final Uri downloadUri = Uri.parse(item.getRequestId());
        final NotificationInfo info = item.getNotificationInfo();

        // Artwork is looked up only for image-cache URIs. The URI supplies the item type and id
        // for mArtCache.
        if (info.getImageUri() != null) {
            final Uri uri = Uri.parse(info.getImageUri());
            if (ImageCacheUri.isImageCacheUri(uri)) {
                final ImageLoaderFactory.ItemType itemType =
                        ImageLoaderFactory.ItemType.getItemType(ImageCacheUri.getImageItemType(uri));
                final String imageId = ImageCacheUri.getId(uri);

                final Drawable drawable = mArtCache.getDrawable(itemType, mSource, imageId);

                viewHolder.mDownloadProgressView.setArtworkDrawable(drawable);
            }
        }

        String title = "";
        String item_label = "";
        // The checks run in order, so a prime playlist never reaches the generic playlist branch.
        // Albums and songs are marked prime when no track is owned, prime playlists always are,
        // and artists, playlists and genres never are. In each branch item_label first holds the
        // type label used in the title ("label: title"), then is replaced by the count text.
        if (MediaProvider.Albums.Tracks.isAlbumTracks(downloadUri)) {
            viewHolder.mPrimeMarkableView.markAsPrime(!item.isAnyOwned());
            item_label = mContext.getString(R.string.dmusic_download_album);
            title = item_label + ": " + info.getTitle();
            item_label = getCountText(item.getSize(), item.getRequestId());
        } else if (MediaProvider.Artists.Tracks.isArtistTracks(downloadUri)) {
            viewHolder.mPrimeMarkableView.markAsPrime(false);
            item_label = mContext.getString(R.string.dmusic_download_artist);
            title = item_label + ": " + info.getTitle();
            item_label = getCountText(item.getSize(), item.getRequestId());
        } else if (MediaProvider.PrimePlaylists.isPrimePlaylist(downloadUri)) {
            viewHolder.mPrimeMarkableView.markAsPrime(true);
            item_label = mContext.getString(R.string.dmusic_download_playlist);
            title = item_label + ": " + info.getTitle();
            item_label = getCountText(item.getSize(), item.getRequestId());
        } else if (MediaProvider.Playlists.isPlaylist(downloadUri)
                   || RedownloadMediaTypeCheckUtil.isPlaylist(info.getTitle(), mContext)) {
            viewHolder.mPrimeMarkableView.markAsPrime(false);
            if (mCacheManager == null) {
                mCacheManager = CacheManager.getInstance();
            }
            if (info.getImageUri() != null) {
                final Uri uri = Uri.parse(info.getImageUri());
                if (ImageCacheUri.isImageCacheUri(uri)) {
                    final ImageLoaderFactory.ItemType itemType =
                            ImageLoaderFactory.ItemType.getItemType(ImageCacheUri.getImageItemType(uri));
                    final String imageId = ImageCacheUri.getId(uri);
                    // Playlist rows load artwork again from CacheManager at the list art size,
                    // which replaces the drawable set from mArtCache above.
                    final Drawable drawable = mCacheManager.get(itemType, mSource, getArtSize(), imageId);
                    viewHolder.mDownloadProgressView.setArtworkDrawable(drawable);
                }
            }
            item_label = mContext.getString(R.string.dmusic_download_playlist);
            title = item_label + ": " + info.getTitle();
            item_label = getCountText(item.getSize(), item.getRequestId());
        } else if (MediaProvider.Genres.isGenre(downloadUri)) {
            viewHolder.mPrimeMarkableView.markAsPrime(false);
            item_label = mContext.getString(R.string.dmusic_download_genre);
            title = item_label + ": " + info.getTitle();
            item_label = getCountText(item.getSize(), item.getRequestId());
        } else {
            viewHolder.mPrimeMarkableView.markAsPrime(!item.isAnyOwned());
            item_label = mContext.getString(R.string.dmusic_download_song);
            title = item_label + ": " + info.getTitle();
            item_label = getCountText(item.getSize(), item.getRequestId());
        }

        viewHolder.mName.setText(title);

        // Registers the holder before the state switch, so listener updates reach this row from
        // now on.
        addProgress(viewHolder);

        String status = "";
        // All state controls are reset to hidden first, because a recycled row keeps whatever the
        // last item left visible. The switch then shows only what the current state needs.
        viewHolder.mPauseButton.setVisibility(View.INVISIBLE);
        viewHolder.mDownloadProgressView.getClickableBadgeView().setVisibility(View.GONE);
        viewHolder.mActionProgressBar.setVisibility(View.GONE);

        final DownloadState state = viewHolder.mItem.getDownloadState();
        switch (state) {
            case DOWNLOADING:
            // A priority pause looks like an active download: it has no status text, shows a pause
            // icon and shows the saved progress.
            case PAUSED_PRIORITY: {
                viewHolder.mQueued.setVisibility(View.GONE);
                viewHolder.mDownloadProgressView.setProgress(getProgress(viewHolder));
                viewHolder.mPauseButton.setImageResource(R.drawable.download_btn_pause);
                viewHolder.mPauseButton.setVisibility(View.VISIBLE);
                viewHolder.mPauseButton.setContentDescription(
                        mContext.getString(R.string.pause_download_content_description));
                viewHolder.mDownloadProgressView.getClickableBadgeView().setVisibility(View.VISIBLE);
                break;
            }
            case PAUSED_USER:
            case PAUSED_POLICY: {
                viewHolder.mQueued.setVisibility(View.VISIBLE);
                status += mContext.getString(R.string.dmusic_download_state_downloading_paused);
                viewHolder.mPauseButton.setImageResource(R.drawable.download_btn_start);
                viewHolder.mPauseButton.setVisibility(View.VISIBLE);
                viewHolder.mPauseButton.setContentDescription(
                        mContext.getString(R.string.resume_download_content_description));
                break;
            }
            // Queued rows show 0 progress and a waiting message, but no button.
            case QUEUED: {
                viewHolder.mQueued.setVisibility(View.VISIBLE);
                viewHolder.mDownloadProgressView.setProgress(0);
                status += mContext.getString(R.string.dmusic_download_state_waiting);
                break;
            }
            // The saved progress is set to 0 on error, so a retried download starts drawing from
            // zero.
            case ERROR: {
                viewHolder.mQueued.setVisibility(View.VISIBLE);
                status += DownloadErrorConverter.toMessage(mContext, viewHolder.mItem.getErrorReason());
                mDownloadProgessMap.put(viewHolder.mDownloadId, 0);
                viewHolder.mPauseButton.setImageResource(R.drawable.download_btn_start);
                viewHolder.mPauseButton.setVisibility(View.VISIBLE);
                viewHolder.mPauseButton.setContentDescription(
                        mContext.getString(R.string.resume_download_content_description));
                break;
            }
            case DOWNLOADED:
            default: {
                break;
            }
        }
        // The progress view gets the numeric code from toAppDownloadState, not the library enum.
        viewHolder.mDownloadProgressView.setDownloadState(
                toAppDownloadState(item.getDownloadState()));
        viewHolder.mCounts.setText(item_label);
        viewHolder.mQueued.setText(status);

        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Builds the count line from the downloader's group for the request id. For example, with 3 of
     * 10 tracks downloaded the result is the tracks-progress string formatted with 3 and 10. With
     * no group, or with 0 downloaded, the result is the plural "to download" string for size, such
     * as 10.
     */
    private String getCountText(int size, String requestId) {
        MusicDownloader musicDownloader = MusicDownloader.getInstance(mContext);
        Group group = musicDownloader.getGroup(requestId);
        String progress = "";
        if (group != null) {
            int count = group.getDownloadedItemCount();
            if (count > 0) {
                progress = mContext.getResources().getString(
                        R.string.dmusic_download_tracks_progress, count, size);
            } else {
                progress = mContext.getResources().getQuantityString(
                        R.plurals.dmusic_download_str_to_download, size, size);
            }
        } else {
            progress =
                    mContext.getResources().getQuantityString(R.plurals.dmusic_download_str_to_download, size,
                            size);
        }
        return progress;
    }

    /**
     * Starts with an empty id set, which addProgress fills. Both the group and item callbacks go
     * through the private overload, since only the id and percent are used.
     */
    private final DownloadProgressListener mDownloadProgressListener =
            new DownloadProgressListener(new HashSet<String>()) {
                @Override
                public void onProgressUpdate(final String requestId, final Group group,
                            final float percent) {
                    onProgressUpdate(requestId, percent);
                }

                @Override
                public void onProgressUpdate(final String requestId,
                            final Item item, final float percent) {
                    onProgressUpdate(requestId, percent);
                }

                // This lock is held on the listener object, while the posted runnable locks the
                // adapter. The percent is cut to an int (57.9 becomes 57) and stored before the UI
                // update is posted.
                private synchronized void onProgressUpdate(final String requestId,
                            final float percent) {
                    final int actualPercent = (int)percent;
                    mDownloadProgessMap.put(requestId, actualPercent);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (DownloadsAdapter.this) {
                                final WeakReference<RowViewHolder> reference =
                                        mProgressMap.get(requestId);
                                // Nothing is drawn when no row has bound this id, or when that row
                                // has been collected. The stored percent is still picked up on the
                                // next bind.
                                if (reference == null) {
                                    return;
                                }
                                final RowViewHolder holder = reference.get();
                                if (holder == null) {
                                    return;
                                }

                                // Skips the update while paused, and also when the holder has
                                // since been rebound to a different request id.
                                if (mCanUpdateProgress && requestId.equals(holder.mDownloadId)) {
                                    holder.updateProgress(actualPercent);
                                }
                            }
                        }
                    });
                }
            };

    /**
     * Maps library states to numeric codes: 4 downloading, 3 for any pause, 2 error, 1 queued and
     * 0 downloaded. Any other state maps to 5.
     */
    private int toAppDownloadState(DownloadState state) {
        final int appDownloadState;
        switch (state) {
            case DOWNLOADING:
                appDownloadState = 4;
                break;
            case PAUSED_USER:
            case PAUSED_PRIORITY:
            case PAUSED_POLICY:
                appDownloadState = 3;
                break;
            case ERROR:
                appDownloadState = 2;
                break;
            case QUEUED:
                appDownloadState = 1;
                break;
            case DOWNLOADED:
                appDownloadState = 0;
                break;
            default:
                appDownloadState = 5;
                break;
        }
        return appDownloadState;
    }

}
