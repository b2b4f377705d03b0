// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public class MAPCallbackErrorException extends Exception {

    private final Bundle errorBundle;

    public MAPCallbackErrorException(Bundle errorBundle) {
        super(errorBundle == null ? null : errorBundle.getString(MAPStandIn.KEY_ERROR_MESSAGE));
        this.errorBundle = errorBundle;
    }

    public Bundle getErrorBundle() {
        return errorBundle;
    }
}
