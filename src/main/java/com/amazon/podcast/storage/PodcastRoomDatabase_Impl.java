/*
 * Implements PodcastRoomDatabase on top of Room's open helper. createOpenHelper supplies the SQL
 * to create, drop and check every table, and createInvalidationTracker lists the same tables for
 * change tracking. Each DAO accessor lazily builds and caches one DAO implementation bound to this
 * database. RoomOpenHelper calls createAllTables when the file is new, runs onValidateSchema after
 * migrations, and calls onOpen on every open; a version change with no migration path falls back
 * to dropAllTables and then createAllTables. State tables are keyed by the item id, while every
 * operations table is keyed by operationId, so one item can have several queued operations.
 */
package com.amazon.podcast.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.amazon.podcast.biteBookmark.BiteBookmarkOperationsDoa;
import com.amazon.podcast.biteBookmark.BiteBookmarkOperationsDoa_Impl;
import com.amazon.podcast.biteBookmark.BiteBookmarksDao;
import com.amazon.podcast.biteBookmark.BiteBookmarksDao_Impl;
import com.amazon.podcast.bookmark.BookmarkOperationsDoa;
import com.amazon.podcast.bookmark.BookmarkOperationsDoa_Impl;
import com.amazon.podcast.bookmark.BookmarksDao;
import com.amazon.podcast.bookmark.BookmarksDao_Impl;
import com.amazon.podcast.categoryFollow.CategoryFollowOperationsDoa;
import com.amazon.podcast.categoryFollow.CategoryFollowOperationsDoa_Impl;
import com.amazon.podcast.categoryFollow.CategoryFollowsDao;
import com.amazon.podcast.categoryFollow.CategoryFollowsDao_Impl;
import com.amazon.podcast.completed.CompletedDao;
import com.amazon.podcast.completed.CompletedDao_Impl;
import com.amazon.podcast.completed.CompletedOperationsDoa;
import com.amazon.podcast.completed.CompletedOperationsDoa_Impl;
import com.amazon.podcast.downloads.DownloadOperationsDao;
import com.amazon.podcast.downloads.DownloadOperationsDao_Impl;
import com.amazon.podcast.downloads.DownloadsDao;
import com.amazon.podcast.downloads.DownloadsDao_Impl;
import com.amazon.podcast.follow.FollowOperationsDoa;
import com.amazon.podcast.follow.FollowOperationsDoa_Impl;
import com.amazon.podcast.follow.FollowsDao;
import com.amazon.podcast.follow.FollowsDao_Impl;
import com.amazon.podcast.metrics.playback.PlaybackMetricOperationsDao;
import com.amazon.podcast.metrics.playback.PlaybackMetricOperationsDao_Impl;
import com.amazon.podcast.metrics.ui.UiMetricOperationsDao;
import com.amazon.podcast.metrics.ui.UiMetricOperationsDao_Impl;
import com.amazon.podcast.save.SaveOperationsDoa;
import com.amazon.podcast.save.SaveOperationsDoa_Impl;
import com.amazon.podcast.save.SavesDao;
import com.amazon.podcast.save.SavesDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of PodcastRoomDatabase, written the way Room generates it: one table per
 * entity, created at version PodcastRoomDatabase.VERSION, checked against the entities when opened.
 */
@SuppressWarnings("unchecked")
public final class PodcastRoomDatabase_Impl extends PodcastRoomDatabase {
  /**
   * Lazily created DAO instances, one per accessor. Each is volatile so the unlocked read in its
   * accessor sees a fully constructed DAO once another thread has published it under the lock.
   */
  private volatile DownloadsDao _downloadsDao;
  private volatile DownloadOperationsDao _downloadOperationsDao;
  private volatile FollowsDao _followsDao;
  private volatile FollowOperationsDoa _followOperationsDoa;
  private volatile BookmarksDao _bookmarksDao;
  private volatile BookmarkOperationsDoa _bookmarkOperationsDoa;
  private volatile BiteBookmarksDao _biteBookmarksDao;
  private volatile BiteBookmarkOperationsDoa _biteBookmarkOperationsDoa;
  private volatile SavesDao _savesDao;
  private volatile SaveOperationsDoa _saveOperationsDoa;
  private volatile CompletedDao _completedDao;
  private volatile CompletedOperationsDoa _completedOperationsDoa;
  private volatile CategoryFollowsDao _categoryFollowsDao;
  private volatile CategoryFollowOperationsDoa _categoryFollowOperationsDoa;
  private volatile PlaybackMetricOperationsDao _playbackMetricOperationsDao;
  private volatile UiMetricOperationsDao _uiMetricOperationsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives creation, upgrade and opening of the SQLite file and calls back into
    // this delegate. The version passed here is compared with the file's SQLite user_version to
    // decide between create, upgrade and plain open. The two trailing strings are the identity
    // hash that createAllTables writes into room_master_table and a legacy hash that
    // RoomOpenHelper also accepts when it checks the stored value on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(PodcastRoomDatabase.VERSION) {
      // Creates all sixteen entity tables plus the identity row. RoomOpenHelper runs it for a new
      // file and again after dropAllTables on a destructive fallback. Every statement must agree
      // column for column with the expectations in onValidateSchema, or a later validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and none declares a default, so each insert must supply a value
        // for every column. IF NOT EXISTS lets the statement run over a file that already has the
        // table without failing. download_operations carries the downloads columns through
        // updatedTime, plus operationId as its key and isProcessed. It lacks the six columns from
        // playbackMode to podcastEpisodeVariantId that downloads has.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_operations` (`operationId` TEXT NOT NULL, `id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `podcastTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `podcastImage` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `description` TEXT NOT NULL, `authors` TEXT NOT NULL, `seasonNumber` TEXT NOT NULL, `durationMilliseconds` INTEGER NOT NULL, `explicit` INTEGER NOT NULL, `state` TEXT NOT NULL, `localAudioUrl` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, `isProcessed` INTEGER NOT NULL, PRIMARY KEY(`operationId`))");
        // Keyed by id alone, so storing a download whose id is already present collides with the
        // existing row. The conflict strategy of the DAO method doing the write decides whether
        // that replaces, ignores or fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `podcastTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `podcastImage` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `description` TEXT NOT NULL, `authors` TEXT NOT NULL, `seasonNumber` TEXT NOT NULL, `durationMilliseconds` INTEGER NOT NULL, `explicit` INTEGER NOT NULL, `state` TEXT NOT NULL, `localAudioUrl` TEXT NOT NULL, `updatedTime` INTEGER NOT NULL, `playbackMode` TEXT NOT NULL, `contentTraits` TEXT NOT NULL, `availableUpsells` TEXT NOT NULL, `availabilityDate` TEXT NOT NULL, `podcastShowVariantId` TEXT NOT NULL, `podcastEpisodeVariantId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Besides the text identifiers, each UI metric row requires five integers: containerIndex,
        // entityPos, firstViewableIndex, lastViewableIndex and numItemsAccessible. Because all are
        // NOT NULL, a signal with no meaningful position must still store some number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ui_metric_operations` (`operationId` TEXT NOT NULL, `id` TEXT NOT NULL, `signalType` TEXT NOT NULL, `metricsPreset` TEXT NOT NULL, `pageType` TEXT NOT NULL, `contentSrc` TEXT NOT NULL, `containerType` TEXT NOT NULL, `entityType` TEXT NOT NULL, `entityIdType` TEXT NOT NULL, `entityId` TEXT NOT NULL, `detailPageItemId` TEXT NOT NULL, `detailPageItemIdType` TEXT NOT NULL, `refMarker` TEXT NOT NULL, `actionType` TEXT NOT NULL, `interactionType` TEXT NOT NULL, `contentName` TEXT NOT NULL, `containerIndex` INTEGER NOT NULL, `entityPos` INTEGER NOT NULL, `firstViewableIndex` INTEGER NOT NULL, `lastViewableIndex` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `isProcessed` INTEGER NOT NULL, `numItemsAccessible` INTEGER NOT NULL, `containerInstId` TEXT NOT NULL, PRIMARY KEY(`operationId`))");
        // This table marks rows with a column named processed, whereas every other operations
        // table uses isProcessed, so queries over it must use that name. currentPlaybackSpeed is
        // the only REAL column in the whole schema; the timing values are INTEGER milliseconds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playback_metric_operations` (`operationId` TEXT NOT NULL, `id` TEXT NOT NULL, `mediaId` TEXT NOT NULL, `mediaCollectionType` TEXT NOT NULL, `playbackSignalType` TEXT NOT NULL, `metricsPreset` TEXT NOT NULL, `playbackRequestedAtMillisecocnds` INTEGER NOT NULL, `playbackStartedAtMillisecocnds` INTEGER NOT NULL, `isMediaDownloaded` INTEGER NOT NULL, `currentProgressMilliseconds` INTEGER NOT NULL, `currentPlaybackSpeed` REAL NOT NULL, `playbackStartOffsetMilliseconds` INTEGER NOT NULL, `initialPlaybackStartDelayMilliseconds` INTEGER NOT NULL, `rebufferDurationMilliseconds` INTEGER NOT NULL, `rebufferCount` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `ingressSource` TEXT NOT NULL, `audioUri` TEXT NOT NULL, `errorException` TEXT NOT NULL, `mediaTitle` TEXT NOT NULL, `mediaCollectionId` TEXT NOT NULL, `mediaSubTitle` TEXT NOT NULL, `processed` INTEGER NOT NULL, `playbackInstanceId` TEXT NOT NULL, `playbackEngineType` TEXT NOT NULL, `selectionSourceSessionId` TEXT NOT NULL, PRIMARY KEY(`operationId`))");
        // completed_operations repeats the descriptive episode columns and the completed integer
        // of completions, and adds operationId as key and isProcessed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `completed_operations` (`operationId` TEXT NOT NULL, `id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `podcastTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `podcastImage` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `description` TEXT NOT NULL, `authors` TEXT NOT NULL, `seasonNumber` TEXT NOT NULL, `completed` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `isProcessed` INTEGER NOT NULL, PRIMARY KEY(`operationId`))");
        // The state table is named completions while its queue is completed_operations. The
        // validation messages below tie them to Completed and CompletedOperations, so renaming
        // either table means changing the entity as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `completions` (`id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `podcastTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `podcastImage` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `description` TEXT NOT NULL, `authors` TEXT NOT NULL, `seasonNumber` TEXT NOT NULL, `completed` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Follow operations name the show through elementId, while the follows table keys its rows
        // by id. Both tables carry podcastShowVariantId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `follow_operations` (`operationId` TEXT NOT NULL, `elementId` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `description` TEXT NOT NULL, `publisher` TEXT NOT NULL, `followed` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `isProcessed` INTEGER NOT NULL, `podcastShowVariantId` TEXT NOT NULL, PRIMARY KEY(`operationId`))");
        // One row per followed or unfollowed show id. The followed integer records the state, so
        // an unfollow can be kept as a row rather than a deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `follows` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `description` TEXT NOT NULL, `publisher` TEXT NOT NULL, `followed` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `podcastShowVariantId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The bite bookmark queue holds only ids and two millisecond values, with none of the
        // descriptive text columns that bookmark_operations stores.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bite_bookmark_operations` (`operationId` TEXT NOT NULL, `id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `episodeId` TEXT NOT NULL, `totalDurationMilliseconds` INTEGER NOT NULL, `progressMilliseconds` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `isProcessed` INTEGER NOT NULL, PRIMARY KEY(`operationId`))");
        // One row per bite bookmark id. The episode and podcast appear only as ids, so showing
        // titles or images needs data from elsewhere.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bite_bookmarks` (`id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `episodeId` TEXT NOT NULL, `totalDurationMilliseconds` INTEGER NOT NULL, `progressMilliseconds` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The smallest table, with four columns; followed and updatedTime are INTEGER, id and
        // title TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_follows` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `followed` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Category follow operations use elementId, like follow_operations, and add isProcessed to
        // the category_follows columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category_follow_operations` (`operationId` TEXT NOT NULL, `elementId` TEXT NOT NULL, `title` TEXT NOT NULL, `followed` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `isProcessed` INTEGER NOT NULL, PRIMARY KEY(`operationId`))");
        // Bookmarks store playback position as progressMilliseconds against
        // totalDurationMilliseconds, both INTEGER and required for every row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `podcastTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `podcastImage` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `description` TEXT NOT NULL, `authors` TEXT NOT NULL, `seasonNumber` TEXT NOT NULL, `totalDurationMilliseconds` INTEGER NOT NULL, `progressMilliseconds` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The bookmark queue copies every bookmarks column and adds operationId as key and
        // isProcessed, so each queued row is a full snapshot of one bookmark.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark_operations` (`operationId` TEXT NOT NULL, `id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `podcastTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `podcastImage` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `description` TEXT NOT NULL, `authors` TEXT NOT NULL, `seasonNumber` TEXT NOT NULL, `totalDurationMilliseconds` INTEGER NOT NULL, `progressMilliseconds` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `isProcessed` INTEGER NOT NULL, PRIMARY KEY(`operationId`))");
        // saves carries the same six columns from playbackMode to podcastEpisodeVariantId as
        // downloads. save_operations below does not have them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saves` (`id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `podcastTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `podcastImage` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `description` TEXT NOT NULL, `authors` TEXT NOT NULL, `seasonNumber` TEXT NOT NULL, `totalDurationMilliseconds` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `playbackMode` TEXT NOT NULL, `contentTraits` TEXT NOT NULL, `availableUpsells` TEXT NOT NULL, `availabilityDate` TEXT NOT NULL, `podcastShowVariantId` TEXT NOT NULL, `podcastEpisodeVariantId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Fifteen columns: the saves columns up to updatedTime, plus operationId and isProcessed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `save_operations` (`operationId` TEXT NOT NULL, `id` TEXT NOT NULL, `podcastId` TEXT NOT NULL, `podcastTitle` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `podcastImage` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `description` TEXT NOT NULL, `authors` TEXT NOT NULL, `seasonNumber` TEXT NOT NULL, `totalDurationMilliseconds` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL, `isProcessed` INTEGER NOT NULL, PRIMARY KEY(`operationId`))");
        // room_master_table holds the schema identity. It is not among the tables dropped, cleared
        // or tracked elsewhere in this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row. Recreating the tables after a
        // destructive fallback therefore overwrites the stored hash instead of adding a second
        // row. The string has to equal the identity hash handed to RoomOpenHelper, which compares
        // the two each time the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '73fac946f5b3575ead8f266b335dc400')");
      }

      // Drops exactly the sixteen entity tables, leaving room_master_table in place for
      // createAllTables to overwrite. This is the path a version change takes, because no
      // migrations exist. Every stored state and every unreported operation is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `download_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `downloads`");
        _db.execSQL("DROP TABLE IF EXISTS `ui_metric_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `playback_metric_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `completed_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `completions`");
        _db.execSQL("DROP TABLE IF EXISTS `follow_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `follows`");
        _db.execSQL("DROP TABLE IF EXISTS `bite_bookmark_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `bite_bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `category_follows`");
        _db.execSQL("DROP TABLE IF EXISTS `category_follow_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark_operations`");
        _db.execSQL("DROP TABLE IF EXISTS `saves`");
        _db.execSQL("DROP TABLE IF EXISTS `save_operations`");
        // Registered callbacks learn of the destructive migration after the tables are gone and
        // before RoomOpenHelper recreates them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a newly created file, after createAllTables and after the identity row is
      // written, so builder callbacks see empty tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after RoomOpenHelper has checked the identity hash.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored in RoomDatabase's mDatabase first, because the invalidation
        // tracker set up on the next line and any callback query go through the open database.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection, so changes to the tables named in
        // createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        // Builder callbacks run last, once the connection and tracker are in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs only when RoomOpenHelper finds a Migration path, before applying it. Room's helper
      // removes the triggers it keeps for FTS tables so a migration can alter tables. get
      // registers no Migration and the auto-migration list is empty, so this runs only if a
      // Migration is supplied.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after a migration; the shadow-table map in createInvalidationTracker is
      // empty, so there are no FTS tables to restore.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables one by one against their expected column sets and returns on the first
      // mismatch, so a failure names only one table. RoomOpenHelper calls this after applying
      // migrations, and for a non-empty file that reaches the create path. When the result is
      // invalid, it throws IllegalStateException carrying the Expected and Found text.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity argument equals the column count, 17 here. In each Column the fourth
        // argument is the column's position in the primary key: 1 for operationId, 0 for every
        // column outside the key.
        final HashMap<String, TableInfo.Column> _columnsDownloadOperations = new HashMap<String, TableInfo.Column>(17);
        // true means NOT NULL and null means no default value. Both must match the CREATE TABLE
        // text, or equals fails below.
        _columnsDownloadOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("podcastTitle", new TableInfo.Column("podcastTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("podcastImage", new TableInfo.Column("podcastImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("authors", new TableInfo.Column("authors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("seasonNumber", new TableInfo.Column("seasonNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("durationMilliseconds", new TableInfo.Column("durationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("explicit", new TableInfo.Column("explicit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("localAudioUrl", new TableInfo.Column("localAudioUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadOperations.put("isProcessed", new TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets, matching CREATE TABLE statements that declare neither.
        final TableInfo _infoDownloadOperations = new TableInfo("download_operations", _columnsDownloadOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read asks SQLite for the columns, keys and indices actually stored in the file
        // for this table name.
        final TableInfo _existingDownloadOperations = TableInfo.read(_db, "download_operations");
        // Equality needs the same table name and the same Column details for every column. For
        // example, a download_operations table without isProcessed fails here, and no later table
        // is checked.
        if (! _infoDownloadOperations.equals(_existingDownloadOperations)) {
          // The message pairs the table with its entity class, then prints the expected and found
          // descriptions. That is the text that reaches the exception RoomOpenHelper throws.
          return new RoomOpenHelper.ValidationResult(false, "download_operations(com.amazon.podcast.downloads.DownloadOperations).\n"
                  + " Expected:\n" + _infoDownloadOperations + "\n"
                  + " Found:\n" + _existingDownloadOperations);
        }
        // 21 columns. id is the only key column, at position 1; the rest are outside the key.
        final HashMap<String, TableInfo.Column> _columnsDownloads = new HashMap<String, TableInfo.Column>(21);
        _columnsDownloads.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("podcastTitle", new TableInfo.Column("podcastTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("podcastImage", new TableInfo.Column("podcastImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("authors", new TableInfo.Column("authors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("seasonNumber", new TableInfo.Column("seasonNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("durationMilliseconds", new TableInfo.Column("durationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("explicit", new TableInfo.Column("explicit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("localAudioUrl", new TableInfo.Column("localAudioUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("playbackMode", new TableInfo.Column("playbackMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("contentTraits", new TableInfo.Column("contentTraits", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("availableUpsells", new TableInfo.Column("availableUpsells", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("availabilityDate", new TableInfo.Column("availabilityDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("podcastShowVariantId", new TableInfo.Column("podcastShowVariantId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloads.put("podcastEpisodeVariantId", new TableInfo.Column("podcastEpisodeVariantId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDownloads = new TableInfo("downloads", _columnsDownloads, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDownloads = TableInfo.read(_db, "downloads");
        // If downloads differs, the checks of the remaining fourteen tables are skipped.
        if (! _infoDownloads.equals(_existingDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "downloads(com.amazon.podcast.downloads.Download).\n"
                  + " Expected:\n" + _infoDownloads + "\n"
                  + " Found:\n" + _existingDownloads);
        }
        // 24 columns. The expected columns are held in a map keyed by name, so the order of the
        // puts does not matter. Only the Column fields are compared, not the order in which CREATE
        // TABLE lists them.
        final HashMap<String, TableInfo.Column> _columnsUiMetricOperations = new HashMap<String, TableInfo.Column>(24);
        _columnsUiMetricOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("signalType", new TableInfo.Column("signalType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("metricsPreset", new TableInfo.Column("metricsPreset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("pageType", new TableInfo.Column("pageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("contentSrc", new TableInfo.Column("contentSrc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("containerType", new TableInfo.Column("containerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("entityType", new TableInfo.Column("entityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("entityIdType", new TableInfo.Column("entityIdType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("detailPageItemId", new TableInfo.Column("detailPageItemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("detailPageItemIdType", new TableInfo.Column("detailPageItemIdType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("refMarker", new TableInfo.Column("refMarker", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("actionType", new TableInfo.Column("actionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("interactionType", new TableInfo.Column("interactionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("contentName", new TableInfo.Column("contentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The five position columns are checked as INTEGER; storing any of them as TEXT would make
        // this table fail validation.
        _columnsUiMetricOperations.put("containerIndex", new TableInfo.Column("containerIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("entityPos", new TableInfo.Column("entityPos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("firstViewableIndex", new TableInfo.Column("firstViewableIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("lastViewableIndex", new TableInfo.Column("lastViewableIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("isProcessed", new TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("numItemsAccessible", new TableInfo.Column("numItemsAccessible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUiMetricOperations.put("containerInstId", new TableInfo.Column("containerInstId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoUiMetricOperations = new TableInfo("ui_metric_operations", _columnsUiMetricOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUiMetricOperations = TableInfo.read(_db, "ui_metric_operations");
        if (! _infoUiMetricOperations.equals(_existingUiMetricOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "ui_metric_operations(com.amazon.podcast.metrics.ui.UiMetricOperations).\n"
                  + " Expected:\n" + _infoUiMetricOperations + "\n"
                  + " Found:\n" + _existingUiMetricOperations);
        }
        // 26 columns, the largest of the sixteen tables.
        final HashMap<String, TableInfo.Column> _columnsPlaybackMetricOperations = new HashMap<String, TableInfo.Column>(26);
        _columnsPlaybackMetricOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("mediaCollectionType", new TableInfo.Column("mediaCollectionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("playbackSignalType", new TableInfo.Column("playbackSignalType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("metricsPreset", new TableInfo.Column("metricsPreset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("playbackRequestedAtMillisecocnds", new TableInfo.Column("playbackRequestedAtMillisecocnds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("playbackStartedAtMillisecocnds", new TableInfo.Column("playbackStartedAtMillisecocnds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("isMediaDownloaded", new TableInfo.Column("isMediaDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("currentProgressMilliseconds", new TableInfo.Column("currentProgressMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Affinity is compared too, so declaring this speed column as INTEGER in CREATE TABLE
        // would fail validation.
        _columnsPlaybackMetricOperations.put("currentPlaybackSpeed", new TableInfo.Column("currentPlaybackSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("playbackStartOffsetMilliseconds", new TableInfo.Column("playbackStartOffsetMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("initialPlaybackStartDelayMilliseconds", new TableInfo.Column("initialPlaybackStartDelayMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("rebufferDurationMilliseconds", new TableInfo.Column("rebufferDurationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("rebufferCount", new TableInfo.Column("rebufferCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("ingressSource", new TableInfo.Column("ingressSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("audioUri", new TableInfo.Column("audioUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("errorException", new TableInfo.Column("errorException", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("mediaTitle", new TableInfo.Column("mediaTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("mediaCollectionId", new TableInfo.Column("mediaCollectionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("mediaSubTitle", new TableInfo.Column("mediaSubTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected as processed, matching the name used in CREATE TABLE for this table only.
        _columnsPlaybackMetricOperations.put("processed", new TableInfo.Column("processed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("playbackInstanceId", new TableInfo.Column("playbackInstanceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("playbackEngineType", new TableInfo.Column("playbackEngineType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaybackMetricOperations.put("selectionSourceSessionId", new TableInfo.Column("selectionSourceSessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPlaybackMetricOperations = new TableInfo("playback_metric_operations", _columnsPlaybackMetricOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPlaybackMetricOperations = TableInfo.read(_db, "playback_metric_operations");
        if (! _infoPlaybackMetricOperations.equals(_existingPlaybackMetricOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "playback_metric_operations(com.amazon.podcast.metrics.playback.PlaybackMetricOperations).\n"
                  + " Expected:\n" + _infoPlaybackMetricOperations + "\n"
                  + " Found:\n" + _existingPlaybackMetricOperations);
        }
        // 14 columns: the twelve of completions plus operationId as key and isProcessed. id is an
        // ordinary column here, at key position 0.
        final HashMap<String, TableInfo.Column> _columnsCompletedOperations = new HashMap<String, TableInfo.Column>(14);
        _columnsCompletedOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("podcastTitle", new TableInfo.Column("podcastTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("podcastImage", new TableInfo.Column("podcastImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("authors", new TableInfo.Column("authors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("seasonNumber", new TableInfo.Column("seasonNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedOperations.put("isProcessed", new TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCompletedOperations = new TableInfo("completed_operations", _columnsCompletedOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCompletedOperations = TableInfo.read(_db, "completed_operations");
        if (! _infoCompletedOperations.equals(_existingCompletedOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "completed_operations(com.amazon.podcast.completed.CompletedOperations).\n"
                  + " Expected:\n" + _infoCompletedOperations + "\n"
                  + " Found:\n" + _existingCompletedOperations);
        }
        // 12 columns, keyed by id at position 1.
        final HashMap<String, TableInfo.Column> _columnsCompletions = new HashMap<String, TableInfo.Column>(12);
        _columnsCompletions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("podcastTitle", new TableInfo.Column("podcastTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("podcastImage", new TableInfo.Column("podcastImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("authors", new TableInfo.Column("authors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("seasonNumber", new TableInfo.Column("seasonNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletions.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCompletions = new TableInfo("completions", _columnsCompletions, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCompletions = TableInfo.read(_db, "completions");
        if (! _infoCompletions.equals(_existingCompletions)) {
          // The message maps the completions table to com.amazon.podcast.completed.Completed, as
          // the table name does not follow the entity name.
          return new RoomOpenHelper.ValidationResult(false, "completions(com.amazon.podcast.completed.Completed).\n"
                  + " Expected:\n" + _infoCompletions + "\n"
                  + " Found:\n" + _existingCompletions);
        }
        // 10 columns. elementId stands where other queues have id, and it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsFollowOperations = new HashMap<String, TableInfo.Column>(10);
        _columnsFollowOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("elementId", new TableInfo.Column("elementId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("publisher", new TableInfo.Column("publisher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("followed", new TableInfo.Column("followed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("isProcessed", new TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowOperations.put("podcastShowVariantId", new TableInfo.Column("podcastShowVariantId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFollowOperations = new TableInfo("follow_operations", _columnsFollowOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFollowOperations = TableInfo.read(_db, "follow_operations");
        if (! _infoFollowOperations.equals(_existingFollowOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "follow_operations(com.amazon.podcast.follow.FollowOperations).\n"
                  + " Expected:\n" + _infoFollowOperations + "\n"
                  + " Found:\n" + _existingFollowOperations);
        }
        // 8 columns, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsFollows = new HashMap<String, TableInfo.Column>(8);
        _columnsFollows.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollows.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollows.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollows.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollows.put("publisher", new TableInfo.Column("publisher", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollows.put("followed", new TableInfo.Column("followed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollows.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollows.put("podcastShowVariantId", new TableInfo.Column("podcastShowVariantId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFollows = new TableInfo("follows", _columnsFollows, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFollows = TableInfo.read(_db, "follows");
        if (! _infoFollows.equals(_existingFollows)) {
          return new RoomOpenHelper.ValidationResult(false, "follows(com.amazon.podcast.follow.Follow).\n"
                  + " Expected:\n" + _infoFollows + "\n"
                  + " Found:\n" + _existingFollows);
        }
        // 8 columns: the six bite_bookmarks columns plus operationId and isProcessed.
        final HashMap<String, TableInfo.Column> _columnsBiteBookmarkOperations = new HashMap<String, TableInfo.Column>(8);
        _columnsBiteBookmarkOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarkOperations.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarkOperations.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarkOperations.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarkOperations.put("totalDurationMilliseconds", new TableInfo.Column("totalDurationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarkOperations.put("progressMilliseconds", new TableInfo.Column("progressMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarkOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarkOperations.put("isProcessed", new TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBiteBookmarkOperations = new TableInfo("bite_bookmark_operations", _columnsBiteBookmarkOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBiteBookmarkOperations = TableInfo.read(_db, "bite_bookmark_operations");
        if (! _infoBiteBookmarkOperations.equals(_existingBiteBookmarkOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "bite_bookmark_operations(com.amazon.podcast.biteBookmark.BiteBookmarkOperations).\n"
                  + " Expected:\n" + _infoBiteBookmarkOperations + "\n"
                  + " Found:\n" + _existingBiteBookmarkOperations);
        }
        // 6 columns, keyed by id. podcastId and episodeId are plain required text, with no foreign
        // keys to other tables.
        final HashMap<String, TableInfo.Column> _columnsBiteBookmarks = new HashMap<String, TableInfo.Column>(6);
        _columnsBiteBookmarks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarks.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarks.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarks.put("totalDurationMilliseconds", new TableInfo.Column("totalDurationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarks.put("progressMilliseconds", new TableInfo.Column("progressMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiteBookmarks.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBiteBookmarks = new TableInfo("bite_bookmarks", _columnsBiteBookmarks, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBiteBookmarks = TableInfo.read(_db, "bite_bookmarks");
        if (! _infoBiteBookmarks.equals(_existingBiteBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "bite_bookmarks(com.amazon.podcast.biteBookmark.BiteBookmark).\n"
                  + " Expected:\n" + _infoBiteBookmarks + "\n"
                  + " Found:\n" + _existingBiteBookmarks);
        }
        // 4 columns, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsCategoryFollows = new HashMap<String, TableInfo.Column>(4);
        _columnsCategoryFollows.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFollows.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFollows.put("followed", new TableInfo.Column("followed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFollows.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCategoryFollows = new TableInfo("category_follows", _columnsCategoryFollows, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCategoryFollows = TableInfo.read(_db, "category_follows");
        if (! _infoCategoryFollows.equals(_existingCategoryFollows)) {
          return new RoomOpenHelper.ValidationResult(false, "category_follows(com.amazon.podcast.categoryFollow.CategoryFollow).\n"
                  + " Expected:\n" + _infoCategoryFollows + "\n"
                  + " Found:\n" + _existingCategoryFollows);
        }
        // 6 columns, keyed by operationId, with elementId outside the key.
        final HashMap<String, TableInfo.Column> _columnsCategoryFollowOperations = new HashMap<String, TableInfo.Column>(6);
        _columnsCategoryFollowOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFollowOperations.put("elementId", new TableInfo.Column("elementId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFollowOperations.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFollowOperations.put("followed", new TableInfo.Column("followed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFollowOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryFollowOperations.put("isProcessed", new TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCategoryFollowOperations = new TableInfo("category_follow_operations", _columnsCategoryFollowOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCategoryFollowOperations = TableInfo.read(_db, "category_follow_operations");
        if (! _infoCategoryFollowOperations.equals(_existingCategoryFollowOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "category_follow_operations(com.amazon.podcast.categoryFollow.CategoryFollowOperations).\n"
                  + " Expected:\n" + _infoCategoryFollowOperations + "\n"
                  + " Found:\n" + _existingCategoryFollowOperations);
        }
        // 13 columns, keyed by id. The duration and progress columns are the only INTEGER values
        // besides updatedTime.
        final HashMap<String, TableInfo.Column> _columnsBookmarks = new HashMap<String, TableInfo.Column>(13);
        _columnsBookmarks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("podcastTitle", new TableInfo.Column("podcastTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("podcastImage", new TableInfo.Column("podcastImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("authors", new TableInfo.Column("authors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("seasonNumber", new TableInfo.Column("seasonNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("totalDurationMilliseconds", new TableInfo.Column("totalDurationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("progressMilliseconds", new TableInfo.Column("progressMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarks.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBookmarks = new TableInfo("bookmarks", _columnsBookmarks, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBookmarks = TableInfo.read(_db, "bookmarks");
        if (! _infoBookmarks.equals(_existingBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmarks(com.amazon.podcast.bookmark.Bookmark).\n"
                  + " Expected:\n" + _infoBookmarks + "\n"
                  + " Found:\n" + _existingBookmarks);
        }
        // 15 columns: the thirteen of bookmarks plus operationId as key and isProcessed.
        final HashMap<String, TableInfo.Column> _columnsBookmarkOperations = new HashMap<String, TableInfo.Column>(15);
        _columnsBookmarkOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("podcastTitle", new TableInfo.Column("podcastTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("podcastImage", new TableInfo.Column("podcastImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("authors", new TableInfo.Column("authors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("seasonNumber", new TableInfo.Column("seasonNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("totalDurationMilliseconds", new TableInfo.Column("totalDurationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("progressMilliseconds", new TableInfo.Column("progressMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmarkOperations.put("isProcessed", new TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBookmarkOperations = new TableInfo("bookmark_operations", _columnsBookmarkOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBookmarkOperations = TableInfo.read(_db, "bookmark_operations");
        if (! _infoBookmarkOperations.equals(_existingBookmarkOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark_operations(com.amazon.podcast.bookmark.BookmarkOperations).\n"
                  + " Expected:\n" + _infoBookmarkOperations + "\n"
                  + " Found:\n" + _existingBookmarkOperations);
        }
        // 19 columns, keyed by id, including the six columns also found on downloads.
        final HashMap<String, TableInfo.Column> _columnsSaves = new HashMap<String, TableInfo.Column>(19);
        _columnsSaves.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("podcastTitle", new TableInfo.Column("podcastTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("podcastImage", new TableInfo.Column("podcastImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("authors", new TableInfo.Column("authors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("seasonNumber", new TableInfo.Column("seasonNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("totalDurationMilliseconds", new TableInfo.Column("totalDurationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("saved", new TableInfo.Column("saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("playbackMode", new TableInfo.Column("playbackMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("contentTraits", new TableInfo.Column("contentTraits", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("availableUpsells", new TableInfo.Column("availableUpsells", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("availabilityDate", new TableInfo.Column("availabilityDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("podcastShowVariantId", new TableInfo.Column("podcastShowVariantId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaves.put("podcastEpisodeVariantId", new TableInfo.Column("podcastEpisodeVariantId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSaves = new TableInfo("saves", _columnsSaves, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSaves = TableInfo.read(_db, "saves");
        if (! _infoSaves.equals(_existingSaves)) {
          return new RoomOpenHelper.ValidationResult(false, "saves(com.amazon.podcast.save.Save).\n"
                  + " Expected:\n" + _infoSaves + "\n"
                  + " Found:\n" + _existingSaves);
        }
        // 15 columns, keyed by operationId. Unlike saves, it has none of the playbackMode through
        // podcastEpisodeVariantId columns.
        final HashMap<String, TableInfo.Column> _columnsSaveOperations = new HashMap<String, TableInfo.Column>(15);
        _columnsSaveOperations.put("operationId", new TableInfo.Column("operationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("podcastId", new TableInfo.Column("podcastId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("podcastTitle", new TableInfo.Column("podcastTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("podcastImage", new TableInfo.Column("podcastImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("authors", new TableInfo.Column("authors", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("seasonNumber", new TableInfo.Column("seasonNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("totalDurationMilliseconds", new TableInfo.Column("totalDurationMilliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("saved", new TableInfo.Column("saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveOperations.put("isProcessed", new TableInfo.Column("isProcessed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSaveOperations = new TableInfo("save_operations", _columnsSaveOperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSaveOperations = TableInfo.read(_db, "save_operations");
        if (! _infoSaveOperations.equals(_existingSaveOperations)) {
          return new RoomOpenHelper.ValidationResult(false, "save_operations(com.amazon.podcast.save.SaveOperations).\n"
                  + " Expected:\n" + _infoSaveOperations + "\n"
                  + " Found:\n" + _existingSaveOperations);
        }
        // Reached only when all sixteen tables match. The message is null because there is nothing
        // to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "73fac946f5b3575ead8f266b335dc400", "498d85f9099b8fa7eb2810f44a4737de");
    // Wraps the callback in the configuration the helper factory expects. The name comes from the
    // builder, which is podcast.db in PodcastRoomDatabase.get.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder; get sets none, so Room's default framework-backed
    // factory is used. The file is opened, and the callbacks above run, only when a readable or
    // writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker watches
    // only the sixteen tables named below. A table left out of that list would not notify
    // observers when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_operations","downloads","ui_metric_operations","playback_metric_operations","completed_operations","completions","follow_operations","follows","bite_bookmark_operations","bite_bookmarks","category_follows","category_follow_operations","bookmarks","bookmark_operations","saves","save_operations");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, which
    // get does not do.
    super.assertNotMainThread();
    // If the file has not been opened yet, opening the writable database here can run the create
    // or upgrade callbacks first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All sixteen deletes share one transaction. A failure part way through rolls back, leaving
      // every table as it was.
      super.beginTransaction();
      // Deletes rows only; the tables and the room_master_table identity row remain, so the schema
      // still validates on the next open.
      _db.execSQL("DELETE FROM `download_operations`");
      _db.execSQL("DELETE FROM `downloads`");
      _db.execSQL("DELETE FROM `ui_metric_operations`");
      _db.execSQL("DELETE FROM `playback_metric_operations`");
      _db.execSQL("DELETE FROM `completed_operations`");
      _db.execSQL("DELETE FROM `completions`");
      _db.execSQL("DELETE FROM `follow_operations`");
      _db.execSQL("DELETE FROM `follows`");
      _db.execSQL("DELETE FROM `bite_bookmark_operations`");
      _db.execSQL("DELETE FROM `bite_bookmarks`");
      _db.execSQL("DELETE FROM `category_follows`");
      _db.execSQL("DELETE FROM `category_follow_operations`");
      _db.execSQL("DELETE FROM `bookmarks`");
      _db.execSQL("DELETE FROM `bookmark_operations`");
      _db.execSQL("DELETE FROM `saves`");
      _db.execSQL("DELETE FROM `save_operations`");
      // Marked after the last delete, so an exception from any delete skips this and
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the checkpoint happens whether or not the deletes committed. FULL
      // writes the write-ahead log back into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller has its own
      // transaction open around this call. In that case the file keeps the pages freed by the
      // deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each of the sixteen DAO interfaces to the converter classes its implementation reports.
   * When the database is initialised, Room checks that every listed converter was supplied through
   * the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadsDao.class, DownloadsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadOperationsDao.class, DownloadOperationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FollowsDao.class, FollowsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FollowOperationsDoa.class, FollowOperationsDoa_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarksDao.class, BookmarksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkOperationsDoa.class, BookmarkOperationsDoa_Impl.getRequiredConverters());
    _typeConvertersMap.put(BiteBookmarksDao.class, BiteBookmarksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BiteBookmarkOperationsDoa.class, BiteBookmarkOperationsDoa_Impl.getRequiredConverters());
    _typeConvertersMap.put(SavesDao.class, SavesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SaveOperationsDoa.class, SaveOperationsDoa_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompletedDao.class, CompletedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompletedOperationsDoa.class, CompletedOperationsDoa_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryFollowsDao.class, CategoryFollowsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryFollowOperationsDoa.class, CategoryFollowOperationsDoa_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaybackMetricOperationsDao.class, PlaybackMetricOperationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UiMetricOperationsDao.class, UiMetricOperationsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no AutoMigrationSpec is needed by the empty auto-migration list below.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no automatic migrations and none registered in get, a change of VERSION finds no path.
    // fallbackToDestructiveMigration then drops and recreates the tables.
    return Arrays.asList();
  }

  @Override
  public DownloadsDao downloadsDao() {
    // Double-checked lazy creation. The unlocked read returns a cached DAO without locking, and
    // the second check under this database's monitor stops two threads from each building a
    // DownloadsDao_Impl. Every accessor below repeats the pattern.
    if (_downloadsDao != null) {
      return _downloadsDao;
    } else {
      synchronized(this) {
        if(_downloadsDao == null) {
          _downloadsDao = new DownloadsDao_Impl(this);
        }
        return _downloadsDao;
      }
    }
  }

  @Override
  public DownloadOperationsDao downloadOperationsDao() {
    // Each accessor checks only its own field, but all of them lock the same object, this. Two
    // threads building different DAOs for the first time wait on each other briefly.
    if (_downloadOperationsDao != null) {
      return _downloadOperationsDao;
    } else {
      synchronized(this) {
        if(_downloadOperationsDao == null) {
          _downloadOperationsDao = new DownloadOperationsDao_Impl(this);
        }
        return _downloadOperationsDao;
      }
    }
  }

  @Override
  public FollowsDao followsDao() {
    // Once set, the field is never cleared, so every later call returns the same FollowsDao_Impl.
    if (_followsDao != null) {
      return _followsDao;
    } else {
      synchronized(this) {
        if(_followsDao == null) {
          _followsDao = new FollowsDao_Impl(this);
        }
        return _followsDao;
      }
    }
  }

  @Override
  public FollowOperationsDoa followOperationsDoa() {
    // The DAO gets this database in its constructor, so it uses the same connection, transactions
    // and invalidation tracker as every other DAO here.
    if (_followOperationsDoa != null) {
      return _followOperationsDoa;
    } else {
      synchronized(this) {
        if(_followOperationsDoa == null) {
          _followOperationsDoa = new FollowOperationsDoa_Impl(this);
        }
        return _followOperationsDoa;
      }
    }
  }

  @Override
  public BookmarksDao bookmarksDao() {
    // Returns from inside the synchronized block, so a caller that lost the race receives the
    // instance the other thread stored.
    if (_bookmarksDao != null) {
      return _bookmarksDao;
    } else {
      synchronized(this) {
        if(_bookmarksDao == null) {
          _bookmarksDao = new BookmarksDao_Impl(this);
        }
        return _bookmarksDao;
      }
    }
  }

  @Override
  public BookmarkOperationsDoa bookmarkOperationsDoa() {
    if (_bookmarkOperationsDoa != null) {
      return _bookmarkOperationsDoa;
    } else {
      synchronized(this) {
        if(_bookmarkOperationsDoa == null) {
          _bookmarkOperationsDoa = new BookmarkOperationsDoa_Impl(this);
        }
        return _bookmarkOperationsDoa;
      }
    }
  }

  @Override
  public BiteBookmarksDao biteBookmarksDao() {
    // Creating the DAO opens no connection; the file is first touched when one of the DAO's
    // queries runs.
    if (_biteBookmarksDao != null) {
      return _biteBookmarksDao;
    } else {
      synchronized(this) {
        if(_biteBookmarksDao == null) {
          _biteBookmarksDao = new BiteBookmarksDao_Impl(this);
        }
        return _biteBookmarksDao;
      }
    }
  }

  @Override
  public BiteBookmarkOperationsDoa biteBookmarkOperationsDoa() {
    if (_biteBookmarkOperationsDoa != null) {
      return _biteBookmarkOperationsDoa;
    } else {
      synchronized(this) {
        if(_biteBookmarkOperationsDoa == null) {
          _biteBookmarkOperationsDoa = new BiteBookmarkOperationsDoa_Impl(this);
        }
        return _biteBookmarkOperationsDoa;
      }
    }
  }

  @Override
  public SavesDao savesDao() {
    // The same caching holds for each database instance. A second PodcastRoomDatabase_Impl, which
    // get avoids by keeping one INSTANCE, would build its own DAOs.
    if (_savesDao != null) {
      return _savesDao;
    } else {
      synchronized(this) {
        if(_savesDao == null) {
          _savesDao = new SavesDao_Impl(this);
        }
        return _savesDao;
      }
    }
  }

  @Override
  public SaveOperationsDoa saveOperationsDoa() {
    if (_saveOperationsDoa != null) {
      return _saveOperationsDoa;
    } else {
      synchronized(this) {
        if(_saveOperationsDoa == null) {
          _saveOperationsDoa = new SaveOperationsDoa_Impl(this);
        }
        return _saveOperationsDoa;
      }
    }
  }

  @Override
  public CompletedDao completedDao() {
    // Same pattern for the completions DAO; the field is volatile, so the first read needs no lock
    // once another thread has stored the instance.
    if (_completedDao != null) {
      return _completedDao;
    } else {
      synchronized(this) {
        if(_completedDao == null) {
          _completedDao = new CompletedDao_Impl(this);
        }
        return _completedDao;
      }
    }
  }

  @Override
  public CompletedOperationsDoa completedOperationsDoa() {
    if (_completedOperationsDoa != null) {
      return _completedOperationsDoa;
    } else {
      synchronized(this) {
        if(_completedOperationsDoa == null) {
          _completedOperationsDoa = new CompletedOperationsDoa_Impl(this);
        }
        return _completedOperationsDoa;
      }
    }
  }

  @Override
  public CategoryFollowsDao categoryFollowsDao() {
    // Publishes the category follow DAO under the shared lock; later calls skip the lock
    // altogether.
    if (_categoryFollowsDao != null) {
      return _categoryFollowsDao;
    } else {
      synchronized(this) {
        if(_categoryFollowsDao == null) {
          _categoryFollowsDao = new CategoryFollowsDao_Impl(this);
        }
        return _categoryFollowsDao;
      }
    }
  }

  @Override
  public CategoryFollowOperationsDoa categoryFollowOperationsDoa() {
    if (_categoryFollowOperationsDoa != null) {
      return _categoryFollowOperationsDoa;
    } else {
      synchronized(this) {
        if(_categoryFollowOperationsDoa == null) {
          _categoryFollowOperationsDoa = new CategoryFollowOperationsDoa_Impl(this);
        }
        return _categoryFollowOperationsDoa;
      }
    }
  }

  @Override
  public PlaybackMetricOperationsDao playbackMetricOperationsDao() {
    // The playback metric DAO is cached like the state DAOs, though its table uses processed
    // rather than isProcessed.
    if (_playbackMetricOperationsDao != null) {
      return _playbackMetricOperationsDao;
    } else {
      synchronized(this) {
        if(_playbackMetricOperationsDao == null) {
          _playbackMetricOperationsDao = new PlaybackMetricOperationsDao_Impl(this);
        }
        return _playbackMetricOperationsDao;
      }
    }
  }

  @Override
  public UiMetricOperationsDao uiMetricOperationsDao() {
    // Last accessor. Its DAO, like every other, appears in getRequiredTypeConverters, so
    // converters it reports must be supplied to the builder.
    if (_uiMetricOperationsDao != null) {
      return _uiMetricOperationsDao;
    } else {
      synchronized(this) {
        if(_uiMetricOperationsDao == null) {
          _uiMetricOperationsDao = new UiMetricOperationsDao_Impl(this);
        }
        return _uiMetricOperationsDao;
      }
    }
  }
}
