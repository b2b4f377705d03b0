/*
 * Defines the gate for the sonic rush feature and checks it through the platform's feature gate
 * provider. Its rule requires both the Fire OS feature rule, which combines that class's
 * configuration flag with either tablet weblab in treatment C, and the sonic_rush configuration
 * flag.
 */
package com.amazon.music.account;

import com.amazon.music.featuregating.rules.BooleanConfigurationRule;
import com.amazon.music.platform.featuregate.Feature;
import com.amazon.music.platform.featuregate.Rule;
import com.amazon.music.platform.featuregate.rules.AndRule;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SonicRushFeature implements Feature {

  private static final Logger LOG =
      LoggerFactory.getLogger(SonicRushFeature.class.getSimpleName());

  @Override
  public Rule getRule() {
    List<Rule> rules = new ArrayList<>();
    // Reuses the full rule of FireOSSonicRushFeature, so changing its weblabs or flag changes this
    // gate too.
    rules.add(
        new FireOSSonicRushFeature().getRule()
    );
    rules.add(
        new BooleanConfigurationRule(
            FeatureGatingKeys.sSonicRushEnabled
        )
    );

    return new AndRule(rules, true);
  }

  public boolean isEnabled() {
    final FeatureGateProvider gateProvider =
        Providers.INSTANCE.get(FeatureGateProvider.class);

    // With no provider registered, the error is logged and the feature reports disabled instead of
    // throwing.
    if (gateProvider == null) {
      LOG.error("Error fetching FeatureGateProvider");
    }

    return (gateProvider != null && gateProvider.isFeatureAvailable(this));
  }
}
