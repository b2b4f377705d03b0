/*
 * Immutable header model for a visual row, with a title, an optional subtitle and an optional
 * labelled click button.
 */
package com.amazon.music.curate.model

data class VisualRowHeader(val title: String, val subTitle: String?, val button: Button?) :
    VisualModel {
    data class Button(val text: String, val onClick: () -> Unit)
}
