package com.amazon.music.skyfire.core.network

/**
 * The base url that skill requests go to; null keeps the url of the method.
 */
interface HttpSkillInfo {
    fun url(): String?
}
