/*
 * Turns a Barker or FeaturedBarker entity into a FeatureBarkerModel and returns null for any other
 * entity. Both variants pick image URLs by their type label; the featured variant also carries a
 * title, a subtitle and an artwork frame.
 */
package com.amazon.mp3.brush.converters

import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Barker
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.FeaturedBarker

class BrushFeaturedBarkerConverter : SingleBaseModelConverter<Entity> {

    override fun convert(data: Entity): BaseViewModel? {
        return when (data) {
            is Barker -> convertBarker(data)
            is FeaturedBarker -> convertBarker(data)

            else -> null
        }
    }

    /**
     * Each image URL comes from the first non-null image whose type equals the label exactly, case
     * included, or is null when nothing matches or images is null; a plain barker leaves the
     * title, subtitle and artwork null.
     */
    private fun convertBarker(item: Barker): FeatureBarkerModel {
        return FeatureBarkerModel(item.blockRef,
                item.target,
                null,
                null,
                item.images?.filter { image ->
                    image?.let { it.type.equals("16x9", false) }
                        ?: false

                }?.firstOrNull()?.url,
                item.images?.filter { image ->
                    image?.let { it.type.equals("4x1", false) }
                        ?: false
                }?.firstOrNull()?.url,
                null,
                item.altDescription)
    }

    /**
     * Uses the same 16x9 and 4x1 selection as the Barker overload, plus the ORIGINAL_ART image URL
     * placed in the second slot of an otherwise empty ArtworkFrameModel.
     */
    private fun convertBarker(item: FeaturedBarker): FeatureBarkerModel {
        return FeatureBarkerModel(item.blockRef,
                item.target,
                item.title,
                item.subtitle,
                item.images?.filter { image ->
                    image?.let { it.type.equals("16x9", false) }
                        ?: false

                }?.firstOrNull()?.url,
                item.images?.filter { image ->
                    image?.let { it.type.equals("4x1", false) }
                        ?: false
                }?.firstOrNull()?.url,
                ArtworkFrameModel(null,
                        item.images
                                ?.filter { image ->
                                    image?.let { it.type.equals("ORIGINAL_ART", false) }
                                        ?: false
                                }
                                ?.firstOrNull()?.url,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null),
                item.altDescription)
    }
}
