/*
 * Returns the content's URL with its ref marker added, or null without a URL.
 */
package com.amazon.music.share.menu

fun ShareableContent.urlWithRefMarker(): String? {
    return this.url?.let { RefMarkerUtils.appendRefMarker(it, this.ref) }
}
