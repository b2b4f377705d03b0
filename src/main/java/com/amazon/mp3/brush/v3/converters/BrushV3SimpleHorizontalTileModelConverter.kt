package com.amazon.mp3.brush.v3.converters

import android.content.Context
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.SimpleShovelerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.LibraryAddableModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Preset widgets (single or multi entity): each entity becomes a simple horizontal tile. A widget
 * with one tile gives that tile; more tiles are shown in a simple shoveler under the widget's title.
 * The id of the widget each tile came from is kept, so playback failures can name it.
 */
class BrushV3SimpleHorizontalTileModelConverter(
    private val context: Context? = null
) : SingleBaseModelConverter<Widget> {

    private val rowConverter = BrushV3CarModeSingleListConverter()

    override fun convert(data: Widget): BaseViewModel? {
        val tiles = data.content?.entities.orEmpty().mapNotNull { rowConverter.convert(it) }
        if (tiles.isEmpty()) {
            return null
        }
        data.id?.let { widgetId ->
            tiles.forEach { tile ->
                (tile as? LibraryAddableModel)?.metadata?.let { widgetIds[it.uri.toString()] = widgetId }
            }
        }
        return tiles.singleOrNull() ?: SimpleShovelerModel(
            viewId = data.blockRef,
            models = tiles,
            tileType = 2,
            title = data.title
        )
    }

    companion object {
        private val widgetIds = ConcurrentHashMap<String, String>()

        /** The id of the preset widget the content was shown in, or null if it came from none. */
        @JvmStatic
        fun getWidgetId(contentMetadata: ContentMetadata): String? = widgetIds[contentMetadata.uri.toString()]
    }
}
