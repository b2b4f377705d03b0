package app.player.util

import java.util.LinkedList
import java.util.Queue

/**
 * A queue that its users lock on (synchronized(syncQueue)) while they use [queue]; the inner
 * queue may be swapped under that lock.
 */
class SyncQueue<T> {
    var queue: Queue<T> = LinkedList()
}
