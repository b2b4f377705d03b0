package com.amazon.digitalmusicplayback;

/**
 * Supplies values the engine attaches to its metrics requests.
 */
public abstract class MetricsAttributesProvider {
    public abstract String getMusicRequestIdentityContextToken();
}
