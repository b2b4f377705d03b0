/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.amazon.mp3.playback.harley;

public final class PlaybackInitializationHelper$$ExternalSyntheticApiModelOutline0 {
}
