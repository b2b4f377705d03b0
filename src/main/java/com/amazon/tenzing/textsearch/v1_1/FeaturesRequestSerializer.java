/*
 * Writes a FeaturesRequest as a JSON object with spellCorrection and upsell fields, passes each
 * nested value to its own serializer, and exposes a Jackson module that registers the writer.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class FeaturesRequestSerializer extends JsonSerializer<FeaturesRequest> {

    private FeaturesRequestSerializer() {
        // do nothing
    }

    @Override
    public final void serialize(@CheckForNull final FeaturesRequest value, final JsonGenerator gen, final SerializerProvider serializers)
            throws IOException {
        // A null request becomes JSON null, not an empty object.
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            serializeFields(value, gen, serializers);
            gen.writeEndObject();
        }
    }
    /**
     * Writes fields without braces, so the caller must already have opened an object. Both field
     * names are always written, even when a property is null, and the nested serializer then
     * decides what value follows.
     */
    public void serializeFields(final FeaturesRequest value, final JsonGenerator gen, final SerializerProvider serializers) 
            throws IOException {
        gen.writeFieldName("spellCorrection");
        SpellCorrectionRequestSerializer.INSTANCE.serialize(value.getSpellCorrection(), gen, serializers);
        gen.writeFieldName("upsell");
        UpsellRequestSerializer.INSTANCE.serialize(value.getUpsell(), gen, serializers);
    }


    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final FeaturesRequestSerializer INSTANCE = new FeaturesRequestSerializer();

    public static final SimpleModule MODULE;
    static {
        MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.FeaturesRequestSerializer",
                                  new Version(1, 0, 0, null, null, null));
        // An ObjectMapper that registers MODULE uses INSTANCE whenever it writes a
        // FeaturesRequest.
        MODULE.addSerializer(FeaturesRequest.class, INSTANCE);
    }
}
