/*
 * Exposes two calls to React Native JavaScript under the module name ToastModule: a short text
 * toast and the app overflow menu. Both use the activity given at construction and fall back to
 * the bridge's current activity when that activity is null.
 */
package com.amazon.mp3.reactnative.modules;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.actionbar.OverflowMenuPresenterKt;
import com.amazon.mp3.util.BauhausToastUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ToastModule extends ReactContextBaseJavaModule {

    private final FragmentActivity hostActivity;

    ToastModule(ReactApplicationContext reactContext, FragmentActivity activity) {
        super(reactContext);
        this.hostActivity = activity;
    }

    @ReactMethod
    public void displayToast(String message) {
        Activity currentActivity = hostActivity == null ? getCurrentActivity() : hostActivity;
        BauhausToastUtils.showTextToast(currentActivity, message, Toast.LENGTH_SHORT);
    }

    @ReactMethod
    public void displayAppContextMenu(double mouseXPos, double mouseYPos, double clickedViewWidth, double clickedViewHeight) {

        Activity activity = hostActivity == null ? getCurrentActivity() : hostActivity;

        // With no activity there is nothing to show the menu in, so the call returns silently.
        if(activity == null) return;

        // The menu is posted to the activity's UI thread, because React methods are invoked on a
        // native-modules thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The height arrives from JavaScript as a double and is truncated to int; for
                // example, 48.7 becomes 48.
                OverflowMenuPresenterKt.showOverflowMenu(activity, (int) clickedViewHeight);
            }
        });
    }

    @Override
    public String getName() {
        return "ToastModule";
    }
}
