// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** The stand-in's state and its answers: a finished future, and the callback told at once. */
final class MAPStandIn {

    static final String KEY_ACCOUNT_ID = "com.amazon.dcp.sso.property.account.acctId";
    static final String KEY_ERROR_CODE = "com.amazon.dcp.sso.ErrorCode";
    static final String KEY_ERROR_MESSAGE = "com.amazon.dcp.sso.ErrorMessage";
    static final String KEY_VALUE = "value_key";
    /** The account's user name: the local services' customer (stubs/localservices/data.json). */
    static final String USER_NAME = "Sam Listener";
    private static final String PREFS = "map_stand_in";
    private static final String PREF_ACCOUNT = "account";

    private MAPStandIn() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static String account(Context context) {
        return prefs(context).getString(PREF_ACCOUNT, null);
    }

    static String signIn(Context context) {
        String account = account(context);
        if (account == null) {
            account = "amzn1.account." + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs(context).edit().putString(PREF_ACCOUNT, account).apply();
        }
        return account;
    }

    static void signOut(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** A local value for a token or attribute key of the signed-in account, made once. */
    static String value(Context context, String account, String key) {
        final String prefKey = "value:" + account + ":" + key;
        String value = prefs(context).getString(prefKey, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs(context).edit().putString(prefKey, value).apply();
        }
        return value;
    }

    static Bundle error(MAPAccountManager.RegistrationError error, String message) {
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_ERROR_CODE, error.value());
        bundle.putString(KEY_ERROR_MESSAGE, message);
        return bundle;
    }

    static MAPFuture<Bundle> answer(final Bundle result, final boolean success, Callback callback) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
        }
        return new MAPFuture<Bundle>() {
            @Override
            public Bundle get() throws MAPCallbackErrorException {
                if (!success) {
                    throw new MAPCallbackErrorException(result);
                }
                return result;
            }

            @Override
            public Bundle get(long timeout, TimeUnit unit) throws MAPCallbackErrorException {
                return get();
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }
        };
    }
}
