package com.amazon.music.find.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.amazon.music.find.data.database.entities.SearchEntityData
import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType

/**
 * Interface definitions for interacting with the Search Entity Database
 */
@Dao
interface SearchEntityDao {

     /**
      * Retrieves all search entities of the given profile.
      *
      * @return
      */
     @Query("select * from search_entity where profile_id = :profileId")
     fun getAll(
          profileId: String,
     ): List<SearchEntityData>

     /**
      * Retrieves the most recent search entities (search suggestions). This method expects
      * non-search entities to be added to the SearchEntity ONLY when a search result is clicked,
      * therefore, when no parameters are specified, all added entities should be returned in order.
      *
      * @return
      */
     @Query(
          "select * from search_entity where profile_id = :profileId and timestamp > :lastModifiedAt order by timestamp desc limit :count"
     )
     /**
      * Only rows strictly newer than lastModifiedAt are returned. A negative count means no limit
      * in SQLite.
      */
     fun getRecentSearchEntities(
          profileId: String,
          count: Int,
          lastModifiedAt: Long,
     ): List<SearchEntityData>

     /**
      * Retrieves the most recent search entities (search suggestions)filtered by their entity
      * type. This method expects non-search entities to be added to the SearchEntity ONLY when a
      * search result is clicked. Therefore, when no parameters are specified, all added entities
      * should be returned in order.
      *
      * @param entityTypes
      * @return
      */
     @Query(
          "select * from search_entity where profile_id = :profileId and timestamp > :lastModifiedAt"
              + " and entity_type in (:entityTypes) order by timestamp desc limit :count"
     )
     /**
      * An empty entityTypes set expands to "in ()", which SQLite treats as false, so nothing is
      * returned.
      */
     fun getRecentSearchEntities(
          profileId: String,
          count: Int,
          lastModifiedAt: Long,
          entityTypes: Set<EntityType>,
     ): List<SearchEntityData>

     /**
      * Returns the most recent search entities which were selected from the top tab Search view. *
      *
      *
      * @param count
      * @param profileId
      *
      * @return
      */
     @Query(
          "select * from search_entity where profile_id = :profileId and did_navigate_from_search "
              + "order by timestamp desc limit :count"
     )
     /**
      * did_navigate_from_search is stored as an integer 0 or 1, so the bare column acts as the
      * condition.
      */
     fun getRecentSearchEntitiesFromSearch(
          profileId: String,
          count: Int,
     ): List<SearchEntityData>

     /**
      * Returns the most recent search entities which were selected from the top tab Search view.
      * Search results are filtered by entityType.
      *
      *
      * @param count
      * @param profileId
      *
      * @return
      */
     @Query(
          "select * from search_entity where profile_id = :profileId and did_navigate_from_search"
              + " and entity_type in (:entityTypes) order by timestamp desc limit :count"
     )
     fun getRecentSearchEntitiesFromSearch(
          profileId: String,
          count: Int,
          entityTypes: Set<EntityType>,
     ): List<SearchEntityData>

     /**
      * Returns the search entity of the profile with the given entity ID and entity ID type.
      */
     @Query(
          "select * from search_entity where entity_id = :entityId and entity_id_type = :entityIdType"
              + " and profile_id = :profileId"
     )
     /**
      * The primary key is (entity_id, entity_id_type, profile_id), so at most one row can match.
      * Null means none did.
      */
     fun getSearchEntity(
          profileId: String,
          entityId: String,
          entityIdType: EntityIdType,
     ): SearchEntityData?

     /**
      * Puts a search entity into the database.
      *
      * @param searchEntityData
      */
     @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun put(
          searchEntityData: SearchEntityData,
     )

     /**
      * Update a search entity into the database. Will only replace the entity if it came from the
      * search view
      *
      * @param searchEntityData
      */
     @Transaction
     fun update(
          searchEntityData: SearchEntityData,
     ) {
          // Entities not reached from search are never written here, and their existing row stays
          // untouched. When written, REPLACE overwrites the whole row that shares the primary key.
          if (searchEntityData.didNavigateFromSearch) {
               put(searchEntityData)
          }
     }

     /**
      * Deletes search history that is created earlier than the given timestamp.
      *
      *
      * @param timestamp The timestamp value (ms).
      */
     @Query("delete from search_entity where timestamp < :timestamp")
     fun deleteExpired(
          timestamp: Long,
     )

     /**
      * Sets the did_navigate_from_search flag of every search entity of the given profile.
      */
     @Query(
          "update search_entity set did_navigate_from_search = :to where profile_id = :profileId"
     )
     /**
      * Passing false hides the profile's rows from the FromSearch queries and from
      * updateSearchEntityLastAccessTime without deleting them.
      */
     fun resetNavigationFromSearch(
          profileId: String,
          to: Boolean,
     )

     /**
      * Moves all history that was stored under the 'undefined' profile id to the given
      * profile id.
      *
      * @param defaultProfileId The profile id value for the current synced profile.
      */
     @Query(
          "update search_entity set profile_id = :defaultProfileId where profile_id = 'undefined'"
     )
     /**
      * Because profile_id is part of the primary key, an 'undefined' row whose key already exists
      * under defaultProfileId aborts this update with a constraint error.
      */
     fun syncDefaultProfileHistory(
          defaultProfileId: String,
     )

     /**
      * Deletes all entities that are of the specified entity type.
      *
      * @param entityTypes The list of entity types to remove.
      */
     @Query(
          "delete from search_entity where profile_id = :profileId and entity_type in (:entityTypes)"
     )
     /**
      * An empty list expands to "in ()", so nothing is deleted.
      */
     fun removeByEntityType(
          profileId: String,
          entityTypes: List<EntityType>,
     )

     /**
      * Retrieves the search entities whose title exactly matches one of the given titles.
      *
      * @return
      */
     @Query(
          "select * from search_entity where profile_id = :profileId and title in (:titles)"
     )
     /**
      * title is declared COLLATE NOCASE, so matching ignores ASCII case: "Hello" matches a stored
      * "hello".
      */
     fun getExactMatches(
          profileId: String,
          titles: List<String>,
     ): List<SearchEntityData>

     /**
      * Refreshes the timestamp only for rows reached from search. All other rows keep their time
      * and still expire.
      */
     @Query(
          "update search_entity set timestamp = :timestamp where content_url = :contentUrl and profile_id = :profileId "
              + "and did_navigate_from_search"
     )
     /**
      * Rows with a NULL content_url never match, because NULL is not equal to any value.
      */
     fun updateSearchEntityLastAccessTime(
          profileId: String,
          contentUrl: String,
          timestamp: Long,
     )

     /**
      * Refreshes the timestamp only for rows reached from search. All other rows keep their time
      * and still expire.
      */
     @Query(
          "update search_entity set timestamp = :timestamp where entity_id = :entityId and entity_id_type "
              + "= :entityIdType and profile_id = :profileId and did_navigate_from_search"
     )
     fun updateSearchEntityLastAccessTime(
          profileId: String,
          entityId: String,
          entityIdType: EntityIdType,
          timestamp: Long,
     )
}
