// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react;

/** An application that owns the React Native host. */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
