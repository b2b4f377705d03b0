package com.amazon.mp3.brush.v3.converters

import android.net.Uri
import com.amazon.music.views.library.models.enums.TargetType

/**
 * Tells a brush page target (a relative path such as "find/..." or "genre/...") from a deep link,
 * which is an absolute URI with a scheme.
 */
object BrushTargetTypeUtils {
    @JvmStatic
    fun getTargetType(target: String?): TargetType {
        if (target.isNullOrEmpty()) {
            return TargetType.URI
        }
        return if (Uri.parse(target).scheme.isNullOrEmpty()) TargetType.URI else TargetType.DEEPLINK
    }
}
