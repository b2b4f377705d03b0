package com.amazon.music.media.auto.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

/**
 * Builds android.resource URIs for drawables, which the car's browser can load itself.
 */
object LocalResourceUriProviderUtil {
    /**
     * android.resource://<packageName>/<type>/<entry name> of the resource [resourceId].
     */
    fun createLocalAndroidResourceUri(resourceId: Int, context: Context, packageName: String): Uri {
        val resources = context.resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(packageName)
            .appendPath(resources.getResourceTypeName(resourceId))
            .appendPath(resources.getResourceEntryName(resourceId))
            .build()
    }
}
