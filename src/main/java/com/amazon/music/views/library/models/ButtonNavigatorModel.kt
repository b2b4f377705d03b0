/*
 * Carries the display data for one navigation button on top of BaseViewModel's view id: a label
 * and target string, an optional icon and target type, an enabled flag, size and style keys that
 * default to LARGE and GLASS, three optional margin spacers and a width. Equality, hashing and the
 * string form are written by hand over the same twelve values, so two models built from equal
 * arguments compare equal and hash alike.
 */
package com.amazon.music.views.library.models

import android.graphics.drawable.Drawable

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey

class ButtonNavigatorModel(
    viewId: String? = null,
    val text: String,
    val target: String,
    val icon: Drawable? = null,
    val targetType: TargetType? = null,
    val isEnabled: Boolean = true,
    val buttonSizeKey: ButtonSizeKey = ButtonSizeKey.LARGE,
    val buttonStyleKey: ButtonStyleKey = ButtonStyleKey.GLASS,
    val sideMarginSpacer: SpacerKey? = null,
    val topMarginSpacer: SpacerKey? = null,
    val bottomMarginSpacer: SpacerKey? = null,
    val width: Int = -1
) : BaseViewModel(viewId) {

    /**
     * Compares the view id, read back through viewReferenceId, and then every constructor property
     * in turn; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonNavigatorModel) return false

        if (viewReferenceId != other.viewReferenceId) return false
        if (text != other.text) return false
        if (target != other.target) return false
        if (icon != other.icon) return false
        if (targetType != other.targetType) return false
        if (isEnabled != other.isEnabled) return false
        if (buttonSizeKey != other.buttonSizeKey) return false
        if (buttonStyleKey != other.buttonStyleKey) return false
        if (sideMarginSpacer != other.sideMarginSpacer) return false
        if (topMarginSpacer != other.topMarginSpacer) return false
        if (bottomMarginSpacer != other.bottomMarginSpacer) return false
        if (width != other.width) return false

        return true
    }

    /**
     * Folds the same fields as equals, in the same order, with the usual multiply-by-31 step, so
     * equal models always hash alike. A null field adds 0 and isEnabled adds 1 or 0, so a model
     * with a null view id and text "a" reaches 31 * 0 + 97 = 97 after the second step.
     */
    override fun hashCode(): Int {
        var result = viewReferenceId?.hashCode() ?: 0
        result = 31 * result + text.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (targetType?.hashCode() ?: 0)
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + buttonSizeKey.hashCode()
        result = 31 * result + buttonStyleKey.hashCode()
        result = 31 * result + (sideMarginSpacer?.hashCode() ?: 0)
        result = 31 * result + (topMarginSpacer?.hashCode() ?: 0)
        result = 31 * result + (bottomMarginSpacer?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "ButtonNavigatorModel(viewId=$viewReferenceId, text=$text, target=$target, icon=$icon, targetType=$targetType, isEnabled=$isEnabled, buttonSizeKey=$buttonSizeKey, buttonStyleKey=$buttonStyleKey, sideMarginSpacer=$sideMarginSpacer, topMarginSpacer=$topMarginSpacer, bottomMarginSpacer=$bottomMarginSpacer, width=$width)"
    }

}
