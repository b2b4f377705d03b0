package com.amazon.avod.playback.session

import com.amazon.avod.util.DLog

class ConsumptionIdProvider {

    private var _consumptionId : String? = null
    //key - id; value - actions logged against that id
    private val eventMap = mutableMapOf<String?, MutableSet<String>>()

    constructor() {}

    constructor(id: String) {
        DLog.devf("ConsumptionId set in constructor %s", id)
        this._consumptionId = id
    }

    fun setConsumptionId(cid: String?) {
        DLog.devf("Update (set) ConsumptionId to %s", cid)
        _consumptionId = cid
    }

    fun getConsumptionId(): String? {
        DLog.devf("Current ConsumptionId %s", _consumptionId)
        return _consumptionId
    }

    /**
     * Unknown ids and null give false; null is never stored, since eventLoggedForId drops it.
     */
    fun hasLoggedEventForId(id: String?, action: String): Boolean = eventMap[id]?.contains(action) ?: false

    //Records the action for the id; a null id is ignored
    fun eventLoggedForId(id: String?, action: String) {
        id?.let {
            // Adds to the id's existing set, or creates one; repeating an action for the same id
            // has no effect.
            eventMap[it]?.add(action) ?: run { eventMap[it] = mutableSetOf(action) }
        }
    }
}
