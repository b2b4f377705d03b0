package app.player.log

/**
 * Receives the player's log lines: the android.util.Log priority, the kind of the tag, the tag
 * and the message.
 */
interface LogListener {

    fun log(level: Int, kind: KindType, tag: String, msg: String)

    /** What a tag logs about; AllLog for tags without a kind. */
    enum class KindType {
        AllLog,
        Audio,
        Video,
    }
}
