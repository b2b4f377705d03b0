package com.amazon.music.subscription;

import com.amazon.music.ContentAccessType;
import com.amazon.music.account.AccountManager;
import com.amazon.music.account.User;
import com.amazon.music.featureflag.FeatureFlagProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Content Access API definition.
 */

public final class ContentAccess {
    private static final Logger LOG = LoggerFactory.getLogger(ContentAccess.class.getSimpleName());
    private final AccountManager accountManager;
    private final UserSubscription userSubscription;
    private final FeatureFlagProviderWrapper featureFlagProviderWrapper;

    /**
     * Creates the content access
     *
     * @param accountManager account manager to use
     * @param featureFlagProvider feature flag provider
     */
    public ContentAccess(AccountManager accountManager, FeatureFlagProvider featureFlagProvider) {
        // Both arguments are required; a null for either throws NullPointerException here rather
        // than on a later access check.
        this.accountManager = Validate.notNull(accountManager);
        Validate.notNull(featureFlagProvider);

        // One wrapper is built here and passed to every tier created by resolveTierForAccessType,
        // so all tiers read the flags through the same instance.
        this.featureFlagProviderWrapper = new FeatureFlagProviderWrapper(featureFlagProvider);
        this.userSubscription = new UserSubscription(accountManager, featureFlagProvider);
    }

    /**
     * Determines if the current user can download content data.
     *
     * @param contentAccessType content type that this user has access to.
     * @return ContentAccessResult as to whether the user can download content.
     */
    public ContentAccessResult canDownloadContent(ContentAccessType... contentAccessType) {
        // A new tier object is built on every call. If the type set cannot be resolved, this
        // throws IllegalArgumentException before any account data is read.
        ContentAccessTypeBase baseContentAccess = resolveTierForAccessType(resolveAccessTypeForSet(contentAccessType));
        // The marketplace check runs first, and its failure is returned as is. The download rule
        // is reached only for a user in a supported marketplace.
        ContentAccessResult result = baseContentAccess.isInMarketplace();
        if (!result.isAccessible()) {
            return result;
        }
        return baseContentAccess.canDownloadContent();
    }

    /**
     * Determines if the current user can play downloaded content.
     *
     * @param contentAccessType the set of subscription types user has access to.
     * @return ContentAccessResult as to whether the user can play downloaded content.
     */
    public ContentAccessResult canPlayDownloadedContent(ContentAccessType... contentAccessType) {
        ContentAccessTypeBase baseContentAccess = resolveTierForAccessType(resolveAccessTypeForSet(contentAccessType));
        // As in canDownloadContent, a marketplace failure short-circuits the playback check.
        ContentAccessResult result = baseContentAccess.isInMarketplace();
        if (!result.isAccessible()) {
            return result;
        }
        return baseContentAccess.canPlayDownloadedContent();
    }

    /**
     * Whether the user has eligibility to stream Content
     *
     * @param contentAccessType content type that the user has access to
     * @return ContentAccessResult which denotes whether the user has access to stream content of type
     *         contentAccessType
     */
    public ContentAccessResult canStreamContent(ContentAccessType... contentAccessType) {
        ContentAccessTypeBase baseContentAccess = resolveTierForAccessType(resolveAccessTypeForSet(contentAccessType));
        // As in canDownloadContent, a marketplace failure short-circuits the streaming check.
        ContentAccessResult result = baseContentAccess.isInMarketplace();
        if (!result.isAccessible()) {
            return result;
        }
        return baseContentAccess.canStreamContent();
    }

    /**
     * Whether the user has eligibility to browse Content
     *
     * @param contentAccessType content type that the user has access to
     * @return ContentAccessResult which denotes whether the user can browse content of type contentAccessType
     */
    public ContentAccessResult canBrowseContent(ContentAccessType... contentAccessType) {
        ContentAccessTypeBase baseContentAccess = resolveTierForAccessType(resolveAccessTypeForSet(contentAccessType));
        // As in canDownloadContent, a marketplace failure short-circuits the browse check.
        ContentAccessResult result = baseContentAccess.isInMarketplace();
        if (!result.isAccessible()) {
            return result;
        }
        return baseContentAccess.canBrowseContent();
    }

    /**
     * Determines if the current user can interact with Music (e.g. Rate, Add to Library).
     *
     * @param contentAccessType content type that the user has access to.
     * @return result defining why the user can access content with the given access type
     * @throws {@link IllegalArgumentException} if a ContentAccessType is not supported
     */
    public ContentAccessResult canInteractWithContent(ContentAccessType... contentAccessType) throws IllegalArgumentException {
        ContentAccessTypeBase baseContentAccess = resolveTierForAccessType(resolveAccessTypeForSet(contentAccessType));
        // As in canDownloadContent, a marketplace failure short-circuits the interaction check.
        ContentAccessResult result = baseContentAccess.isInMarketplace();
        if (!result.isAccessible()) {
            return result;
        }
        return baseContentAccess.canInteractWithContent();
    }

    /**
     * Resolves a set of {@link ContentAccessType} 
     * and returns the subscription benefit to check, picked in a fixed order of precedence.
     *
     * @param contentAccessTypes the set of {@link ContentAccessType} that the user
     * has access to
     * @return the subscription {@link ContentAccessType}
     * @throws {@link IllegalArgumentException} if more than one {@link ContentAccessType} is given
     * and none of them is supported by this framework, or if the parameter is null or empty.
     */
    ContentAccessType resolveAccessTypeForSet(ContentAccessType... contentAccessTypes) throws IllegalArgumentException {
        // This rejects a null or empty array but not null elements. A single null element throws
        // NullPointerException in isSubscriptionAccess.
        Validate.notEmpty(contentAccessTypes, "ContentAccessTypes cannot be null or empty");
        // With one element, only the four subscription types are remapped by marketplace. Any
        // other single type, such as SONIC_RUSH_GOLDEN, passes through unchanged and is accepted
        // or rejected by resolveTierForAccessType.
        if (contentAccessTypes.length == 1) {
            final ContentAccessType targetBenefit = contentAccessTypes[0];
            return isSubscriptionAccess(targetBenefit) ? getMarketplaceEligibleBenefit(targetBenefit) : targetBenefit;
        } else {
            // Duplicates collapse here, so {PRIME, PRIME} resolves the same way as a single PRIME.
            final Set<ContentAccessType> targetBenefits = new HashSet<>(Arrays.asList(contentAccessTypes));
            // The first match in this chain wins: OWNED, NIGHTWING, PRIME, SONIC_RUSH, HAWKFIRE,
            // BOP, then the Bundesliga types. For example, {HAWKFIRE, OWNED} gives OWNED. Types
            // outside this chain are ignored when several are passed, so {SONIC_RUSH_GOLDEN,
            // NIGHTWING_ONDEMAND_PLAYABLE} throws.
            if (targetBenefits.contains(ContentAccessType.OWNED)) {
                return ContentAccessType.OWNED;
            } else if (targetBenefits.contains(ContentAccessType.NIGHTWING)) {
                return getMarketplaceEligibleBenefit(ContentAccessType.NIGHTWING);
            } else if (targetBenefits.contains(ContentAccessType.PRIME)) {
                return getMarketplaceEligibleBenefit(ContentAccessType.PRIME);
            } else if (targetBenefits.contains(ContentAccessType.SONIC_RUSH)) {
                return getMarketplaceEligibleBenefit(ContentAccessType.SONIC_RUSH);
            } else if (targetBenefits.contains(ContentAccessType.HAWKFIRE)) {
                return getMarketplaceEligibleBenefit(ContentAccessType.HAWKFIRE);
            } else if (targetBenefits.contains(ContentAccessType.BOP)) {
                return ContentAccessType.BOP;
            } else if (targetBenefits.contains(ContentAccessType.BUNDESLIGA_FREE)) {
                return ContentAccessType.BUNDESLIGA_FREE;
            } else if (targetBenefits.contains(ContentAccessType.BUNDESLIGA_PRIME)) {
                return ContentAccessType.BUNDESLIGA_PRIME;
            } else if (targetBenefits.contains(ContentAccessType.BUNDESLIGA_HAWKFIRE)) {
                return ContentAccessType.BUNDESLIGA_HAWKFIRE;
            } else {
                throw new IllegalArgumentException("Called resolveAccessTypeForSet for unsupported ContentAccessType " + targetBenefits);
            }
        }
    }


    /**
     * This swaps the requested subscription for one the user's marketplace and feature flags
     * allow. The result is always one of the four subscription types.
     */
    private ContentAccessType getMarketplaceEligibleBenefit(ContentAccessType contentAccessType) {
        final User user;
        try {
            user = accountManager.getUser();
        } catch (Exception e) {
            // Any failure to load the user leaves the requested type unchanged, so the chosen
            // tier's own checks decide the outcome.
            LOG.error("Exception occurred " + e.getMessage(), e);
            return contentAccessType;
        }

        switch (contentAccessType) {
            case NIGHTWING:
                // A user without Nightwing access falls back to Sonic Rush, then Prime, then Hawkfire
                if (!user.isInNightwingMarketplace() || !featureFlagProviderWrapper.canAccessNightwing()) {
                    if (user.isInSonicRushMusicTerritory() && featureFlagProviderWrapper.canAccessSonicRush()) {
                        return ContentAccessType.SONIC_RUSH;
                    } else if (user.isInPrimeMarketplace() && featureFlagProviderWrapper.canAccessPrime()) {
                        return ContentAccessType.PRIME;
                    } else return isUnlimitedSupported(user, featureFlagProviderWrapper)
                            ? ContentAccessType.HAWKFIRE : ContentAccessType.NIGHTWING;
                }
                return ContentAccessType.NIGHTWING;

            case SONIC_RUSH:
                // && binds tighter than ||, so this reads (in territory and flag on) or Hawkfire
                // unavailable. SONIC_RUSH becomes HAWKFIRE only when Sonic Rush is unavailable and
                // unlimited is available.
                if (user.isInSonicRushMusicTerritory() && featureFlagProviderWrapper.canAccessSonicRush()
                        || !isUnlimitedSupported(user, featureFlagProviderWrapper)) {
                    return ContentAccessType.SONIC_RUSH;
                } else {
                    return ContentAccessType.HAWKFIRE;
                }

            case PRIME:
                // This uses the same grouping as SONIC_RUSH. PRIME becomes HAWKFIRE only when
                // Prime is unavailable and unlimited is available.
                if (user.isInPrimeMarketplace() && featureFlagProviderWrapper.canAccessPrime()
                        || !isUnlimitedSupported(user, featureFlagProviderWrapper)) {
                    return ContentAccessType.PRIME;
                } else {
                    return ContentAccessType.HAWKFIRE;
                }

            case HAWKFIRE:
                return ContentAccessType.HAWKFIRE;

            default:
                return contentAccessType;
        }
    }

    /**
     * True only when the user is in the Hawkfire marketplace and the unlimited flag is on.
     */
    private boolean isUnlimitedSupported(User user, FeatureFlagProviderWrapper ffpw) {
        return user.isInHawkfireMarketplace() && featureFlagProviderWrapper.canAccessUnlimited();
    }


    ContentAccessTypeBase resolveTierForAccessType(ContentAccessType contentAccessType) {
        // Several enum values share one tier class. Owned and Bundesliga tiers receive only the
        // account manager.
        switch (contentAccessType) {
            case NIGHTWING:
            case NIGHTWING_ONDEMAND_PLAYABLE:
                return new NightwingContentAccess(accountManager, featureFlagProviderWrapper, userSubscription);
            case SONIC_RUSH:
            case SONIC_RUSH_ONDEMAND_PLAYABLE:
            case SONIC_RUSH_GOLDEN:
                return new SonicRushContentAccess(accountManager, featureFlagProviderWrapper, userSubscription);
            case PRIME:
                return new PrimeContentAccess(accountManager, featureFlagProviderWrapper, userSubscription);
            case HAWKFIRE:
                return new HawkfireContentAccess(accountManager, featureFlagProviderWrapper, userSubscription);
            case OWNED:
                return new OwnedContentAccess(accountManager);
            case BOP:
                return new BOPContentAccess(accountManager, featureFlagProviderWrapper, userSubscription);
            case BUNDESLIGA_FREE:
                return new BundesligaFreeContentAccess(accountManager);
            case BUNDESLIGA_PRIME:
                return new BundesligaPrimeContentAccess(accountManager);
            case BUNDESLIGA_HAWKFIRE:
                return new BundesligaHawkfireContentAccess(accountManager);
            default:
                throw new IllegalArgumentException("Called isInMarketplace for unsupported ContentAccessType: " + contentAccessType);
        }
    }

    /**
     * These are the types that getMarketplaceEligibleBenefit may remap. A null argument throws
     * NullPointerException.
     */
    private boolean isSubscriptionAccess(ContentAccessType contentAccessType) {
        return contentAccessType.equals(ContentAccessType.HAWKFIRE)
                || contentAccessType.equals(ContentAccessType.SONIC_RUSH)
                || contentAccessType.equals(ContentAccessType.PRIME)
                || contentAccessType.equals(ContentAccessType.NIGHTWING);
    }
}
