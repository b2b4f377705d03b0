package com.amazon.core.api;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DatabindContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.impl.TypeIdResolverBase;

import java.io.IOException;

/**
 * Resolves the "interface" type id of the template model types. The id is the fully qualified name
 * of the model's abstract type, for example "Touch.SyncInterface.v1_0.SetWidgetSyncElementsMethod";
 * the generated Immutable* implementations write the id of the type they implement.
 */
public class CoreResolver extends TypeIdResolverBase {
    private static final String IMMUTABLE_PREFIX = "Immutable";

    @Override
    public String idFromValue(final Object value) {
        return idFromValueAndType(value, value.getClass());
    }

    @Override
    public String idFromValueAndType(final Object value, final Class<?> suggestedType) {
        Class<?> type = suggestedType;
        if (type.getSimpleName().startsWith(IMMUTABLE_PREFIX)) {
            // Generated implementations extend (or implement) the type they were generated from.
            final Class<?> parent = type.getSuperclass();
            if (parent != null && parent != Object.class) {
                type = parent;
            } else if (type.getInterfaces().length > 0) {
                type = type.getInterfaces()[0];
            }
        }
        return type.getName();
    }

    @Override
    public JavaType typeFromId(final DatabindContext context, final String id) throws IOException {
        final Class<?> type;
        try {
            type = Class.forName(id, true, CoreResolver.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IOException("Unknown interface type id: " + id, e);
        }
        return context.constructType(type);
    }

    @Override
    public String getDescForKnownTypeIds() {
        return "fully qualified model type names";
    }

    @Override
    public JsonTypeInfo.Id getMechanism() {
        return JsonTypeInfo.Id.CUSTOM;
    }
}
