// Stand-in for the playback resource service model's SyeUrlResponse, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

/**
 * The live stream URLs of the Sye renderer returned with the playback resources.
 */
public class SyeUrlResponse {
}
