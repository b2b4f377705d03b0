/*
 * Declares the Room queries over the bite_bookmarks table: single-row and id-set lookups, a
 * progress-window filter, and a replacing insert. Each read comes in LiveData form, which
 * re-queries when the table changes, or in plain blocking form, which returns once on the calling
 * thread.
 */
package com.amazon.podcast.biteBookmark;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;
import java.util.Set;

@Dao
public interface BiteBookmarksDao {

    /**
     * Bites listened past the lower bound and not yet past the upper percentage, newest first.
     */
    @Query("SELECT * FROM bite_bookmarks WHERE progressMilliseconds > :lowerBoundProgressMilliseconds " +
            "AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < :upperBoundProgressPercentage " +
            "ORDER BY updatedTime DESC")
    LiveData<List<BiteBookmark>> getAll(final Long lowerBoundProgressMilliseconds,
                                        final Integer upperBoundProgressPercentage);

    /**
     * Observable form. The result has no ORDER BY, so rows come back in whatever order SQLite
     * yields.
     */
    @Query("SELECT * FROM bite_bookmarks WHERE id IN (:ids)")
    LiveData<List<BiteBookmark>> getAll(Set<String> ids);

    /**
     * Blocking twin of the set lookup above. It runs on the calling thread and returns the list at
     * once.
     */
    @Query("SELECT * FROM bite_bookmarks WHERE id IN (:ids)")
    List<BiteBookmark> getAllList(Set<String> ids);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM bite_bookmarks WHERE id = :id")
    BiteBookmark get(final String id);

    /**
     * Same progress window as the first getAll, applied to one id. It returns null when the row is
     * missing or falls outside the window.
     */
    @Query("SELECT * FROM bite_bookmarks WHERE id = :id " +
            "AND progressMilliseconds > :lowerBoundProgressMilliseconds " +
            "AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < :upperBoundProgressPercentage")
    BiteBookmark getData(final String id,
                         final Long lowerBoundProgressMilliseconds,
                         final Integer upperBoundProgressPercentage);

    /**
     * Emits null while no row with this id exists.
     */
    @Query("SELECT * FROM bite_bookmarks WHERE id = :id")
    LiveData<BiteBookmark> getLiveData(final String id);

    /**
     * A row whose id conflicts with an existing one replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BiteBookmark biteBookmark);
}
