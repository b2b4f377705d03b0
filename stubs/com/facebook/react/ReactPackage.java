// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.List;

/** A group of native modules registered with a React instance when its context is created. */
public interface ReactPackage {
    List<? extends ReactContextBaseJavaModule> createNativeModules(ReactApplicationContext reactContext);
}
