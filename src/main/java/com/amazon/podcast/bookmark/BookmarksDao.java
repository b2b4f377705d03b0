/*
 * Room queries over the bookmarks table. In-progress filters keep rows whose progress is above a
 * millisecond floor and whose played percentage, computed in SQL, is below a ceiling; the other
 * queries look rows up by id.
 */
package com.amazon.podcast.bookmark;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;
import java.util.Set;

@Dao
public interface BookmarksDao {

    /**
     * The percentage uses integer arithmetic on whole columns, so 949 of 1000 ms gives 94 and
     * passes a 95 ceiling.
     */
    @Query("SELECT * FROM bookmarks WHERE progressMilliseconds > :lowerBoundProgressMilliseconds " +
            "AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < :upperBoundProgressPercentage " +
            "ORDER BY updatedTime DESC")
    LiveData<List<Bookmark>> getAll(final Long lowerBoundProgressMilliseconds,
                                    final Integer upperBoundProgressPercentage);

    @Query("SELECT * FROM bookmarks WHERE id IN (:ids)")
    LiveData<List<Bookmark>> getAll(Set<String> ids);

    @Query("SELECT * FROM bookmarks WHERE id IN (:ids)")
    List<Bookmark> getAllList(Set<String> ids);

    @Query("SELECT * FROM bookmarks WHERE id = :id")
    Bookmark get(final String id);

    /**
     * Adds a cutoff time, so rows updated before it are dropped, and groups by podcastId, so at
     * most one row per podcast is returned, newest first.
     */
    @Query("SELECT * FROM bookmarks WHERE progressMilliseconds > :lowerBoundProgressMilliseconds " +
            "AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < :upperBoundProgressPercentage " +
            "AND updatedTime >= :uptoNDaysInMilliseconds " +
            "GROUP BY podcastId HAVING MAX(updatedTime) " +
            "ORDER BY updatedTime DESC")
    LiveData<List<Bookmark>> getAllUniquePodcastEntries(final Long lowerBoundProgressMilliseconds,
                                                        final Integer upperBoundProgressPercentage,
                                                        final Long uptoNDaysInMilliseconds);

    @Query("SELECT * FROM bookmarks WHERE id = :id " +
            "AND progressMilliseconds > :lowerBoundProgressMilliseconds " +
            "AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < :upperBoundProgressPercentage")
    Bookmark getData(final String id,
                     final Long lowerBoundProgressMilliseconds,
                     final Integer upperBoundProgressPercentage);

    @Query("SELECT * FROM bookmarks WHERE id = :id")
    LiveData<Bookmark> getLiveData(final String id);

    /**
     * A row with a conflicting key is replaced whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);

}
