package com.amazon.mp3.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Debug;
import android.os.Process;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.ExternalProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.service.error.CirrusError;
import com.amazon.mp3.service.error.CirrusErrorLogger;

/**
 * Marks the point where an activity was started and active.
 * <p>
 * When an activity starts, we check whether a previously marked activity is still recorded
 * as running under a different process. If so, that process ended without clearing the mark,
 * which is logged as an unexpected shutdown.
 */
public final class ExitCheck
{
    /**
     * The previous mark is read before it is overwritten, so activityName and lastPid describe the
     * earlier activity. The new mark is written before any checks so it is in place even if the
     * checks fail. The methods are static synchronized, so all callers serialize on the class.
     */
    public static synchronized void enterActivity(Activity activity)
    {
        // check for unexpected shutdowns in this app
        final SharedPreferences preferences = activity.getSharedPreferences("com.amazon.mp3_ExitCheck", Context.MODE_PRIVATE);
        final boolean last = preferences.getBoolean("IsActivityRunning", false);
        // Integer.MIN_VALUE marks "no pid stored".
        final int lastPid = preferences.getInt("ActivityPid", Integer.MIN_VALUE);
        
        // mark this new start point before doing any processing
        final String activityName = preferences.getString("ActivityName", "");
        int myPid = Process.myPid();
        final Editor editor = preferences.edit();
        editor.putBoolean("IsActivityRunning", true);
        editor.putInt("ActivityPid", myPid);
        editor.putString("ActivityName", activity.getLocalClassName());
        editor.apply();
        
        // A leftover mark from the same pid means an activity in this process started again
        // without exiting. That case is not counted as a shutdown. A leftover mark from another
        // pid means that process ended without clearing the mark.
        if (last)
        {
            // last activity process isn't this process
            if (lastPid != myPid)
            {
                // if debugger connected, then we assume it is developer action that caused activity to become dead
                if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger())
                {
                    NowPlayingManager.getInstance().clear();
                        
                    // The error is logged off the calling thread after ThreadUtil.randomSleep with
                    // bounds of 10 000 and 12 000.
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            ThreadUtil.randomSleep(10 * 1000, 12 * 1000);
                            
                            CirrusErrorLogger.getInstance().log(
                                    CirrusError.UNEXPECTED_SHUTDOWN,
                                    "Unexpected shutdown in " + activityName);
                        }
                    }.start();
                    
                    // The last activity was killed by something else, so notify the external provider
                    if(AmazonApplication.getCapabilities().isExternalProviderEnabled()) {
                        ExternalProvider.fireBulkUpdate(activity);
                    }
                }
            }
        }
    }
    
    /**
     * Uses apply(), so the cleared mark is written to disk asynchronously.
     */
    public static synchronized void exitActivity(Context context)
    {
        clearActivityCheck(context, false);
    }
    
    /**
     * Clears the state that would indicate an improper shutdown at the
     * next launch.
     * 
     * @param synchronousWrite performs a synchronous write when set true
     */
    public static synchronized void clearActivityCheck(Context context, boolean synchronousWrite)
    {
        // clear the state
        final SharedPreferences preferences = context.getSharedPreferences("com.amazon.mp3_ExitCheck", Context.MODE_PRIVATE);
        final Editor editor = preferences.edit();
        
        editor.remove("IsActivityRunning");
        editor.remove("ActivityPid");
        editor.remove("ActivityName");
        
        // Pass true when the process may end right after this call, since apply() only queues the
        // disk write while commit() blocks until it completes.
        if (synchronousWrite) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
