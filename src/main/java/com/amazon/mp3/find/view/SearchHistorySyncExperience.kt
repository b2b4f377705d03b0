/*
 * Gates a one-time search history sync: it is allowed only when the default-profile flag is
 * exactly true (null counts as false) and the experience hasn't been disabled, which
 * disableSyncExperience makes permanent.
 */
package com.amazon.mp3.find.view

import android.content.Context

import com.amazon.mp3.find.dagger.SearchFeaturesProviderDefault
import com.amazon.mp3.util.OneTimeExperience

/**
 * Governs the one-time search history sync, which only applies to users with a default profile.
 */
internal class SearchHistorySyncExperience(
    context: Context
    ) : OneTimeExperience(
    "sync_default_profile_search_history_experience",
    context
) {
    private val searchFeaturesProvider: SearchFeaturesProviderDefault = SearchFeaturesProviderDefault(context)

    fun canPerformSync(): Boolean {
        if (searchFeaturesProvider.isDefaultProfile != true) {
            return false
        }
        return super.canPresentExperience()
    }

    fun disableSyncExperience() {
        super.disableExperiencePresentation()
    }

    companion object
}
