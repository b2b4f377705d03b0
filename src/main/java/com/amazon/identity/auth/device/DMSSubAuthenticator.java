/*
 * Gives fixed answers for one package's accounts. Removing an account is always allowed, and both
 * token calls answer with an unsupported-operation error that names the token type and the
 * package. The constructor rejects a null package name and keeps only that name, for the error
 * text.
 */
package com.amazon.identity.auth.device;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.amazon.dcp.sso.IAmazonAccountAuthenticator;
import com.amazon.dcp.sso.ISubAuthenticatorResponse;
import com.amazon.identity.auth.device.framework.RemoteMAPException;

/**
 * The sub-authenticator of a package whose tokens come from the device management service. This
 * app signs in through its own account manager, so no device token is issued here: removal is
 * allowed and token requests are answered with an error.
 */
public class DMSSubAuthenticator {
    public static final String TAG = "DMSSubAuthenticator";

    private final String mPackageName;

    public DMSSubAuthenticator(final Context context, final String packageName, final int majorVersion,
            final int minorVersion, final Long installTime, final boolean lazy) throws RemoteMAPException {
        // The check runs before any field is set, so no instance exists with a null package name.
        if (packageName == null) {
            throw new RemoteMAPException("No package to query", null);
        }
        mPackageName = packageName;
    }

    public void getAccountRemovalAllowed(final ISubAuthenticatorResponse response, final String accountType,
            final String accountName) {
        final Bundle result = new Bundle();
        // The answer goes back in KEY_BOOLEAN_RESULT, with no check of the account type or name.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        response.onResult(result);
    }

    public void getAuthToken(final ISubAuthenticatorResponse response, final String accountType,
            final String accountName, final String authTokenType, final Bundle options,
            final IAmazonAccountAuthenticator authenticator) {
        noToken(response, authTokenType);
    }

    public void updateAuthToken(final ISubAuthenticatorResponse response, final String accountType,
            final String accountName, final String authTokenType, final Bundle options,
            final IAmazonAccountAuthenticator authenticator) {
        noToken(response, authTokenType);
    }

    /**
     * Both getAuthToken and updateAuthToken end here, so each token request gets the same error
     * code and a message built from the requested type.
     */
    private void noToken(final ISubAuthenticatorResponse response, final String authTokenType) {
        response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION,
                "No device token of type " + authTokenType + " for " + mPackageName);
    }
}
