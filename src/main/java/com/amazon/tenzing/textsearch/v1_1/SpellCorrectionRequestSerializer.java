/*
 * Writes a SpellCorrectionRequest as a JSON object with the keys "allowCorrection", "rejected" and
 * "accepted" in that order, or as JSON null for a null request. The two feedback fields are passed
 * to SpellCorrectionFeedbackSerializer.INSTANCE, so each one becomes a nested object with an "id"
 * key. MODULE registers INSTANCE with Jackson for this type.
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
 * Serialize instances of class SpellCorrectionRequest
 * 
 * 
 */
public class SpellCorrectionRequestSerializer
    extends JsonSerializer<SpellCorrectionRequest>
{

    public final static SpellCorrectionRequestSerializer INSTANCE = new SpellCorrectionRequestSerializer();
    public final static SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SpellCorrectionRequestSerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(SpellCorrectionRequest.class, INSTANCE);
    }

    /**
     * Default constructor for SpellCorrectionRequestSerializer.
     */
    private SpellCorrectionRequestSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull SpellCorrectionRequest value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            this.serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Serialize all fields of the got class. Derived serializers can override this method to control the serialization behavior of
     * their ancestors.
     */
    public void serializeFields(SpellCorrectionRequest value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        // Each field name must be written before its value, or the generator will not accept the
        // value.
        jgen.writeFieldName("allowCorrection");
        SimpleSerializers.serializeBoolean(value.isAllowCorrection(), jgen, provider);
        // Each key is written even when its value is null. A null rejected or accepted feedback
        // reaches the feedback serializer, which writes JSON null, so the output holds
        // "rejected":null instead of dropping the key.
        jgen.writeFieldName("rejected");
        SpellCorrectionFeedbackSerializer.INSTANCE.serialize(value.getRejected(), jgen, provider);
        jgen.writeFieldName("accepted");
        SpellCorrectionFeedbackSerializer.INSTANCE.serialize(value.getAccepted(), jgen, provider);
    }

}
