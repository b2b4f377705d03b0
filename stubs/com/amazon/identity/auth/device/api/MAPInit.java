// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public final class MAPInit {

    private static MAPInit instance;
    private final Context context;
    private boolean initialized;

    private MAPInit(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MAPInit getInstance(Context context) {
        if (instance == null) {
            instance = new MAPInit(context);
        }
        return instance;
    }

    public synchronized void initialize() {
        if (!initialized) {
            MAPStandIn.prefs(context);
            initialized = true;
        }
    }
}
