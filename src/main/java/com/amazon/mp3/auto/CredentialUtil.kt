/*
 * Gives the AutoMediaBrowser the account's credentials. A signed-out account gets nulls right
 * away. A signed-in account gets full credentials plus Google Assistant gateway credentials, built
 * in an IO coroutine that finishes after configureCredentials has returned. contentTier maps the
 * subscription to a search tier and also supplies the credentials' content type.
 */
package com.amazon.mp3.auto

import android.content.Context
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.auto.AutoMediaBrowser
import com.amazon.music.media.auto.util.CredentialStorage
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ProfileProvider
import com.amazon.music.search.SearchContentTier
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands the signed-in account's credentials to the media browser; a signed-out account gives it
 * none. The access token is fetched off the calling thread.
 */
object CredentialUtil {
    private val TAG = CredentialUtil::class.java.simpleName
    /**
     * Process-wide scope on the IO dispatcher; each signed-in call launches its own job in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun configureCredentials(context: Context, autoMediaBrowser: AutoMediaBrowser) {
        val appContext = context.applicationContext
        if (!AccountCredentialUtil.get(appContext).isSignedIn) {
            autoMediaBrowser.configureCredentialStorage(null, null)
            return
        }
        scope.launch {
            val storage = AccountCredentialStorage.get(appContext)
            val details = AccountDetailUtil.get(appContext)
            // A failed token fetch is logged and becomes a null token rather than aborting, so the
            // browser still gets the ids and locale without a token. A missing ProfileProvider
            // also gives null.
            val accessToken = try {
                Providers.get(ProfileProvider::class)?.getAccessTokenBlocking()
            } catch (e: Exception) {
                Log.error(TAG, "No access token for the media browser: $e")
                null
            }
            // The locale tag, for example "en-US", is read from the default locale when the
            // coroutine runs, not when configureCredentials was called.
            val credentials = CredentialStorage.Credentials(
                customerId = details.customerId,
                deviceId = storage.deviceId,
                deviceType = storage.deviceType,
                marketplaceId = details.homeMarketPlaceId,
                musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence(),
                accessToken = accessToken,
                locale = Locale.getDefault().toLanguageTag(),
                contentType = contentTier().name
            )
            val gaCredentials = CredentialStorage.GoogleAssistantGatewayCredentials(
                storage.deviceId, storage.deviceType, accessToken)
            autoMediaBrowser.configureCredentialStorage(credentials, gaCredentials)
        }
    }

    /** The tier search results are played as, after the account's subscription. */
    fun contentTier(): SearchContentTier = when {
        // Order matters: Nightwing-only is checked before Prime, so an account for which both
        // checks hold maps to the Nightwing tier. Everything else falls to Unlimited.
        UserSubscriptionUtil.isNightwingOnly() -> SearchContentTier.NIGHTWING_ONDEMAND_PLAYABLE
        UserSubscriptionUtil.isPrime() -> SearchContentTier.PRIME
        else -> SearchContentTier.UNLIMITED
    }
}
