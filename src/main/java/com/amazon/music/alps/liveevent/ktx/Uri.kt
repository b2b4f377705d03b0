/*
 * Returns a new URI with ref and tag query parameters appended, skipping either one whose value is
 * empty.
 */
package com.amazon.music.alps.liveevent.ktx

import android.net.Uri

fun Uri.withRefAndTag(refMarker: String, associateTag: String): Uri =
    buildUpon().apply {
        if (refMarker.isNotEmpty()) {
            appendQueryParameter("ref", refMarker)
        }
        if (associateTag.isNotEmpty()) {
            appendQueryParameter("tag", associateTag)
        }
    }.build();
