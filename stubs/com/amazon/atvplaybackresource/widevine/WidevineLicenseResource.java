// Stand-in for the playback resource service model's WidevineLicenseResource, which the registry doesn't serve.
package com.amazon.atvplaybackresource.widevine;

/**
 * A Widevine licence returned with the playback resources.
 */
public class WidevineLicenseResource {
}
