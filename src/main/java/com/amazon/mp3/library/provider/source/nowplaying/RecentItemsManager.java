/*
 * Keeps a single shared manager that opens a writable SQLite database on first use and reads or
 * clears its Recent table. The database is opened through the nested helper, which creates the
 * Recent table or rebuilds it on upgrade.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashSet;

public final class RecentItemsManager
{
    private static final HashSet<Integer> sRecentItemTypes = new HashSet<Integer>();
    static
    {
        sRecentItemTypes.add(16);
        sRecentItemTypes.add(15);
        sRecentItemTypes.add(9);
        sRecentItemTypes.add(5);
        sRecentItemTypes.add(26);
        sRecentItemTypes.add(2);
        sRecentItemTypes.add(26);
        sRecentItemTypes.add(32);
    }

    private static RecentItemsManager sInstance = null;
    private SQLiteDatabase mDb;
    private Context mContext;
    
    /**
     * The lock is on the class, so only one instance is ever built, and it keeps the context from
     * the first call; contexts passed in later calls are ignored.
     */
    public static synchronized RecentItemsManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new RecentItemsManager(context);
        }

        return sInstance;
    }
    
    private RecentItemsManager(Context context)
    {
        mContext = context;
    }
    
    /**
     * Opening happens on the first use, not in the constructor, and that first open runs the
     * helper's onCreate or onUpgrade. The lock makes concurrent first callers share one handle.
     */
    private synchronized SQLiteDatabase demandDb()
    {
        if (mDb == null)
        {
            mDb = new OpenHelper(mContext).getWritableDatabase();
        }

        return mDb;
    }
    
    public void clearRecentItems()
    {
        demandDb().delete("Recent", null, null);
    }
    
    public Cursor queryRecentItems(final String[] projection,
            final String selection,
            final String[] selectionArgs,
            final String sortOrder,
            final String limit)
    {
        // A null or empty sort order falls back to newest timestamp first.
        final String tempSortOrder = TextUtils.isEmpty(sortOrder) ? "timestamp DESC" : sortOrder;
        return demandDb().query("Recent", projection, selection, selectionArgs, null, null, tempSortOrder, limit);
    }
    
    private static class OpenHelper
    extends SQLiteOpenHelper
{   
    public OpenHelper(final Context context)
    {
        // Version 7 is compared with the stored version to decide whether onUpgrade runs.
        super(context, "NowPlaying.db", null, 7);
    }
    
    @Override
    public void onCreate(final SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS Recent ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, position INTEGER DEFAULT 0, timestamp INTEGER)");
    }
    
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
        // Only an exact 3-to-4 step keeps existing data. For example, old 3 and new 7 takes the
        // else branch, which drops both tables and recreates only Recent.
        if (oldVersion == 3 && newVersion == 4)
        {
            db.execSQL("CREATE TABLE IF NOT EXISTS Recent ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, position INTEGER DEFAULT 0, timestamp INTEGER)");
        }
        else if (oldVersion < 7)
        {
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS NowPlaying;");
            db.execSQL("DROP TABLE IF EXISTS Recent;");
            db.execSQL("CREATE TABLE IF NOT EXISTS Recent ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, position INTEGER DEFAULT 0, timestamp INTEGER)");
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
}
