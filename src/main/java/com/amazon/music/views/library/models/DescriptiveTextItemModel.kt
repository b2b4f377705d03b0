/*
 * Holds one primary and secondary text pair, either of which may be null.
 */
package com.amazon.music.views.library.models

class DescriptiveTextItemModel(
    val primaryText: String?,
    val secondaryText: String?
)
