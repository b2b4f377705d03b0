// Stand-in for the maker's metrics client SDK, which the registry doesn't serve.
package com.amazon.minerva.client.thirdparty.api;

/** Values the client fills in itself when an event asks for them. */
public enum Predefined {
    PLATFORM,
    DEVICE_TYPE,
    HARDWARE,
    MARKETPLACE_ID
}
