/*
 * Abstract base for the sync steps. Each subclass implements sync(), returns a result code, and
 * works on the application context and database given to the constructor. The base class supplies
 * transaction helpers that log and profile the commit, and JSON readers that fall back to defaults
 * instead of throwing. It also supplies a chunk size based on memory class and default hooks for
 * progress, updated count, failure and completion. onFinished shuts down the request executor
 * immediately.
 */
package com.amazon.mp3.library.service.sync;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncOperation
{
    /**
     * SimpleDateFormat is not thread-safe, so getDate parses inside a lock on this shared
     * instance. The UTC zone set below makes strings with the literal 'Z' suffix parse as UTC.
     */
    static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
    static 
    {
        sDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    protected final Context mContext;
    private final HashSet<String> mScheduledKeys = new HashSet<String>();
    private final HashMap<String, Object> mResultMap = new HashMap<String, Object>();
    private final SQLiteDatabase mDb;
    private final ExecutorService mRequestExecutor = Executors.newFixedThreadPool(2);
    
    SyncOperation(Context context, SQLiteDatabase db)
    {
        // Storing the application context means the operation never keeps an activity context
        // alive.
        mContext = context.getApplicationContext();
        mDb = db;
    }
    
    void onFinished()
    {
        mRequestExecutor.shutdownNow();
    }
    
    void onFailed()
    {
        // default behavior is no-op
    }
    
    Uri getContentUri()
    {
        return CirrusMediaSource.NOTIFICATION_URI;
    }
    
    abstract int sync() throws AccountStatusException;
    
    int getUpdatedResourceCount()
    {
        return 0;
    }
    
    int getProgress()
    {
        return -1;
    }
    
    /**
     *  @return Application context for this operation.
     */
    protected Context getContext()
    {
        return mContext;
    }
    
    protected int getChunkSize()
    {
        // the chunk size depends on the device memory class
        final ActivityManager actManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = actManager.getMemoryClass();

        // For example, a memory class of 128 gives 200, 64 gives 125 because the test is strictly
        // greater, and 32 gives 50.
        if (memClass > 64) {
            return 200;
        }
        else if (memClass > 32) {
            return 125;
        }
        return 50;
    }
    
    /**
     *  @return Database used by this operation.
     */
    protected SQLiteDatabase getDatabase()
    {
        return mDb;
    }
    
    protected void beginTransaction(String tag)
    {
        Log.verbose(tag, "beginTransaction");
        DbUtil.beginTransaction(getDatabase());
    }
    
    /**
     * The transaction is marked successful only when success is true, and endTransaction runs
     * either way, so an unmarked transaction is rolled back. This must pair with an earlier
     * beginTransaction on the same database.
     */
    protected void endTransaction(String tag, boolean success) 
    {
        Profiler.begin("Sync - ending db transaction");
        Log.verbose(tag, "endTransaction. success=" + success);
        if (success) {
            getDatabase().setTransactionSuccessful();
        }
        getDatabase().endTransaction();

        Profiler.end();
    }
    
    protected String getString(JSONObject json, String key)
    {
        try 
        {
            // Missing, JSON-null or unreadable keys all return an empty string rather than null.
            if(!json.isNull(key)){
                return json.getString(key);
            }
        } 
        catch (JSONException e) 
        {
            // IGNORE
        }
        
        return "";
    }
    
    protected long getDate(JSONObject json, String key)
    {
        String dateStr = getString(json, key);
        
        long date = 0;
        
        // A missing key yields an empty string, which fails to parse and leaves the date at 0.
        if(dateStr != null) {
            try {
                synchronized(sDateFormat) {
                    date = sDateFormat.parse(dateStr).getTime();
                }
            } catch (ParseException e) {
                // IGNORE
            }
        }
        
        return date;
    }
    
    /**
     * Returns the supplied default when the key is missing or its value cannot be read as an int.
     */
    protected int getInt(JSONObject json, String key, int value) 
    {
        try
        {
            return json.getInt(key);
        }
        catch (JSONException e)
        {
            return value;
        }
    }

    public static class AccountStatusException extends Exception {
        AccountStatusException(CirrusExceptions.CirrusException e) {
            super(e);
        }
    }
}
