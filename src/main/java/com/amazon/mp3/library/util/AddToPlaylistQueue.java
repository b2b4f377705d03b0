package com.amazon.mp3.library.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playlist.AddToPlaylistEventBuilder;
import com.amazon.mp3.util.Log;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The AddToPlaylistQueue inserts tracks into a playlist.
 * Insert requests are queued up and executed on a separate worker thread.
 *
 * One instance exists per playlist Uri; to obtain it one must use the
 * getInstance call which will create or reuse the instance for that Uri.
 * Each call to getInstance increments a reference count.
 *
 * To release an instance, a caller must call disconnect, which decrements
 * the reference count. Calls to disconnect must match the number of times
 * a caller obtained an instance.
 */
public final class AddToPlaylistQueue {

    private static final String TAG = AddToPlaylistQueue.class.getSimpleName();    
    /**
     * Keyed by playlist Uri. Entries are added only in getInstance and removed only by
     * mCheckedQuitRunnable, so a later getInstance for the same Uri builds a fresh instance with a
     * new thread.
     */
    private static HashMap <Uri, AddToPlaylistQueue> sUriToInstanceMap = new HashMap<Uri, AddToPlaylistQueue>();
    
    /*
     * Private Fields
     */
    private Context mContext;
    private String mSourceId;
    private long mPlaylistId;
    private Uri mPlaylistUri;
    private int mRefCount;
    // This is the total count of the insert requests handled since the last quit
    private int mTotalCount = 0;
    
    /*
     * This is the count of the inserts that are queued but not yet finished.
     * It is incremented when an insert is posted and decremented in the
     * InsertionFinishedRunnable class.
     */ 
    private int mPendingInserts;
    
    
    /*  
     * This Handler is used to run Runnables on the thread that created this
     * instance: the InsertionFinishedRunnable, which subtracts from the
     * pending insert count, and the mCheckedQuitRunnable.
     */
    private Handler mUiThreadHandler = new Handler();
    
    /*
     * Message types for the insertion thread
     */
    private static final int MSG_INSERT_DONE = 0;
    private static final int MSG_QUIT = 1;
    
    /*
     * This runnable checks whether the reference count is still at or below zero.
     * If so, the worker thread's looper is quit and this instance is removed
     * from the instance map.
     */
    private Runnable mCheckedQuitRunnable = new Runnable() {

        @Override
        public void run() {
            synchronized(AddToPlaylistQueue.this) {             
                // The count is checked again here because getInstance may have raised it after
                // disconnect queued the quit. In that case the thread keeps running and the entry
                // stays in the map.
                if(mRefCount <= 0 && mThread != null) {
                    // Looper.quit drops any messages still queued, so inserts posted after this
                    // point are never run.
                    mThread.getLooper().quit();
                    sUriToInstanceMap.remove(mPlaylistUri);
                }
            }
        }        
    };
    
    /*
     * This thread is what actually performs the inserts
     */
    private InsertionThread mThread = new InsertionThread();
    
   
    /**
     * Private constructor to accommodate singleton 
     */
    private AddToPlaylistQueue(Context context, Uri playlistUri) {
        mContext = context;
        mPlaylistUri = playlistUri;
        // Worked out once from the playlist Uri. add compares each content Uri's source against
        // mSourceId.
        mSourceId = MediaProvider.getSource(playlistUri);
        mPlaylistId = PlaylistUtil.getPlaylistId(playlistUri);
    }

    /*
     * Thread for scheduling an insert 
     */
    private class InsertionThread extends HandlerThread  {
        /*
         * Released once the handler has been created, so that posting
         * callers block until it exists.
         */
        private CountDownLatch mWaitForPrepared = new CountDownLatch(1);
        /**
         * Stays null until onLooperPrepared runs on the worker thread, which is why getInstance
         * checks it before touching the queue.
         */
        private Handler mHandler = null;;
       
        public InsertionThread() {
            super(TAG + ".InsertionThread");
        }
        
        /**
         * The quit goes in behind every insert already posted, so those inserts finish before the
         * metrics event is sent.
         */
        public void postQuit() {
            waitForLooper();
            mHandler.sendMessage(mHandler.obtainMessage(MSG_QUIT));
        } 
        
        public void postInsert(Uri uri, String sortOrder) {
            waitForLooper();
            
            // Counted on the calling thread before sending, so getPendingInserts includes it at
            // once. InsertionFinishedRunnable takes it off again on the creating thread.
            mPendingInserts++;
            
            Message msg = mHandler.obtainMessage(MSG_INSERT_DONE);
            // handleMessage reads index 0 as the content Uri and index 1 as the sort order, so the
            // order here must match.
            Object[] data = new Object[] { uri, sortOrder } ; 
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
        
        /*
         * Blocks the calling thread until the handler has been created.
         */
        protected void waitForLooper() {
            try {
                // After countDown this returns at once. If interrupted first, it returns while
                // mHandler may still be null.
                mWaitForPrepared.await();
            } catch (InterruptedException e) {
                Log.verbose(TAG + ".InsertionThread", "interrupted");
            }
        }
        
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            
            mHandler = new Handler(InsertionThread.this.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch(msg.what) {
                    case MSG_QUIT:
                        // Report the number of inserts handled since the last quit
                        if(mTotalCount > 0) {
                            // mTotalCount is raised before each insert runs, so inserts that threw
                            // are included in this number.
                            submitPlaylistAddFlexEvent(mTotalCount);
                            mTotalCount = 0;
                        }
                        
                        // The actual quit is decided on the handler's thread
                        mUiThreadHandler.post(mCheckedQuitRunnable);
                        // This runs on the worker thread after the quit check has only been
                        // posted, so it happens before the looper can stop.
                        PlaylistUtil.refreshPlaylistArt(mPlaylistUri);
                        break;
                    case MSG_INSERT_DONE:
                        // Count this insert for the metrics event
                        mTotalCount++;
                        
                        // The finally block makes sure the pending count is lowered even when the
                        // insert throws. Otherwise a thread waiting for the count to reach zero
                        // would never be woken.
                        try {
                            Object[] data = (Object[])msg.obj;
                            PlaylistUtil.insertUdoPlaylistTracks(mContext, 
                                mSourceId, mPlaylistId, (Uri)data[0], (String)data[1]);                            
                        } finally {                            
                            mUiThreadHandler.post(new InsertionFinishedRunnable());
                        }
                        
                        break;
                    }
                    
                    super.handleMessage(msg);
                }
            };
            
            // we make all the methods wait so quick fire calls don't cause the 
            // mHandler to be null
            mWaitForPrepared.countDown();
        }
    }

    /**
     * Obtain an instance of the AddToPlaylistQueue for queueing up inserts
     * on a playlist.  A call to this method increments the reference count.
     *  
     * @param context the context used for the inserts
     * @param playlistUri the Uri of the playlist the items are added to
     * 
     * @return the instance of AddToPlaylistQueue for the given playlist
     */
    public static AddToPlaylistQueue getInstance(Context context, final Uri playlistUri) {
        // An instance found here may already have a quit queued. Removing MSG_QUIT keeps its
        // thread alive. If the quit was already handled, mCheckedQuitRunnable sees the raised
        // count and does nothing.
        AddToPlaylistQueue retCursor = sUriToInstanceMap.get(playlistUri);
        
        /*
         * If an instance for this playlist is still around, cancel any pending
         * quit so that its thread stays open.
         */
        if(retCursor != null) {
            // A null handler means the looper is not prepared yet, so no quit can have been
            // queued.
            if(retCursor.mThread.mHandler != null) {
                retCursor.mThread.mHandler.removeMessages(MSG_QUIT);
            }
        } else {
            retCursor = new AddToPlaylistQueue(context,
                playlistUri);
            
            sUriToInstanceMap.put(playlistUri, retCursor);
            // Started after it goes into the map. postInsert and postQuit block until the handler
            // exists.
            retCursor.mThread.start();
        }
        
        // Accessing the retCursor.mRefCount is not thread safe so do it in a sync block
        synchronized(retCursor) {
            retCursor.mRefCount++;
        }
        
        return retCursor;
    }
    
    /**
     * Specifies that access is not needed to this instance anymore.  
     * When the reference count reaches zero, a quit is queued on the worker
     * thread after all previously queued inserts.
     */
    public synchronized void disconnect() {
        // A quit is posted only when the count reaches exactly zero. Extra disconnects drive it
        // below zero and post nothing more.
        if(--mRefCount == 0) {
            mThread.postQuit();
        } 
    }
    
    /**
     * Queues the tracks of the given Uri for insertion into the playlist.
     *             
     * @param contentUri   a tracks or playlist tracks uri
     */    
    public void add(Uri contentUri) {
        add(contentUri, null);
    }
    
    /*
     * Queues the tracks of the given Uri for insertion into the playlist.
     * The Uri must have the same source as the playlist and be of a tracks type.
     * 
     * @param contentUri the tracks to insert
     * @param sortOrder the sort order for the tracks, may be null
     */
    public void add(Uri contentUri, String sortOrder) {
        String sourceId = MediaProvider.getSource(contentUri);
        String contentType = DefaultUriMatcher.getType(contentUri);
        
        // A rejected Uri is logged with the caller's stack trace and dropped. Nothing is queued
        // and the caller gets no error.
        if (!sourceId.equals(mSourceId)){
            Log.error(TAG, "add failed - source mismatch sourceId = " + sourceId + 
                " mSourceId = " + mSourceId);
            Log.warning(TAG, TextUtils.join("\n", Thread.currentThread().getStackTrace()));
        } else if (!contentType.equals("vnd.android.cursor.dir/vnd.amazonmp3.track") &&
            !contentType.equals("vnd.android.cursor.item/vnd.amazonmp3.track") &&
            !contentType.equals("vnd.android.cursor.dir/vnd.amazonmp3.udoplaylisttrack") &&
            !contentType.equals("vnd.android.cursor.item/vnd.amazonmp3.udoplaylisttrack")) {
            Log.error(TAG, "add failed - specified URI is not a Tracks type = " + contentType);
            Log.warning(TAG, TextUtils.join("\n", Thread.currentThread().getStackTrace()));
        } else {
            mThread.postInsert(contentUri, sortOrder);
        }
    }
    
    /*
     * Gets the pending number of insertion requests that are going to be executed.
     * 
     * @return the number of pending inserts to execute
     */
    public int getPendingInserts() {
        // This includes inserts whose InsertionFinishedRunnable has not yet run on the creating
        // thread.
        return mPendingInserts;
    }
    
    /**
     * Creates and dispatches a {@link FlexEvent} Metrics event for user playlist insertions.
     * 
     * @param playlistTrackAdded the count of the number of tracks added to playlist
     */
    private void submitPlaylistAddFlexEvent(final int playlistTrackAdded) {
        final String playlistId = MediaProvider.Playlists.getPlaylistLuid(mPlaylistUri);
        // With no LUID no event is sent, but the caller has already consumed the count.
        if (playlistId == null) {
            Log.warning(TAG, "Playlist ID is null. Not reporting add flex event");
            return;
        }
        
        final FlexEvent event = new AddToPlaylistEventBuilder()
            .withPlaylistId(playlistId)
            .withNumTracks(playlistTrackAdded)
            .build();
        MetricsHolder.getManager().handleEvent(event);
    }
    
    /*
     * Runnable to decrement the pending number of finished inserts.
     */
    private class InsertionFinishedRunnable implements Runnable {
        
        @Override
        public void run() {
            synchronized(AddToPlaylistQueue.this) {
                mPendingInserts--;
                if(getPendingInserts() == 0) {
                    // This wakes any thread waiting on this instance for the queued inserts to
                    // drain to zero.
                    AddToPlaylistQueue.this.notifyAll();                
                }
            }
        }
    }
}
