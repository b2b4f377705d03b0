/*
 * Looks up contributors through static data-access calls, turns a contributor into the artist ids
 * it is linked to, and builds image-server crop and scale command strings from image dimensions.
 * prefetchImages clears the disk cache for the given contributors and artists before queuing a
 * prefetch for each at the default prefetch size. Subclasses decide how contributor data is stored
 * through update.
 */
package com.amazon.mp3.library.data;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.data.impl.ContributorAccessObject;
import com.amazon.mp3.library.provider.MediaProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public abstract class ContributorManager {
    /**
     * The cache manager is taken from the singleton once at construction and is used only by
     * prefetchImages.
     */
    private CacheManager mCacheManager;

    public ContributorManager() {
        mCacheManager = CacheManager.getInstance();
    }


    /**
     * @return a {@link ContributorAccessObject.Contributor} identified by the given ASIN
     */
    public ContributorAccessObject.Contributor getContributor(String asin) {
        return ContributorAccessObject.fetchContributor(asin);
    }

    /**
     * @return a list of {@link ContributorAccessObject.Contributor} for a given item uri
     */
    public List<ContributorAccessObject.Contributor> getContributors(String itemUri) {
        return ContributorAccessObject.fetchContributorsForItem(itemUri);
    }


    /**
     * @return the default {@link ContributorAccessObject.Contributor} for a given item uri
     */
    public ContributorAccessObject.Contributor getDefaultContributor(String itemUri) {
        return ContributorAccessObject.fetchDefaultContributorForItem(itemUri);
    }

    /**
     * @return the artist ids associated with a given contributor asin
     * or an empty collection if none can be found
     */
    public Collection<String> getArtistIdsForContributor(String contributorAsin) {
        // A HashSet drops duplicate artist ids when several items map to the same artist.
        Collection<String> result = new HashSet<String>();

        List<ContributorAccessObject.ItemContributor> itemContributors =
                ContributorAccessObject.fetchItemsForContributor(contributorAsin);

        for (ContributorAccessObject.ItemContributor itemContributor : itemContributors) {
            Uri itemUri = Uri.parse(itemContributor.getItemUri());

            // Only item URIs that MediaProvider recognises as artists contribute an id; other
            // items are ignored.
            if (MediaProvider.Artists.isArtist(itemUri)) {
                result.add(Long.toString(MediaProvider.Artists.getArtistId(itemUri)));
            }
        }

        return result;
    }

    /**
     * Subclasses define how incoming contributor data is persisted.
     */
    public abstract void update(List<ContributorAccessObject.ContributorData> contributorData);

    /**
     * Crops the centred square on the shorter side, then scales to scaledWidth; width 400, height
     * 300, scaledWidth 200 gives "._CR50,0,300,300_SX200".
     */
    public String getHeroImageServerCommand(final int width, final int height, final int scaledWidth) {
        int cropSize = (width > height) ? height : width;
        int largestSide = (width > height) ? width : height;

        int xOffset = 0;
        int yOffset = 0;

        if (width > height) {
            xOffset = (largestSide - cropSize) / 2;
        } else {
            yOffset = (largestSide - cropSize) / 2;
        }

        return String.format(Locale.US, "._CR%s,%s,%s,%s_SX%s", xOffset, yOffset, cropSize, cropSize, scaledWidth);
    }

    public String getRegImageServerCommand(final int width, final int height, final int scaledWidth) {
        String command;

        int cropSize = (width > height) ? height : width;
        int largestSide = (width > height) ? width : height;

        // Small sources (shorter side under 1.3 times scaledWidth) are cropped only, with no
        // server-side scaling.
        if (cropSize < (int) (scaledWidth * 1.3)) {
            // The compound assignment truncates to int; 300 becomes 270 and 400 becomes 360,
            // giving "._CR45,27,270,270_" for a 400 by 300 image with scaledWidth 300.
            cropSize *= 0.9;
            largestSide *= 0.9;

            int xOffset = 0;
            int yOffset = 0;

            if (width > height) {
                xOffset = (largestSide - cropSize) / 2;
                yOffset = (int) (cropSize * 0.1);
            } else {
                xOffset = (int) (cropSize * 0.1);
                // Portrait crops start 70% of the way down the extra height rather than centred.
                yOffset = (int) ((largestSide - cropSize) * 0.7);
            }
            command = String.format(Locale.US, "._CR%s,%s,%s,%s_", xOffset, yOffset, cropSize, cropSize);
        } else {
            // Large sources are first scaled so the shorter side is 1.3 times scaledWidth, then a
            // scaledWidth square is cropped; width 1000, height 800, scaledWidth 200 gives
            // "._SY260_CR50,20,200,200_".
            int xOffset = (int) (scaledWidth * 0.1);
            int yOffset = (int) (scaledWidth * 0.07);

            String dimension = "X";
            if (height < width) {
                dimension = "Y";
                yOffset = xOffset;
                xOffset = (int) (scaledWidth * 0.25);
            }
            command = String.format(Locale.US, "._S%s%s_CR%s,%s,%s,%s_", dimension, (int) (scaledWidth * 1.3), xOffset, yOffset, scaledWidth, scaledWidth);
        }
        return command;
    }

    public void prefetchImages(final Collection<String> contributorAsins, final Collection<String> artistIds) {
        // The copies are what the prefetch loops below iterate over.
        Collection<String> contributorsCopy = new ArrayList<String>(contributorAsins);
        Collection<String> artistIdsCopy = new ArrayList<String>(artistIds);

        mCacheManager.clearFromDiskCache(ImageLoaderFactory.ItemType.CONTRIBUTOR, contributorsCopy, true);
        mCacheManager.clearFromDiskCache(ImageLoaderFactory.ItemType.ARTIST, artistIds, true);

        for (String contributorAsin : contributorsCopy) {
            // Each prefetch uses the capability-defined default size for every id.
            mCacheManager.prefetch(ImageLoaderFactory.ItemType.CONTRIBUTOR,
                    AmazonApplication.getCapabilities().defaultPrefetchImageSize(), contributorAsin, true);
        }

        for (String artistId : artistIdsCopy) {
            mCacheManager.prefetch(ImageLoaderFactory.ItemType.ARTIST,
                    AmazonApplication.getCapabilities().defaultPrefetchImageSize(), artistId, true);
        }
    }
}
