package com.amazon.music.media.playback.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * General utilities relating to Android
 */
public class AndroidUtils {
    private static final Logger logger = LoggerFactory.getLogger(AndroidUtils.class.getSimpleName());

    /**
     * Returns whether the application is in the foreground or not
     * @return true if application in foreground, false if not
     */
    public static boolean isApplicationInForeground() {
        // configurationChanging keeps the app counted as foreground while an activity is being
        // recreated for a configuration change, when the list can be briefly empty between its
        // stop and the next start.
        return configurationChanging || !activities.isEmpty();
    }

    /**
     * Returns the currently active Activity, or null if app is not in the foreground or
     * there is an unforeseen condition upon which 100% accuracy cannot be maintained.
     * @return Activity - current activity or null
     */
    public static Activity getCurrentActivity() {
        int size = activities.size();
        if (size == 0) {
            return null;
        }
        // onActivityStarted appends and onActivityStopped removes, so the last element is the most
        // recently started activity that has not stopped yet.
        return activities.get(size - 1);
    }

    /**
     * Returns the previous Activity on the back stack, or null if app does not have an activity
     * on its stack or if there is an unforeseen condition upon which 100% accuracy cannot be
     * maintained.
     * @return Activity - previous activity or null
     */
    public static Activity getPreviousActivity() {
        int size = activities.size();
        if (size < 2) {
            return null;
        }
        // This is the second most recently started activity that is still started. With fewer than
        // two, the result is null.
        return activities.get(size - 2);
    }

    /**
     * Returns the visible fragment of the supplied activity, or null
     * @param activity - activity to inspect
     * @return Fragment or null
     */
    public static Fragment getVisibleFragment(Activity activity) {
        // Only AppCompatActivity exposes getSupportFragmentManager, so any other activity, or
        // null, yields null. The first visible fragment in the manager's list order wins.
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            List<Fragment> fragments  = appCompatActivity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Add a listener to be receive callbacks on changes in application foreground state. The
     * listener will be notified on the UI thread
     * @param listener - ForegroundListener to add
     */
    public static void addForegroundListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a previously registered callback
     * @param listener - ForegroundListener to remove
     */
    public static void removeForegroundListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    private static final Object lock = new Object();

    @SuppressLint("StaticFieldLeak") // It's only the Application object!
    private static Application application;

    /**
     * Holds activities that are started and not yet stopped, in start order. Only the lifecycle
     * callbacks modify it.
     */
    private static List<Activity> activities = new ArrayList<>();

    private static boolean configurationChanging;

    private static final ListenerSet<ForegroundListener> listeners = new ListenerSet<>(
            ForegroundListener.class, ListenerSet.DispatchStrategy.MAIN_THREAD,
            ListenerSet.DuplicateStrategy.REMOVE_ALL_OTHERS);

    /**
     * Only the first call takes effect, and later calls return without registering callbacks
     * again. Activities that were already started before this call are not tracked until they
     * start again.
     */
    public static void init(Context context) {
        synchronized (lock) {
            if (application != null) {
                // Already initialized.
                return;
            }

            if (context instanceof Application) {
                application = (Application) context;
            } else if (context instanceof Activity) {
                application = ((Activity)context).getApplication();
            } else if (context instanceof Service) {
                application = ((Service) context).getApplication();
            } else {
                // The cast throws ClassCastException if the application context is not an
                // Application.
                application = (Application) context.getApplicationContext();
            }

            application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        }
    }

    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            // A repeated start is logged and ignored, so each activity appears at most once in the
            // list.
            if (activities.contains(activity)) {
                // Should be impossible.
                logger.warn("Activity already started - this shouldn't happen!");
                return;
            }

            activities.add(activity);

            // A start that follows a configuration-change stop clears the flag without notifying
            // listeners, because they were never told the app left the foreground.
            if (configurationChanging) {
                configurationChanging = false;
            } else if (activities.size() == 1) {
                logger.info("Application entering the foreground.");
                listeners.proxy().onApplicationInForegroundChanged(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // An activity that is not in the list is ignored, so a stop that was never matched by
            // a start cannot send a background event.
            if (!activities.remove(activity)) {
                // If an Activity was started prior to calling init(), then if init() is called
                // before the Activity goes away, then we'll never see onActivityStarted() for
                // that activity, but we will see onActivityStopped().
                logger.warn("Activity stopped that was not previously started - make sure to call init() in Application.onStart().");
                return;
            }

            // While a configuration change is pending, further stops never report background.
            if (configurationChanging) {
                // Ignore, don't need to keep checking. Reset to false in onStarted() if configuration is
                // changing again.
                return;
            }

            // If the flag is set here, the background event is suppressed even when the list has
            // just become empty.
            configurationChanging = activity.isChangingConfigurations();

            if (configurationChanging) {
                logger.info("Activity configuration changing.");
            } else if (activities.isEmpty()) {
                logger.info("Application going into the background.");
                listeners.proxy().onApplicationInForegroundChanged(false);
            }
        }

        // All the following are ignored

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Listener for changes in the foreground state of the app
     */
    public interface ForegroundListener {

        /**
         * Called when the application either goes into the foreground or background. The listener will
         * be notified on the main thread.
         * @param inForeground - true if application in foreground, false if in background
         */
        void onApplicationInForegroundChanged(boolean inForeground);
    }

    private AndroidUtils() { }

}
