/*
 * Carries the title, optional message, and save and cancel labels that KatanaPreferencesModel
 * requires, plus two option lists, wifi and ota.
 */
package com.amazon.mp3.activity

data class StreamingPreferenceModel(
    override val title: String,
    val wifiPreferenceList: List<TwoLinesListPreferenceModel>,
    val otaPreferenceList: List<TwoLinesListPreferenceModel>,
    override val message: CharSequence?,
    override val saveButtonText: String,
    override val cancelButtonText: String
) : KatanaPreferencesModel()
