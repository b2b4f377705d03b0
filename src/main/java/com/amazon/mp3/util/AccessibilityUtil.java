/*
 * Answers whether accessibility is on from a process-wide cached flag and sends spoken
 * announcements only when it is. The first isAccessibilityEnabled call creates a static listener.
 * That listener reads the AccessibilityManager state and registers for change callbacks, which
 * keep the flag current. If no manager could be read, later calls retry with the context they
 * pass. Delayed announcements are posted to a static Handler and recheck the state when they run.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.Nullable;

public class AccessibilityUtil {

    /**
     * new Handler() binds to the Looper of the thread that first loads this class. That thread
     * must have a Looper, and delayed announcements run on it.
     */
    private static Handler sAnnouncementHandler = new Handler();

    private static AccessibilityListener sAccessibilityListener;

    private final static class AccessibilityListener {
        /**
         * Stays null until a non-null context yields an AccessibilityManager, and null is reported
         * as disabled.
         */
        private Boolean isAccessibilityEnabled;
        private final AccessibilityManager.AccessibilityStateChangeListener listener =
                new AccessibilityManager.AccessibilityStateChangeListener() {
                    @Override
                    public void onAccessibilityStateChanged(boolean enabled) {
                        Log.debug("ACCESSIBILITY_CHANGED", "enabled: " + enabled);
                        setIsAccessibilityEnabled(enabled);
                    }
                };

        public AccessibilityListener(Context context) {
            init(context);
        }

        private void init(Context context){
            if (context == null) {
                return;
            }

            final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null) {
                setIsAccessibilityEnabled(accessibilityManager.isEnabled());
                // Removing first keeps a retried init from registering the same listener twice.
                accessibilityManager.removeAccessibilityStateChangeListener(listener);
                accessibilityManager.addAccessibilityStateChangeListener(listener);
            }
        }

        public synchronized boolean getIsAccessibilityEnabled(Context context) {
            if (isAccessibilityEnabled == null) {
                init(context);
            }

            return isAccessibilityEnabled != null && isAccessibilityEnabled;
        }

        private synchronized void setIsAccessibilityEnabled(Boolean isAccessibilityEnabled) {
            AccessibilityListener.this.isAccessibilityEnabled = isAccessibilityEnabled;
        }

    }

    /**
     * Determine whether accessibility mode is enabled
     *
     * @param context The calling context.
     * @return The state of accessibility mode
     */
    public static boolean isAccessibilityEnabled(final Context context){
        // Only the first listener is kept. Later contexts are used only to retry init while the
        // flag is still null.
        if (sAccessibilityListener == null) {
            sAccessibilityListener = new AccessibilityListener(context);
        }

        return sAccessibilityListener.getIsAccessibilityEnabled(context);
    }

    /**
     * Sends an accessibility event of type AccessibilityEvent.TYPE_ANNOUNCEMENT that
     * contains text for voice playback.
     *
     * @param context The input context.
     * @param announcement The text to announce.
     */
    public static void announceForAccessibility(@Nullable final Context context, @Nullable final String announcement) {
        // With a null context and no cached state, this returns false before the null check below.
        if (!isAccessibilityEnabled(context)) return;
        if (context != null) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null) {
                AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain();
                accessibilityEvent.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                accessibilityEvent.getText().add(announcement);
                // Rechecks the live manager so a stale cached flag cannot send the event while
                // accessibility is off.
                if (accessibilityManager.isEnabled()) {
                    accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
                }
            }
        }
    }

    public static void announceDelayForAccessibility(final Context context, final String message) {
        // Default delay is 500ms
        announceDelayForAccessibility(context, message, 500L);
    }

    public static void announceDelayForAccessibility(final Context context, final String message, long delay) {
        if (!isAccessibilityEnabled(context)) return;

        // The state is checked now and again inside announceForAccessibility when the delayed
        // runnable fires.
        sAnnouncementHandler.postDelayed(new Runnable() {
            public void run() {
                AccessibilityUtil.announceForAccessibility(context, message);
            }
        }, delay);
    }

}
