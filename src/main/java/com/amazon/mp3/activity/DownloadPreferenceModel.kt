/*
 * A value model for the download preference dialog: a title, a list of two-line options, an
 * optional message, and save and cancel labels. Equality, hashing and toString are based on all
 * five fields.
 */
package com.amazon.mp3.activity

class DownloadPreferenceModel(
    override val title: String,
    val downloadPreferenceList: List<TwoLinesListPreferenceModel>,
    override val message: CharSequence?,
    override val saveButtonText: String,
    override val cancelButtonText: String
) : KatanaPreferencesModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so passing this check means other is exactly a
        // DownloadPreferenceModel, and it is smart-cast for the comparisons below.
        if (other !is DownloadPreferenceModel) return false

        if (title != other.title) return false
        if (downloadPreferenceList != other.downloadPreferenceList) return false
        if (message != other.message) return false
        if (saveButtonText != other.saveButtonText) return false
        if (cancelButtonText != other.cancelButtonText) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in as 31 * result + hash; with two fields hashing to 1 and 2, the
        // result is 31 * 1 + 2 = 33.
        var result = title.hashCode()
        result = 31 * result + downloadPreferenceList.hashCode()
        // A null message adds 0, so two models with null messages still hash equally.
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + saveButtonText.hashCode()
        result = 31 * result + cancelButtonText.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadPreferenceModel(title=$title, downloadPreferenceList=$downloadPreferenceList, message=$message, saveButtonText=$saveButtonText, cancelButtonText=$cancelButtonText)"
    }
}
