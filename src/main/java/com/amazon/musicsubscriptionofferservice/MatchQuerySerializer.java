/*
 * Writes a MatchQuery as a JSON object holding attribute then value, both passed through the
 * shared string helper, or as JSON null for a null query. A module built at class load registers
 * this serializer for MatchQuery, so a mapper can use it.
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

public class MatchQuerySerializer extends JsonSerializer<MatchQuery> {

    public static final MatchQuerySerializer INSTANCE = new MatchQuerySerializer();

    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.MatchQuerySerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(MatchQuery.class, INSTANCE);
    }

    private MatchQuerySerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final MatchQuery val, final JsonGenerator jg, final SerializerProvider provider)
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
     * Writes only the field pairs and no braces, so the caller must have opened an object and
     * supplied a non-null query. Null fields are still written, and the helper decides how they
     * appear.
     */
    public void serializeFields(final MatchQuery val, final JsonGenerator jg, final SerializerProvider provider)
            throws IOException {
        jg.writeFieldName("attribute");
        SimpleSerializers.serializeString(val.getAttribute(), jg, provider);
        jg.writeFieldName("value");
        SimpleSerializers.serializeString(val.getValue(), jg, provider);
    }
}
