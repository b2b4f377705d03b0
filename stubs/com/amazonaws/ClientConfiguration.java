// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws;

/** Settings of the clients a factory builds. */
public class ClientConfiguration {

    private boolean mEnableGzip;

    public ClientConfiguration withEnableGzip(boolean enableGzip) {
        mEnableGzip = enableGzip;
        return this;
    }

    public boolean isEnableGzip() {
        return mEnableGzip;
    }
}
