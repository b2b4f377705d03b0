package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

import android.database.sqlite.SQLiteDatabase

/**
 * Marks the content downloaded before Widevine as needing a new download.
 */
interface PreWidevineDBUpdater {
    fun update(db: SQLiteDatabase): PreWidevineDBUpdateResult
}
