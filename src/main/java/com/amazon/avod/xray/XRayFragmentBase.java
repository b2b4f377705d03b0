package com.amazon.avod.xray;

/**
 * The X-Ray metadata of a title returned with the playback resources.
 */
public class XRayFragmentBase {
}
