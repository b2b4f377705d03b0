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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int colorResId){
        Window window = activity.getWindow();
        // The default is captured only once, from whichever window is colored first, and later
        // calls never overwrite it.
        if(sDefaultColor == -1){
            sDefaultColor = window.getStatusBarColor();
        }
        // The translucent flag has to be cleared and system bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void resetStatusBarColor(Activity activity){
        Window window = activity.getWindow();
        // Puts back the translucent flag that the set call removed and restores the captured
        // color, so it assumes setStatusBarColor ran earlier.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(sDefaultColor);
    }
}
