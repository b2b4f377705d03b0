/*
 * Gives any element an empty plain View and only logs a warning naming the element's class, so
 * nothing from the element is shown.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import CoreInterface.v1_0.Element

import android.view.View
import android.view.ViewGroup

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class FallbackBinder : ElementBinder<Element, View>() {
    private val logger: Logger = LoggerFactory.getLogger(javaClass.simpleName)

    override fun createView(parent: ViewGroup?): View {
        return View(context)
    }

    override fun bind(element: Element, view: View) {
        logger.warn("No binding found for '${element.javaClass}'; using a fallback binder");
    }
}
