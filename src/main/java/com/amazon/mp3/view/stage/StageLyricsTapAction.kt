package com.amazon.mp3.view.stage

import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType

/**
 * Action for tapping in regions around the lyrics area. Shows the full screen
 * lyrics overlay in portrait orientation.
 */
class StageLyricsTapAction (private val presenter: StageViewPresenter) : Function0<Unit> {
    /**
     * check if the orientation is portrait, if so, show the lyrics overlay,
     * otherwise, handle it as a landscape play area tap
     */
    override fun invoke() {
        // Only portrait expands lyrics and sends the expand metric; landscape is handled as a
        // play-area tap with no event.
        if (ScreenUtil.isPortrait()) {
            presenter.showLyricsFullScreenOverlay()
            presenter.stageViewModel.sendUiClickEvent(ActionType.EXPAND_LYRICS_FULL)
        } else {
            presenter.handleLandscapePlayAreaTap()
        }
    }
}
