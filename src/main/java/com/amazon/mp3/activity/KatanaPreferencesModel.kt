package com.amazon.mp3.activity

/**
 * What an audio quality preferences dialog shows around its list: title, message and the texts
 * of its save and cancel buttons.
 */
abstract class KatanaPreferencesModel {
    abstract val title: String
    abstract val message: CharSequence?
    abstract val saveButtonText: String
    abstract val cancelButtonText: String
}
