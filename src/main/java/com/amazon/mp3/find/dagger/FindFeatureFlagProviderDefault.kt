/*
 * Answers the find module's feature questions from the application capabilities, platform checks,
 * subscription state and feature gates. Each method recomputes its answer on every call, fetching
 * the FeatureGateProvider from Providers each time rather than caching it. Several flags combine
 * sources, so a capability alone does not turn a feature on when a gate or Fire OS check rules it
 * out.
 */
package com.amazon.mp3.find.dagger

import android.content.Context

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.util.PlatformUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.account.FireOSSonicRushFeature
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.platform.find.common.provider.FindFeatureFlagProvider
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.podcast.featuregating.PodcastFeatureGating

class FindFeatureFlagProviderDefault(private val context: Context) : FindFeatureFlagProvider {

  override fun isMusicVideosEnabled(): Boolean =
          AmazonApplication.getCapabilities().isMusicVideosEnabled

  /**
   * True only when the capability is on, the device is not Fire OS and the live hub gate is off,
   * so this never returns true while isLiveHubEnabled does.
   */
  override fun isWoodstockEnabled(): Boolean =
          AmazonApplication.getCapabilities().isWoodstockEnabled && !PlatformUtil.isFireOS() &&
                  !FindFeatureGating.LIVE_HUB_ENABLED.isEnabled(Providers.get(FeatureGateProvider::class.java))

  override fun isPodcastEnabled(): Boolean =
          PodcastFeatureGating.PODCAST.isEnabled

  /**
   * Spatial audio is reported off on Fire OS even if the capability says it is supported.
   */
  override fun isSpatialAudioEnabled(): Boolean =
          AmazonApplication.getCapabilities().isSpatialAudioEnabled(context)
                  && !PlatformUtil.isFireOS()

  override fun isUHDEnabled(): Boolean =
          UserSubscriptionUtil.isHawkfireKatana()

  override fun isFindDJModeEnabled(): Boolean =
          FindFeatureGating.FIND_DJ_MODE_ENABLED
                  .isEnabled(Providers.get(FeatureGateProvider::class.java))

  /**
   * Both the merch capability and the merch shop gate must be on.
   */
  override fun isFindMerchShopEnabled(): Boolean =
          AmazonApplication.getCapabilities().isMerchEnabled &&
          FindFeatureGating.FIND_MERCH_SHOP_ENABLED
                  .isEnabled(Providers.get(FeatureGateProvider::class.java))

  override fun isLiveHubEnabled(): Boolean =
          FindFeatureGating.LIVE_HUB_ENABLED
                  .isEnabled(Providers.get(FeatureGateProvider::class.java))
  /**
   * @return true if Sonic Rush on demand is enabled; always true outside Fire OS
   */
  override fun isFindSonicRushOnDemandEnabled(): Boolean =
          if (AmazonApplication.getCapabilities().isFireOS(context)) {
              FireOSSonicRushFeature().isEnabled
          } else {
              true
          }

  /**
   * On Fire OS the answer comes from FireOSSonicRushFeature, ignoring the capability; elsewhere
   * the capability alone decides.
   */
  override fun isSonicRushEnabled(): Boolean =
          if (AmazonApplication.getCapabilities().isFireOS(context)) {
              FireOSSonicRushFeature().isEnabled
          } else {
              AmazonApplication.getCapabilities().isSonicRushEnabled
          }

  override fun isAlexaEnabled(): Boolean =
          AmazonApplication.getCapabilities().isAlexaEnabled

  override fun isAlexaSearchFindBrowseEnabled(): Boolean =
          AlexaUtil.isAlexaSearchFindBrowseEnabled()

  override fun isFindUpsellEnabled(): Boolean =
          FindFeatureGating.UPSELL_ON_FIND_PAGE
                  .isEnabled(Providers.get(FeatureGateProvider::class.java))

  override fun isFindGenreArtworkEnabled(): Boolean =
          FindFeatureGating.FIND_GENRE_ARTWORK_ENABLED
                  .isEnabled(Providers.get(FeatureGateProvider::class.java))

  /**
   * Returns true unconditionally, with no capability or gate consulted.
   */
  override fun isFindFreeTierOnDemandEnabled(): Boolean = true
}
