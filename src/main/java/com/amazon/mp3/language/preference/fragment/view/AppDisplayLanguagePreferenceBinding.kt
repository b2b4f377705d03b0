/*
 * Looks up the dialog's title, buttons and list container in an inflated layout and holds them for
 * the view model.
 */
package com.amazon.mp3.language.preference.fragment.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.view.KatanaRecyclerviewBinding

/**
 * Specialized binding wrapper for App Display Language setting.
 */
class AppDisplayLanguagePreferenceBinding {
    val showDisplayLanguageRecyclerView = KatanaRecyclerviewBinding()
    lateinit var titleView: TextView
    lateinit var saveAndRestartButton: Button
    lateinit var cancelButton: Button

    /**
     * Must run before any lateinit view is read; the recycler binding gets the
     * preferences_container view rather than the root view.
     */
    fun setView(rootView: View) {
        showDisplayLanguageRecyclerView.setView(rootView.findViewById(R.id.preferences_container))
        titleView = rootView.findViewById(R.id.alertTitle)
        saveAndRestartButton = rootView.findViewById(R.id.saveAndRestart)
        cancelButton = rootView.findViewById(R.id.cancel)
    }
}
