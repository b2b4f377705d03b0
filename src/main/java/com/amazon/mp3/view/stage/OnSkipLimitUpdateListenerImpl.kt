/*
 * Refreshes the stage presenter's player controls when the skip limit changes, posting the work
 * onto a weakly held handler's thread.
 */
package com.amazon.mp3.view.stage

import android.os.Handler

import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl

import java.lang.ref.WeakReference

class OnSkipLimitUpdateListenerImpl(private val stageViewPresenterRef: WeakReference<StageViewPresenter>,
                                    private val mainHandler: WeakReference<Handler>):
    SkipLimitProviderImpl.OnSkipLimitUpdateListener {

    override fun onSkipLimitUpdated() {
        // If either reference has been collected, the update is dropped without any retry.
        val stageViewPresenter = stageViewPresenterRef.get() ?: return
        val handler = mainHandler.get() ?: return

        handler.post {
            stageViewPresenter.updatePlayerControls(stageViewPresenter.stageViewModel.enabledStateManager)
        }
    }
}
