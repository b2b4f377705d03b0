/*
 * Shows the list of in-progress downloads, keeps it current while the fragment is resumed, and
 * lets the user cancel entries. On resume it registers a local broadcast receiver for new download
 * requests and a download listener, then asks the downloader's request provider for all requests.
 * The callback turns each foreground request into a DownloadItem with an art URI and posts the
 * list to the adapter through mHandler. Finished or canceled downloads trigger a full reload, and
 * other status changes patch one row in place. Album art arrives through a separate broadcast
 * receiver that is registered only while the fragment is activated.
 */
package com.amazon.mp3.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.DownloadItem;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.adapter.DownloadsAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ListViewUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.RequestItem;
import com.amazon.music.downloads.RequestProvider;
import com.amazon.music.downloads.notification.DownloadListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * A fragment for displaying the downloads activity
 */
public class DownloadsFragment extends LibraryBaseFragment implements AbsListView.OnScrollListener,
        IArtCache {
    private static final String TAG = DownloadsFragment.class.getSimpleName();

    /**
     * Kept from setActionBarProvider so onResume can install the header view and, when requested,
     * the back-style home button.
     */
    protected ActionBarProvider mActionBarProvider;

    private View mRootView;
    private DownloadsAdapter mAdapter = null;
    private CacheManager mCacheManager = null;
    private AbsListView mListView = null;
    protected ActionBarView mHeaderView;
    /**
     * Stays -1 unless onCreateView finds a saved list position in the restored state.
     */
    protected int mSavedPosition = -1;
    private boolean mShowHomeAsUp;
    /**
     * Zero means not yet read from resources; getAlbumArtSize fills it on first use.
     */
    protected int mAlbumArtSize;

    /**
     * Shown only when the list is empty. It opens the home activity on the recent-activity host,
     * at the tab position that host reports for downloaded content.
     */
    private final View.OnClickListener mSeeCompletedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MusicHomeActivity.class);
            intent.putExtra("com.amazon.mp3.fragment.extra", RecentActivityTabFragmentHost.class.getSimpleName());
            intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_TAB_POSITION_TO_OPEN",
                RecentActivityTabFragmentHost.getRecentActivityDownloadedPosition());
            startActivity(intent);
        }
    };

    /**
     * Receives the result of refreshDownloadList and rebuilds the whole adapter contents from the
     * current request set.
     */
    private RequestProvider.RequestProviderCallback mRequestCallback = new RequestProvider.RequestProviderCallback() {

        @Override
        public void requestsSubmitted(final Set<RequestItem> requestItems) {
            MusicDownloader downloader = MusicDownloader.getInstance(getApplication());
            ArrayList<DownloadItem> downloadsData = new ArrayList<DownloadItem>();
            for (RequestItem item : requestItems) {
                String id = item.getRequestId();
                long timestamp = item.getTimestamp();

                // Background requests are skipped before their id reaches the listener, so their
                // status updates are never tracked here.
                if (item.isBackground()) {
                    continue;
                }

                // The id is registered even if the group or item lookup below fails and the entry
                // is skipped.
                mDownloadListener.addRequestId(id);

                Uri imageUri = null;
                switch (item.getRequestType()) {
                    case GROUP: {
                        Group group = downloader.getGroup(item.getRequestId());

                        if (group == null) {
                            Log.warning(TAG, "Unable to download a group for " + item.getRequestId());
                            continue;
                        }

                        // For groups the request id itself is parsed as the art URI, so the
                        // adapter can resolve group art from it.
                        imageUri = Uri.parse(id);

                        downloadsData.add(new DownloadItem(id, RequestItem.RequestType.GROUP, imageUri, group.getDownloadState(),
                                group.getErrorReason(), group.getNotificationInfo(), isAnyOwned(group), group.size(), timestamp));
                        break;
                    }
                    case ITEM: {
                        Item listItem = downloader.getItem(item.getRequestId());

                        if (listItem == null) {
                            Log.warning(TAG, "Unable to download an item for " + item.getRequestId());
                            continue;
                        }

                        // Owned tracks point at the library track URI by luid. Other tracks point
                        // at the Prime additional-track URI built from the ASIN.
                        if (listItem.isOwned()) {
                            imageUri = MediaProvider.Tracks.getContentUri("cirrus", listItem.getLuid());
                        } else {
                            imageUri = MediaProvider.Tracks.getPrimeAdditionalTrackContentUri(
                                    "cirrus", "cta", listItem.getAsin());
                        }

                        // A single item always reports a count of 1.
                        downloadsData.add(new DownloadItem(id, RequestItem.RequestType.ITEM, imageUri, listItem.getDownloadState(),
                                listItem.getErrorReason(), listItem.getNotificationInfo(), listItem.isOwned(), 1, timestamp));
                        break;
                    }
                    default:
                        break;
                }

            }

            // The adapter update is posted to mHandler inside loadAdapter, so this callback never
            // touches views directly.
            loadAdapter(downloadsData);

            // show empty list layout when there is no download
            if (downloadsData.isEmpty()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setShowEmptyList();
                    }
                });
            }
        }
    };

    private View.OnCreateContextMenuListener mOnCreateContextMenuListener
            = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu cm, View v, ContextMenu.ContextMenuInfo cmi) {
            BauhausTextStyler styler = new BauhausTextStyler();

            if (cmi instanceof AdapterView.AdapterContextMenuInfo) {
                AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) cmi;
                // The row's view holder, set as the view tag by DownloadsAdapter, supplies the
                // name used as the menu header.
                DownloadsAdapter.RowViewHolder holder = (DownloadsAdapter.RowViewHolder) menuInfo.targetView.getTag();

                // Only list rows with adapter menu info get a menu. For any other ContextMenuInfo
                // the menu stays empty.
                getActivity().getMenuInflater().inflate(getContextMenuId(), cm);
                cm.setHeaderTitle(styler.styleText(holder.mName.getText().toString()));
                styler.styleMenu(cm);
            }
        }
    };

    /**
     * Create a new instance of the Downloads fragment
     * and translate the arguments into a bundle
     * @return DownloadsFragment
     */
    public static DownloadsFragment newInstance(boolean showHomeAsUp) {
        DownloadsFragment fragment = new DownloadsFragment();
        Intent intent = new Intent();
        // The header is always disabled for this screen. showHomeAsUp travels under
        // "add_to_back_stack" and is read back in setActionBarProvider.
        intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", false);
        intent.putExtra("add_to_back_stack", showHomeAsUp);
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the root is kept because later methods look up the empty
        // view and buttons from it.
        mRootView = View.inflate(getActivity(), getContentViewLayoutId(), null);
        // The cast means the layout's R.id.ListView must be a ListView.
        mListView = (ListView) mRootView.findViewById(R.id.ListView);
        mListView.setOnScrollListener(this);

        if (savedInstanceState != null && savedInstanceState.containsKey("key_list_saved_position")) {
            mSavedPosition = savedInstanceState.getInt("key_list_saved_position");
        }

        // init creates the adapter, so onResume and onPause depend on onCreateView having run
        // first.
        init();

        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Everything registered in onResume is undone here, so the pairs must stay in step.
        mAdapter.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mNewDownloadReceiver);
        MusicDownloader.getInstance(getContext()).unregisterDownloadListener(mDownloadListener);
    }

    @Override
    public void onDeactivated() {
         super.onDeactivated();
         // Art broadcasts are received only between onActivated and onDeactivated, independent of
         // the resume and pause pair.
         unregisterReceiver(mArtLoadedReceiver);
    }

    @Override
    public void onActivated() {
        super.onActivated();
        registerReceiver(mArtLoadedReceiver,
                new IntentFilter("com.amazon.mp3.library.cache.image.CacheManager.ACTION_ALBUM_ARTWORK_CACHED"));
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.onResume();
        // A fresh header is built on each resume. notifyDataSetChanged later adds the count to its
        // title.
        mHeaderView = new ActionBarView(getActivity(), 
                getString(R.string.dmusic_more_downloads_tab));
        if (mActionBarProvider != null) {
            mActionBarProvider.setHeaderView(mHeaderView);
            if (mShowHomeAsUp) {
                mActionBarProvider.requestHomeButtonAsBack();
            }
        }

        // Listen for new download attempts
        final IntentFilter newDownloadIntentFilter =
                new IntentFilter("com.amazon.music.download.NEW_DOWNLOAD_REQUEST");
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mNewDownloadReceiver, newDownloadIntentFilter);
        // The listener is registered before the refresh, so status changes during the request
        // fetch still reach it.
        MusicDownloader.getInstance(getActivity()).registerDownloadListener(mDownloadListener);
        refreshDownloadList();
    }

    private final BroadcastReceiver mNewDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            refreshDownloadList();
        }
    };

    /**
     * The set starts empty and is filled by addRequestId in requestsSubmitted with the ids of
     * foreground requests.
     */
    private final DownloadListener mDownloadListener = new DownloadListener(new HashSet<String>()) {
        @Override
        public void onProgressUpdate(final String id, final Group download, final float percent) {}

        @Override
        public void onProgressUpdate(final String id, final Item download, final float percent) {}

        @Override
        public void onStatusUpdate(final DownloadState status, final String id, final Group download) {
            // DOWNLOADED and CANCELED reload the whole list, since those entries should leave the
            // in-progress view. Any other state patches the single row.
            if (status == DownloadState.DOWNLOADED || status == DownloadState.CANCELED) {
                refreshDownloadList();
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row is matched by request id. The error reason is read from the
                        // group when the runnable runs, not when the update arrived.
                        mAdapter.updateItem(id, status, download.getErrorReason());
                    }
                });
            }
        }

        @Override
        public void onStatusUpdate(final DownloadState status, final String id, final Item item) {
            if (status == DownloadState.DOWNLOADED || status == DownloadState.CANCELED) {
                refreshDownloadList();
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same in-place update as the group variant, keyed by id with the item's
                        // current error reason.
                        mAdapter.updateItem(id, status, item.getErrorReason());
                    }
                });
            }
        }
    };

    /**
     * Asynchronous: the result arrives later in mRequestCallback.requestsSubmitted, which replaces
     * the adapter contents.
     */
    private void refreshDownloadList() {
        MusicDownloader downloader = MusicDownloader.getInstance(getActivity());
        downloader.getRequestProvider().getRequests(mRequestCallback);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeHeaderView();
    }

    @Override
    public void setActionBarProvider(ActionBarProvider provider) {
        super.setActionBarProvider(provider);
        mActionBarProvider = provider;
        Bundle args = getArguments();
        // Missing arguments or a missing key both leave the home button as normal.
        mShowHomeAsUp = args != null &&
                args.getBoolean("add_to_back_stack", false);
    }

    @Override
    public Drawable getDrawable(ImageLoaderFactory.ItemType type, String imageUri, String id) {
        // Cache lookups always use the list art size, so rows share one cached size.
        return getAlbumArtCache().get(type, imageUri, getAlbumArtSize(), id);
    }

    @Override
    public Drawable getDrawable(ImageLoaderFactory.ItemType type, String imageUri, long id) {
        // The numeric id is turned into a string so both overloads hit the same cache keys.
        return getAlbumArtCache().get(type, imageUri, getAlbumArtSize(), Long.toString(id));
    }

    /**
     * Gets the album art size.
     *
     * @return int - the size of the album art in pixels. this is
     * lazy-loaded, so may not have been loaded on a call to onCreateView()
     */
    protected int getAlbumArtSize() {
        // A cached size of 0 means not yet loaded. If the resource itself resolved to 0, it would
        // be looked up again on every call.
        if (mAlbumArtSize == 0) {
            mAlbumArtSize = getResources().getDimensionPixelSize(R.dimen.default_listview_art_size);
        }

        return mAlbumArtSize;
    }

    private void init() {
        if (mAdapter == null) {
            mAdapter = new DownloadsAdapter(getActivity(), this);
        }

        mListView.setOnCreateContextMenuListener(mOnCreateContextMenuListener);
        // Long clicks are cleared so a long press goes to the context menu listener set just
        // above.
        mListView.setOnItemLongClickListener(null);
        ListViewUtil.stopScroll(mListView);
        // The adapter is reused across view recreation, since it is created only when mAdapter is
        // null.
        mListView.setAdapter(mAdapter);
    }

    public void setShowEmptyList() {
        TextView emptyView = (TextView) mRootView.findViewById(R.id.EmptyView);
        mListView.setEmptyView(emptyView);
    }

    /**
     * Clear, add and notify run together in one posted runnable, so the adapter is replaced in a
     * single step with no partial state.
     */
    private void loadAdapter(final ArrayList<DownloadItem>downloadsData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.clear();
                mAdapter.addItems(downloadsData);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns at the first owned item. An empty group yields false.
     */
    private boolean isAnyOwned(Group group) {
        for (Item item : group) {
            if (item.isOwned()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on the calling thread, unlike loadAdapter. It is called from the context menu handler.
     */
    private void removeItem(String refId) {
        mAdapter.removeItem(refId);
        notifyDataSetChanged();
    }

    /**
     * Refreshes the list, toggles the empty-state views, and puts the item count into the header
     * title.
     */
    private void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        String countString = "";
        TextView emptyView = (TextView) mRootView.findViewById(R.id.EmptyView);
        Button seeCompletedButton = (Button) mRootView.findViewById(R.id.SeeCompleted);
        ImageView emptyImageView = (ImageView) mRootView.findViewById(R.id.EmptyDownloadImage);

        // With 3 rows countString becomes " (3)", so the title reads the downloads tab string
        // followed by " (3)".
        if (mAdapter.getCount() > 0) {
            countString = " (" + mAdapter.getCount() + ")";
            emptyView.setVisibility(View.GONE);
            seeCompletedButton.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.GONE);
        } else {
            // The empty view is attached and shown along with the image and a see-completed button
            // wired to open the downloaded tab.
            setShowEmptyList();
            seeCompletedButton.setOnClickListener(mSeeCompletedClickListener);
            seeCompletedButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.VISIBLE);
        }

        // The header exists only after onResume, so an update that arrives earlier leaves the
        // title unchanged.
        if (mHeaderView != null) {
            mHeaderView.setTitles(getApplication()
                .getString(R.string.dmusic_more_downloads_tab) + countString, null);
        }
    }


    @Override
    public void onConnectionErrorDialogCancel() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        android.widget.AdapterView.AdapterContextMenuInfo menuInfo =
                (android.widget.AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Items without adapter menu info are not consumed. Otherwise the row tag, position and id
        // are forwarded.
        return menuInfo != null && onContextMenuItemSelected(item, menuInfo.targetView.getTag(),
                menuInfo.position, menuInfo.id);
    }

    /**
     * Returns the context menu that will be displayed
     *
     * @return int - the id of an Android menu resource
     */
    protected int getContextMenuId() {
        return R.menu.download_active_item_context;
    }

    /**
     * Called when a context menu item is selected by the user
     *
     * @param item       MenuItem - the item that was selected
     * @param tag        Object - the view tag that contains information about the item
     * @param position   int - the position of the item in the list
     * @param id         long - the id of the item in the list
     *
     * @return true if the event should be consumed, false otherwise
     */
    protected boolean onContextMenuItemSelected(MenuItem item, Object tag, int position, long id) {
        // The tag is the row's view holder. A null tag means there is nothing to act on, so the
        // event is not consumed.
        DownloadsAdapter.RowViewHolder holder = (DownloadsAdapter.RowViewHolder) tag;

        if (holder == null) {
            return false;
        }

        if (item.getItemId() == R.id.MenuDownloadContextRemoveItem) {
            Log.info(TAG, "User cancel from download page with item " + holder.mItem.getRequestId() +
                    " with state " + holder.mItem.getDownloadState());
            MusicDownloader downloader = MusicDownloader.getInstance(getContext());
            // The download is canceled by holder.mDownloadId, but the row is removed by the item's
            // request id, so both ids must refer to the same entry.
            downloader.cancel(holder.mDownloadId);
            removeItem(holder.mItem.getRequestId());
            return true;
        }

        return false;
    }

    protected CacheManager getAlbumArtCache() {
        if (mCacheManager == null) {
            mCacheManager = CacheManager.getInstance();
        }

        return mCacheManager;
    }

    private BroadcastReceiver mArtLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onArtReceived(context, intent);
        }
    };

    protected void onArtReceived(Context context, Intent intent) {
        // Broadcasts can arrive after detachment, so without an activity nothing is looked up.
        if (getActivity() == null) {
            return;
        }
        if (intent != null && intent.getExtras() != null) {
            // An absent type extra is passed to getItemType as -1.
            ImageLoaderFactory.ItemType type =
                    ImageLoaderFactory.ItemType.getItemType(
                            intent.getIntExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_TYPE",
                                    -1));

            String uriString = intent.getStringExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_SOURCE");
            String id = intent.getStringExtra("com.amazon.mp3.library.cache.image.CacheManager.EXTRA_IMAGE_ID");

            // Without an id the drawable cannot be keyed for the adapter, so the broadcast is
            // dropped.
            if (id == null) {
                return;
            }

            Drawable art = getDrawable(type, uriString, id);
            // The adapter is handed the drawable under the key ImageCacheUri.generateUri builds
            // from the type's int value and the id.
            mAdapter.onDrawableLoaded(
                    ImageCacheUri.generateUri(type.intValue(), id),
                    art);
        }
    }

    public void displayNetworkErrorDlg() {
        // Posted to the UI thread, so callers on any thread can use it, provided the fragment
        // still has an activity.
        this.getActivity().runOnUiThread(mShowNetworkErrorDialog);
    }

    private Runnable mShowNetworkErrorDialog = new Runnable() {
        @Override
        public void run() {
            showNetworkErrorDialog(DownloadsFragment.this);
        }
    };

    protected int getContentViewLayoutId() {
        return R.layout.library_downloads_fragment;
    }

    @Override
    public void onRetryConnection() {
        // The dialog is shown again only while there is still no connection. With a connection,
        // retry does nothing further here.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            showNetworkErrorDialog(DownloadsFragment.this);
        }
    }

    @Override
    public void onDialogDismiss() {
    }
}
