/*
 * Writes an UpsellRequest as a JSON object holding its one Boolean field, or as JSON null for a
 * null request. MODULE binds the single INSTANCE to UpsellRequest. There is no register helper, so
 * callers install MODULE on an ObjectMapper directly.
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

public class UpsellRequestSerializer extends JsonSerializer<UpsellRequest> {

    public static final UpsellRequestSerializer INSTANCE = new UpsellRequestSerializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.UpsellRequestSerializer",
                                                          new Version(1,0,0,null,null,null));


    static {
        MODULE.addSerializer(UpsellRequest.class, INSTANCE);

    }

    /**
     * Private, so the shared INSTANCE, which has no instance fields, is the only instance ever
     * created.
     */
    private UpsellRequestSerializer() {

    }
    
    @Override
    public final void serialize(@CheckForNull UpsellRequest value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {
        if(value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();

        }

    }
    public void serializeFields(UpsellRequest value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {

        jgen.writeFieldName("allowUpsellForCatalogContent");
        // The key is written whatever the value, so a null flag still produces the field name,
        // with its value rendered by serializeBoolean.
        SimpleSerializers.serializeBoolean(value.isAllowUpsellForCatalogContent(), jgen, provider);
    }


}
