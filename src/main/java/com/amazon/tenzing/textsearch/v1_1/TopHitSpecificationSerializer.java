/*
 * Writes a TopHitSpecification as a JSON object holding its two Boolean fields, or as JSON null
 * when the value is null. serialize supplies the braces and serializeFields the pairs. No register
 * helper is defined, so callers add MODULE to an ObjectMapper themselves.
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

public class TopHitSpecificationSerializer extends JsonSerializer<TopHitSpecification> {

    public static final TopHitSpecificationSerializer INSTANCE = new TopHitSpecificationSerializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.TopHitSpecificationSerializer",
                                                          new Version(1,0,0,null,null,null));


    static {
        // Runs after INSTANCE and MODULE are initialized, since static initializers run in textual
        // order.
        MODULE.addSerializer(TopHitSpecification.class, INSTANCE);

    }

    private TopHitSpecificationSerializer() {

    }
    
    @Override
    public final void serialize(@CheckForNull TopHitSpecification value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {
        if(value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            // Any caller of serializeFields other than serialize must write the surrounding braces
            // itself.
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();

        }

    }
    public void serializeFields(TopHitSpecification value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {

        // Both field names are always written; a null Boolean is passed on to serializeBoolean,
        // which decides how it is rendered.
        jgen.writeFieldName("shouldUpsellMusicSubscription");
        SimpleSerializers.serializeBoolean(value.isShouldUpsellMusicSubscription(), jgen, provider);

        jgen.writeFieldName("allowMultiDocTypeResults");
        SimpleSerializers.serializeBoolean(value.isAllowMultiDocTypeResults(), jgen, provider);
    }


}
