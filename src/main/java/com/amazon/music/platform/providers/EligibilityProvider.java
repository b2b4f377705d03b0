package com.amazon.music.platform.providers;

/**
 * Supplies the current eligibility of one kind (e.g. the application state), built fresh on each
 * call.
 *
 * @param <T> the kind of eligibility supplied
 */
public interface EligibilityProvider<T> {
    T getEligibility();
}
