/*
 * Writes an AllowedParentalControls as a JSON object with one hasExplicitLanguage field, or as
 * JSON null when the value itself is null. A single shared instance is exposed. MODULE carries
 * that instance, so a Jackson ObjectMapper that registers the module uses it for this type.
 */
package com.amazon.musicensembleservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class AllowedParentalControlsSerializer
    extends JsonSerializer<AllowedParentalControls>
{

    public static final AllowedParentalControlsSerializer INSTANCE = new AllowedParentalControlsSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicensembleservice.AllowedParentalControlsSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE and MODULE are set, because static initialisers execute in textual
        // order.
        MODULE.addSerializer(AllowedParentalControls.class, INSTANCE);
    }

    private AllowedParentalControlsSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull AllowedParentalControls value, JsonGenerator gen, SerializerProvider provider)
        throws IOException
    {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            serializeFields(value, gen, provider);
            gen.writeEndObject();
        }
    }

    /**
     * Serialize the structure to the stream.
     */
    public void serializeFields(AllowedParentalControls value, JsonGenerator gen, SerializerProvider provider)
        throws IOException
    {
        // The field name is written even when the Boolean is null; SimpleSerializers decides how a
        // null value appears.
        gen.writeFieldName("hasExplicitLanguage");
        Boolean hasExplicitLanguage = value.isHasExplicitLanguage();
        SimpleSerializers.serializeBoolean(hasExplicitLanguage, gen, provider);
    }

}
