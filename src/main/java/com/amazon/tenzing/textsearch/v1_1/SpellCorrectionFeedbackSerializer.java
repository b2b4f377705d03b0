/*
 * Turns a SpellCorrectionFeedback into a JSON object holding its single "id" field, or into JSON
 * null when the value is null. One shared INSTANCE does the work, and MODULE wraps it in a Jackson
 * SimpleModule so that an ObjectMapper registering the module uses it for this type. Other
 * serializers can also call INSTANCE directly to write a nested feedback value.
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

/**
 * Serialize instances of class SpellCorrectionFeedback
 * 
 * 
 */
public class SpellCorrectionFeedbackSerializer
    extends JsonSerializer<SpellCorrectionFeedback>
{

    public final static SpellCorrectionFeedbackSerializer INSTANCE = new SpellCorrectionFeedbackSerializer();
    public final static SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SpellCorrectionFeedbackSerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(SpellCorrectionFeedback.class, INSTANCE);
    }

    /**
     * Default constructor for SpellCorrectionFeedbackSerializer.
     */
    private SpellCorrectionFeedbackSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull SpellCorrectionFeedback value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            // The fields are written between the start and end markers because writeFieldName is
            // only valid while the generator is inside an object.
            this.serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Serialize all fields of the got class. Derived serializers can override this method to control the serialization behavior of
     * their ancestors.
     */
    public void serializeFields(SpellCorrectionFeedback value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        jgen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), jgen, provider);
    }

}
