package com.amazon.mp3.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Static state here is shared by every activity that colors its status bar.
 */
public class StatusBarUtil {

    private static int sDefaultColor = -1;
    private static boolean sDefaultCaptured = false;
    private static int sDefaultFlags = 0;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int colorResId){
        Window window = activity.getWindow();
        // The default is captured only once, from whichever window is colored first, and later
        // calls never overwrite it.
        if(!sDefaultCaptured){
            sDefaultColor = window.getStatusBarColor();
            sDefaultFlags = window.getAttributes().flags;
            sDefaultCaptured = true;
        }
        // The translucent flag has to be cleared and system bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void resetStatusBarColor(Activity activity){
        // Before any set call nothing was changed, so there is nothing to put back.
        if(!sDefaultCaptured){
            return;
        }
        Window window = activity.getWindow();
        // Puts back the captured status bar flags that the set call changed and restores the
        // captured color.
        window.setFlags(sDefaultFlags, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(sDefaultColor);
    }
}
