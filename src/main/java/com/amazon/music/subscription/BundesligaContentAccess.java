/*
 * Decides access for Bundesliga customers. The marketplace check needs user data to be ready and
 * then relies on the user's Bundesliga-marketplace flag. Streaming needs cloud access and then
 * delegates to hasPlaybackAccess. Download, interaction and hasPlaybackAccess throw
 * IllegalArgumentException instead of returning a result.
 */
package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Content Access for Bundesliga customers.
 */
class BundesligaContentAccess extends ContentAccessTypeBase {
  private static final Logger LOG = LoggerFactory.getLogger(
          BundesligaContentAccess.class.getSimpleName());

  BundesligaContentAccess(final AccountManager accountManager) {
    // Passes null as the base class's second argument, unlike BOPContentAccess.
    super(
            Validate.notNull(accountManager, "AccountManager cannot be null"),
            null
    );
  }

  @Override
  protected ContentAccessResult canDownloadContent() {
    throw new IllegalArgumentException("Unable to download streaming content");

  }

  @Override
  protected ContentAccessResult canStreamContent() {
    // When cloud access fails, that result is returned before hasPlaybackAccess is reached;
    // otherwise the call throws unless a subclass in this package overrides hasPlaybackAccess.
    ContentAccessResult cloudAccessResult = canAccessCloud();
    if (!cloudAccessResult.isAccessible()) {
      return cloudAccessResult;
    }
    return hasPlaybackAccess();
  }

  @Override
  protected ContentAccessResult canInteractWithContent() {
    throw new IllegalArgumentException(
            "Called canInteractWithContent for unsupported BundesligaFreeContentAccess");

  }

  @Override
  protected ContentAccessResult isInMarketplace() {
    // The readiness check comes first, so the user's marketplace flag is read only once user data
    // is ready.
    ContentAccessResult isUserDataReadyResult = isUserDataReady();
    if (!isUserDataReadyResult.isAccessible()) {
      return isUserDataReadyResult;
    }

    if (user.isInBundesligaMarketplace()) {
      return ContentAccessResult.successfulContentAccessResult();
    }
    LOG.debug("Marketplace does not support Bundesliga.");
    return ContentAccessResult.failedContentAccessResult(
            ContentAccessResult.Reason.MARKETPLACE_NOT_SUPPORTED);
  }
  
  ContentAccessResult hasPlaybackAccess() {
    throw new IllegalArgumentException(
            "Called hasPlaybackAccess for unsupported BundesligaContentAccess");
  }
}
