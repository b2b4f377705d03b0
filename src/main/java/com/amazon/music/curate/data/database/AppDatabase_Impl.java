/*
 * Room database implementation for the curate cache of tracks, playlists, playlist-track links and
 * library context mappings. createOpenHelper hands RoomOpenHelper a delegate that creates, drops,
 * opens and validates the tables at schema version 5, and the configuration's open helper factory
 * builds the SQLite helper around it. The DAO getters each create one implementation lazily and
 * share this database. clearAllTables empties every table in one transaction, then checkpoints and
 * vacuums the file.
 */
package com.amazon.music.curate.data.database;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so the double-checked getters below see a fully built instance
   * once it is set, without taking the lock.
   */
  private volatile TrackDao _trackDao;
  private volatile PlaylistDao _playlistDao;
  private volatile PlaylistTrackDao _playlistTrackDao;
  private volatile LibraryContextMappingDao _libraryContextMappingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper uses version 5 and the two identity hashes passed after this delegate to
    // decide whether the file needs creating, migrating or only validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Track is keyed by asin, so each asin has one row. entry_id is its only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Track` (`asin` TEXT NOT NULL, `title` TEXT NOT NULL, `artist_name` TEXT NOT NULL, `artwork_url` TEXT NOT NULL, `badges` TEXT NOT NULL, `artist_asin` TEXT NOT NULL, `album_asin` TEXT NOT NULL, `album_name` TEXT NOT NULL, `is_in_library` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `marketplace` TEXT NOT NULL, `entry_id` TEXT, PRIMARY KEY(`asin`))");
        // Playlist is keyed by id. Most boolean flags are INTEGER columns that may be NULL, while
        // num_songs and expiry_time are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `artwork_url` TEXT NOT NULL, `banner_artwork_url` TEXT NOT NULL, `num_songs` INTEGER NOT NULL, `duration_seconds` INTEGER, `version` TEXT NOT NULL, `expiry_time` INTEGER NOT NULL, `is_personalized` INTEGER, `is_followed` INTEGER, `is_shareable` INTEGER, `is_prime` INTEGER, `is_music_unlimited` INTEGER, `is_nightwing` INTEGER, `is_nightwing_on_demand` INTEGER, `can_rename` INTEGER, `can_edit_content` INTEGER, `can_remove` INTEGER, PRIMARY KEY(`id`))");
        // A PlaylistTrack row is keyed by playlist and position, so a position holds one track.
        // track_asin must name a Track row once onOpen enables foreign keys, while playlist_id has
        // no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistTrack` (`playlist_id` TEXT NOT NULL, `track_asin` TEXT NOT NULL, `position_in_playlist` INTEGER NOT NULL, PRIMARY KEY(`playlist_id`, `position_in_playlist`), FOREIGN KEY(`track_asin`) REFERENCES `Track`(`asin`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Lets SQLite find PlaylistTrack rows by track_asin, as it must when checking the foreign
        // key after a change to Track.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlaylistTrack_track_asin` ON `PlaylistTrack` (`track_asin`)");
        // The AUTOINCREMENT id grows with each insert, and the DAO orders its reads by it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LibraryContextMapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_context` TEXT NOT NULL, `widget_context` TEXT NOT NULL, `widget_item_context` TEXT NOT NULL, `entity_id_type` TEXT, `entity_id` TEXT, `label` TEXT, `primary_text` TEXT, `secondary_text` TEXT, `tertiary_text` TEXT, `image` TEXT, `content_encoding` TEXT, `content_src` TEXT, `content_info_inst_id` TEXT, `play_mode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the hash given to RoomOpenHelper below, or opening
        // an existing file fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48a5a1799d3d4e1ddb9e8fd3b557d384')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called for a destructive migration. The callbacks are told only after all four tables
        // are gone.
        _db.execSQL("DROP TABLE IF EXISTS `Track`");
        _db.execSQL("DROP TABLE IF EXISTS `Playlist`");
        _db.execSQL("DROP TABLE IF EXISTS `PlaylistTrack`");
        _db.execSQL("DROP TABLE IF EXISTS `LibraryContextMapping`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a new file, after createAllTables, to notify the builder's callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the invalidation tracker and the callbacks below work on the
        // open database.
        mDatabase = _db;
        // PlaylistTrack rows must name a Track row.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts tracking the four tables named in createInvalidationTracker, so observers such as
        // LiveData and paging sources hear of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entity's table must hold exactly the columns createAllTables gives it.
        for (Map.Entry<String, String[]> _table : COLUMNS.entrySet()) {
          // Only column names are compared, not types, nullability, keys or indices. For example,
          // a Track table without entry_id fails here while a wrong column type passes.
          final TableInfo _existing = TableInfo.read(_db, _table.getKey());
          final Set<String> _expected = new HashSet<String>(Arrays.asList(_table.getValue()));
          if (!_expected.equals(_existing.columns.keySet())) {
            // The first mismatching table ends validation. The message forms a model class name by
            // appending the table name to the model package, giving
            // com.amazon.music.curate.model.Track for Track.
            return new RoomOpenHelper.ValidationResult(false, _table.getKey() + "(com.amazon.music.curate.model." + _table.getKey() + ").\n"
                    + " Expected:\n" + _expected + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "48a5a1799d3d4e1ddb9e8fd3b557d384", "feeb74c303597a32611dcd26814861fe");
    // The helper uses the name from Room's configuration, and the configuration's factory picks
    // the SQLite implementation behind it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Expected columns per table, filled once in the static block and read only by onValidateSchema.
   * LinkedHashMap keeps insertion order, so tables are checked in the order Track, Playlist,
   * PlaylistTrack, LibraryContextMapping.
   */
  private static final Map<String, String[]> COLUMNS = new LinkedHashMap<String, String[]>();
  static {
    final Map<String, String[]> _columns = COLUMNS;
    _columns.put("Track", new String[] {"asin", "title", "artist_name", "artwork_url", "badges", "artist_asin", "album_asin", "album_name", "is_in_library", "duration", "marketplace", "entry_id"});
    _columns.put("Playlist", new String[] {"id", "title", "artwork_url", "banner_artwork_url", "num_songs", "duration_seconds", "version", "expiry_time", "is_personalized", "is_followed", "is_shareable", "is_prime", "is_music_unlimited", "is_nightwing", "is_nightwing_on_demand", "can_rename", "can_edit_content", "can_remove"});
    _columns.put("PlaylistTrack", new String[] {"playlist_id", "track_asin", "position_in_playlist"});
    _columns.put("LibraryContextMapping", new String[] {"id", "page_context", "widget_context", "widget_item_context", "entity_id_type", "entity_id", "label", "primary_text", "secondary_text", "tertiary_text", "image", "content_encoding", "content_src", "content_info_inst_id", "play_mode"});
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no FTS shadow tables and no views, so the tracker watches exactly the four entity
    // tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Track","Playlist","PlaylistTrack","LibraryContextMapping");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deferring foreign key checks until commit lets the deletes run in any order within the
      // transaction. PlaylistTrack is still deleted before Track.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `PlaylistTrack`");
      _db.execSQL("DELETE FROM `Track`");
      _db.execSQL("DELETE FROM `Playlist`");
      _db.execSQL("DELETE FROM `LibraryContextMapping`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs whether or not the transaction committed, folding the write-ahead log
      // into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when this call sits inside an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converters its implementation declares. Room checks these
    // against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TrackDao.class, TrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaylistTrackDao.class, PlaylistTrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LibraryContextMappingDao.class, LibraryContextMappingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so an older file needs migrations
    // from the builder or a destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public TrackDao trackDao() {
    // Double-checked locking: a cached DAO is returned without the lock. Otherwise the lock on
    // this database ensures only one TrackDao_Impl is created.
    if (_trackDao != null) {
      return _trackDao;
    } else {
      synchronized(this) {
        if(_trackDao == null) {
          _trackDao = new TrackDao_Impl(this);
        }
        return _trackDao;
      }
    }
  }

  @Override
  public PlaylistDao playlistDao() {
    // Same double-checked creation as trackDao, for PlaylistDao_Impl.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public PlaylistTrackDao playlistTrackDao() {
    // Same double-checked creation as trackDao, for PlaylistTrackDao_Impl.
    if (_playlistTrackDao != null) {
      return _playlistTrackDao;
    } else {
      synchronized(this) {
        if(_playlistTrackDao == null) {
          _playlistTrackDao = new PlaylistTrackDao_Impl(this);
        }
        return _playlistTrackDao;
      }
    }
  }

  @Override
  public LibraryContextMappingDao libraryContextMappingDao() {
    // Same double-checked creation as trackDao, for LibraryContextMappingDao_Impl.
    if (_libraryContextMappingDao != null) {
      return _libraryContextMappingDao;
    } else {
      synchronized(this) {
        if(_libraryContextMappingDao == null) {
          _libraryContextMappingDao = new LibraryContextMappingDao_Impl(this);
        }
        return _libraryContextMappingDao;
      }
    }
  }
}
