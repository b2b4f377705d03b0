/*
 * Audio subtypes with lowercase string conversions; from is case-insensitive and maps null or
 * unknown text to Dialog, so from(to(x)) returns x.
 */
package com.amazon.video.sdk.stream

import java.util.Locale

enum class AudioType {
    Commentary,
    Descriptive,
    Dialog;

    companion object {
        fun from(value: String?) = when (value?.lowercase(Locale.US)) {
            "commentary" -> Commentary
            "descriptive" -> Descriptive
            "dialog" -> Dialog
            else -> Dialog
        }

        fun to(value: AudioType) = when (value) {
            Commentary -> "commentary"
            Descriptive -> "descriptive"
            Dialog -> "dialog"
        }
    }
}
