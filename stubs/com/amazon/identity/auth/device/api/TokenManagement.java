// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Plain local behaviour: signed out until the user signs in through
// MAPAccountManager; tokens and attributes are local values kept in SharedPreferences, but the
// user name, which is the local services' customer's name.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public class TokenManagement {

    static final String KEY_COOKIES = "com.amazon.identity.auth.device.api.cookiekeys.all";

    private final Context context;

    public TokenManagement(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The token under [key] for the signed-in account; fails when [account] isn't signed in. */
    public MAPFuture<Bundle> getToken(String account, String key, Bundle options, Callback callback) {
        if (account == null || !account.equals(MAPStandIn.account(context))) {
            return notSignedIn(callback);
        }
        final Bundle result = new Bundle();
        result.putString(MAPStandIn.KEY_VALUE, key.endsWith(".private_key") ? privateKey(account, key)
                : MAPStandIn.value(context, account, key));
        return MAPStandIn.answer(result, true, callback);
    }

    public MAPFuture<Bundle> getTokenForActor(Context context, String account, String actorId, String key,
            Bundle options, Bundle actorOptions, Callback callback) {
        return getToken(account, key + ":" + actorId, options, callback);
    }

    public MAPFuture<Bundle> getCookies(String account, String domain, Bundle options, Callback callback) {
        if (account == null || !account.equals(MAPStandIn.account(context))) {
            return notSignedIn(callback);
        }
        final Bundle result = new Bundle();
        result.putStringArray(KEY_COOKIES, new String[] {
            "session-token=" + MAPStandIn.value(context, account, "cookie:" + domain) + "; Domain=" + domain,
            "session-id=" + MAPStandIn.value(context, account, "session:" + domain) + "; Domain=" + domain
        });
        return MAPStandIn.answer(result, true, callback);
    }

    private String privateKey(String account, String key) {
        final String prefKey = "value:" + account + ":" + key;
        String value = MAPStandIn.prefs(context).getString(prefKey, null);
        if (value == null) {
            try {
                final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                value = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            MAPStandIn.prefs(context).edit().putString(prefKey, value).apply();
        }
        return value;
    }

    private static MAPFuture<Bundle> notSignedIn(Callback callback) {
        return MAPStandIn.answer(MAPStandIn.error(MAPAccountManager.RegistrationError.AUTHENTICATION_FAILED,
                "Account is not signed in"), false, callback);
    }
}
