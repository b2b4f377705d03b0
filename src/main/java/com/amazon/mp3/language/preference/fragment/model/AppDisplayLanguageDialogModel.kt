/*
 * Immutable text and rows for the display-language dialog; the message is private and only
 * reachable through the generated data-class members.
 */
package com.amazon.mp3.language.preference.fragment.model

import com.amazon.mp3.activity.TwoLinesListPreferenceModel

data class AppDisplayLanguageDialogModel(val title : String,
                                    val showAppDisplayLanguageList : List<TwoLinesListPreferenceModel>,
                                    private val message : CharSequence?,
                                    val saveAndRestartButtonText : String,
                                    val cancelButtonText : String)
