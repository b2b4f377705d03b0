/*
 * Holds the latest onboarding action, starting at NONE, and forwards each assignment to registered
 * observers.
 */
package com.amazon.music.platform.aom.observables

import com.amazon.music.platform.aom.onboarding.OnboardingAction
import kotlin.properties.Delegates

/**
 * @property onboardingAction current value
 *
 * Notifies observers when onboardingAction property is modified.
 */
internal class OnboardingActionPropertyObservable : PropertyObservable<OnboardingAction>() {
    /**
     * onChange fires on every assignment, equal values included; the initial NONE is never sent.
     */
    private var onboardingAction by Delegates.observable(OnboardingAction.NONE,
        onChange = { _, _, newValue ->
            notifyObservers(newValue)
        })

    fun updateValue(newAction : OnboardingAction) {
        onboardingAction = newAction
    }
}
