package com.amazon.mp3.performance

import android.util.Log

import androidx.tracing.Trace

import com.amazon.mp3.AmazonApplication

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * A wrapper for Atrace function calls related to tracing
 */
object TraceWrapper {
    private val TAG = TraceWrapper::class.java.simpleName
    /**
     * Start and end logs are written only when BETA is set.
     */
    private val isLogEnabled = AmazonApplication.BETA

    /**
     * Begins a trace section named "prefix.tag.label"; the prefix defaults to "AMA".
     *
     * @param tag tag that identifies the event
     * @param label label for the event
     */
    @JvmStatic
    @JvmOverloads
    fun beginSection(tag: String, label: String, prefix: String = "AMA") {
        // For example, beginSection("Player", "load") opens "AMA.Player.load".
        val tagWithPrefix = "$prefix.$tag.$label"
        Trace.beginSection(tagWithPrefix)

        if (isLogEnabled) {
            val timestamp = System.currentTimeMillis()
            Log.d(TAG, "[Start] $tagWithPrefix, timestamp=$timestamp")
        }
    }

    /**
     * Ends the current trace section; the prefix used in the log defaults to "AMA".
     *
     * @param tag tag that identifies the event
     * @param label label for the event
     */
    @JvmStatic
    @JvmOverloads
    fun endSection(tag: String, label: String, prefix: String = "AMA") {
        // This closes the most recent open section on this thread whatever tag and label are
        // passed. Those arguments only affect the log, so calls must pair on one thread.
        Trace.endSection()

        if (isLogEnabled) {
            val timestamp = System.currentTimeMillis()
            val tagWithPrefix = "$prefix.$tag.$label"
            Log.d(TAG, "[End]   $tagWithPrefix, timestamp=$timestamp")
        }
    }
}
