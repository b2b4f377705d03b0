/*
 * Text for the push topics screen: its title plus save and cancel labels.
 */
package com.amazon.mp3.fragment.model

data class FragmentPushTopicsModel(val title: String,
                                   val saveButtonText: String,
                                   val cancelButtonText: String) {
}
