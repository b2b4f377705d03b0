package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

/**
 * FeaturePlayModel class for view model instance creation for FeaturePlayView.
 *
 * @property viewId optional id for this model
 * @property target Deeplink target for this model
 * @property title Title piece for feature play
 * @property primaryText Primary text field of the feature play view
 * @property secondaryText Secondary text field of featured play
 * @property tertiaryText Tertiary text field of featured play
 * @property imageUrl URL for the artwork image
 * @property altDescription Accessibility description for this model
 * @property contentType Content type info for the model
 * @property label label field for the model
 * @property metadata content metadata info object for the model
 * @property metadataList list of metadata for all the playable items
 * @property isNewUX flag to identify if this feature play instance has new UX applied
 * @property playState Play state info for the model
 * @property isFacetedNavUX flag to identify if this feature play instance uses the faceted nav UX
 * @property imageUrls list of image urls for the model
 */
class FeaturePlayModel(
        viewId: String? = null,
        private val target: String? = null,
        val title: String,
        val primaryText: String? = null,
        val secondaryText: String? = null,
        val tertiaryText: String? = null,
        val imageUrl: String? = null,
        private val altDescription: String? = null,
        contentType: Int,
        val label: String? = null,
        metadata: ContentMetadata,
        val metadataList: List<ContentMetadata>? = null,
        val isNewUX: Boolean = false,
        playState: Int? = null,
        val isFacetedNavUX: Boolean = false,
        val imageUrls: List<String>? = null
) : BaseViewContentModel(viewId, metadata, contentType, null, playState)
