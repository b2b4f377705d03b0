package com.amazon.mp3.library.data.impl

import androidx.annotation.VisibleForTesting

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.cache.image.CacheManager
import com.amazon.mp3.library.data.ContributorManager
import com.amazon.mp3.library.data.FireFlyServiceUtil
import com.amazon.mp3.library.data.impl.ContributorAccessObject.Contributor
import com.amazon.mp3.library.data.impl.ContributorAccessObject.ContributorData
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.service.ClearCacheService
import com.amazon.music.platform.graphql.generated.ArtistsImagesQuery
import com.amazon.music.platform.graphql.generated.fragment.Image

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.math.roundToInt

/**
 * Implementation of ContributorManager to fetch and cache artist images from backend
 */
object ContributorManagerImpl : ContributorManager() {

    /**
     * Fetches contributor artwork from Firefly backend asynchronously. This was exposed,
     * so it can be used in Unit tests to effectively put the retrieved images in the cache.
     */
    @VisibleForTesting
    internal fun refreshContributorInfo(artistAsins : List<String>,
                                       contributorDataList : List<ContributorData>?,
                                       callback: (ContributorData) -> Unit) {
        if (artistAsins.isEmpty()) {
            return
        }
        FireFlyServiceUtil.fetchArtistsImages(artistAsins)
            .subscribe(object : SingleObserver<HashMap<String, List<ArtistsImagesQuery.Image>>> {
                override fun onSuccess(artistsMap: HashMap<String, List<ArtistsImagesQuery.Image>>) {
                    contributorDataList?.forEach { contributorData ->
                        contributorData?.allContributors?.forEach { contributor ->
                            artistsMap.get(contributor?.artistAsin)?.let {
                                setContributorImages(contributor, it)
                            }
                            // notify UI to refresh
                            callback(contributorData)
                        }
                    }
                }

                // On failure no callback runs, so nothing is written or prefetched for this batch.
                override fun onError(e: Throwable) {
                    // failures are ignored, contributors keep their current images
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    override fun update(contributorDataList : List<ContributorData>?) {
        val trackAsins = mutableSetOf<String>()
        val imagesToCache = mutableSetOf<String>()
        val allContributors = mutableListOf<Contributor>()

        contributorDataList?.forEach{ contributorData ->
            // skip null data and contributors, stop if the clearCacheService is running
            // or the thread was interrupted
            contributorData?.allContributors?.forEach { contributor ->
                if (ClearCacheService.isRunning() || Thread.interrupted()) {
                    // This is a non-local return from update, so nothing is grouped or fetched and
                    // no data is written for any contributor.
                    return
                }
                contributor?.let {
                    trackAsins.add(it.asin)
                    imagesToCache.add(it.artistAsin)
                    allContributors.add(it)
                }
            }
        }
        // Must run before the fetch so the lookup by artistAsin in onSuccess finds the primary
        // contributor's images for secondary contributors.
        updateArtistAsins(allContributors)
        // Copying the set sends each artist ASIN to the backend only once; an empty set returns
        // before any request.
        refreshContributorInfo(ArrayList(imagesToCache), contributorDataList) {
            data -> updateCallback(trackAsins, data)
        }
    }

    fun updateCallback(unMatchedAsins: MutableSet<String>, contributorData: ContributorData) {
        // Write to database
        val db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext())
        // If insertOrUpdate throws, endTransaction runs without the success mark and the write is
        // rolled back.
        db.beginTransaction()
        try {
            ContributorAccessObject.insertOrUpdate(contributorData)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        // update unmatched asins
        val matchedAsins: Set<String> = contributorData.artistContributorMap.keys
        // unMatchedAsins is the one trackAsins set shared by every callback, so each call removes
        // more ASINs and later prefetches see a smaller set.
        contributorData.artistContributorMap.values.forEach { contributor ->
            unMatchedAsins.remove(contributor.asin)
        }
        // prefetch contributor images
        prefetchImages(unMatchedAsins, matchedAsins)
    }

    private val LARGEST_IMAGE_SIZE = CacheManager.GRID_VIEW_IMAGE_SIZE

    /**
     * Parses the images map from the backend and sets the thumbnail urls and hero urls in the
     * ContributorData. We go through each image to make sure we capture the one with highest quality
     * (highest height). We trust backend to return the correct image types for specified urls.
     */
    fun setContributorImages(contributor: Contributor, artistImages: List<ArtistsImagesQuery.Image?>) {
        artistImages.forEach { artistImageList ->
            artistImageList?.let {
                val image: Image = it.image
                // Missing dimensions become 0 before they are compared and used for resizing.
                val height = image.height?.roundToInt() ?: 0
                val width = image.width?.roundToInt() ?: 0
                val url = image.url
                val type = image.imageType

                if (url != null) {
                    // A strict greater-than keeps the first image on equal heights; a missing
                    // height counts as 0 and so never wins over a stored height of 0 or more.
                    if (type == "PROFILE" && height > contributor.thumbnailImageMaxHeight) {
                        contributor.thumbnailImageURL = generateResizedImageUrl(url, height, width, false, LARGEST_IMAGE_SIZE)
                        contributor.thumbnailImageMaxHeight = height
                        contributor.thumbnailImageMaxWidth = width
                    } else if (type == "BACKGROUND" && height > contributor.heroImageMaxHeight) {
                        contributor.heroImageURL = generateResizedImageUrl(url, height, width, true, LARGEST_IMAGE_SIZE)
                        contributor.heroImageMaxHeight = height
                        contributor.heroImageMaxWidth = width
                    }
                }
            }
        }
    }

    /**
     * Updates the artistAsins in the contributor list. This is necessary because multiple
     * contributors can correspond to the same track, as such, we need to make sure that they all
     * share the same primary contributor in order to be able to fetch the images.
     * This does not currently handle two primary contributors with the same ASIN.
     * @param contributorList The list of contributors to process
     */
    private fun updateArtistAsins(contributorList: List<Contributor>) {
        // Use a map to store Asins and there matching contributors, handles repeated ASINs
        val contributorsMap = mutableMapOf<String, MutableList<Contributor>>()

        // initialize and populate the map
        for (contributor in contributorList) {
            contributorsMap.getOrPut(contributor.asin) { mutableListOf() }.add(contributor)
        }

        // generate a list with the contributors with at least one match
        val matchedContributors = contributorsMap.map { it.value }.filter { it.size > 1 }

        // update the artist asins from each of these (excludes the primary contributor)
        for (contributors in matchedContributors) {
            // The first primary contributor wins; with no primary, secondary contributors keep
            // their own artist ASIN.
            val primaryContributor = contributors.find { it.primary }
            val secondaryContributors = contributors.filter { !it.primary }

            primaryContributor?.let {
                secondaryContributors.forEach { contributor ->
                    contributor.artistAsin = it.artistAsin
                }
            }
        }
    }

    /**
     * Replaces the size part of the image url with the server command for the requested size.
     */
    private fun generateResizedImageUrl(imageUrl: String, height: Int, width: Int, isHero: Boolean,
                                        requestedSize: Int): String {
        val imageServerCommand: String = if (isHero) {
            getHeroImageServerCommand(width, height, requestedSize)
        } else {
            getRegImageServerCommand(width, height, requestedSize)
        }
        // Kotlin's String.replace with a String argument matches the literal text ".*_", not a
        // pattern, so only a URL containing those exact characters is changed.
        return imageUrl.replace(".*_", imageServerCommand)
    }
}
