/*
 * Loads album artwork for image jobs by trying several sources in turn and caching every size it
 * produces as a file. getImage drives the flow. It first uses a cached file at the requested size.
 * For sizes above 256 it next tries getXLLargeImage. Otherwise it scales an ARTWORK_SIZE_LARGE
 * original, which it reuses from the cache or fetches from Cirrus, then loadFromCTA, then the
 * device media store. Both Cirrus paths share getArtworkMetadataForAlbum, which reads a URL cache
 * and, on a miss, requests URLs using the album's luid from the Track table. A freshly saved
 * original also queues artist and contributor image prefetches. The job is marked FINISHED only
 * when a bitmap was produced.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.RequiresApi;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.GrantPermissionActivity;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.data.impl.ContributorAccessObject;
import com.amazon.mp3.library.data.impl.ContributorManagerImpl;
import com.amazon.mp3.library.item.Album;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.local.LocalMediaSource;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.BitmapHttpClient;
import com.amazon.mp3.net.cirrus.AlbumArtworkUrlCache;
import com.amazon.mp3.net.cirrus.AlbumArtworkUrlRequest;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;

/**
 * Album image loader
 */
public class AlbumImageLoader extends AbstractImageLoader implements ImageLoaderFactory.ImageLoader {

    private static final String TAG = AlbumImageLoader.class.getSimpleName();

    /**
     * Edge size of the original artwork kept in the cache. Every other album size is scaled from a
     * file of this size, and getMaxImageSize reports it.
     */
    public static final int ARTWORK_SIZE_LARGE = CacheManager.MAX_UNSCALED_SIZE;

    AlbumImageLoader(ImageLoaderFactory.ItemType type) {
        super(type);
    }

    /**
     * Reads album_art_id from the album row returned by the Android content resolver. Up to
     * Android P it loads the file named in the albumart table; on later versions it asks for a
     * thumbnail. Either result is resampled to ARTWORK_SIZE_LARGE. Returns null without
     * permissions, without a matching row, or when an UnsupportedOperationException is caught.
     */
    private Bitmap loadFromLocalStore(String albumId) {
        // Without permission to read local media there is nothing to load.
        if (!GrantPermissionActivity.areAllGranted(AmazonApplication.getContext(), PERMISSIONS_FOR_LOCAL_ARTWORK)) {
            return null;
        }

        Bitmap result = null;
        // Profiling starts only after the permission check, so the early return above opens no
        // profiler section.
        Profiler.begin("Loading from local store");
        // Try loading album art from MediaStore
        final String[] albumArt = { "album_art_id" };
        final Context context = AmazonApplication.getContext();

        Cursor c = context.getContentResolver().query(ItemWrapper.ItemType.ALBUM.getUriForLcid(albumId), albumArt, null, null, null);
        try {
            if (c != null && c.moveToFirst()) {
                // Column 0 is album_art_id, the only projected column. It is read as an int and
                // widened to long.
                long albumArtId = c.getInt(0);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // Up to Android P the artwork file path is read from the albumart table.
                    Uri artworkUri = Uri.parse("content://media/external/audio/albumart/" + albumArtId);
                    Cursor artworkCursor = context.getContentResolver().query(artworkUri, null, null, null, null);
                    if(artworkCursor != null) {
                        try {
                            if (artworkCursor.moveToFirst()) {
                                String path = artworkCursor.getString(artworkCursor.getColumnIndex("_data"));
                                if (!TextUtils.isEmpty(path))
                                    result = loadAndScaleFromFile(path, ARTWORK_SIZE_LARGE);
                            }
                        } finally {
                            DbUtil.closeCursor(artworkCursor);
                        }
                    }
                }else{
                    // This branch runs only above P, which satisfies getAlbumThumbnail's
                    // @RequiresApi(Q).
                    result = getAlbumThumbnail(albumArtId, context);
                }
                // Both branches feed this resample, so the returned bitmap is sized for
                // ARTWORK_SIZE_LARGE.
                result = resample(result, ARTWORK_SIZE_LARGE);
            }
        } catch (UnsupportedOperationException e) {
            Log.warning(TAG, "An UnSupportedOperationException was happened when loading bitmap for the album with id " + albumId + " in local store.");
        } finally {
            DbUtil.closeCursor(c);
        }
        Profiler.end();
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Bitmap getAlbumThumbnail(long albumSourceId, Context context) {
        Uri albumUri = ContentUris.withAppendedId(LocalMediaSource.BASE_ALBUM_URI, albumSourceId);
        try {
            return context.getContentResolver()
                    .loadThumbnail(albumUri, new Size(ARTWORK_SIZE_LARGE, ARTWORK_SIZE_LARGE), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads the original-size artwork URL from the album's Cirrus metadata, but only when
     * cloud support is enabled. Returns null when the metadata or URL is missing.
     */
    private Bitmap loadFromCirrus(String albumId) {
        Bitmap result = null;

        if (AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            Profiler.begin("Loading image from Cirrus");

            String url = null;
            AlbumArtworkUrlRequest.AlbumMetadata metadata = getArtworkMetadataForAlbum(albumId);

            if (null != metadata) {
                // The medium URL is chosen only when the large size is exactly 256. Any other
                // constant value selects the large URL.
                if (ARTWORK_SIZE_LARGE == 256) {
                    url = metadata.getAlbumUrlMedium();
                } else {
                    url = metadata.getAlbumUrlLarge();
                }
            }

            // startsWith("http") admits both http and https URLs. An empty or null URL skips the
            // download and leaves result null.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                result = BitmapHttpClient.bitmapFromUrl(url);
            }
            Profiler.end();
        } else {
            Log.verbose(TAG, "Could not load album artwork from Cirrus. Cloud is not supported.");
        }

        return result;
    }

    @SuppressWarnings("ConstantConditions")
    private Bitmap loadFromCTA(String albumId) {
        Profiler.begin("Loading image from CTA");
        Bitmap result = null;

        Context context = AmazonApplication.getContext();

        String asin;
        String[] projection = { "album_asin" };
        String[] selectionArgs = { String.valueOf(0), albumId };
        Cursor c = CirrusDatabase.getWritableDatabase(context).query(
                "Track", projection,
                "source=? AND album_id=?", selectionArgs, null, null, null);
        try {
            if (c != null && c.moveToFirst()) {
                asin = c.getString(c.getColumnIndexOrThrow("album_asin"));
                result = loadAlbumArtworkFromCTAByAsin(context, asin);
            }
        } finally {
            DbUtil.closeCursor(c);
        }

        Profiler.end();

        return result;
    }

    /**
     * Same flow as loadFromCirrus, but it downloads the XL URL that getXLLargeImage needs.
     */
    private Bitmap loadXLargeFromCirrus(String albumId) {
        Bitmap result = null;

        if (AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            Profiler.begin("Loading XL image from cirrus");
            String url = null;
            AlbumArtworkUrlRequest.AlbumMetadata metadata = getArtworkMetadataForAlbum(albumId);

            if (null != metadata) {
                url = metadata.getAlbumUrlXL();
            }

            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                result = BitmapHttpClient.bitmapFromUrl(url);
            }
            Profiler.end();
        } else {
            Log.verbose(TAG, "Could not load album artwork from Cirrus. Cloud is not supported.");
        }

        return result;
    }

    /**
     * Returns cached artwork metadata when present. On a miss it requests URLs only for a
     * non-empty luid that is neither a prime luid nor an ASIN, and the request is given the cache
     * with the LIGHT cache type. Request failures are logged and leave the result null.
     */
    private AlbumArtworkUrlRequest.AlbumMetadata getArtworkMetadataForAlbum(String albumId) {
        Context context = AmazonApplication.getContext();

        AlbumArtworkUrlCache cache = AlbumArtworkUrlCache.getCache(context);
        AlbumArtworkUrlRequest.AlbumMetadata albumArtworkUrlResponse = cache.get(albumId);

        if (null == albumArtworkUrlResponse) {
            String luid = getLuidForAlbum(albumId);

            if (!TextUtils.isEmpty(luid) && !IdGenerator.isPrimeLuid(luid) && !PrimePlaylistUtil.isAsin(luid)) {
                Log.verbose(TAG, "Artwork urls not cached, creating new request");

                AlbumArtworkUrlRequest request = new AlbumArtworkUrlRequest();
                try {
                    AlbumArtworkUrlRequest.Response response = request.requestAlbumArtworkUrls(luid, albumId, cache, AlbumArtworkUrlCache.AlbumArtworkUrlCacheType.LIGHT);
                    // Only the first metadata entry is used. An empty list leaves the result null.
                    if (!response.getAlbumMetadataList().isEmpty()) {
                        albumArtworkUrlResponse = response.getAlbumMetadataList().get(0);
                    }
                } catch (CirrusExceptions.CirrusException e) {
                    Log.error(TAG, "Failed to request album artwork url for album ID " + albumId + " because " + e.getMessage() + ", " + e.getAwsErrorMessage(), e);
                } catch (AbstractHttpClient.HttpClientException | ServiceException | JSONException e) {
                    Log.error(TAG, "Failed to request album artwork url for album ID " + albumId, e);
                }
            }

        }

        return albumArtworkUrlResponse;
    }

    /**
     * Returns the luid of the first Track row with source 0, the given album_id and a non-null
     * luid, or null when there is no such row.
     */
    private String getLuidForAlbum(String albumId) {
        Context context = AmazonApplication.getContext();

        String luid = null;
        String[] projection = {"luid"};
        String[] selectionArgs = {String.valueOf(0), albumId};
        Cursor cursor = CirrusDatabase.getWritableDatabase(context).query("Track", projection,
            "source=? AND album_id=? AND luid NOT NULL",
            selectionArgs, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    luid = cursor.getString(cursor.getColumnIndexOrThrow("luid"));
                }
            } finally {
                DbUtil.closeCursor(cursor);
            }
        }

        return luid;
    }

    /**
     * Prefetches each contributor's image for the album. It then gathers artist ids from the
     * contributors, the album and every track into a HashSet, so each artist is prefetched once.
     * Artist prefetches, including contributor artists, run only when the album lookup succeeds.
     */
    private void scheduleArtistAndContributorImageGeneration(Uri uri, int size) {
        List<ContributorAccessObject.Contributor> contributors = ContributorManagerImpl.INSTANCE.getContributors(uri.toString());

        HashSet<String> artists = new HashSet<>();
        for (ContributorAccessObject.Contributor contributor : contributors) {
            artists.addAll(ContributorManagerImpl.INSTANCE.getArtistIdsForContributor(contributor.getAsin()));
            getCacheManager().prefetch(ImageLoaderFactory.ItemType.CONTRIBUTOR, size, contributor.getAsin(), false);
        }

        Album album = AmazonApplication.getLibraryItemFactory().getAlbum(uri);
        if (album != null) {
            // schedule album's artist
            artists.add(Long.toString(album.getArtistId()));

            // schedule track's artists
            for (MusicTrack track : album.getTracks()) {
                artists.add(Long.toString(track.getArtistId()));
            }

            for (String artistId : artists) {
                getCacheManager().prefetch(ImageLoaderFactory.ItemType.ARTIST, size, artistId, false);
            }
        }
    }

    @Override
    public JobContext<ImageMetadata> getImage(final JobContext<ImageMetadata> context) {
        ImageMetadata metadata = context.getMetadata();
        Bitmap image = null;
        Uri uri = ItemWrapper.IdType.MERGED_ID.getUri(ItemWrapper.ItemType.ALBUM, metadata.getId());

        String path = getCacheFileName(metadata.getType(), null, metadata.getSize(), metadata.getId());
        // A hit at the requested size is only loaded and scaled; nothing is fetched or saved.
        if (path != null && new File(path).exists()) {
            image = loadAndScaleFromFile(path, metadata.getSize());
            // Flag 2 is added only on this path, where the image came directly from the
            // size-specific cache file.
            metadata.addFlags(2);
            metadata.setUri(path);
        } else {
            // For example, a request for 500 tries the XL route first, while a request for 200
            // goes straight to the original-size route below.
            if (metadata.getSize() > 256) {
                //get xl artwork
                image = getXLLargeImage(metadata);
            }

            if (image == null) {
                // Artwork at requested size or larger does not exist in cache, create from large
                // (original) size artwork.
                path = getCacheFileName(metadata.getType(), null, ARTWORK_SIZE_LARGE, metadata.getId());
                // Records whether an original-size file already exists, so the network and local
                // lookups run only when it does not.
                boolean cache = path != null && new File(path).exists();
                if (!cache) {
                    // Original artwork does not exist in cache: obtain it and add it to the cache,
                    // trying Cirrus first, then CTA, then the local store.
                    image = loadFromCirrus(metadata.getId());

                    if (null == image) {
                        image = loadFromCTA(metadata.getId());
                    }

                    if (null == image) {
                        image = loadFromLocalStore(metadata.getId());
                    }

                    if (image != null) {
                        // The returned path is read back as the original in the scaling step
                        // below.
                        path = saveToFile(image, null, metadata.getType(), metadata.getId());
                        cache = true;

                        // Prefetches are queued only when a new original was obtained, not when it
                        // was already cached.
                        scheduleArtistAndContributorImageGeneration(uri, metadata.getSize());

                        // we should recycle after use it otherwise it leaks memory
                        image.recycle();
                    }
                }

                if (cache) {
                    // load large (original) size image, scale and cache.
                    AbstractImageLoader.ScaledImageLoader loader = new AbstractImageLoader.ScaledImageLoader(path);
                    // The recycled bitmap is replaced here by a fresh decode of the saved
                    // original, scaled to the requested size.
                    image = loader.loadAndScale(metadata.getSize(), true);
                    metadata.setUri(saveToFile(image, null, metadata.getType(), metadata.getId()));
                }
            }
        }

        // On failure both image and URI are cleared, and the job status is left unchanged.
        if (image == null) {
            metadata.setImage(null);
            metadata.setUri(null);
        } else {
            metadata.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), image));
            context.setStatus(JobContext.Status.FINISHED);
        }

        return context;
    }

    /**
     * Uses a cached 1000-pixel file if one exists. Otherwise it downloads the XL URL, resamples it
     * to 1000 and saves it. The XL bitmap is then resampled to the requested size, for example
     * 1000 to 500, saved, and its path set as the metadata URI. Returns null when no XL image can
     * be had.
     */
    private Bitmap getXLLargeImage(final ImageMetadata metadata) {
        Log.debug(TAG, "Getting XL image: %s", metadata.getId());
        Bitmap xlImage = null;

        final String xlSizePath = getCacheFileName(
                metadata.getType(),
                null,
                1000,
                metadata.getId());

        if (null != xlSizePath && new File(xlSizePath).exists()) {
            xlImage = loadAndScaleFromFile(xlSizePath,
                    1000);
            Log.debug(TAG, "loaded from disk: %s", metadata.getId());
        } else {
            xlImage = loadXLargeFromCirrus(metadata.getId());
            Log.debug(TAG, "loaded from Cirrus: %s", metadata.getId());

            if (null != xlImage) {
                xlImage = resample(xlImage, 1000);
                saveToFile(xlImage, metadata.getType(), metadata.getId());
                Log.debug(TAG, "Saved XL image: %s", metadata.getId());
            }
        }

        if (xlImage != null) {
            xlImage = resample(xlImage, metadata.getSize());
            metadata.setUri(saveToFile(xlImage, null, metadata.getType(), metadata.getId()));
            Log.debug(TAG, "Resized and Saved from XL to required size: %s", metadata.getId());
        }
        return xlImage;
    }

    @Override
    public int getMaxImageSize() {
        return ARTWORK_SIZE_LARGE;
    }
}
