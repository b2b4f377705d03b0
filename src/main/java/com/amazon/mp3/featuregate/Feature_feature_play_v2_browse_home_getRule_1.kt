package com.amazon.mp3.featuregate

import com.amazon.music.platform.data.WeblabTreatment

/**
 * Rule check of Feature.feature_play_v2_browse_home.getRule().
 *
 * <code>{ treatment -> treatment == WeblabTreatment.T1 }</code>
 */
internal object Feature_feature_play_v2_browse_home_getRule_1: (WeblabTreatment) -> Boolean {
  override operator fun invoke(treatment: WeblabTreatment): Boolean {
    // Passes for T1 only, unlike faceted navigation, which also accepts T2.
    return treatment == WeblabTreatment.T1
  }
}
