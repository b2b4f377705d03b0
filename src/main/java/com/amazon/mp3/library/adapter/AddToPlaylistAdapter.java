/*
 * Binds track rows for picking songs to add to a playlist, with one toggle icon per row. Two
 * caller-supplied collections decide the icon's state: a table of playlist tracks keyed by LUID,
 * ASIN or object id, and a set of identifiers that mark a track as already in the playlist.
 * bindView resolves a cloud identifier on an IO thread and sets the icon on the main thread. One
 * shared click listener reads the row's identifiers from the icon's tag, then either adds the
 * track through one listener or removes it through the other.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.generator.LocalLuidGenerator;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.UserSubscriptionUtil;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Track list adapter for adding single songs to a playlist.
 */
public class AddToPlaylistAdapter extends TrackListAdapter {

    private OnAddButtonClickListener mOnAddButtonClickListener;

    private OnDeleteButtonClickListener mOnDeleteButtonClickListener;

    /**
     * Playlist tracks keyed by LUID, ASIN or object id; a row whose identifiers match any key
     * counts as chosen. Hashtable rejects null keys, which is why every lookup below checks its
     * key for null first.
     */
    private Hashtable<String, PlaylistUtil.PlaylistTrack> mCachePlaylistTracks = new Hashtable<String, PlaylistUtil.PlaylistTrack>();

    /**
     * Identifiers that mark a cached track as already in the playlist; such a row shows the
     * 'added' icon, and a click on it does nothing.
     */
    private Set<String> mPlaylistTrackLuids = new HashSet<String>();

    private final String mPlaylistBtnAddDescription;
    private final String mPlaylistBtnClearDescription;
    private final String mPlaylistBtnAddedDescription;
    private BauhausTextStyler mStyler;

    public AddToPlaylistAdapter(Context context, Uri contentUri, IArtCache cache,
            OnAddButtonClickListener listener, OnDeleteButtonClickListener onDeleteButtonClickListener, boolean shouldShowPrimeBadging) {
        super(context, contentUri, cache, ImageLoaderFactory.ItemType.ALBUM, shouldShowPrimeBadging);
        this.mOnAddButtonClickListener = listener;
        this.mOnDeleteButtonClickListener = onDeleteButtonClickListener;

        mPlaylistBtnAddDescription = context.getString(R.string.dmusic_playlist_btn_add_description);
        mPlaylistBtnClearDescription = context.getString(R.string.remove_added_track_from_playlist_content_description);
        mPlaylistBtnAddedDescription = context.getString(R.string.dmusic_playlist_already_in_playlist);

        mStyler = new BauhausTextStyler();
    }

    /**
     * Both setters replace the adapter's own collections with the caller's entries, so later
     * changes to the caller's set or table are not seen until the setter is called again.
     */
    public void setPlaylistTrackLuids(Set<String> luids) {
        mPlaylistTrackLuids.clear();
        mPlaylistTrackLuids.addAll(luids);
    }

    public void setCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> playlistTable) {
        mCachePlaylistTracks.clear();
        mCachePlaylistTracks.putAll(playlistTable);
    }

    public interface OnAddButtonClickListener {
        /**
         * Called when Add button in the row is pressed.
         *
         * @param uri track URI
         */
        void onClick(Uri uri);
    }

    /**
     * Receives the playlist-track id and udo from the cached PlaylistTrack when a chosen row is
     * toggled off.
     */
    public interface OnDeleteButtonClickListener {
        void onClick(long trackId, long udo);
    }

    /**
     * Per-row identifiers stored as the AddIcon view's plain tag; every bind refills them so the
     * shared click listener knows which track was tapped.
     */
    private static class AddButtonHolder {
        String mLuid;
        String mAsin;
        Uri mTrackUri;
    }

    /**
     * One listener serves every row, attached either to the icon or to the whole row. findViewById
     * on the icon itself returns the icon, so charImg is the icon in both cases.
     */
    private View.OnClickListener mInternalAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View charImg = v.findViewById(R.id.AddIcon);
            AddButtonHolder holder = (AddButtonHolder) charImg.getTag();
            boolean isFreeTier = UserSubscriptionUtil.isNightwingOnly();
            if (charImg instanceof ImageView) {
                ImageView addImage = (ImageView) charImg;
                // Rows without a track URI are ignored, and a row without a LUID gets an error
                // toast instead of being toggled.
                if (holder.mTrackUri != null) {
                    if (holder.mLuid == null) {
                        BauhausToastUtils.showDefaultToast(mContext, R.string.dmusic_playlist_edit_error_adding_song_toast_msg, Toast.LENGTH_SHORT);
                        return;
                    }
                    AbstractItem libraryItem = AmazonApplication.getLibraryItemFactory().getTrack(holder.mTrackUri);
                    String localObjectId = null;
                    if (holder.mLuid != null) {
                        localObjectId = TrackUtil.findObjectIdByTrackLocalLuid(mContext, holder.mLuid);
                    }

                    // Three states follow from the two collections. Cached and not in
                    // mPlaylistTrackLuids means the track was chosen here, so the click removes
                    // it. Cached and listed means it is already in the playlist, so nothing
                    // happens. Not cached means the click adds it. Example: a row with LUID L1 and
                    // ASIN A1, where A1 is cached and none of L1, A1 or its object id is listed,
                    // is removed.
                    if (mCachePlaylistTracks != null
                            && ((holder.mLuid != null && mCachePlaylistTracks.containsKey(holder.mLuid))
                                    || (holder.mAsin != null && mCachePlaylistTracks.containsKey(holder.mAsin))
                                    || (localObjectId != null && mCachePlaylistTracks.containsKey(localObjectId)))) {
                        if (!mPlaylistTrackLuids.contains(holder.mLuid)
                                && !mPlaylistTrackLuids.contains(holder.mAsin)
                                && !mPlaylistTrackLuids.contains(localObjectId)) {
                            // Keys are tried in the same order as the test above (LUID, then ASIN,
                            // then object id), so the first cached match supplies the ids passed
                            // to the delete listener.
                            PlaylistUtil.PlaylistTrack track = mCachePlaylistTracks.get(holder.mLuid);
                            if (track == null && holder.mAsin != null) {
                                track = mCachePlaylistTracks.get(holder.mAsin);
                            }
                            if (track == null && localObjectId != null) {
                                track = mCachePlaylistTracks.get(localObjectId);
                            }
                            // Change icon back to 'add' state
                            addImage.setImageResource(R.drawable.playlist_btn_add);
                            addImage.setContentDescription(mPlaylistBtnAddDescription);
                            // Only the icon changes here; the adapter's own table and set change
                            // only through setCachePlaylist and setPlaylistTrackLuids, so a rebind
                            // before those are called redraws the earlier state.
                            mOnDeleteButtonClickListener.onClick(track.mPlaylistTrackId, track.mUdo);
                        }
                    } else {
                        // Do not allow Nightwing users to add items that they
                        // don't own if the
                        // capability has not been enabled yet.
                        if (isFreeTier && !libraryItem.isAllOwned()
                                && !AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()) {
                            return;
                        }

                        // show the track as added
                        addImage.setImageResource(R.drawable.playlist_btn_clear);
                        addImage.setContentDescription(mPlaylistBtnClearDescription);

                        // add track to playlist
                        mOnAddButtonClickListener.onClick(holder.mTrackUri);
                    }
                }
            }
        }
    };

    /**
     * With every position disabled, the list itself does not treat rows as clickable items; taps
     * are handled only by the listener attached in newView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    protected boolean shouldShowDownloadBadging() {
        return false;
    }

    @Override
    protected boolean shouldShowTrackDownloadProgress() {
        return false;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        View charImg = view.findViewById(R.id.AddIcon);
        // With accessibility on, only the icon reacts to clicks; otherwise the whole row is the
        // tap target.
        if (AccessibilityUtil.isAccessibilityEnabled(context)) {
            charImg.setOnClickListener(mInternalAddClickListener);
        } else {
            view.setOnClickListener(mInternalAddClickListener);
        }
        // Each created view gets its own holder, which bindView refills whenever the view is
        // reused for another row.
        charImg.setTag(new AddButtonHolder());
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        final RowViewHolder holder = (RowViewHolder) view.getTag();
        holder.mOverflowButtonView.setVisibility(View.GONE);
        holder.mMissingSDCardIcon.setVisibility(View.GONE);
        holder.mStationIconInRightViews.setVisibility(View.GONE);

        // The icon's keyed tag holds a fresh token for each bind, while its plain tag holds the
        // AddButtonHolder, so the two uses do not overwrite each other.
        final ImageView addImage = (ImageView) view.findViewById(R.id.AddIcon);
            final String rowAsin = holder.mAsin;
            // The token lets the async result tell whether a recycled view was bound to another
            // row before the lookup finished.
            final Object bindToken = new Object();
            addImage.setTag(R.id.AddIcon, bindToken);
            // The cloud lookup runs on an IO thread. Until onNext runs on the main thread, the
            // icon keeps whatever state it had, which on a recycled view is the previous row's.
            rx.Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {

                        // Stays null when the row has no ASIN or no cloud track matches it; onNext
                        // then tests only the row's own LUID and ASIN.
                        String cloudTrackLuid = null;
                        if (rowAsin != null) {
                            MusicTrack track = new CirrusSourceLibraryItemFactory(context).getTrackForAsin(rowAsin);
                            if (track != null) {
                                cloudTrackLuid = track.getLuid();

                                // Convert a missing or local LUID into the
                                // track's object id.
                                if (cloudTrackLuid == null || LocalLuidGenerator.isLocalLuid(cloudTrackLuid)) {
                                    cloudTrackLuid = TrackUtil.findObjectIdByTrackLocalLuid(mContext, cloudTrackLuid);
                                }
                            }
                        }

                        subscriber.onNext(cloudTrackLuid);
                        subscriber.onCompleted();

                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<String>() {

                        @Override
                        public void onCompleted() {

                        }

                        // Errors are dropped, so a failed lookup leaves the icon in its previous
                        // state.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String cloudTrackLuid) {
                            // The view has been bound to another row since this lookup started.
                            if (addImage.getTag(R.id.AddIcon) != bindToken) {
                                return;
                            }

                            // This is the same three-state test as the click listener, with the
                            // cloud identifier in place of the object id. Chosen shows the clear
                            // icon and restores the artist label; listed shows the added icon and
                            // replaces the artist line with the already-in-playlist text; anything
                            // else shows the add icon.
                            if (mCachePlaylistTracks != null &&
                                    ((holder.mLuid != null && mCachePlaylistTracks.containsKey(holder.mLuid))
                                            || (holder.mAsin != null && mCachePlaylistTracks.containsKey(holder.mAsin))
                                            || (cloudTrackLuid != null && mCachePlaylistTracks.containsKey(cloudTrackLuid)))) {
                                if (!mPlaylistTrackLuids.contains(holder.mLuid)
                                        && !mPlaylistTrackLuids.contains(holder.mAsin)
                                        && !mPlaylistTrackLuids.contains(cloudTrackLuid)) {
                                    addImage.setImageResource(R.drawable.playlist_btn_clear);
                                    addImage.setContentDescription(mPlaylistBtnClearDescription);
                                    holder.mArtist.setText(holder.mArtistLabel);
                                } else {
                                    addImage.setImageResource(R.drawable.playlist_btn_added);
                                    addImage.setContentDescription(mPlaylistBtnAddedDescription);
                                    holder.mArtist.setText(R.string.dmusic_playlist_already_in_playlist);
                                }

                            } else {
                                addImage.setImageResource(R.drawable.playlist_btn_add);
                                addImage.setContentDescription(mPlaylistBtnAddDescription);
                            }
                        }

                    });
        // The icon is hidden for rows where the parent's isRowLoaded reports false, even if the
        // lookup later sets its image.
        if (!isRowLoaded(cursor)) {
            addImage.setVisibility(View.GONE);
        } else {
            addImage.setVisibility(View.VISIBLE);
        }
        // The holder is refreshed synchronously, so a tap that arrives before the lookup finishes
        // still carries this row's identifiers rather than those of the view's previous row.
        AddButtonHolder addBtnHolder = (AddButtonHolder) addImage.getTag();
        addBtnHolder.mTrackUri = holder.mTrackUri;
        addBtnHolder.mLuid = holder.mLuid;
        addBtnHolder.mAsin = holder.mAsin;
        //Hide playstate indicator here
        holder.mPlaystateIcon.setVisibility(View.GONE);
    }
}
