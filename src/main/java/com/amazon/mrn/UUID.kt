/*
 * Reports whether a string is accepted by java.util.UUID.fromString.
 */
package com.amazon.mrn

import java.util.UUID

fun String.ValidateUUID(): Boolean {
    return try {
        // The parsed value is discarded; only whether parsing throws matters.
        UUID.fromString(this)
        true
    } catch (illegalArgumentException: IllegalArgumentException) {
        false
    }
}
