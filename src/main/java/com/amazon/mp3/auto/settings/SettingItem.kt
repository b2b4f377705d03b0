/*
 * Holds one settings row's label, icon, switch state and enabled flag.
 */
package com.amazon.mp3.auto.settings

class SettingItem(
        val text: String,
        val iconId: Int,
        var isChecked: Boolean,
        val isEnabled: Boolean)
