/*
 * Describes a pill cell: a required title plus a target string and its TargetType, with viewType
 * defaulting to GENERIC and viewId passed to BaseViewModel.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.ClearableContainer
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.models.enums.ViewType

import java.lang.ref.WeakReference

/**
 * A [ViewModel] for a pill cell.
 */
public class PillCellModel(
    public val viewId: String? = null,
    public val title: String,
    public val target: String,
    public val targetType: TargetType,
    public val viewType: ViewType = ViewType.GENERIC
) : BaseViewModel(viewId), RemoveButtonModel {

    /**
     * Held through a weak reference, so this model does not keep its container alive; it is null
     * until assigned.
     */
    public override var clearableContainer:
        WeakReference<ClearableContainer>? = null
}
