/*
 * Holds the fan poll data as one of three states: initial, error, or loaded with the poll, the
 * selection and the layout.
 */
package com.amazon.music.platform.experiences.fanpoll.model

import com.amazon.music.platform.mvi.base.BaseData

sealed class FanPollState : BaseData() {
    data class FanPollSuccessState(
        val fanPoll: Poll,
        val selectedId: String?,
        val screenState: FanPollScreenState,
    ) : FanPollState()

    object InitState : FanPollState()
    object ErrorState : FanPollState()

    /**
     * Null for InitState and ErrorState, so isSelected returns false for both.
     */
    val successState: FanPollSuccessState?
        get() = this as? FanPollSuccessState

    fun isSelected(): Boolean {
        return successState?.selectedId != null
    }
}
