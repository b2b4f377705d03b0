/*
 * Gathers Capability objects, in order, through a chainable builder.
 */
package com.amazon.music.platform.aom

class Capabilities {

    class Builder {
        private val capabilitiesCollection: MutableList<Capability> = ArrayList()

        fun with(capability: Capability): Builder {
            capabilitiesCollection.add(capability)
            return this
        }

        fun build(): Collection<Capability> {
            // Returns the builder's own list, so later with() calls also change results that
            // build() returned earlier.
            return capabilitiesCollection
        }

        fun with(vararg capabilities: Capability): Builder {
            capabilitiesCollection.addAll(capabilities)
            return this
        }
    }
}
