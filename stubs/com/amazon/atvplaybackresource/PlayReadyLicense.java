// Stand-in for the playback resource service model's PlayReadyLicense, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

/**
 * A PlayReady licence returned with the playback resources.
 */
public class PlayReadyLicense {
}
