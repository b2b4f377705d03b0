// Stand-in for the maker's metrics client SDK, which the registry doesn't serve.
package com.amazon.minerva.client.thirdparty.api;

/** Records metric events until shut down. */
public interface AmazonMinerva {
    void record(MetricEvent metricEvent);

    void shutdown();
}
