package com.amazon.music.downloads

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * This class is used to offload the IO from on progress/status changed/others to a separate thread.
 * Any changes to the use of this class must make sure to take thread safety into account, such
 * as making any potentially relevant variables synchronized, to prevent any undefined behavior.
 *
 * NOTE: DO NOT PLACE ANY TIME CONSUMING ACTIONS IN THIS THREAD OR IT WILL BLOCK ALL OTHER
 * DOWNLOAD EVENT NOTIFICATIONS!!!
 */
class EventThread : DownloadEventListener
{
    // Single thread on which all listener notifications are delivered
    private val mMessengerThreadService: ExecutorService = Executors.newSingleThreadExecutor()
    // Copy-on-write lets listeners register or unregister while a notification loops; each loop
    // walks a snapshot.
    private val mListenerList = CopyOnWriteArrayList<DownloadEventListener>()

    fun registerDownloadEventListener(listener: DownloadEventListener)
    {
        mListenerList.add(listener)
    }

    fun unregisterDownloadEventListener(listener: DownloadEventListener)
    {
        mListenerList.remove(listener)
    }

    override fun onAdded(id: String)
    {
        // With no listeners nothing is queued, so a listener registered later never sees earlier
        // events.
        if (mListenerList.isEmpty())
            return

        // The list is read when the task runs, not when it is posted, so a listener added in
        // between still gets this event.
        val notifyRunnable = Runnable {
            for (listener in mListenerList)
                // A listener that throws ends this task, so listeners after it in the list miss
                // this event.
                listener.onAdded(id)
        }
        // The single-thread executor runs tasks in submission order, so events arrive in posting
        // order and one slow listener delays all later events.
        mMessengerThreadService.execute(notifyRunnable)
    }

    override fun onProgress(id: String, percent: Float)
    {
        if (mListenerList.isEmpty())
            return

        val notifyRunnable = Runnable {
            for (listener in mListenerList)
                listener.onProgress(id, percent)
        }
        mMessengerThreadService.execute(notifyRunnable)
    }

    override fun onPaused(id: String)
    {
        if (mListenerList.isEmpty())
            return

        val notifyRunnable = Runnable {
            for (listener in mListenerList)
                listener.onPaused(id)
        }
        mMessengerThreadService.execute(notifyRunnable)
    }

    override fun onCanceled(id: String)
    {
        if (mListenerList.isEmpty())
            return

        val notifyRunnable = Runnable {
            for (listener in mListenerList)
                listener.onCanceled(id)
        }
        mMessengerThreadService.execute(notifyRunnable)
    }

    override fun onResumed(id: String)
    {
        if (mListenerList.isEmpty())
            return

        val notifyRunnable = Runnable {
            for (listener in mListenerList)
                listener.onResumed(id)
        }
        mMessengerThreadService.execute(notifyRunnable)
    }

    override fun onError(id: String, reason: ErrorReason)
    {
        if (mListenerList.isEmpty())
            return

        val notifyRunnable = Runnable {
            for (listener in mListenerList)
                listener.onError(id, reason)
        }
        mMessengerThreadService.execute(notifyRunnable)
    }

    override fun onDownloaded(id: String, fileName: String)
    {
        if (mListenerList.isEmpty())
            return

        val notifyRunnable = Runnable {
            for (listener in mListenerList)
                listener.onDownloaded(id, fileName)
        }
        mMessengerThreadService.execute(notifyRunnable)
    }
}
