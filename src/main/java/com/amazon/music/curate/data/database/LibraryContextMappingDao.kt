/*
 * Room access to LibraryContextMapping rows. It bulk-inserts mappings, deletes all rows or those
 * of a page or an entity, and reads one page's mappings, optionally narrowed to a widget.
 */
package com.amazon.music.curate.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.amazon.music.curate.model.LibraryContextMapping

@Dao
interface LibraryContextMappingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMappings(mappings: List<LibraryContextMapping>)

    @Query("DELETE FROM LibraryContextMapping")
    fun deleteAll()

    @Query("DELETE FROM LibraryContextMapping WHERE page_context = (:pageContext)")
    fun deleteByPageContext(pageContext: String)

    /**
     * entity_id is nullable, and rows holding NULL never match this equality.
     */
    @Query("DELETE FROM LibraryContextMapping WHERE entity_id = (:entityId)")
    fun deleteByEntityId(entityId: String)

    /**
     * Ordering by the autoincrement id returns mappings in insertion order when ids are assigned
     * by SQLite.
     */
    @Query("SELECT * FROM LibraryContextMapping WHERE page_context = (:pageContext) ORDER BY id ASC")
    fun getMappingsByPageContext(pageContext: String): List<LibraryContextMapping>

    @Query("SELECT * FROM LibraryContextMapping WHERE page_context = (:pageContext) AND widget_context = (:widgetContext) ORDER BY id ASC")
    fun getMappingsByWidgetContext(pageContext: String, widgetContext: String): List<LibraryContextMapping>
}
