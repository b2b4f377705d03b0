/*
 * Builds a recently played container. getChildrenModels asks BrushConverterFactory for an item
 * converter chosen by the container's tileType, converts each RecentlyPlayedItem and drops null
 * results. convert then stores those children in the constructor's containerModel and returns that
 * same instance, so every call reuses and overwrites one shared container.
 */
package com.amazon.mp3.brush.converters

import android.content.Context

import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushRecentlyPlayedConverter(private val context: Context, private val containerModel: BaseViewContainerModel<BaseViewModel>) :
    BaseContainerModelConverter<List<RecentlyPlayedItem>> {

    override fun convert(
        data: List<RecentlyPlayedItem>,
        children: MutableList<out BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // Null children leave the container's existing models in place, and the data argument is
        // not read.
        children?.let {
            containerModel.models = it
        }
        return containerModel
    }

    override fun getChildrenModels(data: List<RecentlyPlayedItem>): MutableList<BaseViewModel> {
        val recentlyPlayedConverter = BrushConverterFactory.getRecentlyPlayedConverter(containerModel.tileType, context)
                // If the factory's converter is not a SingleBaseModelConverter, the safe cast
                // yields null and every item maps to null, giving an empty list.
                as? SingleBaseModelConverter<RecentlyPlayedItem>
        return data.mapNotNull { element ->
            recentlyPlayedConverter?.convert(element)
        }.toMutableList()
    }

     companion object {
         fun containsRecentlyPlayedTag(tags: List<String>?): Boolean {
             tags ?: return false

             // Substring match on "recent", so a "recent-searches" tag also returns true here.
             return tags.find { tag ->  tag.contains("recent") } != null
         }
     }
}
