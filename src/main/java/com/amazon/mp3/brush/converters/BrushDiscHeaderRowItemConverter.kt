/*
 * Maps a disc from DiscHeaderIndexer to a text row that shows the disc's title in the disc header
 * style.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.detailpages.util.DiscHeaderIndexer
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.views.TextRowItemView

class BrushDiscHeaderRowItemConverter : SingleBaseModelConverter<DiscHeaderIndexer.Disc> {
    override fun convert(data: DiscHeaderIndexer.Disc): BaseViewModel? {
        // Only the title is filled; the remaining fields are null and the boolean flag is false.
        return TextRowItemModel(null, data.title, null, null, TextRowItemView.TextStyle.DISC_HEADER, false)
    }
}
