/*
 * Defines the Room database that holds the search entity and search query tables, and hands out
 * one shared instance of it. Callers reach the DAOs through getDatabase, which builds the database
 * on first use and registers the migration from schema 1 to 2.
 */
package com.amazon.music.find.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.amazon.music.find.data.database.entities.SearchEntityData
import com.amazon.music.find.data.database.entities.SearchQueryData

@Database(
     entities = [SearchEntityData::class, SearchQueryData::class],
     version = 2
)
@TypeConverters(SearchTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {

     abstract val searchQueryDao: SearchQueryDao
     abstract val searchEntityDao: SearchEntityDao

     companion object {
          private const val DATABASE_NAME = "find.db"

          @Volatile
          private var instance: AppDatabase? = null

          fun getDatabase(context: Context): AppDatabase {
               // Double-checked locking: the volatile read skips the lock once the instance is
               // built, and the re-check inside synchronized stops two threads that both saw null
               // from building two instances.
               return instance ?: synchronized(this) {
                    this.instance?.let { return it }
                    // The application context keeps the singleton from holding an activity. Room
                    // uses AppDatabaseMigrationV2 for the 1 to 2 step and recreates the tables
                    // only for version jumps that have no migration.
                    val instance = Room.databaseBuilder(
                         context.applicationContext,
                         AppDatabase::class.java,
                         DATABASE_NAME
                    ).fallbackToDestructiveMigration()
                         .addMigrations(AppDatabaseMigrationV2)
                         .build()
                    this.instance = instance
                    instance
               }
          }
     }
}
