/*
 * A sports search result adds an optional subtitle and deeplink Uri.
 */
package com.amazon.music.find.model.search

import android.net.Uri

interface SearchSports : SearchItem {
    val subtitle: String?
    val deeplink: Uri?
}
