/*
 * Abstract sports search result whose SearchSports fields are all mutable constructor properties
 * defaulting to null; @JvmOverloads lets Java callers omit trailing arguments.
 */
package com.amazon.music.find.model.search

import android.net.Uri

import com.amazon.music.platform.data.eligibility.PlaymodeEligibility

abstract class SportsSearchItem @JvmOverloads constructor(
    override var title: String? = null,
    override var artworkUri: String? = null,
    override var contentInfoMap: Map<String, String>? = null,
    override var blockRef: String? = null,
    override var asin: String? = null,
    override var artworkId: Long? = null,
    override var subtitle: String? = null,
    override var deeplink: Uri? = null,
    override var playmodeEligibility: PlaymodeEligibility? = null,
) : SearchSports {
    /**
     * Fixed for every sports item: never reported as in the library, always reported as available.
     */
    override val isInLibrary: Boolean = false
    override val isAvailable: Boolean = true

    // Sports items carry no id; writes are ignored
    override var id: Long?
        get() = null
        set(value) {}
}
