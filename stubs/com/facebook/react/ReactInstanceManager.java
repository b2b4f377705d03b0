// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the React context: registers the packages' native modules by name and looks for the
 * JS bundle asset. There is no JavaScript engine here, so no bundle is ever run; getStatus()
 * says why, and root views show it.
 */
public class ReactInstanceManager {

    private static final String TAG = "ReactInstanceManager";

    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    private final String mBundleAssetName;
    private final String mJSMainModuleName;
    private final JavaScriptExecutorFactory mExecutorFactory;
    private final Map<String, ReactContextBaseJavaModule> mModules = new LinkedHashMap<>();
    private ReactApplicationContext mReactContext;
    private String mStatus = "React context not created";

    ReactInstanceManager(Context applicationContext, List<ReactPackage> packages, String bundleAssetName,
            String jsMainModuleName, JavaScriptExecutorFactory executorFactory) {
        mApplicationContext = applicationContext;
        mPackages = packages;
        mBundleAssetName = bundleAssetName;
        mJSMainModuleName = jsMainModuleName;
        mExecutorFactory = executorFactory;
    }

    /** Creates the context once (here on the calling thread; there is no JS work to wait for). */
    public synchronized void createReactContextInBackground() {
        if (mReactContext != null) {
            return;
        }
        mReactContext = new ReactApplicationContext(mApplicationContext);
        for (ReactPackage reactPackage : mPackages) {
            if (reactPackage == null) {
                continue;
            }
            for (ReactContextBaseJavaModule module : reactPackage.createNativeModules(mReactContext)) {
                mModules.put(module.getName(), module);
            }
        }
        boolean hasBundle;
        try (InputStream in = mApplicationContext.getAssets().open(mBundleAssetName)) {
            hasBundle = true;
        } catch (IOException e) {
            hasBundle = false;
        }
        mStatus = (hasBundle ? "JS bundle '" + mBundleAssetName + "' found but not run"
                : "No JS bundle '" + mBundleAssetName + "' in the assets")
                + ": no JavaScript engine in this build, module '" + mJSMainModuleName + "' does not run ("
                + mModules.size() + " native modules registered, engine: " + mExecutorFactory + ")";
        Log.w(TAG, mStatus);
    }

    public synchronized ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public synchronized ReactContextBaseJavaModule getNativeModule(String name) {
        return mModules.get(name);
    }

    /** Why nothing runs, for callers and root views to show. */
    public synchronized String getStatus() {
        return mStatus;
    }

    public void onHostResume(Activity activity) {
        createReactContextInBackground();
        getCurrentReactContext().setCurrentActivity(activity);
    }

    public synchronized void onHostPause(Activity activity) {
        if (mReactContext != null && mReactContext.getCurrentActivity() == activity) {
            mReactContext.setCurrentActivity(null);
        }
    }

    public void onHostDestroy(Activity activity) {
        onHostPause(activity);
    }
}
