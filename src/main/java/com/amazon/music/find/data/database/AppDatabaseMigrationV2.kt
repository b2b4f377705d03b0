/*
 * Moves the search history from schema 1 to 2 by adding a profile_id column to both tables and
 * making it part of each primary key. Each table is rebuilt in four steps: create a copy with the
 * new schema, copy rows newer than a 90-day cutoff with profile_id set to 'undefined', drop the
 * old table, then rename the copy.
 */
package com.amazon.music.find.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object AppDatabaseMigrationV2 : Migration(1, 2) {

     // 90 days in milliseconds
     private const val TTL_MILLIS = 90L * 24 * 60 * 60 * 1000

     override fun migrate(database: SupportSQLiteDatabase) {
          migrateSearchQueryTable(database)
          migrateSearchEntityTable(database)
     }

     private fun migrateSearchQueryTable(database: SupportSQLiteDatabase) {
          // COLLATE NOCASE makes query comparisons ignore letter case, including on the (query,
          // profile_id) key.
          database.execSQL(
               "CREATE TABLE search_query_2 (query TEXT NOT NULL COLLATE NOCASE, timestamp INTEGER NOT NULL, profile_id TEXT NOT NULL, PRIMARY KEY (query, profile_id))"
          )

          // Rows older than this cutoff are not copied, so the migration also discards old
          // history. For example, now = 10,000,000,000 ms gives a cutoff of 2,224,000,000.
          val ninetyDaysAgo = System.currentTimeMillis() - TTL_MILLIS

          // Version 1 rows carry no profile, so each copied row gets the literal 'undefined';
          // syncDefaultProfileHistory in the DAOs later moves these rows to a real profile id.
          database.execSQL(
               "INSERT INTO search_query_2 (query, timestamp, profile_id) SELECT query, timestamp, 'undefined' as profile_id FROM search_query WHERE timestamp >= ?",
               arrayOf(ninetyDaysAgo)
          )

          // The old table must be dropped before the rename, because the target name has to be
          // free.
          database.execSQL("DROP TABLE IF EXISTS search_query")

          database.execSQL("ALTER TABLE search_query_2 RENAME TO search_query")
     }

     private fun migrateSearchEntityTable(database: SupportSQLiteDatabase) {
          // The key becomes (entity_id, entity_id_type, profile_id), so the same entity can be
          // stored once per profile.
          database.execSQL(
               "CREATE TABLE search_entity_2 (title TEXT NOT NULL COLLATE NOCASE, entity_id TEXT NOT NULL, entity_id_type TEXT NOT NULL, entity_type TEXT NOT NULL, image_url TEXT NOT NULL, entity_property TEXT, timestamp INTEGER NOT NULL, did_navigate_from_search INTEGER NOT NULL, content_url TEXT, profile_id TEXT NOT NULL, PRIMARY KEY (entity_id, entity_id_type, profile_id))"
          )

          val ninetyDaysAgo = System.currentTimeMillis() - TTL_MILLIS

          database.execSQL(
               "INSERT INTO search_entity_2 (title, entity_id, entity_id_type, entity_type, image_url, entity_property, timestamp, did_navigate_from_search, content_url, profile_id) SELECT title, entity_id, entity_id_type, entity_type, image_url, entity_property, timestamp, did_navigate_from_search, content_url, 'undefined' as profile_id FROM search_entity WHERE timestamp >= ?",
               arrayOf(ninetyDaysAgo)
          )

          database.execSQL("DROP TABLE IF EXISTS search_entity")

          database.execSQL("ALTER TABLE search_entity_2 RENAME TO search_entity")
     }
}
