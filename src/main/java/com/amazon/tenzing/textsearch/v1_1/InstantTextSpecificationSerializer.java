/*
 * Writes an InstantTextSpecification as a JSON object with "fields" and "enabled". A null value is
 * written as JSON null. serializeFields writes only the name/value pairs, so a caller that uses it
 * directly must already have opened an object. A static block registers the shared instance in a
 * SimpleModule for Jackson mappers.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class InstantTextSpecificationSerializer extends JsonSerializer<InstantTextSpecification> {
    public static final InstantTextSpecificationSerializer INSTANCE = new InstantTextSpecificationSerializer();
    public static final SimpleModule MODULE
            = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.InstantTextSpecificationSerializer",
            new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(InstantTextSpecification.class, InstantTextSpecificationSerializer.INSTANCE);
    }

    private InstantTextSpecificationSerializer() {
    }

    @Override
    final public void serialize(@CheckForNull InstantTextSpecification value,
                                JsonGenerator jgen,
                                SerializerProvider provider) throws IOException {

        if (value == null) {
            // A null specification becomes JSON null rather than an empty object.
            jgen.writeNull();
        } else {
            jgen.writeStartObject();

            // The pairs are written between the start and end markers, which serialize supplies
            // here.
            serializeFields(value, jgen, provider);

            jgen.writeEndObject();
        }
    }

    public void serializeFields(InstantTextSpecification value,
                                       JsonGenerator jgen,
                                       SerializerProvider provider)
            throws IOException {


        // The name is written whatever the value is. How a null list appears depends on
        // FieldNamesSerializer.
        jgen.writeFieldName("fields");
        FieldNamesSerializer.INSTANCE.serialize(value.getFields(), jgen, provider);

        jgen.writeFieldName("enabled");
        // isEnabled returns a Boolean that may be null, so the value passes through
        // SimpleSerializers rather than a primitive write.
        SimpleSerializers.serializeBoolean(value.isEnabled(), jgen, provider);
    }
}
