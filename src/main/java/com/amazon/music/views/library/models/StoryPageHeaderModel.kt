/*
 * Carries the text, action icons, metadata and download state for a story page header, plus a
 * previous and a current dot index for pagination. Outside code can change the indices only
 * through updatePagination.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata

open class StoryPageHeaderModel(
        viewReferenceId: String?,
        override val labelText: String? = null,
        override var headlineTitle: String? = null,
        override val primaryTitle: String? = null,
        override var secondaryTitle: String? = null,
        override val tertiaryTitle: String? = null,
        override var text4: String? = null,
        prevDotIndex: Int?,
        curDotIndex: Int?,
        override var actionIcons: List<PageHeaderActionIconModel>,
        override val metadata: ContentMetadata? = null,
        override var downloadStateModel: DownloadStateModel? = null
) : PageHeaderModel(viewReferenceId) {

    var prevDotIndex: Int? = prevDotIndex
        private set

    var curDotIndex: Int? = curDotIndex
        private set

    /**
     * Sets both indices before notifying with change id 17, so a listener that reads them sees the
     * two new values together.
     */
    fun updatePagination(prev: Int, cur: Int) {
        prevDotIndex = prev
        curDotIndex = cur
        notifyChanged(17)
    }
}
