// Stand-in for the maker's metrics client SDK, which the registry doesn't serve.
package com.amazon.minerva.client.thirdparty.api;

import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** One metric event of a metric group and schema: its keyed values and the predefined values it asks for. */
public class MetricEvent {
    private final String mMetricGroupId;
    private final String mSchemaId;
    private final Map<String, Object> mValues = new LinkedHashMap<>();
    private final Set<Predefined> mPredefined = EnumSet.noneOf(Predefined.class);

    public MetricEvent(final String metricGroupId, final String schemaId) {
        mMetricGroupId = metricGroupId;
        mSchemaId = schemaId;
    }

    public void addBoolean(final String key, final boolean value) { mValues.put(key, value); }

    public void addLong(final String key, final long value) { mValues.put(key, value); }

    public void addDouble(final String key, final double value) { mValues.put(key, value); }

    public void addString(final String key, final String value) { mValues.put(key, value); }

    public void addTimestamp(final String key, final Date value) { mValues.put(key, value); }

    public void addPredefined(final Predefined predefined) { mPredefined.add(predefined); }

    @Override
    public String toString() {
        return mMetricGroupId + "/" + mSchemaId + " " + mValues + " " + mPredefined;
    }
}
