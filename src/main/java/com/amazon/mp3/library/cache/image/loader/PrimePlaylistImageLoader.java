package com.amazon.mp3.library.cache.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.net.BitmapHttpClient;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabase;
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager;
import com.amazon.mp3.task.JobContext;
import com.amazon.music.msautils.MsaUrl;

import java.io.File;

/**
 * Loads Prime and user playlist artwork. It tries an exact-size cache hit, then a downscale of the
 * downloaded-size file, then a download, then an upscale of the downloaded-size file.
 */
public class PrimePlaylistImageLoader extends AbstractImageLoader implements ImageLoaderFactory.ImageLoader {

    public PrimePlaylistImageLoader(ItemType itemType) {
        super(itemType);
    }

    protected Bitmap getRemoteImage(String source, ItemType type, int requestedSize, String id) {
        String url = null;
        Bitmap bitmap = null;

        // Every source other than "cirrus", including null, is queried with isPrime = 1.
        int isPrime = !"cirrus".equals(source) ? 1 : 0;
        PrimePlaylistDatabase playlistDatabase = new PrimePlaylistDatabaseManager();
        CatalogPlaylist playlist;
        // Any type not listed leaves url null, so no request is made and null is returned.
        switch (type) {
            case PRIME_PLAYLIST_TRACK:
                final CatalogPlaylistTrack track = playlistDatabase.getTrackByArtworkId(id, isPrime);
                if (track != null) {
                    url = track.getLargeAlbumArtUrl();
                }
                break;
            case PRIME_PLAYLIST_BANNER:
                playlist = playlistDatabase.getPlaylist(id, isPrime);
                if (playlist != null) {
                    url = playlist.getBannerArtUrl();
                }
                break;
            case PRIME_PLAYLIST_THUMBNAIL:
                playlist = playlistDatabase.getPlaylist(id, isPrime);
                if (playlist != null) {
                    url = playlist.getThumbnailArtUrl();
                }
                break;
            case PLAYLIST_UDO_THUMBNAIL:
                url = PlaylistUtil.getPlaylistThumbnailArtUrl(AmazonApplication.getContext(), id);
                break;
            case PLAYLIST_UDO_BANNER:
                url = PlaylistUtil.getPlaylistBannerArtUrl(AmazonApplication.getContext(), id);
                break;
            default:
                break;
        }

        if (url != null) {
            // The server is asked to scale the longest side to requestedSize, and the result is
            // resampled locally to the same size.
            bitmap = resample(BitmapHttpClient.bitmapFromUrl(MsaUrl.with(url).scaleToLongest(requestedSize).toUrl()),
                    requestedSize);
        }

        return bitmap;
    }

    protected Bitmap loadAndScaleFromFile(String filename, ItemType type, int requestSize) {
        ScaledImageLoader loader = new ScaledImageLoader(filename);
        Bitmap bitmap = null;

        if(ItemType.PRIME_PLAYLIST_BANNER == type ||
            ItemType.PLAYLIST_UDO_BANNER == type) {
            // Banners are scaled to a 2:1 box, e.g. requestSize 600 gives 600 x 300.
            bitmap = loader.loadAndScale(requestSize, Math.round(requestSize * 8 / 16.0f), true);
        } else if(ItemType.PRIME_PLAYLIST_THUMBNAIL == type ||
                   ItemType.PRIME_PLAYLIST_TRACK == type ||
                   ItemType.PLAYLIST_UDO_THUMBNAIL == type) {
            // Types that are neither banner nor thumbnail or track yield null.
            bitmap = loader.loadAndScale(requestSize, true);
        }

        return bitmap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> context) {
        ImageMetadata desc = context.getMetadata();

        // Null metadata returns at once, and the status is not set to FINISHED.
        if (desc == null) {
            return context;
        }

        Bitmap bitmap = getImageForMetadata(desc);

        if (bitmap == null) {
            // The default loader puts its image into the same metadata.
            ImageLoaderFactory.getInstance().getDefaultImageLoader(mItemType).getImage(context, true);
        } else {
            desc.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), bitmap));
        }

        context.setStatus(JobContext.Status.FINISHED);
        return context;
    }

    protected Bitmap getImageForMetadata(final ImageMetadata md) {
        Bitmap image;
        String source = md.getSource();
        ItemType type = md.getType();
        int requestedSize = md.getSize();
        String id = md.getId();

        /* Go through each of the steps to retrieve an image, only continue through
           the steps if the previous fail, return the first success or after all of
           the steps fail return null.

           1. Check the local cache for an image that matches the exact source, type,
              size and id.
           2. Check the local cache for an image of the downloaded size that is larger
              than the requested size and matches on source, type, and id. Scale it
              down to the requested size, cache and return it.
           3. Download the image resized to the requested size from the server, cache
              it and return it reloaded from the cache.
           4. Scale the cached image of the downloaded size to the requested size even
              if it is smaller than requested, cache and return it.
           5. return null.
         */

        if ((id != null) && (source != null) && !source.isEmpty() && (type != null)) {
            // Lookups need a non-null id and type and a non-empty source. Otherwise null is
            // returned and the default image is used.
            image = getLocalExactSizeImage(source, type, requestedSize, id);
            if (image != null) {
                // flag: loaded from cache
                md.addFlags(2);
                return image;
            }

            // Resized results are saved so the next request for this size is an exact cache hit.
            image = createLocalImageByResizing(source, type, requestedSize, id, false);
            if (image != null) {
                md.addFlags(2);
                saveToFile(image, source, type, id);
                return image;
            }

            image = getRemoteImage(source, type, requestedSize, id);
            if (image != null) {
                saveToFile(image, source, type, id);
                // The image is returned reloaded from its cache file rather than as downloaded. No
                // cache flag is set because it came from the network.
                String path = getCacheFileName(type, source, requestedSize, id);
                return loadAndScaleFromFile(path, type, requestedSize);
            }

            // Last resort: the downloaded-size file is scaled up even though it is smaller than
            // requested.
            image = createLocalImageByResizing(source, type, requestedSize, id, true);
            if (image != null) {
                md.addFlags(2);
                saveToFile(image, source, type, id);
                return image;
            }
        }

        // Return null
        return null;
    }

    private Bitmap getLocalExactSizeImage(final String source, final ItemType type,
            final int requestedSize, final String id) {

        String cacheFile = getCacheFileName(type, source, requestedSize, id);
        if (cacheFile != null && new File(cacheFile).exists()) {
            return loadAndScaleFromFile(cacheFile, type, requestedSize);
        }

        return null;
    }

    private Bitmap createLocalImageByResizing(final String source, final ItemType type,
            final int requestedSize, final String id, final boolean upSize) {

        int diskSize = CacheManager.getDownloadedImageSizeByType(type);
        // A diskSize of 0 means no downloaded size is known for this type. Equal sizes are skipped
        // when not upsizing, because the exact-size lookup already checked the same file name.
        if ((diskSize > requestedSize || upSize) && (diskSize != 0)) {
            String path = getCacheFileName(type, source, diskSize, id);   // check for unscaled file
            /*
             * For cirrus images, fall back to the file cached under the
             * "cirrus-local" source if the normal file is missing.
             */
            if ((path == null || !new File(path).exists()) && "cirrus".equals(source)) {
                path = getCacheFileName(type, "cirrus-local", diskSize, id);
            }
            if (path != null && new File(path).exists()) {
                return loadAndScaleFromFile(path, type, requestedSize);
            }
        }

        return null;
    }

    @Override
    public int getMaxImageSize() {
        return 0;
    }

    @Override
    public String getCacheFileName(final ItemType type, final String source, final int size, final String id) {
        return super.getCacheFileName(type, source, size, id);
    }

    @Override
    public String saveToFile(final Bitmap image, final String source, final ItemType type, final String id) {
        return super.saveToFile(image, source, type, id);
    }
}
