package com.amazon.mp3.featuregate

import com.amazon.music.platform.data.WeblabTreatment

/**
 * Rule check of Feature.faceted_navigation_browse_home.getRule().
 *
 * <code>{ treatment -> treatment == WeblabTreatment.T1 || treatment == WeblabTreatment.T2 }</code>
 */
internal object Feature_faceted_navigation_browse_home_getRule_1: (WeblabTreatment) -> Boolean {
  override operator fun invoke(treatment: WeblabTreatment): Boolean {
    // Passes for treatments T1 and T2 only; every other treatment makes this check fail.
    return treatment == WeblabTreatment.T1 || treatment == WeblabTreatment.T2
  }
}
