package com.amazon.mp3.platform.providers

import com.amazon.music.platform.playback.commands.PlaybackCommandHandler

/**
 * A condition and the handler that runs when it holds, as chained by StatefulCommandHandler.
 */
typealias StatefulPlaybackHandlerPair = Pair<() -> Boolean, PlaybackCommandHandler>
