/*
 * Describes one capability by interface, type, version and optional configuration, built through
 * companion factories that default the configuration to null.
 */
package com.amazon.music.platform.aom

/**
 * As a data class, equality and hashing compare all four fields, including configuration.
 */
data class Capability(val capabilityInterface: String, val capabilityType: String, val capabilityVersion: String, val configuration: CapabilityConfiguration?) {
    companion object {
        fun create(capabilityInterface: String, capabilityType: String, version: String): Capability {
            return create(capabilityInterface, capabilityType, version, null)
        }

        fun create(capabilityInterface: String, capabilityType: String, version: String, configuration: CapabilityConfiguration?): Capability {
            return Capability(capabilityInterface, capabilityType, version, configuration)
        }
    }
}
