/*
 * Exposes reading a content model's metadata as a function object, usable wherever a mapping from
 * model to ContentMetadata is expected.
 */
package com.amazon.mp3.detailpages.album

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewContentModel

internal object ContentMetadataMapper : (BaseViewContentModel) -> ContentMetadata {
    override fun invoke(it: BaseViewContentModel): ContentMetadata {
        return it.metadata
    }
}
