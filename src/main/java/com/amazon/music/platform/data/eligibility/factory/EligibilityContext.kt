/*
 * Holds eligibility inputs in an atomic map keyed by each input's runtime class, so a context
 * keeps at most one input per class and a later add replaces the earlier one.
 */
package com.amazon.music.platform.data.eligibility.factory

import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.atomicMapOf
import kotlin.reflect.KClass

internal abstract class EligibilityContext(
    _inputs: List<EligibilityInput>,
) {
    val inputs: AtomicMap<KClass<*>, EligibilityInput> = atomicMapOf()

    init {
        inputs.putAll(_inputs.map { (it::class to it) })
    }

    internal fun add(eligibilityInput: EligibilityInput) {
        inputs.put(eligibilityInput::class, eligibilityInput)
    }

    /**
     * Returns null when no input of that class was stored.
     */
    internal operator fun <T : EligibilityInput> get(kClass: KClass<T>) = inputs[kClass] as? T
}
