/*
 * Declares an empty final class in this package that has no fields or methods.
 */
package com.amazon.mp3.library.cache.image.loader;

public final class AlbumImageLoader$$ExternalSyntheticApiModelOutline0 {
}
