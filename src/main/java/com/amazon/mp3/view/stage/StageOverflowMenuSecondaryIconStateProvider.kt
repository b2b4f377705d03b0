package com.amazon.mp3.view.stage

/**
 *  Stores the state of the secondary icon that appears on the [StageOverflowMenu]
 */
data class StageOverflowMenuSecondaryIconStateProvider(
    var stageOverflowMenuSecondaryIconState: StageOverflowMenuSecondaryIconState =
        StageOverflowMenuSecondaryIconState.NONE,
)
