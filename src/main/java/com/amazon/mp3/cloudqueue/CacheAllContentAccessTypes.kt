/*
 * Provides every content access type as a set through a no-argument function object.
 */
package com.amazon.mp3.cloudqueue

import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.music.ContentAccessType

import kotlin.jvm.functions.Function0

internal object CacheAllContentAccessTypes : Function0<Set<ContentAccessType>> {
    override fun invoke(): Set<ContentAccessType> {
        // toSet drops any repeated values.
        return ContentAccessUtil.getAllContentAccessTypeValues().toSet()
    }
}
