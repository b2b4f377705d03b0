package com.amazon.mp3.brush.converters

import com.amazon.mp3.catalog.fragment.viewmodel.RefinementsModelBuilder
import com.amazon.music.views.library.models.ExposedRefinementListModel

/**
 * Converts a brush page header into the refinement list shown above the page grid. The header names
 * the refinement set the page offers; a header that names none gives no refinement list.
 */
object BrushHeaderConverter {
    fun convert(header: String): ExposedRefinementListModel? {
        val type = RefinementsModelBuilder.RefinementType.values().firstOrNull { it.name == header }
            ?: return null
        return RefinementsModelBuilder().build(type)
    }
}
