/*
 * Loads an artist's 16:9 hero image for the image cache. getImage resolves the artist id to its
 * first contributor. load16x9HeroImageFromContributor then tries a cached thumbnail at the
 * requested width, then the cached full-size copy, and finally downloads the contributor's hero
 * URL, writing a full-size copy and a thumbnail copy back to disk. Both copies are keyed by the
 * contributor's ASIN under the ARTIST_HERO type. The full-size width and height come from the two
 * constants below.
 */
package com.amazon.mp3.library.cache.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.ImageMetadata;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ImageLoader;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory.ItemType;
import com.amazon.mp3.library.data.ContributorManager;
import com.amazon.mp3.library.data.impl.ContributorAccessObject.Contributor;
import com.amazon.mp3.library.data.impl.ContributorManagerImpl;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.net.BitmapHttpClient;
import com.amazon.mp3.task.JobContext;
import com.amazon.mp3.task.JobContext.Status;

import java.io.File;
import java.util.List;

public class ArtistHeroImageLoader extends AbstractImageLoader implements ImageLoader {
    
    private static final int ARTIST_HERO_IMAGE_DEFAULT_SIZE = CacheManager.DEFAULT_HERO_IMAGE_SIZE;
    /**
     * Height of the full-size copy, kept at 16:9 of the width; a width of 1280 gives round(720.0)
     * = 720.
     */
    private static final int ARTIST_HERO_IMAGE_DEFAULT_HEIGHT = Math.round((ARTIST_HERO_IMAGE_DEFAULT_SIZE * 9) / 16f);
    private ContributorManager mService = ContributorManagerImpl.INSTANCE;

    ArtistHeroImageLoader(ItemType type) {
        super(type);
    }

    @Override
    public JobContext<ImageMetadata> getImage(JobContext<ImageMetadata> context) {
        final ImageMetadata metadata = context.getMetadata();
        final String id = metadata.getId();
        Bitmap bitmap = null;

        // The artist id is turned into a merged-id artist URI, and only the first contributor
        // returned for it is used.
        Uri uri = ItemWrapper.IdType.MERGED_ID.getUri(ItemWrapper.ItemType.ARTIST, id);
        List<Contributor> artistList = mService.getContributors(uri.toString());
        Contributor artist = null;
        if (!artistList.isEmpty()) {
            artist = artistList.get(0);
            // The contributor ASIN is recorded on the metadata even if no bitmap is produced
            // later.
            metadata.setExtraData(artist.getAsin());
        }

        if (artist != null) {
            bitmap = load16x9HeroImageFromContributor(artist, metadata);
        }

        // Status is set to FINISHED only when a bitmap was produced; on failure the image is
        // cleared and the status is left as it came in.
        if (bitmap == null) {
            metadata.setImage(null);
        } else {
            metadata.setImage(new BitmapDrawable(AmazonApplication.getContext().getResources(), bitmap));
            context.setStatus(Status.FINISHED);
        }

        return context;
    }

    private Bitmap load16x9HeroImageFromContributor(final Contributor contributor, final ImageMetadata metadata) {
        final int thumbnailWidth = metadata.getSize();
        // Thumbnail height is 9/16 of the requested width: 640 gives 5760 / 16 = 360.
        final int thumbnailHeight = Math.round(thumbnailWidth * 9 / 16f);
        final ItemType type = ItemType.ARTIST_HERO;
        final String thumbnailPath = super.getCacheFileName(type, metadata.getSource(), thumbnailWidth,
                contributor.getAsin());
        final String largePath = super.getCacheFileName(type, metadata.getSource(), getMaxImageSize(),
                contributor.getAsin());

        final File thumbnailImage = new File(thumbnailPath);
        final File largeImage = new File(largePath);

        Bitmap bitmap = null;
        // An existing thumbnail wins first. The full-size file comes next, used only when the
        // request is not wider than it, so it is only ever scaled down. A network download comes
        // last, and when no branch applies the method returns null.
        if (thumbnailImage.exists()) {
            bitmap = loadAndScaleFromFile(thumbnailPath, thumbnailWidth, thumbnailHeight);
            // Flag 2 is added only on a thumbnail-file hit; the other branches leave the flags
            // unchanged.
            metadata.addFlags(2);
        } else if (largeImage.exists() && thumbnailWidth <= getMaxImageSize()) {
            bitmap = loadAndScaleFromFile(largePath, thumbnailWidth, thumbnailHeight);
        } else if (contributor.get16x9HeroImageURL() != null) {
            Bitmap unscaledBitmap = BitmapHttpClient.bitmapFromUrl(contributor.get16x9HeroImageURL());
            if (unscaledBitmap == null) {
                return null;
            }

            Bitmap large = unscaledBitmap;
            // A downloaded bitmap already at the full width is cached as is; otherwise it is first
            // resampled to the full 16:9 size.
            if (unscaledBitmap.getWidth() != getMaxImageSize()) {
                large = resample(unscaledBitmap, getMaxImageSize(), getMaxImageHeight());
            }
            if (large != null) {
                saveToFile(large, type, contributor.getAsin());
            }

            // The thumbnail is resampled from the downloaded original, not from the resized
            // full-size copy.
            bitmap = resample(unscaledBitmap, thumbnailWidth, thumbnailHeight);

            if (bitmap != null) {
                saveToFile(bitmap, type, contributor.getAsin());
            }
        }

        return bitmap;
    }

    @Override
    public String getCacheFileName(ItemType type, String source, int size, String id) {
        // A null id or type yields no path.
        if ((id == null) || (type == null)) {
            return null;
        }

        switch (type) {
            case ARTIST_HERO:
                return super.getCacheFileName(type, source, size, id);
            // For ARTIST, the name is keyed by the first contributor's ASIN when one exists, so it
            // matches files written by load16x9HeroImageFromContributor; otherwise the raw artist
            // id is used.
            case ARTIST:
                Uri uri = ItemWrapper.IdType.MERGED_ID.getUri(ItemWrapper.ItemType.ARTIST, id);
                List<Contributor> artistList = mService.getContributors(uri.toString());
                if ((artistList == null) || artistList.isEmpty()) {
                    return super.getCacheFileName(type, source, size, id);
                } else {
                    return super.getCacheFileName(type, source, size, artistList.get(0).getAsin());
                }
            default:
                // Other types bypass this class's naming and ask the cache manager directly.
                return getCacheManager().getCacheFileName(type, source, size, id);
        }
    }

    @Override
    public int getMaxImageSize() {
        return ARTIST_HERO_IMAGE_DEFAULT_SIZE;
    }

    public int getMaxImageHeight() {
        return ARTIST_HERO_IMAGE_DEFAULT_HEIGHT;
    }

    /**
     * True only when the first contributor for the artist has a hero image URL; nothing is read
     * from disk or the network.
     */
    public boolean has16x9HeroImage(final String id) {
        Uri uri = ItemWrapper.IdType.MERGED_ID.getUri(ItemWrapper.ItemType.ARTIST, id);
        List<Contributor> artistList = mService.getContributors(uri.toString());
        Contributor artist = null;

        if (!artistList.isEmpty()) {
            artist = artistList.get(0);
        }

        return (artist != null) && (artist.get16x9HeroImageURL() != null);
    }

}
