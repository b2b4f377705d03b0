// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

import java.util.List;

/** Holds the application's one ReactInstanceManager, made on first use from the subclass's settings. */
public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(),
                    getBundleAssetName(), getJSMainModuleName(), getJavaScriptExecutorFactory());
        }
        return mReactInstanceManager;
    }

    protected abstract List<ReactPackage> getPackages();

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    /**
     * This stub never reads it, whereas React Native's host uses it to turn developer support on
     * or off.
     */
    public abstract boolean getUseDeveloperSupport();

    protected JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        return null;
    }
}
