/*
 * Null-tolerant string helpers: ISO-8601 parsing into a Joda DateTime and a fallback for null or
 * empty text.
 */
package com.amazon.music.alps.liveevent.ktx

import android.util.Log
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

fun String?.iso8601DateTime(): DateTime? {
    if (this.isNullOrEmpty()) {
        return null
    }

    val formatter = ISODateTimeFormat.dateTimeParser()

    // Any parse failure is logged under the DMMALPS tag and returned as null, so callers treat bad
    // dates like missing ones.
    return try {
        formatter.parseDateTime(this)
    } catch (e: Exception) {
        Log.e("DMMALPS", e.localizedMessage)
        null
    }
}

fun String?.orDefault(default: String): String {
    return when {
        this.isNullOrEmpty() -> default
        else -> this
    }
}
