/*
 * Reads screen properties, mostly from the application context's configuration and default
 * display, without keeping any state beyond two cached dimensions. Size-class and density checks
 * compare masked configuration bits or densityDpi against fixed constant lists. Orientation is
 * mapped onto two enum types. Device width and height are measured once and then served from
 * static fields. describeScreen joins three private describers into one string. The orientation
 * listener switches an activity to sensor rotation near two angles when the system auto-rotate
 * setting is on.
 */
package com.amazon.mp3.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.music.events.types.Orientation;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType;

import java.util.Locale;

/**
 * Helper class to determine screen metrics
 */
public class ScreenUtil {

    /**
     * Order within these lists does not matter; matchScreenSize accepts a match on any entry.
     */
    private static final int[] LARGE_OR_EXTRA_LARGE = new int[]{Configuration.SCREENLAYOUT_SIZE_LARGE,
                                                                Configuration.SCREENLAYOUT_SIZE_XLARGE};

   private static final int[] NORMAL_OR_SMALL = new int[]{Configuration.SCREENLAYOUT_SIZE_NORMAL,
                                                          Configuration.SCREENLAYOUT_SIZE_SMALL};

    /**
     * A value of 0 means not yet measured. The first non-zero measurement is kept for the rest of
     * the process, so it reflects the orientation at the time of the first call.
     */
    private static int sDeviceWidth = 0;
    private static int sDeviceHeight = 0;

    /**
     * Returns true if a screen is large or extra large
     */
    public static boolean isLargeOrExtraLargeScreen() {
        return matchScreenSize(LARGE_OR_EXTRA_LARGE);
    }

    /**
     * Returns true if a screen is normal or small
     */
    public static boolean isNormalOrSmallScreen() {
        return matchScreenSize(NORMAL_OR_SMALL);
    }

    /**
     * Returns true if the screen is of normal size and has xxhdpi density
     */
    public static boolean isNormalXXHdpiDisplay() {
        // Both parts must hold, and the density match is exact, so a normal screen at 420 or 560
        // dpi returns false.
        return matchScreenSize(new int[]{Configuration.SCREENLAYOUT_SIZE_NORMAL}) &&
               matchScreenDensity(new int[]{DisplayMetrics.DENSITY_XXHIGH});
    }

    /**
     * Returns false when the application context is null, because getScreenOrientation then
     * returns null.
     */
    public static boolean isPortrait() {
        return getScreenOrientation(AmazonApplication.getContext()) == Orientation.PORTRAIT;
    }

    public static boolean isLandscape() {
        return getScreenOrientation(AmazonApplication.getContext()) == Orientation.LANDSCAPE;
    }

    /**
     * Returns null for a null context or for an orientation value outside the four handled
     * constants.
     */
    public static Orientation getScreenOrientation(final Context context) {
        if (context == null) {
            return null;
        }

        int orientation = context.getResources().getConfiguration().orientation;

        switch(orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
            return Orientation.LANDSCAPE;
        case Configuration.ORIENTATION_PORTRAIT:
            return Orientation.PORTRAIT;
        case Configuration.ORIENTATION_SQUARE:
            return Orientation.SQUARE;
        case Configuration.ORIENTATION_UNDEFINED:
            return Orientation.UNDEFINED;
        }

        return null;
    }

    /**
     * Uses the same switch as getScreenOrientation but yields the metrics ViewType, with null for
     * a null context or an unhandled value.
     */
    public static ViewType getScreenViewType(final Context context) {
        if (context == null) {
            return null;
        }

        int orientation = context.getResources().getConfiguration().orientation;

        switch(orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
            return ViewType.LANDSCAPE;
        case Configuration.ORIENTATION_PORTRAIT:
            return ViewType.PORTRAIT;
        case Configuration.ORIENTATION_SQUARE:
            return ViewType.SQUARE;
        case Configuration.ORIENTATION_UNDEFINED:
            return ViewType.UNDEFINED;
        }

        return null;
    }

    @Deprecated
    public static int getDeviceWidth() {
        // Measures only while the cache is 0; later calls skip the window manager entirely.
        if (sDeviceWidth == 0) {
            Point size = new Point();
            WindowManager wm = (WindowManager) AmazonApplication.getContext()
                                               .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getSize(size);
            sDeviceWidth =  size.x;
        }

        return sDeviceWidth;
    }

    public static int getDeviceHeight() {
        // Cached in the same way as the width, and independently of it, so either dimension can be
        // measured at a different time than the other.
        if (sDeviceHeight == 0) {
            Point size = new Point();
            WindowManager wm = (WindowManager) AmazonApplication.getContext()
                                               .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getSize(size);
            sDeviceHeight = size.y;
        }

        return sDeviceHeight;
    }

    public static int convertDpToPx(final int dp) {
        Context context = AmazonApplication.getContext();
        Resources r = context.getResources();
        int densityDpi = r.getDisplayMetrics().densityDpi;
        // The product dp * densityDpi is formed as an int before the float division. Example: 16
        // dp at 480 dpi gives 7680 / 160 = 48 px, and 10 dp at 420 dpi gives 26.25, which rounds
        // to 26.
        int px = Math.round(dp * densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * This method fetches the size of the activity window's display
     * @param activity
     * @return the display size
     */
    public static Point getActivityWindowSize(final Activity activity) {
        // Uses the activity's own window manager instead of the application context, and returns a
        // new Point on each call.
        Point size = new Point();
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getSize(size);
        return size;
    }

    private static boolean matchScreenSize(int[] screenSizes) {
        Context context = AmazonApplication.getContext();
        // The mask keeps only the size bits of screenLayout, dropping the long and other layout
        // bits before comparison.
        int size = context.getResources().getConfiguration().screenLayout &
                   Configuration.SCREENLAYOUT_SIZE_MASK;

        // Returns on the first match. An empty array yields false.
        for (int screenSize : screenSizes) {
           if (size == screenSize) {
                return true;
            }
        }

        return false;
   }

    /**
     * Compares densityDpi exactly, so a value is only matched when it equals one of the listed
     * densities.
     */
    private static boolean matchScreenDensity(int[] densities) {
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) AmazonApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        for (int density : densities) {
           if (metrics.densityDpi == density) {
                return true;
           }
        }

        return false;
    }

    /**
     * Return a description of this device's display
     *
     * @return String describing the display.
     */
    public static String describeScreen() {
        // Example result: "normal-long-xxhdpi (480)".
        return String.format(Locale.US, "%s-%s-%s",
                             screenLayoutSize(), screenLayoutLong(),
                             screenDpi());
    }

    /**
     * Describe the long attribute.
     *
     * @return String describing it
     */
    private static String screenLayoutLong() {
        // The long bits are isolated the same way the size bits are, via their own mask.
        int longVal = (AmazonApplication.getContext().getResources().getConfiguration().screenLayout &
                      Configuration.SCREENLAYOUT_LONG_MASK);
        String result;
        switch (longVal) {
        case Configuration.SCREENLAYOUT_LONG_UNDEFINED:
            result = "undef(" + longVal + ")";
            break;
        case Configuration.SCREENLAYOUT_LONG_YES:
            result = "long";
            break;
        case Configuration.SCREENLAYOUT_LONG_NO:
            result = "notLong";
            break;
        // Any long value other than the three constants is still reported, with its raw number.
        default:
            result = "unknown(" + longVal + ")";
            break;
        }

        return result;
    }

    /**
     * Describe the current size class.
     *
     * @return description
     */
    private static String screenLayoutSize() {
        String result;
        int size = (AmazonApplication.getContext().getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK);
        // Undefined and unrecognised sizes keep the numeric value in the text, so the description
        // is never empty.
        switch (size) {
        case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
            result = "undef(" + size + ")";
            break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
            result = "small";
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            result = "normal";
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
            result = "large";
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            result = "xlarge";
            break;
        default:
            result = "unknown(" + size + ")";
            break;
        }

        return result;
    }

    /**
     * Describe the current density.
     *
     * @return density class and dpi value
     */
    private static String screenDpi() {
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) AmazonApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        String className;

        int densityDpi = metrics.densityDpi;
        // Only five density classes are named; any other value, such as 420, yields "unknown
        // (420)".
        switch (densityDpi) {
        case DisplayMetrics.DENSITY_HIGH:
            className = "hdpi";
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            className = "mdpi";
            break;
        case DisplayMetrics.DENSITY_LOW:
            className = "ldpi";
            break;
        case DisplayMetrics.DENSITY_XHIGH:
            className = "xhdpi";
            break;
        case DisplayMetrics.DENSITY_XXHIGH:
            className = "xxhdpi";
            break;
        default:
            className = "unknown";

        }

        return String.format(Locale.US, "%s (%s)", className, densityDpi);

    }

    /**
     * Get an orientation event listener which lets the activity follow the sensor when the device is
     * turned close to 90 or 270 degrees and auto-rotation is enabled.
     *
     * @return
     *      The orientation event listener
     */
    public static OrientationEventListener getOrientationEventListener(final Activity activity) {
        // The returned listener is not enabled here; the caller must call enable() on it and
        // should later pass it to removeOrientationEventListener.
        return new OrientationEventListener(activity) {

            private boolean shouldRotate(final int deviceOrientation, final int requestedOrientaton, final int maxDegreesFromThreshold) {
                // Re-reads the system auto-rotate setting on every event, so a change to that
                // setting takes effect immediately; a missing setting counts as 0, which means
                // off.
                boolean isLockOSEnabled = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

                // The window is strict on both sides. With a threshold of 5 around 90, only 86 to
                // 94 pass, so 93 passes and 95 fails. An orientation of -1, reported when the
                // device lies flat, never passes.
                return isLockOSEnabled && (deviceOrientation > requestedOrientaton - maxDegreesFromThreshold &&
                                           deviceOrientation < requestedOrientaton + maxDegreesFromThreshold);
            }

            @Override
            public void onOrientationChanged(final int deviceOrientation) {
                final int maxDegreesThreshold = 5;
                final int portraitRotationThreshold = 90;
                final int landscapeRotationThreshold = 270;

                boolean shouldRotateToPortrait = shouldRotate(deviceOrientation, portraitRotationThreshold, maxDegreesThreshold);
                boolean shouldRotateToLandscape = shouldRotate(deviceOrientation, landscapeRotationThreshold, maxDegreesThreshold);

                if (shouldRotateToPortrait || shouldRotateToLandscape) {
                    // Called on every event inside either window, so the same request may be
                    // repeated many times while the device stays at that angle.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        };
    }

    /**
     * Disable an orientation event listener.
     * @param listener The listener to disable.
     */
    public static void removeOrientationEventListener(OrientationEventListener listener) {
        // A null listener is ignored, so callers can pass a listener that was never created.
        if (listener != null) {
            listener.disable();
        }
    }
}
