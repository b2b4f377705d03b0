package app.player

/**
 * A stream location a player enters: the tokens and entry of its play request, and the entries
 * it may not use.
 */
interface Location : ISyeLocation {
    var currentAuthToken: String?
    var currentWebAuthToken: String?
    var entryId: String?
    var excludedEntries: List<String>

    /** Enters the first of [entries] that isn't excluded at [offset]; [tried] are the ones tried before. */
    fun tryEntry(entries: List<String>, offset: Long, tried: List<String>?)
}
