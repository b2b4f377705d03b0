package com.amazon.avod.perf;

/**
 * Further information given with a {@link Marker}.
 */
public interface Extra {
    String getName();
}
