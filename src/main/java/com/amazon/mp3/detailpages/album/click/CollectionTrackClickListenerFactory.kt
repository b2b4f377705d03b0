/*
 * Turns content metadata into click listeners for a collection's rows. Track metadata gets a
 * CollectionTrackClickListener built from the factory's shared activity, fetcher, page type,
 * callback and optional augmentation provider. Any other metadata is logged and gets a listener
 * that does nothing. Both create overloads go through one private extension, so the single-item
 * and list-position paths behave the same.
 */
package com.amazon.mp3.detailpages.album.click

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.recents.click.NoOpClickListener
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import kotlin.Unit

/**
 * A [ClickListenerFactory] implementation which creates [CollectionTrackClickListener]
 * instances
 */
open class CollectionTrackClickListenerFactory(
    protected val activity: FragmentActivity,
    protected val collectionInfoFetcher: CollectionTrackClickListener.CollectionInformationFetcher,
    protected val playbackPageType: PlaybackPageType,
    protected val onClickCallback: (String, String, Int) -> Unit,
    private val playbackAugmentationProvider: CollectionTrackClickListener.PlaybackAugmentationProvider? = null
) : ClickListenerFactory {

    override fun create(contentMetadata: ContentMetadata): View.OnClickListener = contentMetadata.createClickListener()

    /**
     * Picks the item at position by list indexing, so a position outside the list throws; title is
     * not used.
     */
    override fun create(
        contentMetadataList: List<ContentMetadata>,
        position: Int,
        title: String?
    ): View.OnClickListener = contentMetadataList[position].createClickListener()

    private fun ContentMetadata.createClickListener(): View.OnClickListener =
        when (this) {
            is TrackMetadata -> getCollectionTrackClickListenerForTrack(this)
            else -> {
                // An unsupported type is not fatal: the error is logged and the row stays
                // clickable with no effect.
                Log.error(
                    TAG,
                    "Unsupported content metadata: " +
                        "${this::class.java.simpleName}, creating NoOpClickListener"
                )
                NoOpClickListener()
            }
        }

    /**
     * Open so subclasses can swap the listener; only the item's uri comes from the metadata, and
     * everything else comes from the factory's constructor.
     */
    open fun getCollectionTrackClickListenerForTrack(contentMetadata: ContentMetadata): CollectionTrackClickListener {
        return CollectionTrackClickListener(
            activity,
            collectionInfoFetcher,
            playbackPageType,
            contentMetadata.uri,
            onClickCallback,
            playbackAugmentationProvider
        )
    }

    companion object {
        private val TAG = CollectionTrackClickListenerFactory::class.java.simpleName
    }
}
