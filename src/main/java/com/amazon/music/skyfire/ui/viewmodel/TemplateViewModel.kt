package com.amazon.music.skyfire.ui.viewmodel

import CoreInterface.v1_0.Template
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps a screen's template across configuration changes, or across the fragments of one screen
 * when it is scoped to the activity.
 */
class TemplateViewModel<T : Template> : ViewModel() {
    private val template = MutableLiveData<T>()

    fun getTemplate(): MutableLiveData<T> = template
}
