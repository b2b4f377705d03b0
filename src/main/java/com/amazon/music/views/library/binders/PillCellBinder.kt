/*
 * Binds a PillCellModel to a PillCellView. bind sets the title, adds margins only for the CLEAR
 * view type, and installs a click handler. The handler reports the target to the click-listener
 * provider and, for CLEAR_VIEW targets, empties the linked container.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.PillCellModel
import com.amazon.music.views.library.models.base.ClearableContainer
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.models.enums.ViewType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.PillCellView

class PillCellBinder(private val styleSheet: StyleSheet,
                     private val clickListenerProvider : BrushUriClickListenerProvider) :
                    UniversalBinder<PillCellView, PillCellModel> {
    private var context: Context? = null

    override fun getModelClass() = PillCellModel::class

    override fun createView(context: Context): PillCellView {
        this.context = context
        return PillCellView(context, styleSheet)
    }

    override fun bind(view: PillCellView, model: PillCellModel) {
        view.setText(model.title)
        bindStyle(view, model)
        view.isClickable = true
        // The provider is told about the click before any clearing. A null container reference, or
        // an object that is not a ClearableContainer, skips only the clear step.
        view.setOnClickListener {
            clickListenerProvider.onClick(model.target, model.viewId, model.targetType)
            if (model.targetType == TargetType.CLEAR_VIEW) {
                model.clearableContainer?.get()?.let {
                    if (it is ClearableContainer) {
                        it.clearModels()
                    }
                }
            }
        }
    }

    private fun bindStyle(view: PillCellView, model: PillCellModel) {
        if (model.viewType == ViewType.CLEAR) {
            // A missing MEDIUM spacer falls back to 0 for the last margin argument.
            val spacer = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
            view.setMargins(-2, -1, null, spacer ?: 0)
        }
    }
}
