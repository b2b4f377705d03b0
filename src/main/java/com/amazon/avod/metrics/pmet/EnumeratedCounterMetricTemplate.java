/*
 * Builds ValidatedCounterMetric instances from a fixed base name. Each parameter's reportable
 * string is appended after a ":". The metric name is made from the name parameters. Each inner
 * list of value parameters becomes one entry of the type list, and every entry is also prefixed by
 * the base name.
 */
package com.amazon.avod.metrics.pmet;

import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * A counter whose name and values are completed by {@link MetricParameter}s, e.g. "Error:" + the
 * error code.
 */
public class EnumeratedCounterMetricTemplate {
    private static final String SEPARATOR = ":";

    private final String mName;

    public EnumeratedCounterMetricTemplate(@Nonnull final String name) {
        mName = Preconditions.checkNotNull(name, "name");
    }

    @Nonnull
    public ValidatedCounterMetric format(@Nonnull final ImmutableList<MetricParameter> nameParameters,
                                         @Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters) {
        // Stamps the metric with the wall-clock time of this call.
        return format(nameParameters, valueParameters, System.currentTimeMillis());
    }

    @Nonnull
    public ValidatedCounterMetric format(@Nonnull final ImmutableList<MetricParameter> nameParameters,
                                         @Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters,
                                         final long timestamp) {
        // Example with base "Error" and value parameters [[a],[a,b]]: the type list is
        // ["Error:a","Error:a:b"]. An empty outer list gives an empty type list.
        final ImmutableList.Builder<String> values = ImmutableList.builder();
        for (final ImmutableList<MetricParameter> value : valueParameters) {
            values.add(join(mName, value));
        }
        // The name uses the same join. With base "Error" and name parameters reporting "404", the
        // name is "Error:404". With no name parameters it is just "Error".
        return new ValidatedCounterMetric(join(mName, nameParameters), values.build(), timestamp);
    }

    private static String join(final String name, final ImmutableList<MetricParameter> parameters) {
        final StringBuilder builder = new StringBuilder(name);
        for (final MetricParameter parameter : parameters) {
            // Parameter strings are appended as they are, one separator before each.
            builder.append(SEPARATOR).append(parameter.toReportableString());
        }
        return builder.toString();
    }
}
