package com.amazon.music.account;

/**
 * Configuration key names read by feature rules; SonicRushFeature reads sSonicRushEnabled.
 */
class FeatureGatingKeys {
  /** The configuration key that enables sonic rush */
  public static String sSonicRushEnabled = "sonic_rush";
}
