/*
 * Edits the flat adapter list that holds collapsible headers and the track rows shown under them.
 * It returns new lists instead of changing the input list, but it does change the header models
 * themselves. A header click flips isCollapsed and either splices the header's items in right
 * after it or cuts the same number of rows back out, so the header's items size must match the
 * rows shown beneath it. Removal by URI walks the list. It drops a matching track row, together
 * with its header when that row was the only one under it. It also drops a header whose tracks URI
 * matches, along with any of its children that are shown.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.CollapsibleRowItemModel
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

import kotlin.math.max

class LibraryCollapsibleViewUtil {

    companion object {

        fun getUpdatedModelsAfterCollapseButtonClick(
            oldModels: List<BaseViewModel>,
            adapterPosition: Int
        ): List<BaseViewModel> {

            // Index 0, an out-of-range position, or a position that does not hold a header gives
            // an empty list, not the unchanged list.
            if (adapterPosition >= oldModels.size || adapterPosition <= 0 ||
                oldModels[adapterPosition] !is CollapsibleRowItemModel
            ) {
                return listOf()
            }

            val collapsibleRowItemModel = oldModels[adapterPosition] as CollapsibleRowItemModel

            // A header whose flag is false has its items inserted directly after it and its flag
            // set true. For example, a header at 2 with 3 items in a 6-row list yields rows 0–2,
            // then the 3 items, then old rows 3–5, for 9 rows in all.
            if (!collapsibleRowItemModel.isCollapsed) {
                collapsibleRowItemModel.isCollapsed = true
                collapsibleRowItemModel.items?.let {
                    return oldModels.subList(0, adapterPosition + 1) + it + oldModels.subList(
                        adapterPosition + 1, oldModels.size
                    )
                }
            } else {
                // The reverse case skips items.size rows after the header. With the same header in
                // the 9-row list, rows 0–2 are kept and rows 6–8 follow, giving 6 rows.
                collapsibleRowItemModel.isCollapsed = false
                collapsibleRowItemModel.items?.let { items ->
                    return oldModels.subList(0, adapterPosition + 1) + oldModels.subList(
                        adapterPosition + items.size + 1, oldModels.size
                    )
                }
            }

            // Reached only when items is null, so the caller again gets an empty list.
            return listOf()
        }

        fun isCollapsed(oldModels: List<BaseViewModel>, adapterPosition: Int): Boolean {
            // Unlike the click handler, this does no bounds or type check, so the position must
            // hold a header.
            val collapsibleRowItemModel = oldModels[adapterPosition] as CollapsibleRowItemModel
            return collapsibleRowItemModel.isCollapsed
        }

        fun getUpdatedModelsAfterItemRemoval(
            oldModels: List<BaseViewModel>,
            uri: Uri
        ): List<BaseViewModel> {
            // Collects the rows before the match; a match returns early, so only the rows after it
            // are appended in one step.
            var newModels: List<BaseViewModel> = ArrayList()

            val applicationContext = AmazonApplication.getApplication().applicationContext

            for ((index, baseViewModel) in oldModels.withIndex()) {
                val nextIndex = index + 1
                if (baseViewModel is DescriptiveRowItemModel &&
                    baseViewModel.metadata is TrackMetadata &&
                    (baseViewModel.metadata as TrackMetadata).uri == uri
                ) {
                    // max keeps a match at index 0 from reading index -1.
                    val prevIndex = max(index - 1, 0)

                    // When the removed track is the only item below its collapsible header,
                    // the header is removed as well
                    if (nextIndex == oldModels.size || oldModels[nextIndex] is CollapsibleRowItemModel) {

                        // Example: a header at 4, the track at 5 and a header at 6 give rows 0–3
                        // from newModels followed by rows 6 onward, dropping both the track and
                        // its header.
                        if (oldModels[prevIndex] is CollapsibleRowItemModel) {
                            return newModels.subList(0, prevIndex) + oldModels.subList(
                                nextIndex,
                                oldModels.size
                            )
                        }
                    }

                    // find the collapsible header and remove track from it's item array
                    val rowNumber = baseViewModel.rowNumber ?: 1
                    // A missing rowNumber counts as 1. The header must sit rowNumber+1 rows above
                    // the track: a track at 7 with rowNumber 2 reads the header at 4. The cast
                    // fails if that row is not a header.
                    val headerIndex = max(index - rowNumber - 1, 0)
                    val parentViewModel = oldModels[headerIndex] as CollapsibleRowItemModel
                    // Keeps the header's items in step with the rows shown, which the collapse
                    // click relies on when it cuts items.size rows.
                    parentViewModel.removeItem(baseViewModel, applicationContext)

                    if (nextIndex < oldModels.size) {
                        newModels = newModels + oldModels.subList(nextIndex, oldModels.size)
                    }
                    return newModels

                } else if (baseViewModel is CollapsibleRowItemModel) {
                    // A header matches when its metadata URI, with "tracks" appended, equals the
                    // given URI.
                    if (getTracksContentUri(baseViewModel.metadata.uri) == uri) {
                        // A false flag means the header's children are not in the list, so only
                        // the header is dropped. Otherwise the header and its items.size children
                        // are skipped.
                        if (!baseViewModel.isCollapsed) {
                            if (nextIndex < oldModels.size) {
                                newModels = newModels + oldModels.subList(nextIndex, oldModels.size)
                            }
                        } else {
                            // For example, a header at 3 with 4 items keeps the rows from 8
                            // onward; a null items list counts as 0.
                            if ((baseViewModel.items?.size ?: 0) + index + 1 < oldModels.size) {
                                newModels = newModels + oldModels.subList(
                                    (baseViewModel.items?.size ?: 0) + index + 1,
                                    oldModels.size
                                )
                            }
                        }
                        return newModels
                    }
                }
                newModels = newModels + baseViewModel
            }

            return newModels
        }

        // get the tracks content uri below the given content uri
        fun getTracksContentUri(uri: Uri): Uri? {
            // Appends "tracks" as an encoded path segment, so a URI ending in x becomes one ending
            // in x/tracks.
            return uri.buildUpon()?.appendEncodedPath("tracks")?.build()
        }
    }
}
