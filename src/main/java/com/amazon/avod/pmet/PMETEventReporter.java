package com.amazon.avod.pmet;

/**
 * Reports the performance metrics (PMET) of one playback; handed out by the playback's QOS
 * reporter.
 */
public class PMETEventReporter {
}
