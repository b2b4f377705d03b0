/*
 * Maps metrics entity types onto platform item types, and checks whether an app that can receive
 * shared lyrics is installed by asking the package manager about each candidate package.
 */
package com.amazon.music.share.menu

import android.content.Context
import android.content.pm.PackageManager

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.data.entity.SingleType

internal object SharingUtil {

    fun toPlatformEntityItemType(entityType: EntityType?): EntityItemType? = when (entityType) {
        EntityType.ALBUM -> CollectionType.Album
        EntityType.ARTIST -> CollectionType.Artist
        // Both playlist kinds map to one platform type, and any other value, including null,
        // yields null.
        EntityType.PLAYLIST, EntityType.USER_PLAYLIST -> CollectionType.Playlist
        EntityType.TRACK -> SingleType.Track
        else -> null
    }

    fun isAnyLyricsSharingDestinationAvailable(context: Context?): Boolean {
        return listOf(
            "com.instagram.android",
            "com.facebook.katana"
        ).any { isPackageAvailable(it, context) }
    }

    private fun isPackageAvailable(packageName: String, context: Context?): Boolean {
        return try {
            // A null context makes this chain null, so the result is false instead of a crash.
            context?.packageManager?.getApplicationInfo(packageName, 0) != null
        } catch (ex: PackageManager.NameNotFoundException) {
            false
        }
    }
}
