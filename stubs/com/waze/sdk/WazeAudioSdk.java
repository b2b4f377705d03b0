// Stand-in for the Waze SDK, which the registry doesn't serve.
package com.waze.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The link to the Waze app. This stand-in has no link protocol: an SDK made by init never
 * connects, so isConnected() stays false and the callback hears no onConnected.
 */
public class WazeAudioSdk {

    static final String WAZE_PACKAGE = "com.waze";

    private final WazeAudioSdkSettings mSettings;
    private final WazeSdkCallback mCallback;
    private NavigationListener mNavigationListener;
    private boolean mConnected;

    private WazeAudioSdk(WazeAudioSdkSettings settings, WazeSdkCallback callback) {
        mSettings = settings;
        mCallback = callback;
    }

    /** True when the Waze app is installed. */
    public static boolean isWazeVersionSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WAZE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static WazeAudioSdk init(Context context, WazeAudioSdkSettings settings, WazeSdkCallback callback) {
        return new WazeAudioSdk(settings, callback);
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void setNavigationListener(NavigationListener listener) {
        mNavigationListener = listener;
    }

    /** Drops the link (if any) and tells the callback. */
    public void disconnect() {
        mConnected = false;
        mNavigationListener = null;
        mCallback.onDisconnected(0);
    }

    /** Navigation updates from Waze. */
    public interface NavigationListener {
        void onInstructionUpdated(WazeSdkConstants.WazeInstructions instruction);

        void onInstructionDistanceUpdated(String distance, int instructionCode);

        void onStreetNameChanged(String streetName);

        void onRoundaboutExitUpdated(int exit);

        void onTrafficSideUpdated(boolean isRightHanded);

        void onNavigationStatusChanged(boolean navigationActivityOnScreen);
    }
}
