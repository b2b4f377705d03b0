@file:JvmName("ViewFinderKt")

package com.amazon.music.skyfire.ui.utils

import android.app.Activity
import android.view.View

/**
 * Sets the View fields of the activity (or of [obj]) to their matching views.
 */
fun Activity.findViews(obj: Any = this) = ViewFinder.findViews(this, obj)

/**
 * Sets the View fields of the view (or of [obj]) to their matching views.
 */
fun View.findViews(obj: Any = this) = ViewFinder.findViews(this, obj)
