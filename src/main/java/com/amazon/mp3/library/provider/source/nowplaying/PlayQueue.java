package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton over the NowPlaying table. Each row is one queued track, and it holds two positions:
 * "udo" and "shuffle". Each column is kept as 0..n-1 with no gaps. Inserts, removes and moves
 * shift ranges of positions to keep that true, and repairIndices renumbers a column when it
 * drifts. The row count is capped by getMaxSize.
 */
public class PlayQueue
{
    private static final String TAG = "PlayQueue";

    /**
     * Schema for the queue table. udo and shuffle are a row's positions in the two play orders,
     * and createIndexes indexes both.
     */
    public static class NowPlaying implements BaseColumns
    {
        private static final String CREATE_NOW_PLAYING_TABLE = String.format(
                "CREATE TABLE IF NOT EXISTS %s (  %s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT,  " +
                         "%s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT)",
                                            "NowPlaying",
                                            _ID,
                                            "uri",
                                            "udo",
                                            "shuffle",
                                            "luid",
                                            "asin",
                                            "catalog_playlist_id");

        public static void createTable(SQLiteDatabase db)
        {
            db.beginTransaction();
            db.execSQL(CREATE_NOW_PLAYING_TABLE);
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        public static void deleteTable(SQLiteDatabase db)
        {
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS NowPlaying");
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        public static void createIndexes(SQLiteDatabase db)
        {
            db.beginTransaction();
            db.execSQL("CREATE INDEX IF NOT EXISTS PlayQueueAsinIndex ON NowPlaying(asin)");
            db.execSQL("CREATE INDEX IF NOT EXISTS PlayQueueLuidIndex ON NowPlaying(luid)");
            db.execSQL("CREATE INDEX IF NOT EXISTS PlayQueueUdoIndex ON NowPlaying(udo)");
            db.execSQL("CREATE INDEX IF NOT EXISTS PlayQueueShuffleIndex ON NowPlaying(shuffle)");
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        /**
         * Drops and recreates the table for any oldVersion, so every upgrade empties the queue.
         * context and oldVersion are not used.
         */
        public static void doUpgrade(Context context, SQLiteDatabase db, int oldVersion)
        {
        	NowPlaying.deleteTable(db);
        	NowPlaying.createTable(db);
        }
    }

    private static volatile PlayQueue sInstance = null;

    private boolean mInitialized = false;
    private SQLiteDatabase mDb;
    private PlayQueueHelper mPlayQueueHelper;

    /**
     * Static accessor to the singleton
     *
     * @return the singleton object
     */
    public static PlayQueue getInstance()
    {
        // The fast path reads the volatile field once. The second check inside the lock stops two
        // threads that both saw null from creating two instances.
        PlayQueue me = sInstance;

        if (me == null)
        {
            synchronized(PlayQueue.class)
            {
                me = sInstance;
                if (me == null)
                {
                    me = new PlayQueue();
                    sInstance = me;
                }
            }
        }

        return me;
    }
    
    /**
     * mDb is assigned outside the lock. repairIndices runs before mInitialized is set and waiters
     * are woken.
     */
    public void init(PlayQueueHelper playQueueHelper, SQLiteDatabase db)
    {
        mPlayQueueHelper = playQueueHelper;
        mDb = db;

        repairIndices();

        synchronized(this)
        {
            mInitialized = true;

            this.notifyAll();
        }
    }

    /**
     * Waits until this PlayQueue has been properly initialized in init(). 
     * Returns immediately if it already has been initialized.  If it hasn't, 
     * it will return when waitMillis have elapsed regardless of whether 
     * init() was ever called.
     * @param waitMillis Amount of time to wait from this call until 
     * this call returns, in milliseconds.
     */
    public void waitForInitialization(long waitMillis)
    {
        // The deadline is fixed once, so spurious wakeups and repeated waits never stretch the
        // total past waitMillis. A waitMillis of zero or less returns at once if init has not yet
        // run.
        long endTime = SystemClock.elapsedRealtime() + waitMillis;
        synchronized(this)
        {
            // Exits as soon as mInitialized is true, which init sets only after repairIndices
            // finishes.
            while(!mInitialized)
            {
                long ms = endTime - SystemClock.elapsedRealtime();
                if (ms <= 0)
                {
                    return;
                }

                try
                {
                    wait(ms);
                }
                catch(InterruptedException e)
                {
                    // Restores the interrupt flag so the caller can still see it, then stops
                    // waiting.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Guard for every method that touches the database. It throws PlayQueueException with DB_NULL
     * until init supplies a database.
     */
    private void checkDb() throws Exception
    {
        if (mDb == null)
        {
            throw new PlayQueueException("mDb is null", PlayQueueException.Reason.DB_NULL);
        }
    }
    
    public Cursor query(String[] projection, String selection)
    {
        return mPlayQueueHelper.queryNowPlayingTracks(projection, selection);
    }
    
    public int size() throws Exception
    {
        checkDb();
        // queryNumEntries returns a long. The int cast holds because insertTracks keeps the table
        // at or below getMaxSize rows.
        return (int)DatabaseUtils.queryNumEntries(mDb, "NowPlaying");
    }

    /**
     * clear and insertTracks are separate steps. If insertTracks throws (for example on an empty
     * cursor), the queue is left empty.
     */
    public void replace(Cursor cursor, Uri tracksUri, int initialPos, boolean shuffled) throws Exception
    {
        // Clear the play queue
        clear();
                
        // Now queue the actual tracks
        insertTracks(cursor, tracksUri, 0, initialPos, shuffled);
    }
    
    public void insert(Cursor cursor, Uri tracksUri, int insert) throws Exception
    {
        insertTracks(cursor, tracksUri, insert, -1, false);
    }
    
    public void insertTail(Cursor cursor, Uri tracksUri) throws Exception
    {
        // The current size is the position just past the last udo position, so this appends.
        insertTracks(cursor, tracksUri, size(), -1, false);
    }

    /**
     * Inserts rows from tracksCursor at insertionPoint in both orders, up to the room left under
     * getMaxSize; any further tracks are dropped. initialIndex is the cursor position of the track
     * to play first, or -1 for none. The new rows take positions insertionPoint onward in both
     * columns, with the shuffle order randomised only inside that block.
     */
    private void insertTracks(Cursor tracksCursor, Uri tracksUri, int insertionPoint, int initialIndex, boolean shuffled) throws Exception
    {
        checkDb();    
        
        if (mPlayQueueHelper == null)
        {
            throw new IllegalArgumentException("mPlayQueueHelper is null");
        }
        
        if (tracksCursor == null || tracksUri == null || insertionPoint < 0)
        {
            throw new IllegalArgumentException("tracksUri = " + tracksUri + ", insertionPoint = " + insertionPoint);
        }
        
        // An empty cursor is an error (TRACKS_NOT_AVAILABLE), not a no-op.
        if (tracksCursor.getCount() <= 0)
        {
            throw new PlayQueueException("tracksCursor is null", PlayQueueException.Reason.TRACKS_NOT_AVAILABLE);
        }
        
        // Number of tracks offered for insertion
        int tracks = tracksCursor.getCount();
        
        int playQueueSize = size();
        
        // Maximum number of tracks that the PlayQueue can now handle
        int playQueueRemainingRoom = getMaxSize() - playQueueSize;

        if (playQueueRemainingRoom <= 0)
        {
            throw new PlayQueueException("PlayQueue is full", PlayQueueException.Reason.PLAYQUEUE_FULL);
        }
        
        // Insert only as many tracks as this PlayQueue can handle in this round
        
        List<Integer> shuffleValues = generateShuffleList(tracks, playQueueRemainingRoom, initialIndex);
        
        // udoOffset is the position in the cursor of the first track to insert; it is chosen so that
        // the track at initialIndex sits near the centre of the inserted tracks.
        int udoOffset = getUdoOffset(tracks, playQueueRemainingRoom, initialIndex);
        
        // Wrap-around applies only when a start track is given and the list is shuffled or the
        // helper reports an unlimited collection. The loop then restarts the cursor at the first
        // track instead of running off the end.
        boolean repeat = (initialIndex >= 0) && (shuffled || mPlayQueueHelper.isUnlimitedCollection(tracksUri));
        
        // Move to correct position in cursor of tracks so we play the right track first
        if (shuffled)
        {
            // Starts at the first track of the window from getUdoOffset. List index i of
            // shuffleValues then matches cursor position udoOffset + i, so the initial track gets
            // shuffle offset 0.
            tracksCursor.moveToPosition(udoOffset);
        }
        else if (repeat)
        {
            // Unshuffled repeat starts at the chosen track itself, making it the first inserted
            // row; the cursor wraps to the start later.
            tracksCursor.moveToPosition(initialIndex);
        }
        else
        {
            tracksCursor.moveToFirst();
        }
        
        // We'll only insert as much as we still have room for ...
        final int maxTracks = (tracks > playQueueRemainingRoom) ? playQueueRemainingRoom : tracks;

        // Need to make room to add the tracks
        splitForInsert(insertionPoint, maxTracks, playQueueSize);

        // Now add the tracks
        mDb.beginTransactionNonExclusive();
        try
        {
            for (int i = 0; i < maxTracks; i++)
            {
                // udo follows cursor read order, while shuffle takes the random offset within the
                // same block. For example, insertionPoint 4 with shuffleValues [2, 0, 1] gives udo
                // 4, 5, 6 and shuffle 6, 4, 5.
                insertTrackToDb(tracksCursor, tracksUri, insertionPoint + i, insertionPoint + shuffleValues.get(i));
                
                tracksCursor.moveToNext();
                
                // Without repeat the cursor starts at position 0 and maxTracks never exceeds the
                // cursor count. So running off the end can only happen after the last inserted
                // row.
                if (repeat && tracksCursor.isAfterLast())
                {
                    // Oops - we reached the end of tracks.
                    // Reset tracksCursor back to the start of tracks.
                    tracksCursor.moveToFirst();
                }
            }
            mDb.setTransactionSuccessful();
        } finally
        {
            mDb.endTransaction();
            // The cursor is closed here whether or not the inserts succeed. The checks that throw
            // earlier leave it open for the caller.
            tracksCursor.close();
        }        
    }
    
    private void insertTrackToDb(Cursor cursor, Uri tracksUri, int udoPosition, int shufflePosition) throws Exception
    {
        checkDb();

        ContentValues cv = populateContentValues(cursor, tracksUri, udoPosition, shufflePosition);
    
        mDb.insert("NowPlaying", NowPlaying._ID, cv);        
    }

    /**
     * luid and asin come from the cursor's current row. The catalog playlist id is looked up from
     * tracksUri for each row.
     */
    private ContentValues populateContentValues(Cursor cursor, Uri tracksUri, int udoPosition, int shufflePosition) throws Exception
    {
        checkDb();    

        int luidColumnIndex = cursor.getColumnIndex("luid");
        int asinColumnIndex = cursor.getColumnIndex("asin");

        ContentValues cv = new ContentValues();
        String luid = cursor.getString(luidColumnIndex);
        String asin = cursor.getString(asinColumnIndex);
        String playlistId = mPlayQueueHelper.getCatalogPlaylistId(tracksUri);

        cv.put("uri", tracksUri.toString());
        cv.put("luid", luid);
        cv.put("udo", udoPosition);
        cv.put("shuffle", shufflePosition);
        cv.put("asin", asin);
        cv.put("catalog_playlist_id", playlistId);
        
        return cv;
    }
    
    public void clear() throws Exception
    {
        checkDb();

        // clear the table
        mDb.delete("NowPlaying", null, null);
    }

    /**
     * trackPosition is a shuffle position when shuffled, otherwise a udo position. The row's
     * position in the other order is looked up first so gaps can be closed in both orders. If
     * either lookup finds no row (-1), the call only logs.
     */
    public void remove(int trackPosition, boolean shuffled) throws Exception
    {
        if (trackPosition < 0)
        {
            throw new IllegalArgumentException("trackPosition = " + trackPosition);
        }

        checkDb();    

        int udoValue = -1;
        int shuffleValue = -1;
        
        if (shuffled)
        {
            shuffleValue = trackPosition;
            udoValue = getColumnFromShuffleIndex("udo", shuffleValue);
        }
        else
        {
            udoValue = trackPosition;
            shuffleValue = getColumnFromUdoIndex("shuffle", udoValue);
        }
        
        // Remove track udoValue from queue
        if (udoValue >= 0 && shuffleValue >= 0)
        {
            String[] whereArgs = { Long.toString(udoValue) };
            // size() is taken after the delete, so it equals the old largest position and
            // shiftUp's inclusive bound reaches the last row. For example, positions 0..4 with 2
            // removed gives size 4, and rows 3 and 4 become 2 and 3.
            mDb.delete("NowPlaying", "udo = ?", whereArgs);
            
            // Shift all rows below udoValue UP.
            shiftAfterRemove(udoValue, shuffleValue, size());
        }
        else
        {
            Log.e(TAG, "Cannot remove entry from PlayQueue - udoValue = " + udoValue + " shuffleValue = " + shuffleValue);
        }
    }

    /**
     * Moves one track within a single order: shuffle when shuffled, udo otherwise. The other order
     * is not changed. Both positions must be below size().
     */
    public void shift(int fromTrackPosition, int toTrackPosition, boolean shuffled) throws Exception
    {
        if (fromTrackPosition == toTrackPosition)
        {
            return;
        }
        
        int size = size();
        
        if (fromTrackPosition < 0 || fromTrackPosition >= size
            || toTrackPosition < 0 || toTrackPosition >= size)
        {
            throw new IllegalArgumentException("fromTrackPosition = " + fromTrackPosition + " toTrackPosition = " + toTrackPosition + " size = " + size);
        }

        checkDb();
        
        // The moved row's _id is read before shifting, because the shift gives another row its old
        // position.
        int fromId = -1;
        
        String column = null;

        if (shuffled)
        {
            fromId = getColumnFromShuffleIndex(NowPlaying._ID, fromTrackPosition);
            column = "shuffle";
        }
        else
        {
            fromId = getColumnFromUdoIndex(NowPlaying._ID, fromTrackPosition);
            column = "udo";
        }

        if (fromId < 0)
        {
            throw new IllegalStateException("cannot update track's position" + "fromId = " + fromId);
        }
        
        // Moving 1 to 3 lowers the rows at 2 and 3 to 1 and 2. Moving 3 to 1 raises the rows at 1
        // and 2 to 2 and 3. Either way the moved row then takes toTrackPosition.
        if (fromTrackPosition < toTrackPosition)
        {
            // Move the rows after fromTrackPosition up to toTrackPosition one place back.
            shiftUp(fromTrackPosition, toTrackPosition, column, 1);
        }
        else
        {
            // Move the rows from toTrackPosition up to fromTrackPosition one place forward.
            shiftDown(fromTrackPosition, toTrackPosition, column, 1);
        }
        
        String[] args = { String.valueOf(fromId) };

        String query = String.format("UPDATE %s" + " SET " +
                                                "%s = %s" + 
                                     " WHERE %s = ?",
                                     "NowPlaying",
                                     column,
                                     toTrackPosition,
                                     NowPlaying._ID);

        mDb.execSQL(query, args);        
    }

    /**
     * Rebuilds the whole shuffle order. The row at udo position currentTrackPosition gets shuffle
     * 0, and the others get a random order of 1..n-1. A position at or past the size gives no row
     * a fixed place.
     */
    public void shuffle(int currentTrackPosition) throws Exception
    {
        checkDb();
        
        if (currentTrackPosition < 0)
        {
            throw new IllegalArgumentException("trackPosition = " + currentTrackPosition);
        }

        int queueSize = size();

        // Passing the size as both counts always makes the offset 0, so list index i belongs to
        // udo position i.
        List<Integer> shuffleValues = generateShuffleList(queueSize, queueSize, currentTrackPosition);

        Cursor cursor = null;
        try
        {
            // Rows are read in udo order, so the i-th row read receives the i-th shuffle value.
            cursor = internalListQuery(null, "udo");
            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    mDb.beginTransactionNonExclusive();
                    try
                    {
                        int index = 0;
                        int idIndex = cursor.getColumnIndex(NowPlaying._ID);
                        ContentValues cv = new ContentValues();
                        do
                        {
                            long row = cursor.getLong(idIndex);
                            if (row != -1)
                            {
                                cv.put("shuffle", shuffleValues.get(index));
                                mDb.update("NowPlaying",
                                                    cv,
                                                    NowPlaying._ID + "=?",
                                                    new String[]
                                                    {
                                                        String.valueOf(row)
                                                    });
                                index++;
                            }
                        } while (cursor.moveToNext());
                        mDb.setTransactionSuccessful();
                    } finally
                    {
                        mDb.endTransaction();
                    }
                }
            }
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
    }
    
    /**
     * Walks rows sorted by posOperator and maps each row whose value differs from its rank to that
     * rank. For example, values 0, 2, 5 map the last two rows to 1 and 2. Equal values get
     * consecutive ranks in the order SQLite returns them. A column that is already contiguous
     * gives an empty map.
     */
    private Map<Long, Integer> generateRepairList(String posOperator) throws Exception
    {
        checkDb();    
        
        Map<Long, Integer> indices = new HashMap<Long, Integer>();

        Cursor cursor = null;
        try
        {
            cursor = internalListQuery(null, posOperator);
            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    int rowIdx = cursor.getColumnIndex(NowPlaying._ID);
                    int opIdx = cursor.getColumnIndex(posOperator);
                    do
                    {
                        int ndx = cursor.getInt(opIdx);
                        if (ndx != cursor.getPosition())
                        {
                            indices.put(cursor.getLong(rowIdx), cursor.getPosition());
                        }
                    } while (cursor.moveToNext());
                }
            }
        } finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return indices;
    }

    /**
     * All updates for one column run in one transaction, so a failure rolls back that column's
     * repair as a whole. An empty map never opens a transaction.
     */
    private void setIndices(Map<Long, Integer> indices, String operator) throws Exception
    {
        if (indices.isEmpty())
        {
            return;
        }
        
        checkDb();    

        mDb.beginTransactionNonExclusive();
        try
        {
            ContentValues cv = new ContentValues();
            for (Map.Entry<Long, Integer> entry : indices.entrySet())
            {
                long rowId = entry.getKey();
                
                int index = entry.getValue();
                cv.put(operator, index);
                mDb.update("NowPlaying", cv, NowPlaying._ID + "=?", new String[]
                                { String.valueOf(rowId)});
            }
            mDb.setTransactionSuccessful();
        } finally
        {
            mDb.endTransaction();
        }
    }
    
    /**
     * Never throws. If size() fails (no database yet), the error is only logged. If renumbering
     * fails, the queue is cleared rather than left with gaps or duplicate positions.
     */
    public void repairIndices()
    {
        try
        {
            if (size() == 0)
            {
                return;
            }
            
            // Repair the UDO and shuffle positions so that they are contiguous again
            try
            {
                setIndices(generateRepairList("udo"), "udo");
                setIndices(generateRepairList("shuffle"), "shuffle");
            } catch (Exception e)
            {
                Log.e(TAG, "Error repairing indices - clearing queue instead.", e);
                // clear can throw too; the outer catch logs that.
                clear();
            }
        } catch (Exception e)
        {
            Log.e(TAG, "Error repairing indices.", e);
        }
    }

    /**
     * Gives the first cursor position to insert when there are at least as many tracks as room. It
     * places the initial track about halfway through the window, clamped to 0..tracksRequested -
     * maxTracks. It is 0 when everything fits or initialIndex is -1. With 2000 tracks and room
     * 1500: initialIndex 1000 gives min(500, 250) = 250, landing the track at window index 750;
     * initialIndex 1900 gives 500; initialIndex 100 gives 0.
     */
    public int getUdoOffset(int tracksRequested, int maxTracks, int initialIndex)
    {
        int initialThreshold = maxTracks / 2;
        int initialOffset = 0;
        if (tracksRequested >= maxTracks)
        {
            // We have more tracks than we can insert.
            // Apply initialOffset calculation; but udoOffset must always be >= 0
            // which is why we compute the Max() of initialOffset value and 0.
            // Center the initial track value in the play queue
            initialOffset = Math.max(0, Math.min(tracksRequested - maxTracks, initialIndex - initialThreshold));
        }

        return initialOffset;
    }
    
    /**
     * Returns a random order of 0..realSize-1. Entry i is the shuffle offset of the i-th inserted
     * track, and the initial track's slot holds 0. If that slot falls outside the window, 0 is
     * shuffled in with the rest. With realSize 0 the list still holds a single 0.
     */
    private List<Integer> generateShuffleList(int tracksRequested, int maxTracks, int initialIndex)
    {
        int realSize = Math.min(tracksRequested, maxTracks);

        int udoOffset = getUdoOffset(tracksRequested, maxTracks, initialIndex);
        
        int initialIndexInTrackSublist = initialIndex - udoOffset;
            
        List<Integer> shuffleValues = new ArrayList<Integer>(realSize);
        if (initialIndexInTrackSublist < 0 || initialIndexInTrackSublist >= realSize)
        {
            shuffleValues.add(0);
        }

        for (int i = 1; i < realSize; i++)
        {
            shuffleValues.add(i);
        }
        Collections.shuffle(shuffleValues);
        
        // The initial track always gets the first shuffle position
        if (initialIndexInTrackSublist >= 0 && initialIndexInTrackSublist < realSize)
        {
            // Inserting shifts later entries right. For example, slot 2 with shuffled [3, 1, 2]
            // gives [3, 1, 0, 2].
            shuffleValues.add(initialIndexInTrackSublist, 0);
        }

        return shuffleValues;
    }

    /**
     * Perform a simple query on the database returning all rows.
     *
     * @param projection    A collection of columns if specific columns are required, or null for all columns.
     * @param selection     The sort order of the rows, or null.
     * @return a cursor to the resultset; callers should close it
     */
    private Cursor internalListQuery(String[] projection, String selection)
    {
        // selection is passed as ORDER BY, not as a WHERE clause.
        return mDb.query("NowPlaying", projection, null, null, null, null, selection);
    }
    
    /**
     * Parse an integer from the first column of the first row of a {@link Cursor}. The cursor is closed afterwards.
     *
     * @param cursor a {@link Cursor} containing a list of results (this is expected to contain one or zero rows)
     * @return the appropriate int value, or -1 if it could not be parsed
     */
    private int intFromCursor(Cursor cursor)
    {
        try
        {
            if (!cursor.moveToFirst())
            {
                return -1;
            }
            return cursor.getInt(0);
            
        } catch (Exception e)
        {
            Log.d(TAG, "Could not parse int", new Throwable());
            return -1;
        } finally
        {
            cursor.close();
        }
    }
    
    /**
     * Makes room for nrTracks tracks at point insert by moving both the UDO and the shuffle positions
     * at or after insert forward.
     *
     * @param insert    the point of insertion
     * @param nrTracks  The number of tracks to insert
     * @param queueSize The current size of the queue
     */
    private void splitForInsert(int insert, int nrTracks, int queueSize)
    {
        // With queue size 5, insert 2 and 3 tracks, positions 2, 3, 4 become 5, 6, 7, leaving 2..4
        // free for the new rows.
        shiftDown(queueSize, insert, "udo", nrTracks);
        shiftDown(queueSize, insert, "shuffle", nrTracks);
    }

    /**
     * Negate splitForInsert for when something gets deleted.
     *
     * @param udoValue     The UDO at which the track was deleted
     * @param shuffleValue The _-th shuffled item was just removed
     * @param queueSize    The current size of the queue
     */
    private void shiftAfterRemove(int udoValue, int shuffleValue, int queueSize)
    {
        shiftUp(udoValue, queueSize, "udo", 1);
        shiftUp(shuffleValue, queueSize, "shuffle", 1);
    }

    /**
     * Adds queueSize to the column of every row whose value is below udoValue and at or above numTracks.
     *
     * @param udoValue The upper bound (exclusive) of the values to move
     * @param numTracks The lower bound (inclusive) of the values to move
     * @param column The column to modify
     * @param queueSize The amount to add
     */
    private void shiftDown(int udoValue, int numTracks, String column, int queueSize)
    {
        String[] args = { String.valueOf(udoValue), String.valueOf(numTracks) };

        // A single UPDATE tests WHERE against each row's old value, so rows moved into the range
        // are not moved again.
        String query = String.format("UPDATE %s" + " SET " + "%s = %s + %d" + " WHERE %s < ? AND %s >= ?",
                "NowPlaying", column, column, queueSize, column, column);

        mDb.execSQL(query, args);
    }

    /**
     * Subtracts queueSize from the column of every row whose value is above udoValue and at or below numTracks.
     *
     * @param udoValue The lower bound (exclusive) of the values to move
     * @param numTracks The upper bound (inclusive) of the values to move
     * @param column The column to modify
     * @param queueSize The amount to subtract
     */
    private void shiftUp(int udoValue, int numTracks, String column, int queueSize)
    {
        String[] args = { String.valueOf(udoValue), String.valueOf(numTracks) };

        String query = String.format("UPDATE %s" + " SET " + "%s = %s - %d" + " WHERE %s > ? AND %s <= ?",
                "NowPlaying", column, column, queueSize, column, column);

        mDb.execSQL(query, args);
    }
    
    // --- PUBLIC ACCESSORS ---
    /**
     * Retrieve a column's value. Can only return a single value. This methods searches lists UDO.
     *
     * @param column   The column to for which a value is desired
     * @param udoValue The value of the column for which a result is desires
     * @return the value of the referenced field
     */
    public int getColumnFromUdoIndex(String column, int udoValue)
    {
        // Construct the query builder object
        SQLiteQueryBuilder qbUnranked = new SQLiteQueryBuilder();
        qbUnranked.setTables("NowPlaying");

        Cursor cursor = qbUnranked.query(mDb,
                                         new String[]
                                         {
                                             column
                                         },
                                         "udo=?",
                                         new String[]
                                         {
                                             Integer.toString(udoValue)
                                         },
                                         null,
                                         null,
                                         null);
        // No matching row gives -1. If several rows share udoValue, the first row returned wins.
        return intFromCursor(cursor);
    }

    /**
     * Retrieve a column's value. Can only return a single value. This methods searches lists SHUFFLE.
     *
     * @param column        The column to for which a value is desired
     * @param shuffleValue  The column's identifier desires
     * @return the value of the referenced field
     */
    public int getColumnFromShuffleIndex(String column, int shuffleValue)
    {
        // Construct the query builder object
        SQLiteQueryBuilder qbUnranked = new SQLiteQueryBuilder();
        qbUnranked.setTables("NowPlaying");

        Cursor cursor = qbUnranked.query(mDb,
                                         new String[]
                                         {
                                             column
                                         },
                                         "shuffle=?",
                                         new String[]
                                         {
                                             Integer.toString(shuffleValue)
                                         },
                                         null,
                                         null,
                                         null);
        return intFromCursor(cursor);
    }
    
    public static int getMaxSize()
    {
        // insertTracks trims each insert to the room left under this cap and refuses when none is
        // left.
        return 1500;
    }
}
