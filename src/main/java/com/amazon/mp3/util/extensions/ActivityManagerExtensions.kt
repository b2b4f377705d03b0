@file:JvmName("ActivityManagerExtensions")

package com.amazon.mp3.util.extensions

import android.app.ActivityManager

/**
 * The categories of the intent that started the task, or null when the task is gone or its
 * intent has none.
 */
val ActivityManager.AppTask.categories: Set<String>?
    get() = try {
        taskInfo?.baseIntent?.categories
    } catch (e: IllegalArgumentException) {
        // The task was removed since getAppTasks returned it.
        null
    }
