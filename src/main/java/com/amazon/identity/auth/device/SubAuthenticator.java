package com.amazon.identity.auth.device;

import android.accounts.Account;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.amazon.dcp.sso.IAmazonAccountAuthenticator;
import com.amazon.dcp.sso.ISubAuthenticatorResponse;

/**
 * Answers the account calls the account authenticator hands on to one package. A service returns
 * {@link #stub} from onBind.
 */
public abstract class SubAuthenticator {
    protected final Context mContext;

    /** The binder this sub-authenticator is reached through. */
    public final Stub stub = new Stub();

    protected SubAuthenticator(final Context context) {
        mContext = context;
    }

    public abstract void getAccountRemovalAllowed2(ISubAuthenticatorResponse response, Account account);

    public abstract void getAuthToken2(ISubAuthenticatorResponse response, Account account, String authTokenType,
            Bundle options, IAmazonAccountAuthenticator an);

    public abstract void updateAuthToken2(ISubAuthenticatorResponse response, Account account, String authTokenType,
            Bundle options, IAmazonAccountAuthenticator an);

    /** The binder side of the sub-authenticator. */
    public class Stub extends Binder implements IInterface {
        public SubAuthenticator getSubAuthenticator() {
            return SubAuthenticator.this;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
