package com.amazon.music.platform.aom.hints.dae

/**
 * Describes Domain_Application_Eventtype (DAE)
 *
 * Two DAEs are equal if Domain, Application and EventType are the same.
 *
 * @property domain originating domain e.g. Music
 * @property application application the event occurred e.g. AmazonMusic
 * @property eventType the type of event that happened e.g. PlaylistDetail
 */
class DAE(val domain: String, val application: String, val eventType: String) {
    /**
     * Provides a key describing this event uniquely
     */
    val key: String
        get() = domain + application + eventType

    /**
     * Compares field by field with case-sensitive string equality. The combined key is not used
     * here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DAE) return false

        if (domain != other.domain) return false
        if (application != other.application) return false
        if (eventType != other.eventType) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal DAEs always share a hash code
     * and behave as map or set keys.
     */
    override fun hashCode(): Int {
        var result = domain.hashCode()
        result = 31 * result + application.hashCode()
        result = 31 * result + eventType.hashCode()
        return result
    }

    override fun toString(): String {
        return "DAE(domain=$domain, application=$application, eventType=$eventType)"
    }

}
