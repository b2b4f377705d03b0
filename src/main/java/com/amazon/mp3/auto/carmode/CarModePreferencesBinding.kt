/*
 * Holds the views of the car mode preferences dialog. setView must run before titleView,
 * saveButton or cancelbutton are read, because they are lateinit and throw until assigned. The
 * recycler binding is created eagerly and is attached to its container in setView.
 */
package com.amazon.mp3.auto.carmode

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.view.KatanaRecyclerviewBinding

class CarModePreferencesBinding {
    val showCarModeFabRecyclerView: KatanaRecyclerviewBinding = KatanaRecyclerviewBinding()
    lateinit var titleView: TextView
    lateinit var saveButton: Button
    lateinit var cancelbutton: Button

    fun setView(rootView: View) {
        showCarModeFabRecyclerView.setView(rootView.findViewById(R.id.preferences_container))
        titleView = rootView.findViewById(R.id.alertTitle)
        saveButton = rootView.findViewById(R.id.save)
        cancelbutton = rootView.findViewById(R.id.cancel)
    }
}
