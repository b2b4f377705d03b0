/*
 * Resolves album artwork as a Drawable for media items, loading on the calling thread. Items with
 * an album ASIN get a URL from CTAPrimeCache, which an ImageCache fetches at a square artworkSize
 * in RGB_565. Library items otherwise go through the shared CacheManager keyed by album id. Prime
 * playlist tracks go through CacheManager keyed by their ASIN's hash.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.store.util.ImageCache;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;

/**
 * The AlbumArtworkUtil class is responsible for providing the album artwork for a specific media item.
 *
 */
public class AlbumArtworkUtil {
	private static final String TAG = AlbumArtworkUtil.class.getSimpleName();
	
	private final Context mContext;
	
	public AlbumArtworkUtil(final Context context) {
		mContext = context;
	}
	
	/**
	 * Gets the album artwork by retrieving the album's asin.
	 */
	public Drawable getAlbumArtworkByAsin(final MediaItem mediaItem, final int artworkSize) {
		if (mediaItem == null) {
			Log.error(TAG, "Media item is null, cannot retrieve album artwork");
			return null;
		}

		// Any link of the album ASIN chain may be missing. The first missing one is logged and
		// null is returned.
		final MediaCollectionInfo albumAsinMediaCollectionInfo =  mediaItem.getMediaCollectionInfo(MediaCollectionType.ALBUM, MediaCollectionId.Type.ASIN);
		if (albumAsinMediaCollectionInfo == null) {
			Log.error(TAG, "album media collection info is null, unable to retrieve artwork");
			return null;
		}

		final MediaCollectionId albumAsinCollectionId = albumAsinMediaCollectionInfo.getId(MediaCollectionId.Type.ASIN);
		if (albumAsinCollectionId == null) {
			Log.error(TAG, "album media collection id is null, unable to retrieve artwork");
			return null;
		}

		final String albumAsin = albumAsinCollectionId.getId();
		if (albumAsin.isEmpty()) {
			Log.error(TAG, "Album asin is empty, unable to retrieve artwork");
			return null;
		}

		// A new CTAPrimeCache and ImageCache are created on every call, and nothing is reused
		// between calls.
		final CTAPrimeCache ctaPrimeCache = new CTAPrimeCache(mContext);
		final String url = ctaPrimeCache.getArtworkUrlForAsin(albumAsin);
		// RGB_565 stores no alpha and uses two bytes per pixel, so a size of 300 takes 300 x 300 x
		// 2 = 180,000 bytes per bitmap.
		final ImageCache cache = new ImageCache(mContext, artworkSize, artworkSize, Bitmap.Config.RGB_565);	
		return cache.cacheOnCurrentThread(url);
	}

	/**
	 * Retrieves the album artwork for a specific media item, needs to be called asynchronously.
	 * 
	 * @param mediaItem
	 * @param artworkSize
	 * @return null if artwork is invalid or its an error with the album, otherwise return album artwork.
	 */
	public Drawable getAlbumArtworkForLibraryMediaItem(final MediaItem mediaItem, final int artworkSize) {
		final long albumId = MediaItemHelper.getAlbumId(mediaItem);
		// getAlbumId() is called before the null check on mediaItem. A missing album id (-1) is
		// logged as an error.
		if (albumId == -1L) {
			Log.error(TAG, "Error retrieving album id, unable to retrieve album artwork");
			return null;
		}
		
		if (albumId == -1L || mediaItem == null) {
			return null;
		}
		
		// is this an Amazon Unlimited track or unlimited MPQS track?
		final MediaItemId mediaItemId = mediaItem.getMediaItemId(MediaItemId.Type.LUID);
		Drawable albumArtwork = null;

		// A LUID id with an empty value takes the ASIN path, where any missing link leaves the
		// result null without logging. A non-empty LUID and a missing LUID id both load by album
		// id.
		if (mediaItemId != null) {
			if (TextUtils.isEmpty(mediaItemId.getId())) {
				// Amazon unlimited track
				final CTAPrimeCache ctaPrimeCache = new CTAPrimeCache(mContext);
				final MediaCollectionInfo albumAsinMediaCollectionInfo =  mediaItem.getMediaCollectionInfo(MediaCollectionType.ALBUM, MediaCollectionId.Type.ASIN);
				if (albumAsinMediaCollectionInfo != null) {
					final MediaCollectionId albumAsinCollectionId = albumAsinMediaCollectionInfo.getId(MediaCollectionId.Type.ASIN);
					if (albumAsinCollectionId != null) {
						final String albumAsin = albumAsinCollectionId.getId();
						if (!albumAsin.isEmpty()) {
							final String url = ctaPrimeCache.getArtworkUrlForAsin(albumAsin);
							final ImageCache cache = new ImageCache(mContext, artworkSize, artworkSize, Bitmap.Config.RGB_565);
							albumArtwork = cache.cacheOnCurrentThread(url);
						}
					}
				}
			} else {
				// Non Amazon Unlimited track
				albumArtwork = loadArtworkFromCache(Long.toString(albumId), artworkSize);
			}
		} else {
			// MPQS track
			albumArtwork = loadArtworkFromCache(Long.toString(albumId), artworkSize);
		}
		// Null when the ASIN chain breaks or loadArtworkFromCache rejects the size.
		return albumArtwork;
	}

	private Drawable loadArtworkFromCache(final String itemUri, final int artworkSize) {
		// A size of zero or less returns null without touching the cache. itemUri is the album id
		// as a decimal string, so 42 becomes "42".
		return (artworkSize > 0
				? CacheManager.getInstance().getOnCurrentThread(
				ImageLoaderFactory.ItemType.ALBUM,
				artworkSize,
				itemUri,
				true
		)
				: null);
	}

	public Drawable getAlbumArtworkForPrimePlaylistMediaItem(final MediaItem mediaItem, final int artworkSize) {
		// An item with no ASIN id returns null before its source is read.
		if (mediaItem == null || mediaItem.getMediaItemId(MediaItemId.Type.ASIN) == null) {
			return null;
		}

		final String source = MediaItemHelper.getSource(mediaItem);
		final String asin = mediaItem.getMediaItemId(MediaItemId.Type.ASIN).getId();
		Drawable albumArtwork = null;

		// Unlike loadArtworkFromCache, this call also passes the source. The key is the decimal
		// hashCode of the ASIN, so "A" hashes to 65 and is keyed "65".
		if (asin != null && artworkSize > 0) {
			albumArtwork = CacheManager.getInstance().getOnCurrentThread(
					ImageLoaderFactory.ItemType.PRIME_PLAYLIST_TRACK,
					source,
					artworkSize,
					Long.toString(asin.hashCode()),
					true
			);
		}

		return albumArtwork;
	}
}
