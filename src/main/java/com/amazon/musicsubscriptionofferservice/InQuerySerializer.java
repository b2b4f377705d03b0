/*
 * Writes an InQuery as a JSON object with attribute then values, or as JSON null for a null query.
 * The values list goes through the shared string-list serializer instance. A module created at
 * class load registers this serializer for InQuery.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class InQuerySerializer extends JsonSerializer<InQuery> {

    public static final InQuerySerializer INSTANCE = new InQuerySerializer();

    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.InQuerySerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(InQuery.class, INSTANCE);
    }

    private InQuerySerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final InQuery val, final JsonGenerator jg, final SerializerProvider provider)
            throws IOException {
        if (val == null) {
            jg.writeNull();
        } else {
            jg.writeStartObject();
            serializeFields(val, jg, provider);
            jg.writeEndObject();
        }
    }

    /**
     * Emits only the two field pairs, so the caller must have opened an object and passed a
     * non-null query. Both fields are written even when null, and the helpers decide how that case
     * is written.
     */
    public void serializeFields(final InQuery val, final JsonGenerator jg, final SerializerProvider provider)
            throws IOException {
        jg.writeFieldName("attribute");
        SimpleSerializers.serializeString(val.getAttribute(), jg, provider);
        jg.writeFieldName("values");
        StringListSerializer.INSTANCE.serialize(val.getValues(), jg, provider);
    }
}
