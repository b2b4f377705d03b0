/*
 * Signs the current account out of MAP. It resolves the account id from stored credentials, using
 * the MAP manager's own account when the stored id is null or empty. It then starts an
 * asynchronous deregistration with a callback wrapper that tolerates a null callback, and marks
 * push messaging as signed out.
 */
package com.amazon.mp3.account.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.MapAccount;
import com.amazon.mp3.util.Log;
import com.amazon.music.push.PushMessagingClient;

public class AccountDeregistration {
    private static final String TAG = AccountDeregistration.class.getSimpleName();

    public static void deregister(final Context context, final Callback callback) {
        // Need a wrapper since callback can be null and crash the app
        Callback wrapper = new Callback () {
            public void onError(Bundle bundle) {
                if (callback != null) {
                    callback.onError(bundle);
                }
            }

            public void onSuccess(Bundle bundle) {
                if (callback != null) {
                    callback.onSuccess(bundle);
                }
            }
        };

        final AccountCredentialStorage credentials = AccountCredentialStorage.get(context);
        final MAPAccountManager manager = MapAccount.getManager(context);
        final String account = credentials.getAccountId();
        manager.deregisterAccount(TextUtils.isEmpty(account) ? manager.getAccount() : account, wrapper);
        Log.warning(TAG, "deregistering account");

        // Push sign-in is cleared right after the request is issued, without waiting for the
        // deregistration callback to report success or error.
        var signInfo = new PushMessagingClient();
        signInfo.setSignedIn(context.getApplicationContext(), false);
    }
}
