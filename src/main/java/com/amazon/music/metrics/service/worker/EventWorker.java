package com.amazon.music.metrics.service.worker;

/**
 * A unit of metrics work handed to a MetricsWorkerConductor.
 */
public abstract class EventWorker implements Runnable {
}
