package com.amazon.mrn

import java.util.UUID

fun ValidateUUID(value: String): Boolean {
    return try {
        // The parsed value is discarded; only whether fromString throws matters.
        UUID.fromString(value)
        true
    } catch (illegalArgumentException: IllegalArgumentException) {
        false
    }
}
