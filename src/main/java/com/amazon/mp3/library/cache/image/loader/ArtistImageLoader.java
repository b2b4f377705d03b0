/*
 * Loads an artist image through a chain of fallbacks. getImage first tries this loader's cache
 * file, then the first contributor's image, either a cached thumbnail or a download through the
 * inherited downloadUnscaledImage. After that it tries artwork from the artist's earliest-created
 * album, and finally the default artist image. getCacheFileName decides which file counts as the
 * artist's cached image: it can point at the contributor's entry instead of one keyed by the
 * artist id, and a feature gate changes how it chooses. Results are saved under the artist id so
 * that later calls hit the first step.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.data.ContributorManager;
import com.amazon.mp3.library.data.impl.ContributorAccessObject.Contributor;
import com.amazon.mp3.library.data.impl.ContributorManagerImpl;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.task.JobContext.Status;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.find.featuregating.FindFeatureGating;

import java.io.File;
import java.util.List;

public class ArtistImageLoader extends ContributorImageLoader {

    private static final String TAG = "ArtistImageLoader";
    /**
     * Size of the full-size artist copy built from album artwork.
     */
    private static final int ARTWORK_SIZE_LARGE = CacheManager.MAX_UNSCALED_SIZE;

    private ContributorManager mService = ContributorManagerImpl.INSTANCE;

    ArtistImageLoader(ItemType type) {
        super(type);
    }

    /**
     * Finds the artist's earliest-created album and uses its large artwork only if it is already
     * on disk, writing a copy scaled to ARTWORK_SIZE_LARGE under the artist id. Returns that
     * copy's path, or null when there is no album, no "_id" column, or no artwork on disk; in the
     * last case a prefetch is queued so a later call can succeed. The id must parse as a long,
     * since only a NullPointerException from the query is caught.
     */
    private String getFullSizedAlbumImageForArtist(String id, ImageMetadata data) {
        String ret = null;
        Cursor c = null;
        try {
            c = MediaProvider.getInstance().query(
                    MediaProvider.Artists.Albums.getContentUri("cirrus",
                            Long.parseLong(id)), new String[]{
                            "_id", "date_created"
                    }, null, null, "date_created");
        } catch (NullPointerException e) {
            Log.warning(TAG, "Caught NPE in getFullSizedAlbumImageForArtist: %s", e.toString());
            Log.warning(TAG, "Recovering...");
            return null;
        }

        final String unscaledImage;
        try {
            // The "cirrus" source is tried first; when it returns no rows, its cursor is closed
            // and the "cirrus-local" source is queried instead.
            if (c == null || !c.moveToFirst()) {
                DbUtil.closeCursor(c);
                c = MediaProvider.getInstance().query(MediaProvider.Artists.Albums.getContentUri("cirrus-local", Long.parseLong(id)),
                        new String[]{
                                "_id", "date_created"
                        }, null, null, "date_created");
            }
            if (c != null && c.moveToFirst()) {
                int index = c.getColumnIndex("_id");
                if (index > -1) {
                    String albumId = c.getString(index);
                    ItemType type = ItemType.ALBUM;
                    // The album's artwork is looked up at the album loader's large size, under the
                    // ALBUM type with no source.
                    int albumSize = AlbumImageLoader.ARTWORK_SIZE_LARGE;
                    if (getCacheManager().hasExactOnDisk(type, albumSize, albumId)) {
                        unscaledImage = getCacheManager().getCacheFileName(type, null, albumSize,
                                albumId);
                    } else {
                        // Not on disk yet; queue a prefetch for a later load.
                        getCacheManager().prefetch(type, albumSize, albumId, false);
                        unscaledImage = null;
                    }
                } else {
                    unscaledImage = null;
                }
            } else {
                unscaledImage = null;
            }
        } finally {
            // The cursor is closed here on every path, including when reading it throws.
            DbUtil.closeCursor(c);
        }
        if (unscaledImage != null) {
            final Bitmap original = loadAndScaleFromFile(unscaledImage,
                    ARTWORK_SIZE_LARGE);
            if (original != null) {
                // ret stays null if the artwork file could not be decoded.
                ret = saveToFile(original, ItemType.ARTIST, id);
            }
        } else {
            ret = unscaledImage;
        }

        return ret;
    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> context) {
        final ImageMetadata metadata = context.getMetadata();
        final int size = metadata.getSize();
        final String id = metadata.getId();

        Bitmap bitmap = null;
        // This goes through the override below, so the path may be the contributor's cache file
        // rather than one keyed by the artist id.
        String imagePath = getCacheFileName(ItemType.ARTIST, metadata.getSource(), size, id);

        // Flag 2 and the URI are set whenever an existing cache file is used.
        if (imagePath != null && new File(imagePath).exists()) {

            bitmap = loadAndScaleFromFile(imagePath, size);
            metadata.addFlags(2);
            metadata.setUri(imagePath);

        } else {

            Uri uri = ItemWrapper.IdType.MERGED_ID.getUri(ItemWrapper.ItemType.ARTIST, id);
            List<Contributor> artistList = mService.getContributors(uri.toString());
            Contributor artist = null;
            // Only the first contributor is used, and its ASIN is stored on the metadata as extra
            // data.
            if (!artistList.isEmpty()) {
                artist = artistList.get(0);
                metadata.setExtraData(artist.getAsin());
            }

            if (artist != null && artist.getImageURL() != null) {
                ItemType type = ItemType.CONTRIBUTOR;
                String thumbPath = getCacheFileName(type, metadata.getSource(), size,
                        artist.getAsin());
                // An existing contributor thumbnail at this size is reused without touching the
                // artist's entries.
                if (new File(thumbPath).exists()) {
                    bitmap = loadAndScaleFromFile(thumbPath, size);
                    metadata.addFlags(2);
                    metadata.setUri(thumbPath);
                } else {
                    String largeImagePath = downloadUnscaledImage(artist, metadata);

                    // The artist's earlier entries for this id are cleared before the new image is
                    // written, so older files don't remain beside it.
                    getCacheManager().clearFromDiskCache(ItemType.ARTIST, metadata.getSource(), id, true);

                    bitmap = new ScaledImageLoader(largeImagePath).loadAndScale(size, true);
                    // The scaled bitmap is written twice, once under the contributor ASIN and once
                    // under the artist id, and the artist copy's path becomes the URI.
                    saveToFile(bitmap, type, artist.getAsin());
                    // Also save it under the artist's own id.
                    metadata.setUri(saveToFile(bitmap, ItemType.ARTIST, id));
                }
            }
            // If the contributor image was not successfully loaded, see if we can load
            // an album image from this artist as a fallback.
            if (bitmap == null) {
                // The album fallback runs only when this large-size name is not on disk. If the
                // file exists it is scaled directly, and if no name could be built the fallback is
                // skipped.
                String unscaledImagePath = getCacheFileName(ItemType.ARTIST, metadata.getSource(),
                        ARTWORK_SIZE_LARGE, id);
                // Does the default cache file not exist either?
                if (unscaledImagePath != null && !new File(unscaledImagePath).exists()) {
                    unscaledImagePath = getFullSizedAlbumImageForArtist(id, metadata);
                }

                if (unscaledImagePath != null) {
                    bitmap = new ScaledImageLoader(unscaledImagePath).loadAndScale(
                            metadata.getSize(),
                            true);
                    metadata.setUri(saveToFile(bitmap, ItemType.ARTIST, id));
                }
            }
        }

        // The default loader fills the metadata image, which is then rewrapped with the
        // application's resources; the URI is cleared so no cache file is reported.
        if (bitmap == null) {
            ImageLoaderFactory.getInstance().getDefaultImageLoader(mItemType).getImage(context, true);
            Bitmap defaultBitmap = ((BitmapDrawable)metadata.getImage()).getBitmap();
            metadata.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), defaultBitmap));
            metadata.setUri(null);
        } else {
            metadata.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), bitmap));
        }

        // Unlike the contributor and hero loaders, this one always finishes, because the default
        // image stands in on failure.
        context.setStatus(Status.FINISHED);

        return context;
    }

    @Override
    public String getCacheFileName(ItemType type, String source, int size, String id) {
        // A null id or type yields no path.
        if ((id == null) || (type == null)) {
            return null;
        }
        ItemType thumbnailType = ItemType.CONTRIBUTOR;
        String contributorCacheFileName = null;
        // Contributor entries are cached directly under the given id.
        if (type == thumbnailType) {
            // For every other type, the name uses this loader's own mItemType, not the type passed
            // in.
            return super.getCacheFileName(type, source, size, id);
        }

        Uri uri = ItemWrapper.IdType.MERGED_ID.getUri(ItemWrapper.ItemType.ARTIST, id);
        List<Contributor> artistList = mService.getContributors(uri.toString());
        boolean didLoadContributor = false;
        // A contributor counts only when the first one has an image URL. Its entry for the given
        // source is preferred, else the source-less one, which may itself not exist.
        if (artistList != null && !artistList.isEmpty()
                && artistList.get(0).getImageURL() != null) {
            didLoadContributor = true;
            Contributor artist = artistList.get(0);
            contributorCacheFileName = super.getCacheFileName(thumbnailType, source, size,
                    artist.getAsin());
            if (contributorCacheFileName == null || !new File(contributorCacheFileName).exists()) {
                // Fall back to the contributor entry cached without a source.
                contributorCacheFileName = super.getCacheFileName(thumbnailType, null, size,
                        artist.getAsin());
            }
        }

        String ret;
        // With the gate on, an artist with a contributor image always maps to the contributor's
        // name, even if that file is absent. The artist's own entries are consulted only when
        // there is no contributor image.
        if (FindFeatureGating.ARTIST_IMAGE_CACHING_IMPROVEMENT.isEnabled()) {
            if (!didLoadContributor) {
                // Without a contributor image, use this loader's own cache entry.
                ret = super.getCacheFileName(mItemType, source, size, id);
                if (ret == null || !new File(ret).exists()) {
                    // Fall back to the entry cached without a source.
                    ret = super.getCacheFileName(mItemType, null, size, id);
                }
            } else {
                ret = contributorCacheFileName;
            }
        } else {
            // If the contributor cache file doesn't exist, try this loader's own cache entry.
            ret = contributorCacheFileName;
            // With the gate off, the contributor name is kept only if its file exists. Otherwise
            // the artist's own entry for the source is tried, then the source-less one, which is
            // returned even when absent.
            if (ret == null || !new File(ret).exists()) {
                ret = super.getCacheFileName(mItemType, source, size, id);
                // Does the default cache file not exist either?
                if (ret == null || !new File(ret).exists()) {
                    // Fall back to the entry cached without a source.
                    ret = super.getCacheFileName(mItemType, null, size, id);
                }
            }
        }

        return ret;
    }
}
