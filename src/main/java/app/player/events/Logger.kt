/*
 * Sends each log message both to registered listeners and to Android's Log, marking it with a kind
 * looked up by its tag. Listeners and per-tag kinds live in the companion, so every Logger shares
 * them, and create or setTagLevel record a tag's kind and return the one shared instance. Each
 * logging call resolves the kind, notifies the listeners in registration order while holding the
 * list's lock, and then returns what the matching Log call returns.
 */
package app.player.events

import android.util.Log
import app.player.log.LogListener
import java.util.Collections

class Logger {

    companion object {
        @Volatile
        private var instance: Logger? = null
        /**
         * Iterating a synchronized list is not atomic, so every loop below locks the list itself;
         * addLogListener from another thread waits until a running loop ends.
         */
        private val logListeners: MutableList<LogListener> = Collections.synchronizedList(mutableListOf<LogListener>())
        private val tagLevels = Collections.synchronizedMap(hashMapOf<String, LogListener.KindType>())

        @JvmStatic
        fun setTagLevel(tag: String, type: LogListener.KindType): Logger {
            // A later call for the same tag replaces the earlier kind.
            Logger.tagLevels.put(tag, type)
            return getInstance()
        }

        /**
         * The listener then receives every entry logged through any Logger.
         */
        @JvmStatic
        fun addLogListener(listener: LogListener) {
            logListeners.add(listener)
        }

        /**
         * The logger for a tag of the given kind (the shared instance, with the tag's kind set).
         */
        @JvmStatic
        fun create(tag: String, type: LogListener.KindType): Logger = setTagLevel(tag, type)

        /**
         * The volatile read skips the lock once the instance exists, and the second check inside
         * the lock stops two threads that both saw null from each creating one.
         */
        @JvmStatic
        fun getInstance(): Logger =
            instance ?: synchronized(Logger::class.java) {
                instance ?: Logger().also { instance = it }
            }
    }

    fun error(tag: String, msg: String): Int {
        // Tags never registered through setTagLevel or create fall back to AllLog.
        val logType = if (tagLevels.containsKey(tag)) tagLevels[tag]!! else LogListener.KindType.AllLog
        synchronized(logListeners) {
            logListeners.forEach {
                it.log(Log.ERROR, logType, tag, msg)
            }
        }
        // If a listener throws, the exception leaves this method before Log.e runs and the
        // remaining listeners are skipped.
        return Log.e(tag, msg)
    }

    fun warn(tag: String, msg: String): Int {
        val logType = if (tagLevels.containsKey(tag)) tagLevels[tag]!! else LogListener.KindType.AllLog
        synchronized(logListeners) {
            logListeners.forEach {
                it.log(Log.WARN, logType, tag, msg)
            }
        }
        return Log.w(tag, msg)
    }

    fun debug(tag: String, msg: String): Int {
        val logType = if (tagLevels.containsKey(tag)) tagLevels[tag]!! else LogListener.KindType.AllLog
        return debugAt(logType, tag, msg)
    }

    /**
     * Uses the given kind as is, ignoring any kind registered for the tag; debug passes its
     * looked-up kind here, as info and verbose do for their own variants.
     */
    fun debugAt(kind: LogListener.KindType, tag: String, msg: String): Int {
        synchronized(logListeners) {
            logListeners.forEach {
                it.log(Log.DEBUG, kind, tag, msg)
            }
        }
        return Log.d(tag, msg)
    }

    fun info(tag: String, msg: String): Int {
        val logType = if (tagLevels.containsKey(tag)) tagLevels[tag]!! else LogListener.KindType.AllLog
        return infoAt(logType, tag, msg)
    }

    fun infoAt(kind: LogListener.KindType, tag: String, msg: String): Int {
        synchronized(logListeners) {
            logListeners.forEach {
                it.log(Log.INFO, kind, tag, msg)
            }
        }
        return Log.i(tag, msg)
    }

    fun verbose(tag: String, msg: String): Int {
        val logType = if (tagLevels.containsKey(tag)) tagLevels[tag]!! else LogListener.KindType.AllLog
        return verboseAt(logType, tag, msg)
    }

    fun verboseAt(kind: LogListener.KindType, tag: String, msg: String): Int {
        synchronized(logListeners) {
            logListeners.forEach {
                it.log(Log.VERBOSE, kind, tag, msg)
            }
        }
        return Log.v(tag, msg)
    }
}
