/*
 * Room-style implementation of BlacklistDatabase that creates, checks and clears the local_uris
 * table. createOpenHelper wires a RoomOpenHelper delegate whose hooks do four things: build the
 * schema, record an identity hash, compare the on-disk table with the expected layout, and forward
 * lifecycle events to registered callbacks. The invalidation tracker watches local_uris,
 * clearAllTables empties it, and blacklistDao lazily builds one BlacklistDao_Impl bound to this
 * database.
 */
package com.amazon.mp3.library.service.sync.blacklist.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.amazon.mp3.library.service.sync.blacklist.dao.BlacklistDao;
import com.amazon.mp3.library.service.sync.blacklist.dao.BlacklistDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BlacklistDatabase_Impl extends BlacklistDatabase {
  /**
   * Volatile so that a DAO published by one thread is seen fully built by threads reading it
   * outside the lock.
   */
  private volatile BlacklistDao _blacklistDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 1 is the schema version, matching the version in the @Database
    // annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_uris` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_uri` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into row 42 of Room's master table. It is the same string given
        // to RoomOpenHelper below, so a file written with a different entity layout can be
        // detected on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ce1845d1fca5d2fa01d00840ace6bd4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the table is dropped, each registered callback gets onDestructiveMigration so it
        // can react to the lost rows.
        _db.execSQL("DROP TABLE IF EXISTS `local_uris`");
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
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks run, since both work through the open database.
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
        // Removes FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns: uid is INTEGER, not null and the first primary-key column; local_uri
        // is TEXT, nullable and not part of the key.
        final HashMap<String, TableInfo.Column> _columnsLocalUris = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalUris.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUris.put("local_uri", new TableInfo.Column("local_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUris = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUris = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUris = new TableInfo("local_uris", _columnsLocalUris, _foreignKeysLocalUris, _indicesLocalUris);
        final TableInfo _existingLocalUris = TableInfo.read(_db, "local_uris");
        // Any difference from the table read from disk yields a failed result whose message shows
        // both the expected and the found layout.
        if (! _infoLocalUris.equals(_existingLocalUris)) {
          return new RoomOpenHelper.ValidationResult(false, "local_uris(com.amazon.mp3.library.service.sync.blacklist.entity.LocalUri).\n"
                  + " Expected:\n" + _infoLocalUris + "\n"
                  + " Found:\n" + _existingLocalUris);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5ce1845d1fca5d2fa01d00840ace6bd4", "30def0288052b74ae5e6b6c2d5c413c1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory carried in the configuration, so the builder decides which
    // SQLite implementation backs it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so local_uris is the only table observed for
    // changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_uris");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `local_uris`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced. VACUUM runs only when no
      // outer transaction is still open, since SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BlacklistDao.class, BlacklistDao_Impl.getRequiredConverters());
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
    // No auto-migrations exist for this schema, so an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public BlacklistDao blacklistDao() {
    // Fast path without locking; the second check inside the synchronized block ensures only one
    // BlacklistDao_Impl is created for this instance.
    if (_blacklistDao != null) {
      return _blacklistDao;
    } else {
      synchronized(this) {
        if(_blacklistDao == null) {
          _blacklistDao = new BlacklistDao_Impl(this);
        }
        return _blacklistDao;
      }
    }
  }
}
