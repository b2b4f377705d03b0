package app.player

/** Told, on the main looper, of what a player can't recover from by itself. */
interface ISyePlayerCallback {
    /** None of the stream's audio tracks can be played on this device. */
    fun onNoEligibleAudioTracks()

    /** Every entry was tried and failed; [triedAddresses] are the ones tried. */
    fun onReportError(triedAddresses: List<String>)
}
