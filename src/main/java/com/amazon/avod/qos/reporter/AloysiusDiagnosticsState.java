package com.amazon.avod.qos.reporter;

/**
 * How a diagnostic event stands in time: once, or the start or end of a span.
 */
public enum AloysiusDiagnosticsState {
    Discrete,
    Start,
    End
}
