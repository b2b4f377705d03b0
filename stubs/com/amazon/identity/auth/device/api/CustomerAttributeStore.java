// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class CustomerAttributeStore {

    private static CustomerAttributeStore instance;
    private final Context context;

    private CustomerAttributeStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CustomerAttributeStore getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerAttributeStore(context);
        }
        return instance;
    }

    public MAPFuture<Bundle> getAttribute(String account, String key, Callback callback) {
        final Bundle result = new Bundle();
        if (account != null && account.equals(MAPStandIn.account(context))) {
            result.putString(MAPStandIn.KEY_VALUE,
                    key.equals(CustomerAttributeKeys.getUserNameKeyForPackage(context.getPackageName()))
                            ? MAPStandIn.USER_NAME : MAPStandIn.value(context, account, key));
        }
        return MAPStandIn.answer(result, true, callback);
    }

    public static String getValueOrAttributeDefault(Bundle result) {
        return result == null ? null : result.getString(MAPStandIn.KEY_VALUE);
    }
}
