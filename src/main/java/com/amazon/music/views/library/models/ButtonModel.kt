package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.HeaderButtonActionType
import com.amazon.music.views.library.models.enums.TargetType

/**
 * Represents a button model.
 *
 * This class encapsulates the information and actions associated with a button view.
 * It contains properties for the button's view ID, icon ID, text, active state icon ID, active state text,
 * state, action type, metadata, target, and target type.
 *
 * @constructor Creates an instance of [ButtonModel].
 *
 * @property viewId The unique identifier for the button view. Optional.
 * @property iconId The resource ID of the inactive state icon for the button view. Optional.
 * @property text The inactive text to display on the button view. Optional.
 * @property activeIconId The resource ID of the active icon for the button view. Optional.
 * @property activeText The active text to display on the button view. Optional.
 * @property isActive The state of the button view. Optional.
 * @property actionType The action type of the button. See [HeaderButtonActionType] for a list of valid action types.
 * @property metadata The content metadata associated with the button. Optional.
 * @property target The target for the button. Optional.
 * @property targetType The target type for the button. See [TargetType] for a list of valid target types. Optional.
 *
 */
class ButtonModel(val viewId: String? = null,
                  val iconId: Int? = null,
                  val text: String? = null,
                  val activeIconId: Int? = null,
                  val activeText: String? = null,
                  isActive: Boolean? = null,
                  val actionType: HeaderButtonActionType,
                  val metadata: ContentMetadata? = null,
                  val target: String? = null,
                  val targetType: TargetType? = null) : BaseViewModel(viewId) {
    /** The state of the button view. */
    var isActive = isActive
        /**
         * Only updateActiveState changes this after construction. The initial value may be null,
         * which equals and hashCode treat as a third state distinct from true and false.
         */
        private set

    /**
     * Updates the state of the button view.
     *
     * @param isActive The new state of the button.
     */
    fun updateActiveState(isActive: Boolean) {
        // Notifies even when the new value equals the current one. isActive takes part in equals
        // and hashCode, so this changes the model's hash.
        this.isActive = isActive
        // Binding id of the active state
        notifyChanged(6)
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Equality uses only the fields compared below; BaseViewModel's equals is not consulted.
        if (other !is ButtonModel) {
            return false
        }

        if (viewId != other.viewId) {
            return false
        }
        if (iconId != other.iconId) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (activeIconId != other.activeIconId) {
            return false
        }
        if (activeText != other.activeText) {
            return false
        }
        if (isActive != other.isActive) {
            return false
        }
        if (actionType != other.actionType) {
            return false
        }
        if (metadata != other.metadata) {
            return false
        }
        if (target != other.target) {
            return false
        }

        return targetType == other.targetType
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Same fields as equals. Null counts as 0, and a Boolean counts as 1231 for true or 1237
        // for false. actionType always contributes since it is non-null. Example: viewId null and
        // iconId 7 give 7; text null then gives 31 * 7 = 217.
        var result = viewId?.hashCode() ?: 0
        result = 31 * result + (iconId ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (activeIconId ?: 0)
        result = 31 * result + (activeText?.hashCode() ?: 0)
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + actionType.hashCode()
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + (targetType?.hashCode() ?: 0)

        return result
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        // Lists every field compared in equals, in the same order.
        return "ButtonModel(viewId=$viewId, iconId=$iconId, text=$text, activeIconId=$activeIconId, activeText=$activeText, isActive=$isActive, actionType=$actionType, metadata=$metadata, target=$target, targetType=$targetType)"
    }

}
