package com.amazon.music.media.auto.provider.network

import com.amazon.music.media.auto.tab.TabType

/**
 * Supplies what a media browser page request to a skill carries: the skill's URL for the page and
 * the headers that name the caller.
 */
interface MESKRequestProvider {

    /**
     * The URL of the skill that answers the page of [skillType]. [parameter] names the item the page
     * is about (a podcast show's id for its episodes) and is null for the tabs.
     */
    fun getUrl(skillType: TabType, parameter: String?): String

    /** The headers of the request; a null value leaves its header out. */
    fun getHeaders(): Map<String, String?>
}
