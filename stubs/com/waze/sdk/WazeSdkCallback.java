// Stand-in for the Waze SDK, which the registry doesn't serve.
package com.waze.sdk;

/** Told when the link to the Waze app comes up or goes down. */
public interface WazeSdkCallback {
    void onConnected();

    void onDisconnected(int reason);
}
