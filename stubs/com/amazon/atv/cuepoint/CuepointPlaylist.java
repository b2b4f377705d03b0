// Stand-in for the cue point service model's CuepointPlaylist, which the registry doesn't serve.
package com.amazon.atv.cuepoint;

/**
 * The cue points (ad breaks and markers) of a title, as the playback resource service returns them.
 */
public class CuepointPlaylist {
}
