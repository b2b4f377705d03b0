/*
 * Bundles text pairs with a footer, an optional separator and display limits, defaulting to a
 * "..." ellipsis, 4 lines and 50-character items.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

class DescriptiveTextModel(
    val text: List<DescriptiveTextItemModel>,
    val footer: String,
    val separator: String?,
    val ellipsisText: String = "...",
    val maxLineCount: Int = 4,
    val maxItemLength: Int = 50,
    val alwaysDisplayFooterText: Boolean = true
) : BaseViewModel(null) {
    /**
     * The empty companion exists so extension members can be declared on
     * DescriptiveTextModel.Companion.
     */
    companion object;
}
