package com.amazon.music.platform.providers

import com.amazon.music.platform.data.WeblabTreatment

/**
 * Answers which treatment of a weblab (experiment) the customer is in.
 */
interface WeblabProvider : InterfaceProvider {
    /**
     * @param shouldTrigger whether reading the treatment also records the customer as exposed
     */
    fun getTreatment(weblabName: String, shouldTrigger: Boolean): WeblabTreatment
}
