// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The model classes known to the process, by simple name. */
public final class SchemaRegistry {
    private static final SchemaRegistry INSTANCE = new SchemaRegistry();
    private final Map<String, Class<? extends Model>> models = new LinkedHashMap<>();

    private SchemaRegistry() {
    }

    public static SchemaRegistry instance() {
        return INSTANCE;
    }

    public synchronized void register(Set<Class<? extends Model>> modelClasses) {
        for (Class<? extends Model> modelClass : modelClasses) {
            models.put(modelClass.getSimpleName(), modelClass);
        }
    }

    public synchronized Class<? extends Model> getModelClass(String modelName) {
        return models.get(modelName);
    }

    public synchronized Map<String, Class<? extends Model>> getModels() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(models));
    }
}
