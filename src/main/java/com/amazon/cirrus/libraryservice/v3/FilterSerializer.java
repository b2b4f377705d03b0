/*
 * Turns a Filter into a JSON object with attributeName, comparisonType and attributeValue in that
 * fixed order, each written through SimpleSerializers.serializeString. serialize handles null and
 * wraps the fields in braces. serializeFields writes only the pairs and expects an object to be
 * open already. MODULE makes INSTANCE available for registration on a Jackson mapper.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class FilterSerializer extends JsonSerializer<Filter> {

    public static final FilterSerializer INSTANCE = new FilterSerializer();
    public static final SimpleModule MODULE = new SimpleModule(FilterSerializer.class.getCanonicalName(), new Version(1,
            0, 0, null, null, null));

    static {
        // Static initializers run in text order, so INSTANCE is already set when this block
        // registers it.
        MODULE.addSerializer(Filter.class, INSTANCE);
    }

    private FilterSerializer() {}

    @Override
    public final void serialize(final @CheckForNull Filter pojo,
            final JsonGenerator generator, final SerializerProvider provider) throws IOException {

        if (pojo == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartObject();
        serializeFields(pojo, generator, provider);
        generator.writeEndObject();
    }

    /**
     * All three fields are written every time, whatever their values, and the caller must have
     * opened the object first.
     */
    public void serializeFields(Filter pojo, final JsonGenerator generator, final SerializerProvider provider)
            throws IOException {

        generator.writeFieldName("attributeName");
        SimpleSerializers.serializeString((pojo).getAttributeName(), generator,
                                          provider);
        generator.writeFieldName("comparisonType");
        SimpleSerializers.serializeString((pojo).getComparisonType(), generator,
                                          provider);
        generator.writeFieldName("attributeValue");
        SimpleSerializers.serializeString((pojo).getAttributeValue(), generator,
                                          provider);
    }
}
