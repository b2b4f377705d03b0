package com.amazon.music.find.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.amazon.music.find.data.database.entities.SearchQueryData

/**
 * Interface definitions for interacting with the Search Query Database
 */
@Dao
interface SearchQueryDao {

     /**
      * Retrieves all previously searched queries.
      *
      * @param profileId The exact profile id to retrieve search history.
      * @return
      */
     @Query("select * from search_query where profile_id = :profileId")
     fun getAll(
          profileId: String,
     ): List<SearchQueryData>

     /**
      * Retrieves the most recent search queries.
      *
      * @param limit The number of search queries to return.
      * @param profileId The exact profile id to retrieve recent search history.
      * @return
      */
     @Query("select * from search_query where profile_id = :profileId order by timestamp desc limit :limit")
     fun getRecentSearchHistory(
          profileId: String, limit: Int
     ): List<SearchQueryData>

     /**
      * Puts a searched query into the database.
      *
      * @param searchQueryData
      */
     @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun put(searchQueryData: SearchQueryData)

     /**
      * Deletes all search history of the given profile.
      */
     @Query("delete from search_query where profile_id = :profileId")
     fun deleteAll(profileId: String)

     /**
      * Deletes search history that is created earlier than the given timestamp.
      *
      * @param timestamp The timestamp value (ms).
      */
     @Query("delete from search_query where timestamp < :timestamp")
     fun deleteExpired(timestamp: Long)

     /**
      * Moves all history that was stored under the 'undefined' profile id to the given
      * profile id.
      *
      * @param defaultProfileId The profile id value for the current synced profile.
      */
     @Query("update search_query set profile_id = :defaultProfileId where profile_id = 'undefined'")
     fun syncDefaultProfileHistory(defaultProfileId: String)

}
