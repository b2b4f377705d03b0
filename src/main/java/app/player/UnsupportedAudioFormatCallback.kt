package app.player

/** Reports an audio format the device can't decode to the player's native side. */
class UnsupportedAudioFormatCallback(private val player: SyePlayerImpl) {
    fun onUnsupportedAudioFormat(mimeType: String) {
        player.submitTask(player.ReportErrorTask(mimeType, "reportError from onReportUnsupportedAudioFormat"))
    }
}
