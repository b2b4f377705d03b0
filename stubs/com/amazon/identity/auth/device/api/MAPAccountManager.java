// Stand-in for the device sign-in SDK (com.amazon.identity.auth.device.api), which the registry
// doesn't serve. Signed out until the user signs in through one of the register calls, which
// make a local account; deregisterAccount signs out again.
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Locale;
import java.util.Random;

/**
 * Every register call ignores its activity, registration data, options and type, and signs in a
 * local account through MAPStandIn. recoverAccount fails with AUTHENTICATION_FAILED while signed
 * out, and otherwise signs in again. deregisterAccount ignores which account it is given.
 * generateLinkCode gives a random six-digit code with fixed expiry and polling values, and stores
 * nothing.
 */
public class MAPAccountManager {

    public enum RegistrationError {
        NETWORK_FAILURE(1, "NetworkFailure"),
        AUTHENTICATION_FAILED(2, "AuthenticationFailed"),
        BAD_REQUEST(3, "BadRequest"),
        ACCOUNT_ALREADY_EXISTS(4, "AccountAlreadyExists"),
        DEVICE_ALREADY_REGISTERED(5, "DeviceAlreadyRegistered"),
        REGISTER_FAILED(6, "RegisterFailed"),
        UNRECOGNIZED(7, "Unrecognized"),
        CUSTOMER_NOT_FOUND(8, "CustomerNotFound"),
        DUPLICATE_DEVICE_NAME(9, "DuplicateDeviceName"),
        PARSE_ERROR(10, "ParseError"),
        DEREGISTER_FAILED(11, "DeregisterFailed");

        public final int value;
        private final String name;

        RegistrationError(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int value() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static RegistrationError fromValue(int value) {
            for (RegistrationError error : values()) {
                if (error.value == value) {
                    return error;
                }
            }
            return UNRECOGNIZED;
        }
    }

    private final Context context;

    public MAPAccountManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The signed-in account's id, or null when signed out. */
    public String getAccount() {
        return MAPStandIn.account(context);
    }

    /** The device's primary account: the stand-in holds one account at most, so it is that one. */
    public String getPrimaryAccount() {
        return getAccount();
    }

    public MAPFuture<Bundle> registerAccount(Activity activity, Bundle regData, Bundle options, Callback callback) {
        return register(callback);
    }

    public MAPFuture<Bundle> registerAccount(RegistrationType type, Bundle regData, Callback callback) {
        return register(callback);
    }

    public MAPFuture<Bundle> registerAccountWithUI(Activity activity, SigninOption option, Bundle options,
            Callback callback) {
        return register(callback);
    }

    public MAPFuture<Bundle> recoverAccount(Activity activity, Bundle regData, Bundle options, Callback callback) {
        if (getAccount() == null) {
            return MAPStandIn.answer(MAPStandIn.error(RegistrationError.AUTHENTICATION_FAILED, "No account to recover"),
                    false, callback);
        }
        return register(callback);
    }

    public MAPFuture<Bundle> generateLinkCode(Bundle options, Callback callback) {
        final Bundle result = new Bundle();
        result.putString("link_code", String.format(Locale.US, "%06d", new Random().nextInt(1000000)));
        result.putLong("link_code_expiry", 600L);
        result.putLong("link_code_polling_interval", 5L);
        return MAPStandIn.answer(result, true, callback);
    }

    public MAPFuture<Bundle> deregisterAccount(String account, Callback callback) {
        MAPStandIn.signOut(context);
        return MAPStandIn.answer(new Bundle(), true, callback);
    }

    private MAPFuture<Bundle> register(Callback callback) {
        final Bundle result = new Bundle();
        result.putString(MAPStandIn.KEY_ACCOUNT_ID, MAPStandIn.signIn(context));
        return MAPStandIn.answer(result, true, callback);
    }
}
