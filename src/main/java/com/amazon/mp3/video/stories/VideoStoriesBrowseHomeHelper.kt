/*
 * Finds the video story shoveler among a page grid's models and, off the calling thread, reports a
 * content-view impression for it when its row is completely visible.
 */
package com.amazon.mp3.video.stories

import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.uicontentview.ContentViewManager
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.VideoStoryShovelerModel

object VideoStoriesBrowseHomeHelper {

    fun getVideoStoryShovelerModel(mPageModel: PageGridViewModel?): VideoStoryShovelerModel? {
        return mPageModel?.let { pageGridViewModel ->
            pageGridViewModel.models.firstOrNull {
                // Matches by simple class name, so a subclass is not picked; a null page or no
                // match yields null.
                it.javaClass.simpleName == VideoStoryShovelerModel::class.java.simpleName
            } as VideoStoryShovelerModel?
        }
    }

    fun getVideoStoryShovelerRefId(mPageModel: PageGridViewModel?): String? {
        return getVideoStoryShovelerModel(mPageModel)?.viewReferenceId
    }

    fun reportContentVideoStoryContentViewMetrics(
        mContentViewManager: ContentViewManager,
        mPageModel: PageGridViewModel,
        visibleState: ThrottleTrackingBus.VisibleState
    ) {
        ThreadUtils.postInBackground {
            getVideoStoryShovelerModel(mPageModel)?.let { videoStoryShovelerModel ->
                val position = mPageModel.models.indexOf(videoStoryShovelerModel)

                // Bounds are inclusive: with rows 2 to 5 completely visible, a shoveler at index 5
                // is reported and one at 6 is not.
                if (position >= visibleState.firstCompletelyVisible && position <= visibleState.lastCompletelyVisible) {
                    val args = HashMap<String, String>()
                    val numItems = videoStoryShovelerModel.models.size

                    args["blockRef"] = videoStoryShovelerModel.viewReferenceId ?: ""
                    args["firstViewableIndex"] = "0"
                    // Every item counts as viewable: 4 items give indexes 0 to 3, and an empty
                    // shoveler gives -1.
                    args["lastViewableIndex"] = (numItems - 1).toString()
                    args["numItemsAccessible"] = numItems.toString()

                    // The timestamp key is added only when the visible state carries one.
                    visibleState.impressionTime?.let {
                        args["impressionTimestamp"] = it
                    }

                    mContentViewManager.onItemRendered(videoStoryShovelerModel.viewReferenceId, args)
                }
            }
        }
    }
}
