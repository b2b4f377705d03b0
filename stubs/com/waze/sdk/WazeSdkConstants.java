// Stand-in for the Waze SDK, which the registry doesn't serve.
package com.waze.sdk;

/** Constants of the Waze link. */
public class WazeSdkConstants {

    /** A turn instruction; this stand-in never receives one, so it names none. */
    public enum WazeInstructions {
    }
}
