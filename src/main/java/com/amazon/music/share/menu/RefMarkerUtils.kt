/*
 * Generates random ref markers and adds a marker to a URL as a ref query parameter, unless an
 * existing ref already contains it.
 */
package com.amazon.music.share.menu

import android.net.Uri
import java.security.SecureRandom

object RefMarkerUtils {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /**
     * The result is the fixed prefix followed by 25 characters drawn from the 62 in CHARS, for 31
     * characters in total.
     */
    fun generateRefMarker(): String {
        val random = SecureRandom()
        val builder = StringBuilder()
        builder.append("dm_sh_")
        (1..25)
            .map { random.nextInt(CHARS.length) }
            .map(CHARS::get)
            .forEach(builder::append)
        return builder.toString()
    }

    fun appendRefMarker(url: String, refMarker: String?): String {
        if (refMarker == null) {
            return url
        }

        val refParameter = Uri.parse(url).getQueryParameter("ref")

        // A substring match counts as already present. Any other existing ref is kept and a second
        // ref parameter is appended after it.
        return if (refParameter != null && refParameter.contains(refMarker)) {
            url
        } else {
            Uri.parse(url).buildUpon()
                .appendQueryParameter("ref", refMarker)
                .build()
                .toString()
        }
    }
}
