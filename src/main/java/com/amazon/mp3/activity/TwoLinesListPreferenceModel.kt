/*
 * One selectable option: a title, an optional value and description, and a checked flag that can
 * be changed in place.
 */
package com.amazon.mp3.activity

data class TwoLinesListPreferenceModel(
    val title: String,
    val entryValue: String?,
    val description: String?,
    var isChecked: Boolean
)
