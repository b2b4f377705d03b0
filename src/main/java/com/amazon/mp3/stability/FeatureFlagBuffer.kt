package com.amazon.mp3.stability

/**
 * A buffer to store active feature flag treatments
 */
class FeatureFlagBuffer(capacity: Int) : LinkedHashMap<String, String>(capacity * 2) {

    private var capacity = capacity

    fun add(featureName: String, value: String) {
        // LinkedHashMap::put keeps an existing key at its old position,
        // so it is removed first to move it to the end of the insertion order
        if (containsKey(featureName)) remove(featureName)
        put(featureName, value)
    }

    /**
     * Updates the max capacity of the buffer
     *
     * @param limit New capacity
     */
    fun setMaxCapacity(limit: Int) {
        // A lower limit does not trim the map now. The next put evicts at most one entry, so
        // shrinking from 10 to 3 takes several puts.
        capacity = limit
    }

    /**
     * Evicts the oldest inserted entry after a put. With capacity 3, a fourth distinct add drops
     * the first.
     */
    override fun removeEldestEntry(entry: Map.Entry<String, String>?): Boolean {
        return size > capacity
    }
}
