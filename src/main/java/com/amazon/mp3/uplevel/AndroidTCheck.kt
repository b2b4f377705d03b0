/*
 * Gates calls on Android 13 (API 33, TIRAMISU) or newer.
 */
package com.amazon.mp3.uplevel

import android.os.Build

object AndroidTCheck : SDKVersionChecks {
    override val compareSDK = Build.VERSION_CODES.TIRAMISU
}
