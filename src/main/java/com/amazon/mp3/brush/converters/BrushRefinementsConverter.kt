/*
 * Builds an audio quality refinements list for album entities and returns null for any other
 * entity or for an album that does not qualify. The album's metadata, resolved with the optional
 * model configuration, decides whether it qualifies. The album's content encodings then feed an
 * evaluator that the model builder uses for the ALBUM_DP refinement type.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration
import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.mp3.catalog.fragment.viewmodel.AudioQualityRefinementEvaluator
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementsModelBuilder
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Entity

/**
 * JvmOverloads gives Java callers a no-argument constructor that leaves the configuration null.
 */
class BrushRefinementsConverter @JvmOverloads constructor(
    private val modelConfiguration: ModelConfiguration? = null
) : SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        if (data is Album) {
            return convertAlbum(data)
        }
        return null
    }

    private fun convertAlbum(album: Album): ExposedRefinementListModel? {
        val metadata = BrushConverterUtils.getAlbumMetadata(album, modelConfiguration)
        // A fresh AlbumModelConfiguration makes the decision; the injected modelConfiguration only
        // shapes the metadata it inspects.
        val hasDigitalParent = AlbumModelConfiguration().shouldShowRefinementsOption(metadata)
        var model: ExposedRefinementListModel? = null
        if (hasDigitalParent) {
            // A null encoding list gives the evaluator a null set.
            val refinementEvaluator = AudioQualityRefinementEvaluator(
                album.contentEncoding?.toSet()
            )
            model = RefinementsModelBuilder(refinementEvaluator).build(
                RefinementsModelBuilder.RefinementType.ALBUM_DP
            )
        }

        return model
    }
}
