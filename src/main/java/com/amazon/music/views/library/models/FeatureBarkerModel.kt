package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * FeatureBarkerModel class for view model instance creation for FeatureBarkerView.
 *
 * @property viewId optional id for this model
 * @property target Deeplink URL string
 * @property mainText Main text field of the feature barker
 * @property subText Secondary text field of the feature barker
 * @property backgroundImageUrl16x9 URL for 16X9 image for background
 * @property backgroundImageUrl4x1 URL for 4X1 image for background
 * @property artworkFrameModel ArtworkFrameModel for this view
 * @property altDescription Accessibility description for this model
 * @property insetHorizontally flag to indicate if this barker should have horizontal insets or not
 */
class FeatureBarkerModel(
        val viewId: String? = null,
        val target: String? = null,
        val mainText: String? = null,
        val subText: String? = null,
        val backgroundImageUrl16x9: String? = null,
        val backgroundImageUrl4x1: String? = null,
        val artworkFrameModel: ArtworkFrameModel? = null,
        val altDescription: String? = null,
        val insetHorizontally: Boolean = false) : BaseViewModel(viewId)
