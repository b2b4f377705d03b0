package com.amazon.music.account;

import com.amazon.music.featuregating.rules.BooleanConfigurationRule;
import com.amazon.music.featuregating.rules.WeblabRule;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.platform.featuregate.Feature;
import com.amazon.music.platform.featuregate.Rule;
import com.amazon.music.platform.featuregate.rules.AndRule;
import com.amazon.music.platform.featuregate.rules.OrRule;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The shortcut path for Sonic Rush for 22.14.10 */
public class FireOSSonicRushFeature implements Feature {

  private static final Logger LOG =
      LoggerFactory.getLogger(FireOSSonicRushFeature.class.getSimpleName());
  /**
   * A public, non-final static, so reassigning it changes the configuration key read by every rule
   * built afterwards.
   */
  public static String sUseSonicRushWebLab = "use_22_14_10_weblab";

  /**
   * This rule will evaluate to true when the weblab configuration flag is enabled and the weblab
   * treatment is C.
   */
  @Override
  public Rule getRule() {
    // Both the configuration flag and at least one weblab in treatment C must hold.
    List<Rule> rules = new ArrayList<>();
    rules.add(
        new BooleanConfigurationRule(
            sUseSonicRushWebLab
        )
    );
    rules.add(getWeblabTreatmentRule());
    return new AndRule(rules, false);
  }

  /**
   * Rule that evaluates to true when either of the two 22.14.10 tablet weblabs is in treatment C.
   */
  public Rule getWeblabTreatmentRule() {
    // Either weblab in treatment C is enough; both are evaluated against C only.
    List<Rule> rules = new ArrayList<>();
    rules.add(
        new WeblabRule(
            "DM_FIRETABLET_22_14_10_LAUNCH_635744",
            WeblabTreatment.C
        )
    );
    rules.add(
        new WeblabRule(
            "FIRETABLET_22_14_10_EXPOSURE_642781",
            WeblabTreatment.C
        )
    );
    return new OrRule(rules, true);
  }

  public boolean isEnabled() {
    final FeatureGateProvider gateProvider =
        Providers.INSTANCE.get(FeatureGateProvider.class);

    if (gateProvider == null) {
      LOG.error("Error fetching FeatureGateProvider");
    }

    // Returns false rather than throwing when no FeatureGateProvider is registered; the error is
    // logged first.
    return (gateProvider != null && gateProvider.isFeatureAvailable(this));
  }
}
