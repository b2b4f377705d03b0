/*
 * Grants access to content the user owns. Downloading and streaming depend only on the base
 * class's cloud access check, while every other action succeeds unconditionally.
 */
package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the content access for owned content.
 */
class OwnedContentAccess extends ContentAccessTypeBase {
    private static final Logger LOG = LoggerFactory.getLogger(OwnedContentAccess.class.getSimpleName());

    // No feature flag provider is passed
    OwnedContentAccess(final AccountManager user) {
        // Null is passed as the feature flag provider; none of the overrides in this class read
        // it.
        super(Validate.notNull(user, "AccountManager cannot be null"), null);
    }

    @Override
    protected ContentAccessResult canDownloadContent() {
        // Cloud access is the only gate; no user-data readiness or subscription check applies to
        // owned content.
        final ContentAccessResult result = canAccessCloud();
        if (!result.isAccessible()) {
            return result;
        }
        return ContentAccessResult.successfulContentAccessResult();
    }

    @Override
    protected ContentAccessResult canPlayDownloadedContent() {
        // Playing already downloaded content succeeds without any check, even when cloud access
        // would fail.
        return ContentAccessResult.successfulContentAccessResult();
    }

    @Override
    protected ContentAccessResult canStreamContent() {
        final ContentAccessResult result = canAccessCloud();
        if (!result.isAccessible()) {
            return result;
        }
        return ContentAccessResult.successfulContentAccessResult();
    }

    @Override
    protected ContentAccessResult canBrowseContent() {
        return ContentAccessResult.successfulContentAccessResult();
    }

    @Override
    protected ContentAccessResult canInteractWithContent() {
        return ContentAccessResult.successfulContentAccessResult();
    }

    @Override
    protected ContentAccessResult isInMarketplace() {
        return ContentAccessResult.successfulContentAccessResult();
    }

}
