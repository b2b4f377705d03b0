package app.codec.capabilities

import app.request.codec.CodecLevel

/**
 * Settings of one video codec family on this device: the level the player asks the stream for.
 * The level follows from the largest picture (and its frame rate) the decoder capabilities allow;
 * [defaultLevel] stands when no capabilities are known.
 */
abstract class CodecSettings(protected val capabilities: CodecVideoCapabilities) {

    /** Levels by the picture they need, largest first: width, height, frames per second. */
    protected abstract val levels: List<Pair<IntArray, CodecLevel>>

    protected abstract val defaultLevel: CodecLevel

    val codecLevel: CodecLevel
        get() {
            if (capabilities.capabilities == null) {
                return defaultLevel
            }
            return levels.firstOrNull { (picture, _) ->
                capabilities.supportsSize(picture[0], picture[1]) &&
                    capabilities.frameRateRange(picture[0], picture[1]).upper >= picture[2]
            }?.second ?: levels.last().second
        }
}
