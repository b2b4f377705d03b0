package com.amazon.avod.perf;

/**
 * A named point in the app's life (e.g. a screen shown) that metrics are measured between.
 */
public interface Marker {
    String getName();
}
