/*
 * Holds the data for one casting-device tile: target id, image URL, title and subtitle, device
 * type id and enum, category, active and playing flags, and a header title. Every property starts
 * null and has a private setter, so only code inside this class can assign it, and the protected
 * constructor means instances come through subclasses.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.enums.DeviceTypeEnum

class CastingListItemHorizontalTileModel protected constructor(
    metadata: ContentMetadata,
    contentType: Int,
    artworkFrameModel: ArtworkFrameModel? = null
) : BaseViewContentModel(metadata = metadata, contentType = contentType, artworkFrameModel = artworkFrameModel) {

    var targetId: String? = null
        private set

    var imageUrl: String? = null
        private set

    var title: String? = null
        private set

    var subTitle: String? = null
        private set

    var deviceTypeId: String? = null
        private set

    var deviceType: DeviceTypeEnum? = null
        private set

    var category: String? = null
        private set

    var isActive: Boolean? = null
        private set

    var isPlaying: Boolean? = null
        private set

    var headerTitle: String? = null
        private set
}
