// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

import android.app.Activity;

/** A native module bound to a React context; JavaScript finds it by getName(). */
public abstract class ReactContextBaseJavaModule {

    private final ReactApplicationContext mReactApplicationContext;

    protected ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    public abstract String getName();

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext == null ? null : mReactApplicationContext.getCurrentActivity();
    }
}
