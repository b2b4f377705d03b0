// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Runs one React component for a host activity or fragment and forwards its lifecycle. */
public class ReactDelegate {

    private final Activity mActivity;
    private final ReactNativeHost mReactNativeHost;
    private final String mMainComponentName;
    private final Bundle mLaunchOptions;
    private ReactRootView mReactRootView;

    public ReactDelegate(Activity activity, ReactNativeHost reactNativeHost, String appKey, Bundle launchOptions) {
        mActivity = activity;
        mReactNativeHost = reactNativeHost;
        mMainComponentName = appKey;
        mLaunchOptions = launchOptions;
    }

    public void loadApp() {
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = new ReactRootView(mActivity);
        mReactRootView.startReactApplication(mReactNativeHost.getReactInstanceManager(), mMainComponentName,
                mLaunchOptions);
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public void onHostResume() {
        mReactNativeHost.getReactInstanceManager().onHostResume(mActivity);
    }

    public void onHostPause() {
        mReactNativeHost.getReactInstanceManager().onHostPause(mActivity);
    }

    public void onHostDestroy() {
        mReactRootView = null;
        mReactNativeHost.getReactInstanceManager().onHostDestroy(mActivity);
    }

    /** No JS side listens for activity results here, so they are not passed on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean shouldForwardToReactInstance) {
    }
}
