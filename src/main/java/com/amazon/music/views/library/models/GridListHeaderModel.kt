package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Model to encapsulate grid list header
 *
 * @property title title of the header
 * @property secondaryTitle secondary title
 * @property tertiaryTitle tertiary title
 * @property imageUrl image url for artwork
 */
class GridListHeaderModel(
    val title: String? = null,
    val secondaryTitle: String? = null,
    val tertiaryTitle: String? = null,
    private val imageUrl: String? = null
) : BaseViewModel(null)
