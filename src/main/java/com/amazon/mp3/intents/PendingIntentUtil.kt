package com.amazon.mp3.intents

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.mp3.util.PlatformUtil

/**
 * Utils for creating PendingIntent. On Android 12+,
 * the intent must be defined mutable or immutable.
 */
object PendingIntentUtil {
    /**
     * Below API 23 the flags pass through unchanged. From API 23 to 30 FLAG_IMMUTABLE is always
     * added, even when requiresMutable is true. Only API 31+ gets FLAG_MUTABLE, and only when
     * requested.
     */
    private fun getFlags(flags: Int, requiresMutable: Boolean): Int {
        // FLAG_IMMUTABLE was introduced on Android 6+ (API 23)
        return if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.M)) {
            // All PendingIntents must be explicitly defined as either
            // FLAG_IMMUTABLE or FLAG_MUTABLE. Apps that do not specify either for
            // each PendingIntent will receive an error when building the PendingIntent.
            if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.S) && requiresMutable) {
                flags or PendingIntent.FLAG_MUTABLE
            } else {
                flags or PendingIntent.FLAG_IMMUTABLE
            }
        } else {
            flags
        }
    }

    fun getActivity(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flags: Int,
        requiresMutable: Boolean = false,
    ): PendingIntent {
        // requiresMutable defaults to false, so callers get an immutable intent unless they ask.
        return PendingIntent.getActivity(context, requestCode, intent, getFlags(flags, requiresMutable))
    }

    /**
     * Unlike getActivity, requiresMutable has no default here and must be passed.
     */
    fun getBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int, requiresMutable: Boolean)
    : PendingIntent {
        return PendingIntent.getBroadcast(context, requestCode, intent, getFlags(flags, requiresMutable))
    }

    fun getService(context: Context, requestCode: Int, intent: Intent, flags: Int, requiresMutable: Boolean)
    : PendingIntent {
        return PendingIntent.getService(context, requestCode, intent, getFlags(flags, requiresMutable))
    }
}
