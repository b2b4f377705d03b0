/*
 * Carries one search request's timing as five timestamps and six latencies, all Long; as a data
 * class it gets value equality, toString and copy over exactly these eleven fields.
 */
package com.amazon.music.find.metrics

data class PerformanceData(val requestTimestamp: Long,
                           val responseTimestamp: Long,
                           val processingTimestamp: Long,
                           val renderingTimestamp: Long,
                           val loadCompleteTimestamp: Long,
                           val responseLatency: Long,
                           val remoteApiLatency: Long,
                           val responseProcessingLatency: Long,
                           val conversionLatency: Long,
                           val renderingLatency: Long,
                           val operationLatency: Long)
