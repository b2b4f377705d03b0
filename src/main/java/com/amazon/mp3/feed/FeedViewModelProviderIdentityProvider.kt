package com.amazon.mp3.feed

import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.store.html5.map.MAPCookiesManager
import com.amazon.music.connect.IdentityProvider
import com.amazon.music.connect.feed.FeedMetrics

/**
 * Supplies the feed with the current token and account identifiers. getToken catches any exception
 * from the cookies manager, reports it as an "AuthenticationError" metric and returns null. The
 * other getters return null when their backing object was null at construction.
 */
internal class FeedViewModelProviderIdentityProvider(private val accountDetailUtil: AccountDetailUtil?,
    private val accountCredentialStorage: AccountCredentialStorage?) : IdentityProvider {

  override fun getToken(): String? {
    return try {
      MAPCookiesManager.getCookiesManager().token
    } catch (exception: Exception) {
      FeedMetrics.emitErrorMetric("AuthenticationError", exception.toString())
      null
    }
  }

  override fun getCustomerId() = accountDetailUtil?.customerId

  override fun getDeviceId() = accountCredentialStorage?.deviceId

  override fun getDeviceType() = accountCredentialStorage?.deviceType
}
