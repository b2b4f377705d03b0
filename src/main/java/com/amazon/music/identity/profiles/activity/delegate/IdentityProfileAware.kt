package com.amazon.music.identity.profiles.activity.delegate

import androidx.fragment.app.Fragment

/**
 * An interface exposing the contracts for an object to provide identity related data/features
 */
interface IdentityProfileAware {

    /**
     * Create the profile picker fragment embedded in settings
     * @return : profile fragment i.e. SettingsEmbeddedProfilePickerFragment
     */
    fun createSettingsEmbeddedProfilePickerFragment(): Fragment

    companion object {
        /**
         * Evaluates to "IdentityProfileAware", the interface's simple name, for use as a tag.
         */
        val TAG: String = IdentityProfileAware::class.java.simpleName
    }
}
