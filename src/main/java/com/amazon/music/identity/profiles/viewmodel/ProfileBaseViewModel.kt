/*
 * An AndroidViewModel parent for the profile view models that holds the Application and adds no
 * behavior.
 */
package com.amazon.music.identity.profiles.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class ProfileBaseViewModel(private val application: Application) : AndroidViewModel(application) {
    companion object {
        private val TAG = ProfileBaseViewModel::class.java.simpleName
    }
}
