/*
 * Hosts an Android account-authenticator service whose binder is backed by a SubAuthenticator that
 * forwards the account removal, get-token and update-token calls to a DMSSubAuthenticator.
 * onCreate initializes MAP and installs the lazy forwarder, and onBind hands out that forwarder's
 * binder stub. The real DMSSubAuthenticator is built on the first forwarded call from this
 * package's MAP app information and install time, then reused for the rest of the service's life.
 */
package com.amazon.identity.auth.accounts;

import android.accounts.Account;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.amazon.dcp.sso.IAmazonAccountAuthenticator;
import com.amazon.dcp.sso.ISubAuthenticatorResponse;
import com.amazon.identity.auth.device.AppInformation;
import com.amazon.identity.auth.device.DMSSubAuthenticator;
import com.amazon.identity.auth.device.PackageUtils;
import com.amazon.identity.auth.device.SubAuthenticator;
import com.amazon.identity.auth.device.api.MAPInit;
import com.amazon.identity.auth.device.framework.MAPApplicationInformationQueryer;
import com.amazon.identity.auth.device.framework.RemoteMAPException;

/**
 * The {@link Service} that dispatches account authenticator calls to a {@link DMSSubAuthenticator}
 * created lazily for this package.
 */
public class MAPSubAuthenticatorService extends Service {
    /**
     * Set in onCreate and read by onBind; Android runs onCreate before onBind, so the binder is
     * always taken from this instance.
     */
    public SubAuthenticator subAuthenticator;

    /**
     * Forwards the Account-based calls to a DMSSubAuthenticator, passing the account's type and
     * name as separate strings.
     */
    private class LazyZombieSubAuthenticator extends SubAuthenticator {
        /**
         * Null until getDelegate succeeds; it is only written inside that synchronized method.
         */
        public DMSSubAuthenticator delegate;

        LazyZombieSubAuthenticator(final Context context) {
            super(context);
        }

        @Override
        public void getAccountRemovalAllowed2(ISubAuthenticatorResponse response, Account account) {
            // Any call can be the first one, so a package without MAP info surfaces here as an
            // IllegalStateException thrown by getDelegate.
            getDelegate().getAccountRemovalAllowed(response, account.type, account.name);
        }

        @Override
        public void getAuthToken2(ISubAuthenticatorResponse response, Account account, String authTokenType,
                Bundle options, IAmazonAccountAuthenticator an) {
            getDelegate().getAuthToken(response, account.type, account.name, authTokenType, options, an);
        }

        @Override
        public void updateAuthToken2(ISubAuthenticatorResponse response, Account account, String authTokenType,
                Bundle options, IAmazonAccountAuthenticator an) {
            getDelegate().updateAuthToken(response, account.type, account.name, authTokenType, options, an);
        }

        // Creates the delegate on first use, for the package hosting this service.
        public final synchronized DMSSubAuthenticator getDelegate() {
            // The lock on this forwarder lets concurrent binder threads build at most one
            // delegate.
            if (delegate == null) {
                final Context context = MAPSubAuthenticatorService.this;
                final String tag = DMSSubAuthenticator.TAG;
                final String packageName = context.getPackageName();
                final AppInformation appInfo =
                        MAPApplicationInformationQueryer.getInstance(context).getAppInformation(packageName);
                // Both failure paths throw before assigning delegate, so a later call tries the
                // construction again.
                if (appInfo == null) {
                    throw new IllegalStateException("Could not construct DMSSubAuthenticator for this package (" +
                            packageName + ") because it's not properly integrated with MAP");
                }
                Long installTime = PackageUtils.getInstallTime(context, packageName);
                DMSSubAuthenticator subAuthenticator;
                try {
                    // The delegate is tied to this package's MAP major and minor version and its
                    // install time.
                    subAuthenticator = new DMSSubAuthenticator(
                            context, packageName, appInfo.getMajorVersion(), appInfo.getMinorVersion(),
                            installTime, true);
                } catch (final RemoteMAPException e) {
                    throw new IllegalStateException("Could not construct DMSSubAuthenticator for this package (" +
                            packageName + ") because we couldn't query its MAP info provider", e);
                }
                delegate = subAuthenticator;
            }
            return delegate;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The stub comes from the SubAuthenticator base class, so clients bound to this service
        // reach the forwarding overrides above.
        return subAuthenticator.stub.asBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize MAP as early as possible in the process.
        MAPInit.getInstance(this).initialize();

        // The DMS sub-authenticator for this package is only created when first needed.
        subAuthenticator = new LazyZombieSubAuthenticator(this);
    }
}
