/*
 * Writes an info log line with the simple class name of a shown fragment followed by "displayed".
 */
package com.amazon.mp3.util;

import androidx.fragment.app.Fragment;

public class ForegroundLogger
{
    public static final String TAG = ForegroundLogger.class.getSimpleName();
    
    public static void log(Fragment fragment)
    {
        log(fragment.getClass().getSimpleName());
    }
    
    private static void log(String id)
    {
        Log.info(TAG, "%s displayed", id);
    }
}
