/*
 * Answers AuthInfo queries for the directed ID and a session ID; any other AuthDataType yields
 * null. The directed ID is the MAP account ID. The session ID is read from private
 * SharedPreferences; when none is stored, it is taken from MAP cookies and cached there until
 * resetSessionId blanks it. The private getters and resetSessionId are synchronized on the
 * instance. Reading, fetching and storing a session ID therefore cannot interleave with a reset on
 * the same instance.
 */
package com.amazon.music.authentication.mapr5;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.music.authentication.AuthDataType;
import com.amazon.music.authentication.AuthInfo;
import com.amazon.music.authentication.AuthenticationException;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthInfoMAPR5 implements AuthInfo {

  private static final Logger LOG = LoggerFactory.getLogger(AuthInfoMAPR5.class.getSimpleName());
  private final Context applicationContext;
  private final MAPAccountManager mapAccountManager;
  private final AuthCookiesProviderMAPR5 authCookiesProviderMAPR5;

  public AuthInfoMAPR5(final Context context,
      final String domain,
      final boolean forceRefresh) {
    // This constructor creates two separate MAPAccountManager instances, one for this class and
    // one inside the cookie provider.
    this(context,
        new MAPAccountManager(context),
        new AuthCookiesProviderMAPR5(new MAPAccountManager(context), new TokenManagement(context), domain, forceRefresh)
    );
  }

  public AuthInfoMAPR5(final Context context, final MAPAccountManager accountManager, final
  AuthCookiesProviderMAPR5 authCookiesProviderMAPR5) {
    // Keeps the application context rather than the one passed in, so a shorter-lived Context is
    // not retained.
    this.applicationContext = context.getApplicationContext();
    this.mapAccountManager = accountManager;
    this.authCookiesProviderMAPR5 = authCookiesProviderMAPR5;
  }

  @Override
  public String find(@NonNull final AuthDataType authDataType) throws AuthenticationException {
    Validate.notNull(authDataType, "AuthDataType cannnot be null");
    String authInfo = null;
    switch (authDataType) {
      case DIRECTED_ID:
        authInfo = getDirectedId();
        break;
      case SESSION_ID:
        // Can only be null through the second constructor. In that case no session ID is ever
        // fetched and null is returned.
        if (authCookiesProviderMAPR5 == null){
          LOG.error("authCookiesProviderMAPR5 not initialized, returning null session Id");
        }
        else{
          final String directed_id = getDirectedId();
          // A session ID is looked up only for a signed-in account. A signed-out user neither gets
          // a cached value nor triggers a cookie fetch.
          if (directed_id == null){
            LOG.warn("User not signed in, returning null session Id");
            break;
          }
          authInfo = getSessionId();
        }
        break;
      default:
        break;
    }

    return authInfo;
  }

  private synchronized String getDirectedId() {
    return mapAccountManager.getAccount();
  }

  private synchronized String getSessionId() throws AuthenticationException {
    // The preferences file name is built from this class's package and simple name. It must stay
    // the same as the name writeSessionIdToSharedPreferences builds, or cached IDs are lost.
    SharedPreferences sp = applicationContext
        .getSharedPreferences(getClass().getPackage().getName() + "_" + getClass().getSimpleName(),
                              Context.MODE_PRIVATE);
    // check if a session ID has been stored in shared preferences
    String storedSessionId = sp.getString("session-id", "");
    // "" means nothing is cached; it is both the read default and the value resetSessionId writes.
    if (storedSessionId.isEmpty()) {
      LOG.debug("No cached session ID. Returning session ID from MAP.");
      // case: haven't found session ID in cache
      // get a session ID from MAP
      storedSessionId = extractSessionIdFromMAPCookies();
      // A null result is not cached, so the next call asks MAP again.
      if (storedSessionId == null) {
        // case: MAP call for session ID returned no response
        LOG.error("Returned null session ID from MAP");
      } else {
        // case: new session ID found from MAP cookies. store it for later use
        writeSessionIdToSharedPreferences(storedSessionId);
      }
    }
    return storedSessionId;
  }

  private String extractSessionIdFromMAPCookies() throws AuthenticationException {
    // Gives null when MAP leaves out the cookie array. A signed-out account instead yields an
    // empty array, which returns null after the loop.
    final String[] cookies = authCookiesProviderMAPR5.getCookies();

    if (cookies == null) {
      return null;
    }

    String sessionId = null;
    for (String nextLine : cookies) {
      // Example: "session-id=123-456; Path=/" splits on semicolons into pairs. The first pair
      // splits on "=" into ["session-id", "123-456"], giving "123-456". A line such as
      // "session-id-time=99" passes the prefix check, but its key does not match. The outer loop
      // keeps going, so the last matching line wins.
      if (nextLine != null && nextLine.startsWith("session-id")) {
        final String[] nextPairs = nextLine.split("\\s*;\\s*");
        for (String nextPair : nextPairs) {
          final String[] nextKeyVal = nextPair.split("\\s*=\\s*");
          if (nextKeyVal.length > 1 && "session-id".equalsIgnoreCase(nextKeyVal[0])) {
            sessionId = nextKeyVal[1];
            break;
          }
        }
      }
    }
    return sessionId;
  }

  @Override
  public synchronized void resetSessionId() {
    // Writes "" rather than removing the key. getSessionId reads that as no cache and fetches a
    // fresh ID on its next call.
    writeSessionIdToSharedPreferences("");
  }

  private void writeSessionIdToSharedPreferences(final String sessionId) {
    SharedPreferences sp = applicationContext
        .getSharedPreferences(getClass().getPackage().getName() + "_" + getClass().getSimpleName(),
                              Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sp.edit();
    edit.putString("session-id", sessionId);
    // apply writes to disk asynchronously, but the in-memory preferences update at once, so the
    // next read in this process already sees the value.
    edit.apply();
  }
}
