/*
 * Fetches the access token for the app's package from MAP and wraps it in OAuthInfo. The token is
 * for the account that was signed in when the instance was built. getOAuthInfo resolves the key
 * name through TokenKeyProvider. fetchValue makes one lookup that blocks for up to 90 seconds and
 * turns every failure, or an empty value, into AuthenticationException.
 */
package com.amazon.music.authentication.mapr5;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.authentication.OAuthInfo;
import com.amazon.music.authentication.TokenKeyProvider;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.Validate;

/**
 *
 * A OAuth provider implementation that uses {@link MAPAccountManager} to fetch ATMain info.
 *
 */
public final class OAuthProviderMAPR5 {

  private static final long DEFAULT_TIMEOUT_DURATION = 90L;
  private final String packageName;
  /**
   * Captured once in the constructor, so later account changes are not seen; a new instance is
   * needed after sign-in changes.
   */
  private final String accountId;
  private final TokenManagement tokenManagement;
  private final TokenKeyProvider tokenKeyProvider;

  public OAuthProviderMAPR5(final Context appContext) {
    this(Validate.notNull(appContext).getPackageName(),
        new MAPAccountManager(appContext),
        new TokenManagement(appContext),
        new TokenKeyProvider()
    );
  }

  public OAuthProviderMAPR5(final String packageName,
      final MAPAccountManager accountManager,
      final TokenManagement tokenManagement,
      final TokenKeyProvider tokenKeyProvider
  ) {
    Validate.notEmpty(packageName, "packageName can't be empty");
    Validate.notNull(accountManager, "accountManager can't be null");
    Validate.notNull(tokenManagement, "tokenManagement can't be null");
    Validate.notNull(tokenKeyProvider, "tokenKeyProvider can't be null");
    this.packageName = packageName;
    this.accountId = accountManager.getAccount();
    // Construction itself fails, with NullPointerException from Validate, when nobody is signed
    // in. The ADP provider instead checks the account on each fetch.
    Validate.notNull(accountId, "user hasn't signed in");
    this.tokenManagement = tokenManagement;
    this.tokenKeyProvider = tokenKeyProvider;
  }

  public OAuthInfo getOAuthInfo() throws AuthenticationException {
    String atMain = fetchValue(tokenKeyProvider.getAccessTokenKeyForPackage(packageName));
    return new OAuthInfo(atMain);

  }

  private String fetchValue(final String keyName) throws AuthenticationException {
    final MAPFuture<Bundle> future = tokenManagement
        .getToken(accountId, keyName, null, null);

    final Bundle result;
    try {
      result = future.get(DEFAULT_TIMEOUT_DURATION, TimeUnit.SECONDS);
    } catch (MAPCallbackErrorException ex) {
      throw new AuthenticationException(ex);
    } catch (TimeoutException ex) {
      throw new AuthenticationException(ex);
    } catch (InterruptedException ex) {
      // Restores the interrupt flag, which catching the exception cleared, before wrapping it.
      Thread.currentThread().interrupt();
      throw new AuthenticationException("getOAuthInfo was interrupted internally.", ex);
    } catch (ExecutionException ex) {
      throw new AuthenticationException(ex.getCause());
    }

    final String returnValue = result.getString("value_key");
    // A missing or empty "value_key" fails with a message that names the key but carries no
    // response bundle.
    if (TextUtils.isEmpty(returnValue)) {
      throw new AuthenticationException("failed to fetch " + keyName);
    }

    return returnValue;
  }
}
