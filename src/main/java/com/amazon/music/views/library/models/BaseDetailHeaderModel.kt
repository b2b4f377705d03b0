package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Base Model for a detail header
 *
 * @property title Primary text
 * @property secondaryTitle Secondary text
 * @property tertiaryTitle Tertiary title
 * @property imageUrl Image URL
 */
class BaseDetailHeaderModel(val title : String? = null,
                            val secondaryTitle : String? = null,
                            val tertiaryTitle: String? = null,
                            val imageUrl : String? = null) : BaseViewModel(null)
