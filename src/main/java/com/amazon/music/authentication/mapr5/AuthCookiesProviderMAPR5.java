/*
 * Fetches the auth cookies MAP holds for one domain and the signed-in account, passing a fixed
 * force-refresh option. getCookies blocks for up to DEFAULT_TIMEOUT_DURATION seconds. It turns MAP
 * callback errors, timeouts, interruption and execution failures into AuthenticationException.
 * With no signed-in account it returns an empty array instead of throwing.
 */
package com.amazon.music.authentication.mapr5;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.music.authentication.AuthenticationException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthCookiesProviderMAPR5 {

  private static final Logger LOG =
      LoggerFactory.getLogger(AuthCookiesProviderMAPR5.class.getSimpleName());
  /**
   * A count of seconds, paired with TimeUnit.SECONDS in getCookies.
   */
  private static final long DEFAULT_TIMEOUT_DURATION = 90L;

  private final MAPAccountManager accountManager;
  private final TokenManagement tokenManagement;
  private final String domain;
  /**
   * Fixed for the instance, so every getCookies call sends the same force-refresh value.
   */
  private final boolean forceRefresh;

  public AuthCookiesProviderMAPR5(final Context appContext,
      final String domain,
      final boolean forceRefresh) {
    this(
        new MAPAccountManager(appContext),
        new TokenManagement(appContext),
        domain,
        forceRefresh);
  }

  public AuthCookiesProviderMAPR5(final MAPAccountManager accountManager,
      final TokenManagement tokenManagement,
      final String domain,
      final boolean forceRefresh) {
    Validate.notNull(accountManager, "accountManager can't be null");
    Validate.notNull(tokenManagement, "tokenManagement can't be null");
    Validate.notNull(domain, "domain can't be null");
    this.accountManager = accountManager;
    this.tokenManagement = tokenManagement;
    this.domain = domain;
    this.forceRefresh = forceRefresh;
  }

  public String[] getCookies() throws AuthenticationException {
    final String mapAccountId = accountManager.getAccount();
    if (mapAccountId == null) {
      LOG.error("User hasn't signed in. Account ID null.");
      // An empty array, not null, so a signed-out user is not treated as an error and callers can
      // loop over the result.
      return new String[]{};
    }

    final Bundle authOptions = new Bundle();
    authOptions.putBoolean("com.amazon.identity.auth.device.api.cookiekeys.options.forcerefresh",
        forceRefresh);
    final MAPFuture<Bundle> future = tokenManagement
        .getCookies(mapAccountId, domain, authOptions, null);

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
      throw new AuthenticationException("getAtMainInfo was interrupted internally.", ex);
    } catch (ExecutionException ex) {
      throw new AuthenticationException(ex.getCause());
    }

    // Bundle.getStringArray returns null when the key is absent. Callers can therefore get null
    // here, as well as the empty array from the signed-out case.
    return result.getStringArray("com.amazon.identity.auth.device.api.cookiekeys.all");
  }
}
