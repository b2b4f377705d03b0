// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model.query.predicate;

import com.amplifyframework.core.model.query.QuerySortBy;
import java.lang.reflect.Field;
import java.util.Objects;

/** A field of a model, read from the record by its Java field name. */
public final class QueryField {
    private final String modelName;
    private final String fieldName;

    private QueryField(String modelName, String fieldName) {
        this.modelName = modelName;
        this.fieldName = fieldName;
    }

    public static QueryField field(String modelName, String fieldName) {
        return new QueryField(modelName, fieldName);
    }

    public String getModelName() {
        return modelName;
    }

    public String getFieldName() {
        return fieldName;
    }

    /** The field's value on the record, or null when the record has no such field. */
    public Object valueOf(Object record) {
        for (Class<?> c = record.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(record);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public QueryPredicate eq(Object value) {
        return new QueryPredicate() {
            @Override
            public boolean evaluate(Object record) {
                Object actual = valueOf(record);
                if (actual instanceof Enum && value instanceof String) {
                    return ((Enum<?>) actual).name().equals(value);
                }
                return Objects.equals(actual, value);
            }
        };
    }

    public QueryPredicate ne(Object value) {
        QueryPredicate equal = eq(value);
        return new QueryPredicate() {
            @Override
            public boolean evaluate(Object record) {
                return !equal.evaluate(record);
            }
        };
    }

    public QueryPredicate beginsWith(String prefix) {
        return new QueryPredicate() {
            @Override
            public boolean evaluate(Object record) {
                Object actual = valueOf(record);
                return actual != null && prefix != null && actual.toString().startsWith(prefix);
            }
        };
    }

    public QuerySortBy ascending() {
        return new QuerySortBy(this, true);
    }

    public QuerySortBy descending() {
        return new QuerySortBy(this, false);
    }
}
