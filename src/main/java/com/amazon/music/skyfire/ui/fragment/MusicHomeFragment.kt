/*
 * Base for home template fragments that show a translucent action bar from chromeProvider. The bar
 * is built when the view is created, then built again on each resume, after which subclasses can
 * style it.
 */
package com.amazon.music.skyfire.ui.fragment

import CoreInterface.v1_0.Template

import android.os.Bundle
import android.view.View

import com.amazon.music.skyfire.ui.providers.ChromeProvider
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator

abstract class MusicHomeFragment<T : Template> : TemplateFragment<T>() {

    /**
     * This must be assigned before onViewCreated, or the lateinit access throws.
     */
    lateinit var chromeProvider: ChromeProvider

    protected lateinit var actionBarView: TranslucentActionBarDecorator

    open fun onCreateActionBar(): TranslucentActionBarDecorator {
        // The !! throws if the fragment is not attached to an activity.
        return chromeProvider.createTranslucentActionBarDecorator(activity!!, false, false)
    }

    open fun onStyleActionBar() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBarView = onCreateActionBar()
    }

    override fun onResume() {
        super.onResume()
        // This replaces the decorator built in onViewCreated, so onStyleActionBar always styles
        // the current one.
        actionBarView = onCreateActionBar()
        onStyleActionBar()
    }
}
