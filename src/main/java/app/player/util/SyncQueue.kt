package app.player.util

import java.util.Deque
import java.util.LinkedList

/**
 * A queue that its users lock on (synchronized(syncQueue)) while they use [queue]; the inner
 * queue may be swapped under that lock.
 */
class SyncQueue<T> {
    var queue: Deque<T> = LinkedList()
}
