/*
 * Lifecycle stages of AMOkHttpClient, advanced by its initialize and activate calls.
 */
package com.amazon.music.okhttp3

internal enum class State {
    NOT_INITIALIZED,
    NOT_ACTIVATED,
    INTERCEPTOR_ON,
    INTERCEPTOR_OFF
}
