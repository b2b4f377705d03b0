/*
 * Defines the Room database over tracks, playlists, playlist-track links and library-context
 * mappings, and gives out a single process-wide instance that each DAO comes from.
 */
package com.amazon.music.curate.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.amazon.music.curate.model.LibraryContextMapping
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.PlaylistTrack
import com.amazon.music.curate.model.Track

@Database(entities = [Track::class, Playlist::class, PlaylistTrack::class, LibraryContextMapping::class], version = 5, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun trackDao(): TrackDao
    abstract fun playlistDao(): PlaylistDao
    abstract fun playlistTrackDao(): PlaylistTrackDao
    abstract fun libraryContextMappingDao(): LibraryContextMappingDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Double-checked locking. The volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two threads from building separate instances.
         * If the schema version changes without a migration, the destructive fallback drops and
         * recreates every table.
         */
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "curate_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
