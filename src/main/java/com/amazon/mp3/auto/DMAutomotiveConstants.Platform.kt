/*
 * Holds platform names whose string values equal their enum constant names.
 */
package com.amazon.mp3.auto

object DMAutomotiveConstants {
    enum class Platform(val value: String) {
        ANDROID("ANDROID"),
        ANDROID_AUTO("ANDROID_AUTO"),
        ANDROID_AUTOMOTIVE_OS("ANDROID_AUTOMOTIVE_OS")
    }
}
