/*
 * Starts sign-in work through the account-management library from an Activity. It can run a
 * web-view registration, recover the current account, or map an account as this app's default.
 * Both sign-in paths read the app's current configuration locale and let
 * SignInRegistrationParameters fill an options Bundle from it. They then hand the caller's
 * Callback straight to MAPAccountManager, which reports the result. A new manager is created on
 * each call, and no state is kept between calls.
 */
package com.amazon.music.signin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.identity.auth.device.api.SigninOption;

import java.util.Locale;

import org.apache.commons.lang3.Validate;

/**
 * This class allows the application to sign-in a user.
 * <p>
 * It brings up a dialog box for a user to enter their credentials and will populate a MAP Account object from it.
 * This allows the application to start using other API's that require information from the user once sign-in is
 * complete.
 * </p>
 */
public class SignInWithDialog {

    protected void signInWithDialog(@NonNull Activity activity, @NonNull final Callback callback) {

        Validate.notNull(activity, "activity cannot be null");
        Validate.notNull(callback, "callback cannot be null");

        final MAPAccountManager accountManager = new MAPAccountManager(activity.getApplicationContext());
        final SigninOption signinOption = SigninOption.WebviewSignin;
        final Bundle bundle = new Bundle();
        SignInRegistrationParameters signInRegistrationParameters = new SignInRegistrationParameters();
        // The device locale decides the domain. For example, fr_CA matches the Canada country
        // entry and gets the NA values, not the French ones.
        final Locale registrationLocale = activity.getApplicationContext().getResources().getConfiguration().locale;
        signInRegistrationParameters.setUpRegistrationParameters(bundle, registrationLocale);
        // Registration is asynchronous; success or failure reaches the caller only through the
        // given callback.
        accountManager.registerAccountWithUI(activity, signinOption, bundle, callback);
    }

    protected void signInWithRecoverAccount(@NonNull Activity activity, @NonNull final Callback callback) {
        final MAPAccountManager accountManager = new MAPAccountManager(activity.getApplicationContext());
        // Recovery targets the account the manager currently reports, passed under the account id
        // key.
        String accountId = accountManager.getAccount();

        final Bundle bundle = new Bundle();
        bundle.putString("com.amazon.dcp.sso.property.account.acctId", accountId);

        final Bundle opts = new Bundle();
        SignInRegistrationParameters signInRegistrationParameters = new SignInRegistrationParameters();
        final Locale registrationLocale = activity.getApplicationContext().getResources().getConfiguration().locale;
        // The options Bundle gets the same domain, handle and UI options as dialog sign-in, so
        // both flows use the same locale-based endpoint.
        signInRegistrationParameters.setUpRegistrationParameters(opts, registrationLocale);
        accountManager.recoverAccount(activity, bundle, opts, callback);
    }

    protected void setAccountAsDefaultForThisApp(@NonNull String accountId, @NonNull Context context) {
        Validate.notNull(accountId, "accountId cannot be null");
        Validate.notNull(context, "context cannot be null");

        MultipleAccountManager multipleAccountManager = new MultipleAccountManager(context);
        // Maps the account to the current package so this app treats it as its default account.
        multipleAccountManager.setAccountMappings(accountId, MultipleAccountManager.PackageMappingType.createCurrentPackageMapping(context));
    }

}
