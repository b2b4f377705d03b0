package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.Device;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.account.User;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Base class to be implemented by different benefits.
 *
 */
abstract class ContentAccessTypeBase {
    private static final Logger LOG = LoggerFactory.getLogger(ContentAccessTypeBase.class.getSimpleName());

    /**
     * user and device stay null until isUserDataReady runs, and each call to it overwrites them.
     * The reason helpers and canAccessCloud depend on them being loaded.
     */
    Device device;
    User user;
    AccountManager accountManager;
    FeatureFlagProviderWrapper featureFlagProviderWrapper;

    /**
     * Neither argument is checked here. A null accountManager surfaces later as
     * IllegalStateException from isUserDataReady.
     */
    ContentAccessTypeBase(AccountManager accountManager,
                          FeatureFlagProviderWrapper featureFlagProviderWrapper) {
        this.accountManager = accountManager;
        this.featureFlagProviderWrapper = featureFlagProviderWrapper;
    }

    /**
     * Determine is it possible for the user to download content with the given benefit.
     *
     * @return result denoting whether the user can download content
     */
    protected abstract ContentAccessResult canDownloadContent();

    /**
     * By default, playback of downloads follows the download rule. Override this when the two
     * differ.
     */
    protected ContentAccessResult canPlayDownloadedContent() {
        return canDownloadContent();
    }

    /**
     * Determine is it possible for the user to stream content with the given benefit.
     *
     * @return result denoting whether the user can stream content
     */
    protected abstract ContentAccessResult canStreamContent();

    /**
     * By default, browsing needs only a valid account, with no device authorization.
     */
    protected ContentAccessResult canBrowseContent() {
        return isAccountValid();
    }


    /**
     * Determine if it is possible for the user to interact(rating ) with album, track, or playlist content with the given benefit.
     *
     * @return result denoting whether the user can interact with content
     */
    protected abstract ContentAccessResult canInteractWithContent();

    /**
     * Determines whether the user is a supported marketplace for a Benefit.
     *
     * @return result denoting whether the user is in a marketplace that supports the benefit that the class represents.
     */
    protected abstract ContentAccessResult isInMarketplace();

    /**
     * Checks if user and device objects are ready so that callers can proceed with the API calls
     *
     * @return successful result if user and device objects are ready
     */
    ContentAccessResult isUserDataReady() {
        if(accountManager == null) {
            throw new IllegalStateException("isUserDataReady called with null accountManager");
        }
        // The user is fetched before the device. If getUser throws, device keeps its previous
        // value. Exceptions other than the two caught here propagate to the caller.
        try {
            user = accountManager.getUser();
            device = accountManager.getDevice();
        } catch (DataNotReadyException e) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_DATA_NOT_READY);
        } catch (MusicAccountNotCreatedException e){
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.ACCOUNT_NOT_CREATED);
        }
        return ContentAccessResult.successfulContentAccessResult();
    }

    /**
     * Determines a reason as why the user is not able to access HF content given the current user's Marketplace. This does not
     * check for locked, authorized, or verified accounts.
     *
     * @return a reason that denotes why a user cannot access HF content.
     */
    ContentAccessResult getPlaybackAccessReason() {
        if(user == null) {
            throw new IllegalStateException("getPlaybackAccessReason called with null user, did you call isUserDataReady?");
        }
        if (user.getBenefits().contains(User.Benefit.HAWKFIRE_BROWSE_AND_ADD)) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION);
        } else if (featureFlagProviderWrapper.canAccessUnlimited() && user.isInHawkfireMarketplace()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION);
        } else if (featureFlagProviderWrapper.canAccessPrime() && user.isInPrimeMarketplace()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_PRIME_SUBSCRIPTION);
        } else if (featureFlagProviderWrapper.canAccessNightwing() && user.isInNightwingMarketplace()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_NIGHTWING_SUBSCRIPTION);
        } else {
            LOG.debug("Marketplace support forNightwing/Prime/HF: isInHawkfireMarketplace: "
                    + user.isInHawkfireMarketplace() + ", isInPrimeMarketplace: "
                    + user.isInPrimeMarketplace() + ", isInNightMarketplace: "
                    + user.isInNightwingMarketplace());
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.MARKETPLACE_NOT_SUPPORTED);
        }
    }

    /**
     * The result is always a failure. Unlike getPlaybackAccessReason, it skips the home
     * subscription check and tries Sonic Rush between Hawkfire and Prime.
     */
    ContentAccessResult getInteractWithContentReason() {
        if(user == null) {
            throw new IllegalStateException("getPlaybackAccessReason called with null user, did you call isUserDataReady?");
        }
        if (featureFlagProviderWrapper.canAccessUnlimited() && user.isInHawkfireMarketplace()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION);
        } else if (featureFlagProviderWrapper.canAccessSonicRush() && user.isInSonicRushMusicTerritory()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_SONIC_RUSH_SUBSCRIPTION);
        } else if (featureFlagProviderWrapper.canAccessPrime() && user.isInPrimeMarketplace()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_PRIME_SUBSCRIPTION);
        } else if (featureFlagProviderWrapper.canAccessNightwing() && user.isInNightwingMarketplace()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_NIGHTWING_SUBSCRIPTION);
        } else {
            LOG.debug("Marketplace support forNightwing/Prime/HF: isInHawkfireMarketplace: "
                    + user.isInHawkfireMarketplace() + ", isInPrimeMarketplace: "
                    + user.isInPrimeMarketplace() + ", isInNightMarketplace: "
                    + user.isInNightwingMarketplace());
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.MARKETPLACE_NOT_SUPPORTED);
        }
    }

    /**
     * Checks the predetermined device and account requirements to interact with content in the cloud
     * @return successful result if all requirements met
     */
    ContentAccessResult canAccessCloud() {
        // isAccountValid loads user and device first, so device is set before its authorization
        // state is read.
        ContentAccessResult result = isAccountValid();
        if(!result.isAccessible()) {
            return result;
        }
        // Any state other than AUTHORIZED, including null, fails.
        if (!Device.AuthorizationState.AUTHORIZED.equals(device.getAuthorizationState())) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.DEVICE_NOT_AUTHORIZED);
        }
        return ContentAccessResult.successfulContentAccessResult();
    }

    /**
     * Check if an account is valid, not locked, verified and has accepted the terms of use.
     *
     * @return ContentAccessResult on account valid, not locked, verified and terms accepted
     */
    ContentAccessResult isAccountValid() {
        ContentAccessResult result = isUserDataReady();
        if(!result.isAccessible()) {
            return result;
        }
        // The order of checks decides the single reason reported. For example, an account that is
        // both locked and unverified reports ACCOUNT_LOCKED.
        if(!user.isAccountValid()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.ACCOUNT_INVALID);
        }
        if (user.isAccountLocked()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.ACCOUNT_LOCKED);
        } else if(!user.isAccountVerified()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.ACCOUNT_NOT_VERIFIED);
        } else if(!user.hasAcceptedTermsOfUse()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.TERMS_OF_USE_NOT_ACCEPTED);
        }
        return ContentAccessResult.successfulContentAccessResult();
    }

    /**
     * Checks device is Prime authorized.
     * @return successful result if device is Prime authorized
     */
    ContentAccessResult deviceIsPrimeAuthorized() {
        // This checks only that user data is loaded, not account validity.
        ContentAccessResult result = isUserDataReady();
        if(!result.isAccessible()) {
            return result;
        }
        if(!device.getCapabilities().contains(Device.Capability.RETRIEVE_ROBIN_CONTENT)) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.DEVICE_NOT_PRIME_AUTHORIZED);
        }
        return ContentAccessResult.successfulContentAccessResult();
    }
}
