// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.defaults;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

/** The host an app extends by default; it adds nothing to ReactNativeHost here. */
public abstract class DefaultReactNativeHost extends ReactNativeHost {

    protected DefaultReactNativeHost(Application application) {
        super(application);
    }
}
