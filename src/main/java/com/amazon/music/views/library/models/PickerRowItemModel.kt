package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * The ViewModel for a row in the Picker page.
 */
public class PickerRowItemModel(
    viewReferenceId: String? = null,
    public val objectId: String? = null,
    public val objectIdInLocalDb: String? = null,
    public val objectName: String? = null,
    public val numberOfChildren: Int? = null,
    public var displayHighlight: Boolean = false,
    public val badgeString: String? = null
) : BaseViewModel(viewReferenceId)
