/*
 * Default timer lengths: 8000 ms for both preview and full-screen containers.
 */
package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer

import com.amazon.music.platform.util.TimerConfig

object XrayDefaultTimerConfig :
    TimerConfig(previewDuration = 8000, fullScreenDuration = 8000)
