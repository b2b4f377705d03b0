package com.amazon.mp3.detailpages.album.util

import com.amazon.mp3.detailpages.util.DiscHeaderIndexer
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.views.TextRowItemView

/**
 * Builds the child view models of a library album detail section grid.
 */
object LibraryAlbumDetailSectionGridConverterAdapter {
    /**
     * Uses the given contentConverter to convert the trackItems to corresponding
     * {@link com.amazon.music.views.library.models.base.BaseViewModel}s and
     * returns a list of the corresponding sub ViewModels.
     *
     * @param trackItems the {@link MusicTrack}s to convert.
     * @param contentConverter the content converter used to create the child
     *        models.
     * @returns the list of children view models.
     */
    fun getChildrenModels(contentConverter: SingleBaseModelConverter<AbstractItem>,
                          trackItems: Collection<MusicTrack>): List<BaseViewModel> {
        val children = ArrayList<BaseViewModel>()
        // The indexer is built from the whole collection before iterating, so it can tell which
        // track starts each disc.
        val discHeaderIndexer = DiscHeaderIndexer.initializeIndexerWithAbstractItems(trackItems)
        val musicTrackIt = trackItems.iterator()
        while (musicTrackIt.hasNext()) {
            val track = musicTrackIt.next()
            // A null conversion skips the track's row, but its disc header is still added.
            val viewModel = contentConverter.convert(track)

            // Add a disc header models if the current track is the start of a new disc.
            val discHeaderModel: BaseViewModel? = shouldCreateDiscHeaderModel(discHeaderIndexer, track)
            // The disc header is added before the track's own row so it sits above the disc's
            // first track.
            discHeaderModel?.let { children.add(it) }

            viewModel?.let {
                children.add(it)
            }
        }
        return children
    }


    /**
     * Returns a {@link TextRowItemModel} if the given track is the starting
     * track of a new disc.
     */
    private fun shouldCreateDiscHeaderModel(discHeaderIndexer: DiscHeaderIndexer,
                                            track: MusicTrack): BaseViewModel? {
        // A null disc means this track gets no header.
        val disc = discHeaderIndexer.getDiscForMusicTrack(track) ?: return null
        return TextRowItemModel(text = disc.title, textStyle = TextRowItemView.TextStyle.DISC_HEADER)
    }
}
