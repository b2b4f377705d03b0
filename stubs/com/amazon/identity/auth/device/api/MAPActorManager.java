// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class MAPActorManager {

    private final Context context;

    public MAPActorManager(Context context) {
        this.context = context;
    }

    /** Makes [actorId] the current actor (profile) of the signed-in account; result_code 1 is success. */
    public Bundle setCurrentActor(String account, String actorId) {
        final Bundle result = new Bundle();
        if (account != null && account.equals(MAPStandIn.account(context))) {
            MAPStandIn.prefs(context).edit().putString("actor:" + account, actorId).apply();
            result.putInt("result_code", 1);
        } else {
            result.putInt("result_code", 0);
            result.putString("error_message", "Account is not signed in");
        }
        return result;
    }
}
