package com.amazon.mp3.firebase

/**
 * The app's own Firebase performance traces, named by their constant.
 */
enum class FirebaseCustomTraces {
    COLD_STARTUP_TIME
}
