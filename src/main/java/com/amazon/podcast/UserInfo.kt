/*
 * Gives podcast code the signed-in user's identity, marketplace, tier and filter data by reading
 * the account singleton's current user on every call. Each account-backed getter catches any
 * exception, logs it and returns a neutral value: an empty string, false or an empty set. Callers
 * therefore cannot tell a failure from a real empty or false answer. The podcast launch flag comes
 * from feature gating instead of the account.
 */
package com.amazon.podcast

import com.amazon.music.account.AccountManagerSingleton
import com.amazon.podcast.bootstrap.UserInfoProvider
import com.amazon.podcast.featuregating.PodcastFeatureGating
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class UserInfo: UserInfoProvider() {
    /**
     * The logger is named by a fixed string, so renaming the class leaves the tag unchanged.
     */
    private val logger: Logger = LoggerFactory.getLogger("UserInfo")

    override fun customerId(): String {
        return try {
            val user = AccountManagerSingleton.get().user
            user.customerId
        } catch (e: Exception) {
            logger.error("Error retrieving customerId", e)
            ""
        }
    }

    override fun marketplaceId(): String {
        return try {
            val user = AccountManagerSingleton.get().user
            // The not-null assertion turns a missing home marketplace into an exception, which the
            // catch below turns into an empty string.
            user.libraryHomeMarketplace!!.obfuscatedId
        } catch (e: Exception) {
            logger.error("Error retrieving customerId", e)
            ""
        }
    }

    override fun musicTerritory(): String {
        return try {
            val user = AccountManagerSingleton.get().user
            // A null territory likewise throws and comes back as an empty string.
            user.musicTerritoryOfResidence!!
        } catch (e: Exception) {
            logger.error("Error retrieving musicTerritory", e)
            ""
        }
    }

    override fun isPrimeTierLaunched(): Boolean {
        return try {
            val user = AccountManagerSingleton.get().user
            // Each tier check reads a single marketplace flag on the user, under the name the
            // account model uses for it.
            user.isInPrimeMarketplace
        } catch (e: Exception) {
            logger.error("Error retrieving isPrimeTierLaunched", e)
            false
        }
    }

    override fun isFreeTierLaunched(): Boolean {
        return try {
            val user = AccountManagerSingleton.get().user
            user.isInNightwingMarketplace
        } catch (e: Exception) {
            logger.error("Error retrieving isFreeTierLaunched", e)
            false
        }
    }

    override fun isUnlimitedHDTierLaunched(): Boolean {
        return try {
            val user = AccountManagerSingleton.get().user
            user.isInKatanaMarketplace
        } catch (e: Exception) {
            logger.error("Error retrieving inUnlimitedHDTierLaunched", e)
            false
        }
    }

    override fun isBundlesligaTierLaunched(): Boolean {
        return try {
            val user = AccountManagerSingleton.get().user
            user.isInBundesligaMarketplace
        } catch (e: Exception) {
            logger.error("Error retrieving isBundlesligaTierLaunched", e)
            false
        }
    }

    override fun isUnlimitedTierLaunched(): Boolean {
        return try {
            val user = AccountManagerSingleton.get().user
            user.isInHawkfireMarketplace
        } catch (e: Exception) {
            logger.error("Error retrieving isUnlimitedTierLaunched", e)
            false
        }
    }

    override fun isExplicitLanguageFilterEnabled(): Boolean {
        return try {
            val user = AccountManagerSingleton.get().user
            return user.isExplicitFilterEnabledOnDevice
        } catch (e: Exception) {
            logger.error("Error retrieving isExplicitLanguageFilterEnabled", e)
            return false
        }
    }

    override fun benefits(): MutableSet<String> {
        return try {
            val user = AccountManagerSingleton.get().user
            // Copies the benefit names into a new HashSet, so callers can change the returned set
            // without touching the user's benefits; repeated names become one entry.
            return HashSet(user.benefits.map { it.name })
        } catch (e: Exception) {
            logger.error("Error retrieving benefits", e)
            return HashSet()
        }
    }

    override fun isPodcastLaunched(): Boolean {
        // Not wrapped in a try, so any exception from the gating check reaches the caller.
        return PodcastFeatureGating.PODCAST.isEnabled
    }
}
