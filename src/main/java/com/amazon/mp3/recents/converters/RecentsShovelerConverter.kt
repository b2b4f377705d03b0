/*
 * Wraps recently played items in a titled shoveler. getChildrenModels converts each item through
 * the child converter and keeps the non-null results. convert builds a ShovelerModel from them, or
 * gives null if none remain.
 */
package com.amazon.mp3.recents.converters

import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class RecentsShovelerConverter(
    private val childConverter: SingleBaseModelConverter<RecentlyPlayedItem>,
    private val title: String,
) : BaseContainerModelConverter<List<RecentlyPlayedItem>> {

    override fun convert(
        data: List<RecentlyPlayedItem>,
        children: List<BaseViewModel>?,
    ): BaseViewContainerModel<out BaseViewModel>? {
        // Returns null for a null or empty child list, so the page converter omits the shoveler.
        return if (children.isNullOrEmpty()) {
            null
        } else {
            ShovelerModel(
                tileType = 5,
                title = title,
                models = children,
            )
        }
    }

    override fun getChildrenModels(data: List<RecentlyPlayedItem>): List<BaseViewModel> {
        // Capacity is sized to the input, but null conversions are skipped, so the result may be
        // shorter than data.
        val modelList = ArrayList<BaseViewModel>(data.size)
        for (item in data) {
            val model = item.let { childConverter.convert(it) }
            model?.let { modelList.add(it) }
        }
        return modelList
    }
}
