package com.amazon.music.skyfire.utils

import java.net.URI
import java.net.URISyntaxException

/**
 * The skill path of a skill url is its path, e.g. "/showFind" for "https://host/showFind?q=a".
 */
object SkillPathUtils {
    @JvmStatic
    fun getSkillPath(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            URI(url).path?.takeIf { it.isNotEmpty() }
        } catch (e: URISyntaxException) {
            null
        }
    }
}
