/*
 * Picks album-art URIs for media items, building on the simple provider in MediaItem. getImageUri
 * passes the base provider's URI through MsaUrl clear(), falling back to the unmodified URI.
 * createImageUri tries four sources and the first non-null wins: the Prime cache keyed by album
 * ASIN, the Prime playlist database keyed by a hash of the track ASIN, the rewritten base URI, and
 * finally the album-artwork cache or a network request. The Prime lookups and the network request
 * catch their own exceptions, so a failure there moves on to the next source.
 */
package com.amazon.mp3.playback.harley;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.net.cirrus.AlbumArtworkUrlCache;
import com.amazon.mp3.net.cirrus.AlbumArtworkUrlRequest;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.msautils.MsaUrl;

public class GeneralImageUriProvider extends MediaItem.SimpleImageUriProvider {
    private static final String TAG = GeneralImageUriProvider.class.getSimpleName();

    /**
     * Used to open the album-artwork URL cache and the Prime cache.
     */
    private final Context context;

    public GeneralImageUriProvider(Context context) {
        this.context = context;
    }

    /**
     * Null when the base provider has no URI. If the MsaUrl rewrite throws, the base URI is
     * returned unchanged.
     */
    @Override
    public Uri getImageUri(MediaItem.ImageInfo imageInfo) {
        Uri uri = super.getImageUri(imageInfo);
        if (uri == null) return null;

        try {
            String albumArtUrl = MsaUrl.with(uri.toString()).clear().toUrl();
            Log.debug(TAG, "albumArtUrl: " + albumArtUrl);
            return Uri.parse(albumArtUrl);
        } catch (Exception e) {
            Log.debug(TAG, "Failed to retrieve album artwork URL via track information.", e);
            return uri;
        }
    }

    @Override
    public Uri createImageUri(MediaItem.ImageInfo imageInfo) {
        imageInfo.getMediaItem();

        Uri testImage = getImageUri(imageInfo);

        String albumArtUrl = getAlbumArtUrlFromPrimeCache(imageInfo);

        // Precedence is Prime cache, then Prime database, then the base URI, then the artwork
        // request, which may hit the network.
        if (albumArtUrl == null) {
            albumArtUrl = getAlbumArtUrlFromPrimeDatabase(imageInfo);
        }

        if (albumArtUrl == null && testImage != null) {
            albumArtUrl = testImage.toString();
        }

        if (albumArtUrl == null) {
            albumArtUrl = getAlbumArtUrlFromRequest(imageInfo);
        }

        Log.debug(TAG, "albumArtUrl: " + albumArtUrl);

        if (albumArtUrl == null) return null;
        return Uri.parse(albumArtUrl);
    }

    /**
     * Looks up the artwork cache by album ASIN. On a miss, it requests URLs using the owned id and
     * album ASIN, with the LIGHT cache type, and takes the first metadata entry.
     */
    private String getAlbumArtUrlFromRequest(MediaItem.ImageInfo imageInfo) {
        Log.debug(TAG, "getAlbumArtUrlFromRequest() " + imageInfo.getMediaItem().getName());
        String albumArtUrl = null;
        final AlbumArtworkUrlCache cache = AlbumArtworkUrlCache.getCache(context);

        MediaCollectionInfo collectionInfo = imageInfo.getMediaItem().getMediaCollectionInfo(MediaCollectionType.ALBUM, null);
        String albumAsin = MediaCollectionInfo.getMediaCollectionIdString(collectionInfo,
                MediaCollectionId.Type.ASIN, null);
        String coid = MediaItem.getMediaItemIdString(imageInfo.getMediaItem(), MediaItemId.Type.OWNED, null);

        Log.debug(TAG, "coid: " + coid + " albumAsin: " + albumAsin);

        AlbumArtworkUrlRequest.AlbumMetadata cacheResponse = cache.get(albumAsin);
        if (cacheResponse == null) {
            AlbumArtworkUrlRequest request = new AlbumArtworkUrlRequest();
            try {
                AlbumArtworkUrlRequest.Response response = request.requestAlbumArtworkUrls(coid, albumAsin, cache, AlbumArtworkUrlCache.AlbumArtworkUrlCacheType.LIGHT);
                if (!response.getAlbumMetadataList().isEmpty()) {
                    cacheResponse = response.getAlbumMetadataList().get(0);
                }
            } catch (Exception e) {
                Log.debug(TAG, "Failed to retrieve album artwork URL via request.", e);
            }
        }

        // Size is chosen by requested width: 1400 or more gives XL, 1000 or more gives Large, and
        // anything smaller gives Medium; for example, width 1200 gives the Large URL.
        if (cacheResponse != null) {
            if (imageInfo.getWidth() >= 1400) {
                albumArtUrl = cacheResponse.getAlbumUrlXL();
            } else if (imageInfo.getWidth() >= 1000) {
                albumArtUrl = cacheResponse.getAlbumUrlLarge();
            } else {
                albumArtUrl = cacheResponse.getAlbumUrlMedium();
            }
        }

        return albumArtUrl;
    }

    /**
     * Creates a new CTAPrimeCache on each call. A missing album ASIN or any exception gives null.
     */
    private String getAlbumArtUrlFromPrimeCache(MediaItem.ImageInfo imageInfo) {
        Log.debug(TAG, "getAlbumArtUrlFromPrimeCache() " + imageInfo.getMediaItem().getName());
        try {
            CTAPrimeCache ctaPrimeCache = new CTAPrimeCache(this.context);
            MediaCollectionInfo collectionInfo = imageInfo.getMediaItem().getMediaCollectionInfo(MediaCollectionType.ALBUM, null);
            String albumAsin = MediaCollectionInfo.getMediaCollectionIdString(collectionInfo,
                    MediaCollectionId.Type.ASIN, null);
            if (albumAsin == null) return null;
            return ctaPrimeCache.getArtworkUrlForAsin(albumAsin);
        } catch (Exception e) {
            Log.debug(TAG, "Failed to retrieve album artwork URL via Prime cache.");
            return null;
        }
    }

    private String getAlbumArtUrlFromPrimeDatabase(MediaItem.ImageInfo imageInfo) {
        Log.debug(TAG, "getAlbumArtUrlFromPrimeDatabase() " + imageInfo.getMediaItem().getName());
        try {
            String asin = MediaItem.getMediaItemIdString(imageInfo.getMediaItem(), MediaItemId.Type.ASIN, null);
            if (asin == null) return null;
            // The artwork key is the decimal form of the ASIN's String.hashCode, so it can be
            // negative.
            String artworkId = Long.toString(asin.hashCode());
            if (artworkId == null) return null;
            PrimePlaylistDatabase primePlaylistDatabase = new PrimePlaylistDatabaseManager();
            // Queries with second argument 0 first, then 1. The first track with a large art URL
            // wins, and that URL is cleared and scaled to the requested width.
            CatalogPlaylistTrack track = primePlaylistDatabase.getTrackByArtworkId(artworkId, 0);
            if (track != null) {
                String baseUrl = track.getLargeAlbumArtUrl();
                if (baseUrl != null) {
                    return MsaUrl.with(baseUrl).clear().scaleToWidth(imageInfo.getWidth()).toUrl();
                }
            }
            track = primePlaylistDatabase.getTrackByArtworkId(artworkId, 1);
            if (track != null) {
                String baseUrl = track.getLargeAlbumArtUrl();
                if (baseUrl != null) {
                    return MsaUrl.with(baseUrl).clear().scaleToWidth(imageInfo.getWidth()).toUrl();
                }
            }
        } catch (Exception e) {
            Log.debug(TAG, "Failed to retrieve album artwork URL via Prime database.");
        }
        return null;
    }
}
