/*
 * Keeps a list of TransferSpeed entries in a single lazily created instance. get builds it on the
 * first call and returns the same one afterwards, ignoring later context arguments.
 */
package com.amazon.mp3.video.stories

import android.content.Context

import androidx.annotation.MainThread

class TransferSpeedManagerV2(
    context: Context,
) {
    val transferSpeeds: MutableList<TransferSpeed> = mutableListOf()

    companion object {
        private val TAG = TransferSpeedManagerV2::class.java.simpleName
        private var sInstance: TransferSpeedManagerV2? = null

        @MainThread
        fun get(context: Context): TransferSpeedManagerV2 {
            if (sInstance == null) {
                sInstance = TransferSpeedManagerV2(context)
            }
            return sInstance!!
        }
    }
}
