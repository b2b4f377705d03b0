package com.amazon.mp3.view.stage.module

import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler
import com.amazon.mp3.view.stage.StageOverflowMenuSecondaryIconStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider
import com.amazon.mp3.view.stage.overlay.OverlayXrayStateProvider

/**
 * Provides new instances of stage objects
 */
class StageModule {

    /**
     * @return current overlay state provider
     */
    fun getOverlayTypeStateProvider(): OverlayTypeStateProvider {
        // Every getter builds a new instance on each call. Two callers share state only if they
        // pass the same returned object around.
        return OverlayTypeStateProvider()
    }


    /**
     * @return xray overlay state provider
     */
    fun getOverlayXrayStateProvider(): OverlayXrayStateProvider {
        return OverlayXrayStateProvider()
    }

    /**
     * @return lyrics overlay state provider
     */
    fun getOverlayLyricsStateProvider(): OverlayLyricsStateProvider {
        return OverlayLyricsStateProvider()
    }

    /**
     *  @return StageAutomatedSequencingHandler instance
     */
    fun getStageAutomatedSequencingHandler(): StageAutomatedSequencingHandler {
        // Like the other getters, this returns a new handler every time rather than a shared one.
        return StageAutomatedSequencingHandler()
    }

    /**
     * @return Overflow menu secondary icon state provider
     */
    fun getStageOverflowMenuSecondaryIconStateProvider(): StageOverflowMenuSecondaryIconStateProvider {
        return StageOverflowMenuSecondaryIconStateProvider()
    }

    /**
     * @Return Instance of lyrics sharing data model
     */
    fun getLyricsSharingDataModel(): LyricsSharingDataModel {
        return LyricsSharingDataModel()
    }
}
