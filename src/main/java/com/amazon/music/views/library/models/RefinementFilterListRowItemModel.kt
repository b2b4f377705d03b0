/*
 * A refinement row backed by a FilterCollectionModel that shows the collection title and no
 * subtitle.
 */
package com.amazon.music.views.library.models

class RefinementFilterListRowItemModel(
        viewReferenceId: String?,
        override val content: FilterCollectionModel?
) : RefinementRowItemModel<FilterCollectionModel>(viewReferenceId) {

    override fun getTitle(): String {
        return content?.title ?: ""
    }

    override fun getSubTitle(): String? {
        return null
    }

    /**
     * True when some non-null filter is selected and is not the collection's default filter; a
     * null content or filter list gives false.
     */
    override fun isSelected(): Boolean {
        return content?.filters?.firstOrNull { filter  ->
            filter?.selected == true && filter != content.defaultSelectedFilter
        } != null
    }

}
