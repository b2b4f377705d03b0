// Stand-in for Firebase Performance's URL connection wrapper (firebase-perf), which the registry doesn't
// serve. Without network monitoring the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
