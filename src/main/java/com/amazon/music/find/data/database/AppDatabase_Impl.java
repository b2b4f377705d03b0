/*
 * Opens the SQLite database that holds search history in two tables: search_entity for entities
 * opened from search, and search_query for typed queries. Rows in both tables are keyed per
 * profile. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and
 * opens the schema, and stores an identity hash in room_master_table so a mismatched file is
 * caught on open. The two DAO getters each build one cached instance over this database, and
 * clearAllTables empties both tables together. COLUMNS feeds the validation step and must stay in
 * step with the CREATE TABLE statements.
 */
package com.amazon.music.find.data.database;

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
   * Cached DAO. It is volatile so the unlocked first read in getSearchQueryDao sees an instance
   * that another thread fully built under the lock.
   */
  private volatile SearchQueryDao _searchQueryDao;
  private volatile SearchEntityDao _searchEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 2. The two hash strings passed after it are checked
    // against the row kept in room_master_table, so the statements here and those hashes have to
    // change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key is (entity_id, entity_id_type, profile_id), so one entity is stored at most once
        // per profile. title uses NOCASE, so equality and IN tests on it ignore ASCII case.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_entity` (`title` TEXT NOT NULL COLLATE NOCASE, `entity_id` TEXT NOT NULL, `entity_id_type` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `image_url` TEXT NOT NULL, `entity_property` TEXT, `timestamp` INTEGER NOT NULL, `did_navigate_from_search` INTEGER NOT NULL, `content_url` TEXT, `profile_id` TEXT NOT NULL, PRIMARY KEY(`entity_id`, `entity_id_type`, `profile_id`))");
        // A query is unique per profile and compared without ASCII case, so "Jazz" and "jazz"
        // share one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_query` (`query` TEXT NOT NULL COLLATE NOCASE, `timestamp` INTEGER NOT NULL, `profile_id` TEXT NOT NULL, PRIMARY KEY(`query`, `profile_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row however many times tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9dce3252e47751bfb304060773053de3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // On a destructive migration both tables are dropped first, then every registered callback
        // is notified with the same handle.
        _db.execSQL("DROP TABLE IF EXISTS `search_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `search_query`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Publishes the open handle to the base class before invalidation tracking is set up and
        // before the callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Walks COLUMNS in order and compares each live table's column names, as a set, with the
      // expected names. Column order and types are not compared. The first table that differs
      // stops the walk with a failed result listing expected and found. Example: a search_query
      // table with an added fourth column fails, because the sets differ.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entity's table must hold exactly the columns createAllTables gives it.
        for (Map.Entry<String, String[]> _table : COLUMNS.entrySet()) {
          final TableInfo _existing = TableInfo.read(_db, _table.getKey());
          final Set<String> _expected = new HashSet<String>(Arrays.asList(_table.getValue()));
          if (!_expected.equals(_existing.columns.keySet())) {
            return new RoomOpenHelper.ValidationResult(false, _table.getKey() + "(com.amazon.music.curate.model." + _table.getKey() + ").\n"
                    + " Expected:\n" + _expected + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9dce3252e47751bfb304060773053de3", "c7b442c8d475aef7b62c288e279a62d7");
    // The callback and configured file name go to the configured factory. The helper it returns is
    // what the base class opens through.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Expected column names per table. A LinkedHashMap keeps validation checking search_entity
   * before search_query.
   */
  private static final Map<String, String[]> COLUMNS = new LinkedHashMap<String, String[]>();
  static {
    final Map<String, String[]> _columns = COLUMNS;
    _columns.put("search_entity", new String[] {"title", "entity_id", "entity_id_type", "entity_type", "image_url", "entity_property", "timestamp", "did_navigate_from_search", "content_url", "profile_id"});
    _columns.put("search_query", new String[] {"query", "timestamp", "profile_id"});
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are watched, so observers of either one are told when its rows change. There are
    // no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_entity","search_query");
  }

  /**
   * Must run off the main thread. Both DELETEs share one transaction, so if either throws, neither
   * table loses rows.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_entity`");
      _db.execSQL("DELETE FROM `search_query`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full checkpoint flushes the write-ahead log. VACUUM then
      // runs only when no outer transaction is still open, because VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SearchEntityDao_Impl reports an empty list, so its entry asks the database for no extra
    // converters.
    _typeConvertersMap.put(SearchQueryDao.class, SearchQueryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchEntityDao.class, SearchEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migrations or specs are declared, so this method and getAutoMigrations both return
    // empty collections.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Double-checked locking: the fast path returns the cached DAO without a lock. Otherwise the
   * lock on this database makes sure only one instance is ever stored.
   */
  @Override
  public SearchQueryDao getSearchQueryDao() {
    if (_searchQueryDao != null) {
      return _searchQueryDao;
    } else {
      synchronized(this) {
        if(_searchQueryDao == null) {
          _searchQueryDao = new SearchQueryDao_Impl(this);
        }
        return _searchQueryDao;
      }
    }
  }

  /**
   * Same pattern as getSearchQueryDao, with its own field but the same lock.
   */
  @Override
  public SearchEntityDao getSearchEntityDao() {
    if (_searchEntityDao != null) {
      return _searchEntityDao;
    } else {
      synchronized(this) {
        if(_searchEntityDao == null) {
          _searchEntityDao = new SearchEntityDao_Impl(this);
        }
        return _searchEntityDao;
      }
    }
  }
}
