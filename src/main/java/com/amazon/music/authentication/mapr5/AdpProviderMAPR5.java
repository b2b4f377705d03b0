/*
 * Fetches the ADP token and the private key for the app's package from MAP and returns them
 * together as AdpInfo. getAdpInfo resolves the per-package key names through TokenKeyProvider.
 * fetchValue then does one blocking token lookup per key against the current account. Every
 * failure becomes an AuthenticationException: no signed-in account, timeout, interruption, a MAP
 * callback error, or an empty value.
 */
package com.amazon.music.authentication.mapr5;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.music.authentication.AdpInfo;
import com.amazon.music.authentication.AdpProvider;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.authentication.TokenKeyProvider;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * A {@link AdpProvider} that uses {@link MAPAccountManager} to fetch ADP info.
 * Note: This class should not be used from main thread.
 *
 */
public final class AdpProviderMAPR5 implements AdpProvider {

  private static final Logger LOG = LoggerFactory.getLogger(AdpProviderMAPR5.class.getSimpleName());
  private final String packageName;
  private final MAPAccountManager mapAccountManager;
  private final TokenManagement tokenManagement;
  private final TokenKeyProvider tokenKeyProvider;

  /**
   * Builds the real MAP collaborators from the Context. The other constructor takes them directly,
   * so substitutes can be passed in.
   */
  public AdpProviderMAPR5(final Context appContext) {
    this(Validate.notNull(appContext).getPackageName(),
        new MAPAccountManager(appContext),
        new TokenManagement(appContext),
        new TokenKeyProvider()
    );
  }

  public AdpProviderMAPR5(final String packageName,
      final MAPAccountManager accountManager,
      final TokenManagement tokenManagement,
      final TokenKeyProvider tokenKeyProvider) {
    // Validate throws NullPointerException for a null package name and IllegalArgumentException
    // for an empty one.
    Validate.notEmpty(packageName, "packageName can't be empty");
    Validate.notNull(accountManager, "accountManager can't be null");
    Validate.notNull(tokenManagement, "tokenManagement can't be null");
    Validate.notNull(tokenKeyProvider, "tokenKeyProvider can't be null");
    this.packageName = packageName;
    this.mapAccountManager = accountManager;
    this.tokenManagement = tokenManagement;
    this.tokenKeyProvider = tokenKeyProvider;
  }

  @Override
  public AdpInfo getAdpInfo() throws AuthenticationException {
    // Two separate lookups, each waiting up to 90 seconds, so this call can block for about three
    // minutes. The private key is never fetched if the token lookup throws.
    final String adpToken = fetchValue(tokenKeyProvider.getAdpTokenKeyForPackage(packageName));
    final String pkPem = fetchValue(tokenKeyProvider.getPrivateKeyKeyForPackage(packageName));
    return new AdpInfo(adpToken, pkPem);
  }

  private String fetchValue(final String keyName) throws AuthenticationException {
    // The account is read again on every fetch rather than cached, so a sign-out between calls
    // shows up at once as an AuthenticationException.
    final String mapAccountId = mapAccountManager.getAccount();
    if (mapAccountId == null) {
      throw new AuthenticationException("MAP returned NULL account id");
    }

    final MAPFuture<Bundle> future = tokenManagement
        .getToken(mapAccountId, keyName, null, null);

    final Bundle result;
    try {
      result = future.get(90L, TimeUnit.SECONDS);
    } catch (MAPCallbackErrorException ex) {
      throw new AuthenticationException(ex);
    } catch (TimeoutException ex) {
      throw new AuthenticationException(ex);
    } catch (InterruptedException ex) {
      // Sets the interrupt flag again, since catching the exception cleared it, so callers can
      // still see that the thread was interrupted.
      Thread.currentThread().interrupt();
      throw new AuthenticationException("getAdpInfo was interrupted internally.", ex);
    } catch (ExecutionException ex) {
      // Unwraps ExecutionException so the AuthenticationException carries the underlying MAP
      // failure instead of the wrapper.
      throw new AuthenticationException(ex.getCause());
    }

    final String returnValue = result.getString("value_key");
    // TextUtils.isEmpty treats both a missing "value_key" (null) and "" as failure. The whole
    // result bundle goes into MapEmptyValueException for diagnosis.
    if (TextUtils.isEmpty(returnValue)) {
      LOG.error(String.format("DMMAuthenticationMAPR5: Authentication Error: Missing MAP authentication value. " +
          "Fetching MAP value resulted in missing value for keyName: %s. Throwing MapEmptyValueException", keyName));
      throw new AuthenticationException(new MapEmptyValueException(result, keyName));
    }

    return returnValue;
  }
}
