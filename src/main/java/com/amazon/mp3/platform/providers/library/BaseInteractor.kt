package com.amazon.mp3.platform.providers.library

import android.content.Context
import com.amazon.mp3.service.job.JobQueue
import com.amazon.mp3.util.AccessibilityUtil
import com.amazon.music.platform.data.Callback
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.EntityItemSingle
import com.amazon.music.platform.data.library.LibraryUseCase
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

/**
 * BaseInteractor holds the shared state and helpers of the library interactors
 */
abstract class BaseInteractor<T : EntityItem>(
    val context: Context,
    protected val jobQueue: JobQueue,
) : LibraryUseCase<T> {

    /**
     * Backed by sets, so a callback added twice is still notified once per set.
     */
    private val listeners: MutableSet<Callback> = HashSet()
    private val autoRemoveListeners: MutableSet<Callback> = HashSet<Callback>()

    /**
     * Sends a callback to notify that the library has changed.
     * Auto-remove listeners are cleared after being notified.
     */
    @Synchronized
    protected fun notifyLibraryChanged() {
        // Runs under the instance lock, so callbacks execute while it is held. Permanent listeners
        // are called before one-shot ones.
        for (left in listeners) {
            left.callback()
        }
        for (left in autoRemoveListeners) {
            left.callback()
        }
        // One-shot listeners fire at most once and must be registered again to hear later changes.
        autoRemoveListeners.clear()
    }

    /**
     * Announces for accessibility after a delete job finishes
     *
     * @param resultCode the result code of the job
     */
    protected fun announceDeleteJobFinished(resultCode: Int, successMsg: String, failMsg: String) {
        // Result code 1 means success here and in getJobResult.
        if (1 == resultCode) {
            AccessibilityUtil.announceForAccessibility(context, successMsg)
        } else {
            AccessibilityUtil.announceForAccessibility(context, failMsg)
        }
    }

    /**
     * Always a success Result, so a failed job yields false to the awaiting coroutine rather than
     * an exception.
     */
    protected fun getJobResult(result: Int): Result<Boolean> = Result.success(
        1 == result,
    )

    companion object {
        private val TAG = BaseInteractor::class.java.simpleName

        fun toEntityItemSingle(item: EntityEligibilitiesProvider): EntityItemSingle {
            val entityItemIdentifier = item.entityItem.entityItemIdentifier
            return object : EntityItemSingle {
                override val entityItemIdentifier: EntityItemIdentifier? = entityItemIdentifier
            }
        }
    }
}
