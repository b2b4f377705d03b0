package com.amazon.mp3.net.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amazon.mp3.util.DbUtil;

/**
 * An implementation of a time out cache that expects a SQLite database and
 * table name as identifiers as well as that keys as well as values to be
 * String objects.
 */
public class SQLiteTimeoutCache extends TimeoutCache<String, String> {
    /**
     * The column order here does not matter, because getFromCursor looks each column up by name.
     */
    private static final String[] CACHE_PROJECTION = new String[] {
        Columns.VALUE,
        Columns.TIMESTAMP,
    };

    private final String mDbTableName;
    private final String mDbFileName;
    private Context mContext;
    private SQLiteDatabase mDb;

    /**
     * Constructor
     * 
     * @param context
     * @param dbFileName The name of the database within which the cache
     *            resides
     * @param dbTableName The name of the database table within which the cache
     *            resides
     * @param immediateClear Whether or not the cache should be cleared upon
     *            initialization
     * @param cacheTimeout The amount of time that an object can exist in the
     *            cache before it times out.
     */
    public SQLiteTimeoutCache(Context context,
                              String dbFileName,
                              String dbTableName,
                              boolean immediateClear,
                              long cacheTimeout) {
        super(cacheTimeout);
        // Only the application context is kept, because this cache can outlive the component that
        // created it.
        mContext = context.getApplicationContext();
        mDbFileName = dbFileName;
        mDbTableName = dbTableName;
        if (immediateClear) {
            // Clearing removes every row from earlier runs, whose uptime stamps cannot be compared
            // with the clock after a reboot.
            mContext.deleteDatabase(dbFileName);
        }
    }

    /**
     * Get the name of the database table within which the cache resides
     * 
     * @return The name of the database table within which the cache resides
     */
    public String getDbTableName() {
        return mDbTableName;
    }

    /**
     * Get the name of the database within which the cache resides
     * 
     * @return The name of the database within which the cache resides
     */
    public String getDbFileName() {
        return mDbFileName;
    }

    @Override
    protected void insert(String id, CacheData<String> data) {
        final ContentValues values = new ContentValues();
        values.put(Columns._ID, id);
        values.put(Columns.VALUE, data.getData());
        values.put(Columns.TIMESTAMP, data.getTimeStamp());
        // The key is the table's primary key, so putting an existing key replaces its value and
        // timestamp instead of failing.
        demandDb().insertWithOnConflict(mDbTableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    protected CacheData<String> getCacheData(String id) {
        final SQLiteDatabase db = demandDb();
        Cursor cursor = null;
        final CacheData<String> retval;
        retval = null;
        try {
            cursor = db.query(getDbTableName(), CACHE_PROJECTION, Columns._ID + " = ?", new String[] {
                id
            }, null, null, null);
            // A missing row yields null. The cursor is closed in the finally block on both the hit
            // and the miss path.
            return cursor.moveToFirst() ? getFromCursor(cursor) : retval;
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    @Override
    protected void remove(String id) {
        final SQLiteDatabase db = demandDb();
        db.delete(getDbTableName(), Columns._ID + " = ?", new String[] {
            id
        });
    }

    private CacheData<String> getFromCursor(Cursor cursor) {
        final String value;
        final long timeStamp;
        value = cursor.getString(cursor.getColumnIndex(Columns.VALUE));
        timeStamp = cursor.getLong(cursor.getColumnIndex(Columns.TIMESTAMP));
        return new CacheData<String>(value, timeStamp);
    }

    /**
     * The database is opened lazily on first use and then reused. Synchronized so that concurrent
     * first calls share one handle.
     */
    private synchronized SQLiteDatabase demandDb() {
        if (mDb == null) {
            mDb = new OpenHelper(mContext, this).getWritableDatabase();
        }
        return mDb;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        private String mTableName;

        public OpenHelper(Context context, SQLiteTimeoutCache cache) {
            super(context, cache.getDbFileName(), null, 1);
            mTableName = cache.getDbTableName();
        }

        /**
         * The table name is concatenated into the SQL unquoted, so it must be a plain SQL
         * identifier.
         */
        private String getCreateTableSQL() {
            final StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ")
                   .append("IF NOT EXISTS ").append(mTableName).append(" ( ")
                   .append(Columns._ID).append(" TEXT PRIMARY KEY, ")
                   .append(Columns.VALUE).append(" TEXT, ")
                   .append(Columns.TIMESTAMP).append(" INTEGER")
                   .append(")");
            return builder.toString();
        }

        public void onCreate(SQLiteDatabase db) {
            final String createTableSQL = getCreateTableSQL();
            db.execSQL(createTableSQL);
        }

        /**
         * The schema is only ever created, never altered. Rerunning the IF NOT EXISTS create
         * leaves an existing table and its rows unchanged.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            final String createTableSQL = getCreateTableSQL();
            db.execSQL(createTableSQL);
        }
    }

    private static class Columns {
        public static final String _ID = "key";
        public static final String VALUE = "value";
        public static final String TIMESTAMP = "timestamp";
    }

}
