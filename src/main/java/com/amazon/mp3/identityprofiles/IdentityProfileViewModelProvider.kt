/*
 * Returns the CurrentProfileViewModel scoped to the given activity. Every call with the same
 * activity, including calls from its fragments, gets the same instance.
 */
package com.amazon.mp3.identityprofiles

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.amazon.music.identity.profiles.viewmodel.CurrentProfileViewModel

class IdentityProfileViewModelProvider {
    companion object {
        @JvmStatic
        fun getCurrentProfileViewModel(activity: FragmentActivity): CurrentProfileViewModel {
            return ViewModelProvider(activity).get(CurrentProfileViewModel::class.java)
        }
    }
}
