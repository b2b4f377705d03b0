/*
 * Abstract base for adapters that show items of type T as tiles, with views reached through
 * holders of type H. It gives subclasses an empty-state mode that reports a single disabled row.
 * An overflow-click path carries the row position in the button's tag. A play-state icon toggle is
 * driven by isItemPlaying. Rendered items are reported to a ContentViewedListener. Subclasses are
 * expected to call tagButtons, updatePlaystateIcon, checkContentEnabled and notifyItemRendered
 * while binding each view; the art-cache callbacks do nothing here.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.search.SearchItemUtils;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.view.ContentDisabledHelper;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.uicontentview.ContentViewedListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class TileAdapter<T, H extends TileAdapter.TileViewHolder> extends ArrayAdapter<T> implements IArtCache.IArtLoadedListener {

    /**
     * Receives the clicked view and the adapter position read from its tag.
     */
    public interface ItemButtonListener {
        void onClick(final View view, final int position);
    }

    /**
     * Base holder that subclasses extend with their own views; when the icon stays null,
     * updatePlaystateIcon's hiding branch does nothing.
     */
    public static class TileViewHolder {
        /** A view holder for the "playing" icon */
        public PlayNotificationIcon mPlaystateIcon = null;
    }

    /** A set of all of the views which have been created */
    protected Set<View> mCreatedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    protected View mEmptyView;

    /**
     * When true, getCount returns 1 and isEnabled false, so the list shows one unselectable row
     * whatever the backing data.
     */
    protected boolean mShowEmptyLayout;

    private String mContainerBlockRef;

    private ContentViewedListener mContentViewedListener;

    /** Listener notified when an overflow menu button is clicked */
    protected final ItemButtonListener mOverflowButtonListener;

    /** This handles clicks for the overflow button */
    private final View.OnClickListener mOverflowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The Integer position written by tagButtons.
            final int position = (Integer)view.getTag();
            mOverflowButtonListener.onClick(view, position);
        }
    };

    /**
     * Passed to MetricsUtil.getContentName when no container block ref is set.
     */
    private boolean mIsOfflineLibrary;

    public TileAdapter(Context context, int layout, ItemButtonListener buttonListener) {
        super(context, layout);

        mOverflowButtonListener = buttonListener;
    }

    /** {@inheritDoc} */
    @Override
    public void onDrawableLoaded(Drawable drawable, String url, long playlistId) {
    }

    /** {@inheritDoc} */
    @Override
    public void onDrawableLoaded(Drawable drawable, String url, String playlistUUID) {
    }

    @Override
    public int getCount() {
        if(mShowEmptyLayout) return 1;
        return super.getCount();
    }

    @Override
    public boolean isEnabled(int position) {
        if(mShowEmptyLayout) return false;
        return super.isEnabled(position);
    }

    /**
     * Default false, so updatePlaystateIcon hides the icon unless a subclass overrides this.
     */
    protected boolean isItemPlaying(H holder) {
        return false;
    }

    /**
     * Must run on every bind, because a recycled button still holds its previous row's position.
     */
    protected void tagButtons(int position, ImageView overflowButton) {
        // Set the position of the item within the list view so we
        // can uniquely identify the item when an action is selected
        // from an overflow menu
        overflowButton.setOnClickListener(mOverflowClickListener);
        overflowButton.setTag(position);
    }

    protected void updatePlaystateIcon(H holder) {
        // Shown only when some content is playing, meaning the current URI is non-null, and this
        // row is it; the animation follows PlayNotificationIcon.shouldAnimate.
        if (isCurrentContentPlaying() && isItemPlaying(holder)) {
            // show playstate icon
            holder.mPlaystateIcon.setVisibility(View.VISIBLE);
            holder.mPlaystateIcon.setIsPlaying(PlayNotificationIcon.shouldAnimate());
        } else if (holder.mPlaystateIcon != null) {
            // hide playstate icon
            holder.mPlaystateIcon.setVisibility(View.GONE);
        }
    }

    private boolean isCurrentContentPlaying() {
        return MediaItemHelper.getCurrentUri() != null;
    }

    /**
     * With a container ref set, that ref and the item count are reported. Otherwise the ref comes
     * from the search item's metrics type (TRACK → "tracks", PLAYLIST → "playlists", ALBUM →
     * "albums", ARTIST → "artists", any other → null), with content info built for a search card.
     * Example: an album item in an 8-item adapter reports "albums" with count 8.
     */
    protected void notifyItemRendered(final SearchItem searchItem, final int position) {
        if (mContentViewedListener == null) {
            return;
        }
        Map<String, String> contentInfo;
        String containerBlockRef;
        if (mContainerBlockRef != null) {
            contentInfo = new HashMap<>();
            contentInfo.put("blockRef", mContainerBlockRef);
            contentInfo.put("numItemsAccessible", Integer.toString(this.getCount()));
            containerBlockRef = mContainerBlockRef;
        } else {
            final MetricsUtil.MetricsItemType metricsItemType = SearchItemUtils.getMetricsItemType(searchItem);
            contentInfo = MetricsUtil.getContentInfoForSearchLibraryContent(null, this.getCount(), "SEARCH_CARD", 0,
                    MetricsUtil.getContentName(metricsItemType, mIsOfflineLibrary));

            if (MetricsUtil.MetricsItemType.TRACK.equals(metricsItemType)) {
                containerBlockRef = "tracks";
            } else if (MetricsUtil.MetricsItemType.PLAYLIST.equals(metricsItemType)) {
                containerBlockRef = "playlists";
            } else if (MetricsUtil.MetricsItemType.ALBUM.equals(metricsItemType)) {
                containerBlockRef = "albums";
            } else if (MetricsUtil.MetricsItemType.ARTIST.equals(metricsItemType)) {
                containerBlockRef = "artists";
            } else {
                containerBlockRef = null;
            }
        }
        mContentViewedListener.onItemRenderedInSequence(containerBlockRef, position, contentInfo);
    }

    /**
     * Enabled or disabled styling is left entirely to ContentDisabledHelper.
     */
    protected void checkContentEnabled(View view, boolean enabled) {
        ContentDisabledHelper.setContentEnabled(view, enabled);
    }
}
