/*
 * Implements the cache database over SQLite. It creates the single dynamicMessages table keyed by
 * trigger, checks on each open that the table on disk has the expected columns, and hands out one
 * DAO per database. The open callback supplies Room with the create, drop, validate and open steps
 * that Room runs. mCallbacks, mDatabase and the transaction methods are inherited from
 * RoomDatabase.
 */
package com.amazon.music.inappmessaging.internal.cache.database;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DynamicMessagingCache_Impl extends DynamicMessagingCache {
  private volatile DynamicMessagingDao _dynamicMessagingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the version in the @Database annotation. The two strings after
    // the delegate are compared with the value stored in room_master_table when an existing file
    // is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // trigger is the primary key, so each trigger has at most one row. dynamicMessages may be
        // NULL, but epochTimeToLive may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dynamicMessages` (`trigger` TEXT NOT NULL, `dynamicMessages` TEXT, `epochTimeToLive` INTEGER NOT NULL, PRIMARY KEY(`trigger`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at a single row, id 42, however often the
        // tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08ec08b0fbb1afb021a09d7a1cbc0c39')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. Registered callbacks are told after the drop, and Room
        // then recreates the table through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `dynamicMessages`");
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
        // Stores the open connection for RoomDatabase and starts invalidation tracking on it
        // before the user callbacks run, so those callbacks see a ready database.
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
        // Removes full-text-search sync triggers before a migration. This schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected table: trigger is TEXT NOT NULL at primary key position 1, dynamicMessages is
        // nullable TEXT, and epochTimeToLive is INTEGER NOT NULL. There are no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsDynamicMessages = new HashMap<String, TableInfo.Column>(3);
        _columnsDynamicMessages.put("trigger", new TableInfo.Column("trigger", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicMessages.put("dynamicMessages", new TableInfo.Column("dynamicMessages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicMessages.put("epochTimeToLive", new TableInfo.Column("epochTimeToLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicMessages = new TableInfo("dynamicMessages", _columnsDynamicMessages, _foreignKeysDynamicMessages, _indicesDynamicMessages);
        final TableInfo _existingDynamicMessages = TableInfo.read(_db, "dynamicMessages");
        // Any difference from the table on disk, such as a missing column or a changed
        // nullability, makes Room reject the database. The error carries both the expected and the
        // found description.
        if (! _infoDynamicMessages.equals(_existingDynamicMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "dynamicMessages(com.amazon.music.inappmessaging.internal.cache.entity.DynamicMessagesPerTrigger).\n"
                  + " Expected:\n" + _infoDynamicMessages + "\n"
                  + " Found:\n" + _existingDynamicMessages);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "08ec08b0fbb1afb021a09d7a1cbc0c39", "83184254e6856812af1609a12a10b6ce");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, so the SQLite implementation follows whatever
    // the builder set.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only dynamicMessages is tracked. There are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dynamicMessages");
  }

  @Override
  public void clearAllTables() {
    // This must run off the main thread, because it deletes rows, checkpoints and vacuums on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `dynamicMessages`");
      super.setTransactionSuccessful();
    } finally {
      // The WAL checkpoint and the VACUUM run after the transaction has ended, because VACUUM
      // cannot run inside a transaction. The inTransaction check skips VACUUM when an outer
      // transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no converter instances supplied, because it calls DynamicMessagingConverters
    // statically.
    _typeConvertersMap.put(DynamicMessagingDao.class, DynamicMessagingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations. Schema changes rely on the destructive fallback set in
    // DynamicMessagingCache.
    return Arrays.asList();
  }

  @Override
  public DynamicMessagingDao dynamicMessagingDao() {
    // Creates one DAO per database, lazily. The volatile field and the second check under the lock
    // stop two concurrent first calls from creating two DAOs.
    if (_dynamicMessagingDao != null) {
      return _dynamicMessagingDao;
    } else {
      synchronized(this) {
        if(_dynamicMessagingDao == null) {
          _dynamicMessagingDao = new DynamicMessagingDao_Impl(this);
        }
        return _dynamicMessagingDao;
      }
    }
  }
}
