/*
 * Gates a feature on a weblab: isSatisfied passes weblabName to treatmentResolver and hands the
 * resulting treatment to evaluateTreatment. The companion builds the default pair, a resolver that
 * asks the registered WeblabProvider and an equality check against one enabled treatment, and the
 * secondary constructors combine these with caller choices.
 */
package com.amazon.music.featuregating.rules

import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.WeblabProvider

open class WeblabRule(
    open val weblabName: String,
    open val treatmentResolver: (String) -> WeblabTreatment,
    open val evaluateTreatment: (WeblabTreatment) -> Boolean
) : Rule {

    companion object {
        /**
         * shouldTrigger is forwarded to getTreatment; the provider lookup happens on each call of
         * the returned lambda, not when the resolver is built.
         */
        fun getDefaultTreatementResolver(shouldTrigger: Boolean = true): (String) -> WeblabTreatment {
            return { weblab: String ->
                // Look up the registered weblab provider; fall back to C when none is available
                val weblabProvider = Providers.providerInstances.get(
                    getOriginalClassName(WeblabProvider::class)!!
                ) as? WeblabProvider
                // The safe cast also sends a registered instance of another type to C.
                weblabProvider?.getTreatment(weblab, shouldTrigger) ?: WeblabTreatment.C
            }
        }

        /**
         * With enabledTreatment C, C gives true and any other treatment gives false.
         */
        fun getDefaultEvaluateTreatment(enabledTreatment: WeblabTreatment): (WeblabTreatment) -> Boolean {
            return { evaluateTreatment: WeblabTreatment ->
                evaluateTreatment == enabledTreatment
            }
        }
    }

    constructor (weblabName: String, enabledTreatment: String, shouldTrigger: Boolean = true) : this(
        weblabName,
        getDefaultTreatementResolver(shouldTrigger),
        getDefaultEvaluateTreatment(WeblabTreatment.from(enabledTreatment))
    )

    constructor (weblabName: String, enabledTreatment: WeblabTreatment) : this(
        weblabName,
        getDefaultTreatementResolver(),
        getDefaultEvaluateTreatment(enabledTreatment)
    )

    constructor(weblabName: String, evaluateTreatment: (WeblabTreatment) -> Boolean) : this(
        weblabName,
        getDefaultTreatementResolver(),
        evaluateTreatment
    )

    /**
     * The resolver runs on every call, and no result is cached here.
     */
    override fun isSatisfied(): Boolean {
        val treatment = treatmentResolver(weblabName)
        return evaluateTreatment(treatment)
    }
}
