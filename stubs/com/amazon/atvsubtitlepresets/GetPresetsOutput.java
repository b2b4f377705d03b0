// Stand-in for the subtitle presets service model's GetPresetsOutput, which the registry doesn't serve.
package com.amazon.atvsubtitlepresets;

/**
 * The subtitle style presets returned with the playback resources.
 */
public class GetPresetsOutput {
}
