/*
 * Gives a constraint layout a coroutine scope whose work runs on the IO pool with at most four
 * tasks at once. That limit is shared by every instance through one dispatcher.
 */
package com.amazon.music.views.library.views

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job

@OptIn(ExperimentalCoroutinesApi::class)
open class ScopedConstraintLayout(context: Context) : ConstraintLayout(context), ScopedView {
    /**
     * SupervisorJob keeps one child's failure from cancelling the scope or its siblings.
     */
    override var limitedScope: CoroutineScope = CoroutineScope(limitedDispatcher + SupervisorJob())

    override fun clear() {
        // Cancels running children but not the job itself, so the scope still accepts new launches
        // afterwards.
        limitedScope.coroutineContext.job.cancelChildren()
    }

    companion object {
        private val limitedDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(4)
    }
}
