/*
 * Holds the label text, target and background image URL for a thumbnail cell. Only the view id
 * reaches the base model.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

class ThumbnailCellModel(private val viewId: String?,
                         val text: String?,
                         val target: String?,
                         val backgroundImageUrl: String?
): BaseViewModel(viewId)
