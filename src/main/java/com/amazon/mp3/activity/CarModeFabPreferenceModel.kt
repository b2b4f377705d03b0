/*
 * A value model for a preference dialog: a title, a list of two-line preference items, an optional
 * message, and save and cancel labels. Equality, hashing and toString cover all five fields.
 */
package com.amazon.mp3.activity

class CarModeFabPreferenceModel(override val title: String, val showCarModePreferenceList: List<TwoLinesListPreferenceModel>, override val message: CharSequence?, override val saveButtonText: String, override val cancelButtonText: String) : KatanaPreferencesModel() {
    // region boilerplate
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarModeFabPreferenceModel) return false
        // The is-check above has passed, so this cast and the !! that follows cannot fail.
        val that = other as CarModeFabPreferenceModel?
        if (title != that!!.title) return false
        if (showCarModePreferenceList != that.showCarModePreferenceList) return false
        if (message != that.message) return false
        if (saveButtonText != that.saveButtonText) return false
        // Reached only when the other four fields match, so the result depends on the cancel
        // labels alone.
        return if (cancelButtonText != that.cancelButtonText) false else true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal models always hash equally.
        var result = title.hashCode()
        result = 31 * result + showCarModePreferenceList.hashCode()
        // A null message adds 0, consistent with two null messages being equal.
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + saveButtonText.hashCode()
        result = 31 * result + cancelButtonText.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarModeFabPreferenceModel(title=$title, showCarModePreferenceList=$showCarModePreferenceList, message=$message, saveButtonText=$saveButtonText, cancelButtonText=$cancelButtonText)"
    }
    // endregion
}
