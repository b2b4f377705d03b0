/*
 * Reuses the track-to-playlist row binding for an album's track list and then removes per-row
 * detail. After the parent binds each row, the overflow button and station icon are hidden, and
 * the album art and artist views are hidden too when the row has them.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.amazon.mp3.library.cache.image.IArtCache;

public class AddAlbumDetailToPlaylistAdapter extends TrackListToPlaylistAdapter {

	public AddAlbumDetailToPlaylistAdapter(Context context, Uri contentUri,
			IArtCache cache, OnAddButtonClickListener listener, OnDeleteButtonClickListener onDeleteButtonClickListener, boolean shouldShowPrimeBadging) {
		super(context, contentUri, cache, listener,onDeleteButtonClickListener, shouldShowPrimeBadging);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
		
		// Remove the context menu button for track
		RowViewHolder holder = (RowViewHolder)view.getTag();
		holder.mOverflowButtonView.setVisibility(View.GONE);
		holder.mStationIconInRightViews.setVisibility(View.GONE);
		
		// Hide album art and artist
		View artView = (View) holder.mAlbumArt;
		// Art and artist views may be absent from the row layout, so each is checked for null
		// first and only changed when it is not already GONE.
		if (artView != null) {
			if (View.GONE != artView.getVisibility()) {
				holder.mAlbumArt.setVisibility(View.GONE);
			}
		}
		
		if (holder.mArtist != null) {
			if (View.GONE != holder.mArtist.getVisibility()) {
				holder.mArtist.setVisibility(View.GONE);
			}
		}
	}

}
