/*
 * Declares the Room database that holds the podcast module's stored states, the operation queues
 * beside them, and the playback and UI metric operation tables, and hands out one shared instance.
 * Callers go through get, which builds the database once per process and returns the same object
 * after that. Each abstract accessor yields the DAO for one area. Room's implementation subclass
 * creates each DAO on first use and caches it. VERSION feeds both the @Database annotation and the
 * implementation's open helper.
 */
package com.amazon.podcast.storage;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.amazon.podcast.biteBookmark.BiteBookmark;
import com.amazon.podcast.biteBookmark.BiteBookmarkOperations;
import com.amazon.podcast.biteBookmark.BiteBookmarkOperationsDoa;
import com.amazon.podcast.biteBookmark.BiteBookmarksDao;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.bookmark.BookmarkOperations;
import com.amazon.podcast.bookmark.BookmarkOperationsDoa;
import com.amazon.podcast.bookmark.BookmarksDao;
import com.amazon.podcast.categoryFollow.CategoryFollow;
import com.amazon.podcast.categoryFollow.CategoryFollowOperations;
import com.amazon.podcast.categoryFollow.CategoryFollowOperationsDoa;
import com.amazon.podcast.categoryFollow.CategoryFollowsDao;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.completed.CompletedDao;
import com.amazon.podcast.completed.CompletedOperations;
import com.amazon.podcast.completed.CompletedOperationsDoa;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadOperations;
import com.amazon.podcast.downloads.DownloadOperationsDao;
import com.amazon.podcast.downloads.DownloadsDao;
import com.amazon.podcast.follow.Follow;
import com.amazon.podcast.follow.FollowOperations;
import com.amazon.podcast.follow.FollowOperationsDoa;
import com.amazon.podcast.follow.FollowsDao;
import com.amazon.podcast.metrics.playback.PlaybackMetricOperations;
import com.amazon.podcast.metrics.playback.PlaybackMetricOperationsDao;
import com.amazon.podcast.metrics.ui.UiMetricOperations;
import com.amazon.podcast.metrics.ui.UiMetricOperationsDao;
import com.amazon.podcast.save.Save;
import com.amazon.podcast.save.SaveOperations;
import com.amazon.podcast.save.SaveOperationsDoa;
import com.amazon.podcast.save.SavesDao;

/**
 * The podcast module's one database: the synced states (follows, bookmarks, saves, downloads,
 * completions, category follows) and the operations waiting to be reported for each.
 */
@Database(entities = {
        Download.class, DownloadOperations.class,
        Follow.class, FollowOperations.class,
        Bookmark.class, BookmarkOperations.class,
        BiteBookmark.class, BiteBookmarkOperations.class,
        Save.class, SaveOperations.class,
        Completed.class, CompletedOperations.class,
        CategoryFollow.class, CategoryFollowOperations.class,
        PlaybackMetricOperations.class, UiMetricOperations.class
}, version = PodcastRoomDatabase.VERSION, exportSchema = false)
public abstract class PodcastRoomDatabase extends RoomDatabase {
    // Schema version read by the annotation and by PodcastRoomDatabase_Impl's open helper. get
    // registers no Migration, so raising this makes the destructive fallback drop and recreate
    // every table on the next open.
    static final int VERSION = 1;

    // Volatile so that a thread passing get's unlocked null check also sees the fully built
    // database, not a partly constructed one.
    private static volatile PodcastRoomDatabase INSTANCE;

    // Each abstract accessor returns the DAO for one area. The implementation caches it, so
    // repeated calls on the same database give the same DAO object.
    public abstract DownloadsDao downloadsDao();

    public abstract DownloadOperationsDao downloadOperationsDao();

    public abstract FollowsDao followsDao();

    public abstract FollowOperationsDoa followOperationsDoa();

    public abstract BookmarksDao bookmarksDao();

    public abstract BookmarkOperationsDoa bookmarkOperationsDoa();

    public abstract BiteBookmarksDao biteBookmarksDao();

    public abstract BiteBookmarkOperationsDoa biteBookmarkOperationsDoa();

    public abstract SavesDao savesDao();

    public abstract SaveOperationsDoa saveOperationsDoa();

    public abstract CompletedDao completedDao();

    public abstract CompletedOperationsDoa completedOperationsDoa();

    public abstract CategoryFollowsDao categoryFollowsDao();

    public abstract CategoryFollowOperationsDoa categoryFollowOperationsDoa();

    public abstract PlaybackMetricOperationsDao playbackMetricOperationsDao();

    public abstract UiMetricOperationsDao uiMetricOperationsDao();

    /**
     * One instance per process, bound to the application context. The stored states are a cache
     * of the server's, so a schema change drops and rebuilds the tables.
     */
    public static PodcastRoomDatabase get(final Context context) {
        // The unlocked check lets every call after the first return at once, without taking the
        // class lock.
        if (INSTANCE == null) {
            synchronized (PodcastRoomDatabase.class) {
                // Rechecked under the lock because another thread may have built the instance
                // between the first check and entering the block. Without it, two databases could
                // be opened on the same file.
                if (INSTANCE == null) {
                    // Using the application context keeps the process-wide singleton from holding
                    // on to whatever Activity or Service first called get.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            PodcastRoomDatabase.class, "podcast.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
