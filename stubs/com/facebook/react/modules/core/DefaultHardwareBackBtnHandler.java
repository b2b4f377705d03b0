// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.modules.core;

/** Called when JavaScript leaves a back press to the host's default handling. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
