package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.cache.image.IArtCache;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.util.PlaylistUtil.PlaylistTrack;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapter for a list of tracks that can be added to (or removed from) a playlist.
 * It takes extra information about the current playlist in order to show whether each track
 * can be inserted into or deleted from the playlist.
 */
public class TrackListToPlaylistAdapter extends TrackListAdapter {
    private static final String TAG = TrackListToPlaylistAdapter.class.getSimpleName();

    private OnAddButtonClickListener mOnAddButtonClickListener;
    private OnDeleteButtonClickListener mOnDeleteButtonClickListener;

    /**
     * Maps a track's luid, ASIN or object id to its cached playlist entry. It may be null after
     * setCachePlaylist, and every lookup checks for that. Hashtable rejects null keys, so each
     * containsKey/get is guarded against a null id.
     */
    private Hashtable<String, PlaylistTrack> mCachePlaylistTracks = new Hashtable<String, PlaylistTrack>();
    /**
     * Ids of tracks already in the playlist. bindView and the click handler test a track's luid,
     * object id and ASIN against it.
     */
    private Set<String> mPlaylistTrackLuids = new HashSet<String>();

    /**
     * Constructor that wraps the TrackListAdapter constructor and adds an OnClickListener for
     * adding the track to a playlist.
     * @param context Calling context
     * @param contentUri Content Uri for the backing ContentProvider
     * @param artCache Art Cache to be used
     * @param onAddButtonClickListener Callback to be executed after the add button has been clicked
     * @param onDeleteButtonClickListener Callback to be executed when a cached playlist track is to be deleted
     * @param shouldShowPrimeBadging Whether or not the Prime asset badge should be shown
     */
    public TrackListToPlaylistAdapter(Context context,
                                      Uri contentUri,
                                      IArtCache artCache,
                                      OnAddButtonClickListener onAddButtonClickListener,
                                      OnDeleteButtonClickListener onDeleteButtonClickListener,
                                      boolean shouldShowPrimeBadging) {
        super(context, contentUri, artCache, ImageLoaderFactory.ItemType.ALBUM, shouldShowPrimeBadging);

        mOnAddButtonClickListener = onAddButtonClickListener;
        mOnDeleteButtonClickListener = onDeleteButtonClickListener;
    }

    /**
     * Sets a set of luids that are currently in the playlist.
     * These may be luids, object ids or ASINs, and are matched against each track's identifiers.
     * @param playlistTrackLuids  Set of luids that are currently in the playlist
     */
    public void setPlaylistTrackLuids(Set<String> playlistTrackLuids) {
    	// The caller's set is copied, so later changes to it are not seen. A null argument throws
    	// from addAll.
    	mPlaylistTrackLuids.clear();
    	mPlaylistTrackLuids.addAll(playlistTrackLuids);
    }

    /**
     * Sets the playlist cache so we can map the track id to playlist track id
     *
     */
    public void setCachePlaylist(Hashtable<String, PlaylistTrack> playlist) {
        // Stores the caller's table itself, not a copy, so the caller's later edits show up here.
        // Null means no cached tracks.
        mCachePlaylistTracks  = playlist;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);

        View addIcon = view.findViewById(R.id.AddIcon);
        // The listener goes on the whole row, not the icon. The handler finds AddIcon inside the
        // tapped row.
        view.setOnClickListener(mInternalAddClickListener);

        // Tag the add icon with a holder so the click handler needs no extra cursor query
        addIcon.setTag(new AddButtonHolder());
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        RowViewHolder holder = (RowViewHolder) view.getTag();

        // Buttons cannot be used for a playlist view context
        holder.mOverflowButtonView.setVisibility(View.GONE);

        // check if current track is being listed in the playlist
        // if the track is being listed, change the "add" icon to "added"
        MusicTrack track = (MusicTrack) holder.mLibraryItem;
        boolean available = track.isAvailable();
                
        // Hide missing song icon and station icon
        holder.mMissingSDCardIcon.setVisibility(View.GONE);
        holder.mStationIconInRightViews.setVisibility(View.GONE);
        
        ImageView addIcon = (ImageView) view.findViewById(R.id.AddIcon);

        // The icon image changes only for available tracks or free-tier editing users. Otherwise
        // it keeps its old image, but it is hidden below.
        if (available || (mIsNightwingOnlyUser && mFreeTierUserPlaylistEditingEnabled)) {
	        String objectIdByLocalLuid = null;
	        if (StringUtils.isNotBlank(holder.mLuid)) {
	            objectIdByLocalLuid = TrackUtil.findObjectIdByTrackLocalLuid(context, holder.mLuid);
	        }
	        // Null, empty or whitespace ASINs always get the clear icon.
	        if (StringUtils.isBlank(holder.mAsin)) {
	            addIcon.setImageResource(R.drawable.playlist_btn_clear);
	        } else if (holder.mAsin == null) {
                addIcon.setImageResource(R.drawable.playlist_btn_add);
	        } else if (mCachePlaylistTracks != null
	        		&& ((holder.mLuid != null && mCachePlaylistTracks.containsKey(holder.mLuid))
	        				|| mCachePlaylistTracks.containsKey(holder.mAsin)
	        				|| (objectIdByLocalLuid != null && mCachePlaylistTracks.containsKey(objectIdByLocalLuid)))) {
	            // A cached track shows "added" when any of its ids is in the playlist set, and
	            // "clear" otherwise. A track not in the cache shows "add".
	            if (mPlaylistTrackLuids.contains(holder.mLuid)
	            		|| mPlaylistTrackLuids.contains(objectIdByLocalLuid)
	            		|| mPlaylistTrackLuids.contains(holder.mAsin)) {
	                addIcon.setImageResource(R.drawable.playlist_btn_added);
	            } else {
	                addIcon.setImageResource(R.drawable.playlist_btn_clear);
	            }
	        } else {
	            addIcon.setImageResource(R.drawable.playlist_btn_add);
	        }
        }

        // A row that is not loaded yet never shows the icon, even when the track qualifies.
        if (isRowLoaded(cursor) && (available || (mIsNightwingOnlyUser && mFreeTierUserPlaylistEditingEnabled))) {
            addIcon.setVisibility(View.VISIBLE);
        } else {
            addIcon.setVisibility(View.GONE);
        }

        // Views are recycled, so the ids are rewritten on every bind. The click handler reads only
        // these values.
        AddButtonHolder buttonHolder = (AddButtonHolder) addIcon.getTag();
        buttonHolder.mTrackUri = holder.mTrackUri;
        buttonHolder.mLuid = holder.mLuid;
        buttonHolder.mAsin = holder.mAsin;

    }

    /**
     * Disable index clicks on this adapter
     */
    @Override
    public boolean isEnabled(int position) {
        // Rows are not selectable as list items. Taps reach only the row click listener set in
        // newView.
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

    private View.OnClickListener mInternalAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View addIcon = view.findViewById(R.id.AddIcon);

            /*
             * Get the tagged holder of the add icon so we don't need to do another cursor query
             * to get the uri.
             */
            AddButtonHolder buttonHolder = (AddButtonHolder) addIcon.getTag();

            // add the track to or remove it from the current playlist and update the button icon
            if (addIcon instanceof ImageView) {
            	ImageView imageView=  (ImageView)addIcon;
            	// Blank-ASIN tracks never trigger a callback; the icon is just reset.
            	if(StringUtils.isBlank(buttonHolder.mAsin)) {
            		imageView.setImageResource(R.drawable.playlist_btn_clear);
                    Log.debug(TAG, "no longer support adding sideloaded songs to any playlists");
                    return;
            	}

                // Without a track uri, the click does nothing.
                if (buttonHolder.mTrackUri != null) {
                    // A track needs a luid or an ASIN that isPrimePlaylistUtil.isAsin accepts.
                    // Otherwise a toast is shown and no callback fires.
                    if (buttonHolder.mLuid != null || PrimePlaylistUtil.isAsin(buttonHolder.mAsin)) {
                        String objectIdByLocalLuid = null;
			            if (StringUtils.isNotBlank(buttonHolder.mLuid)) {
			                objectIdByLocalLuid = TrackUtil.findObjectIdByTrackLocalLuid(mContext, buttonHolder.mLuid);
			            }
            		
			            PlaylistTrack playlistTrackRemoved = null;

			            if (mCachePlaylistTracks != null
			            		&& ((buttonHolder.mLuid != null && mCachePlaylistTracks.containsKey(buttonHolder.mLuid))
			            				|| (buttonHolder.mAsin != null && mCachePlaylistTracks.containsKey(buttonHolder.mAsin))
			            				|| (objectIdByLocalLuid != null && mCachePlaylistTracks.containsKey(objectIdByLocalLuid)))) {
			            	// tracks already listed in the playlist are ignored
			                if (mPlaylistTrackLuids.contains(buttonHolder.mLuid)
			                		|| mPlaylistTrackLuids.contains(objectIdByLocalLuid)
			                		|| mPlaylistTrackLuids.contains(buttonHolder.mAsin)) {
			                	// A track whose id is already in the playlist set ignores the
			                	// click and keeps its icon.
			                	return;
			                } else {

				            	// The entry to delete is looked up by luid first, then by ASIN.
				            	// The object id only decides the cache match and is never used for
				            	// retrieval.
				            	if (buttonHolder.mLuid != null) {
				            		playlistTrackRemoved = mCachePlaylistTracks.get(buttonHolder.mLuid);
				            		if (playlistTrackRemoved == null) {
										Log.warning(TAG, "Cannot retrieve cached playlist track with luid: %s", buttonHolder.mLuid);
				            		}
								}

				            	if (playlistTrackRemoved == null && buttonHolder.mAsin != null) {
				            		playlistTrackRemoved = mCachePlaylistTracks.get(buttonHolder.mAsin);
				            		if (playlistTrackRemoved == null) {
										Log.warning(TAG, "Cannot retrieve cached playlist track with ASIN: %s", buttonHolder.mAsin);
				            		}
								}

				            	// The icon switches to "add" before the delete callback runs,
				            	// using the entry's playlist track id and UDO id.
				            	if (playlistTrackRemoved != null) {
									imageView.setImageResource(R.drawable.playlist_btn_add);
				                    mOnDeleteButtonClickListener.onClick(playlistTrackRemoved.mPlaylistTrackId, playlistTrackRemoved.mUdo);	                     	
				            	} else {
				            	    // If the cache matched only by object id, neither lookup finds
				            	    // an entry, and the click falls back to the add callback.
				            	    imageView.setImageResource(R.drawable.playlist_btn_clear);
				            	    mOnAddButtonClickListener.onClick(buttonHolder.mTrackUri);
				            	}
			                }
			            } else {
			                imageView.setImageResource(R.drawable.playlist_btn_clear);
			                mOnAddButtonClickListener.onClick(buttonHolder.mTrackUri);
			            }
                    } else {
                        // track without a luid whose ASIN is not a catalog ASIN
                        BauhausToastUtils.showDefaultToast(mContext,
                                R.string.dmusic_playlist_edit_error_adding_song_toast_msg,
                                Toast.LENGTH_SHORT);
                    }
				}
            }		
        }
    };

    /**
     * Interface to be called when the add button has been clicked
     */
    public interface OnAddButtonClickListener {
        /**
         * Callback to be used when the add button has been clicked
         * @param trackUri The track Uri of the corresponding track clicked
         */
        void onClick(Uri trackUri);
    }

    /**
     * Interface to be called when the delete button has been clicked
     */
    public interface OnDeleteButtonClickListener {
        /**
         * Callback to be used when the delete button has been clicked
         * @param playlistTrackId The track id of the corresponding track in the playlist clicked
         * @param udoId The UDO id of the corresponding playlist track
         */
        void onClick(long playlistTrackId, long udoId);
    }

    /**
     * Data class used to cache identity information about a track to the add button view.
     */
    private static class AddButtonHolder {
        Uri mTrackUri;
        String mLuid;
        String mAsin;
    }
}
