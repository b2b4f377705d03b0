// Stand-in for the maker's FireOS metrics client, which the registry doesn't serve.
package com.amazon.minerva.client.api;

import java.util.LinkedHashMap;
import java.util.Map;

/** A metric event of the FireOS client: a namespace, a name and the values added to it. */
public class MetricEvent {
    private final String mNamespace;
    private final String mName;
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public MetricEvent(final String namespace, final String name) {
        mNamespace = namespace;
        mName = name;
    }

    public void addDouble(final String key, final double value) { mValues.put(key, value); }

    public void addString(final String key, final String value) { mValues.put(key, value); }

    @Override
    public String toString() {
        return mNamespace + "/" + mName + " " + mValues;
    }
}
