/*
 * Tells Gson to skip every field declared in CitadelRequest, so serializing a subclass yields only
 * the fields that subclass adds; no class is skipped as a whole.
 */
package com.amazon.music.push.citadel.request;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class CitadelSerializationExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(final FieldAttributes field) {
        return field.getDeclaringClass().equals(CitadelRequest.class);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
