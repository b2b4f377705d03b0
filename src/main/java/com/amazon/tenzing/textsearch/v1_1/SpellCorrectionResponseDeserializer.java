/*
 * Reads a JSON object into a SpellCorrectionResponse, or returns null for a JSON null. deserialize
 * checks the opening token and an optional leading "__type" marker. deserializeFields then walks
 * the field names: "blockRef" and "contentInfoInstId" go to SimpleDeserializers, "executed" and
 * "offer" go to SpellCorrectionDeserializer.INSTANCE, and any other key is skipped. The parser is
 * shared state, so each step assumes the position the previous one left, and deserializeFields
 * stops on the object's END_OBJECT token. MODULE registers INSTANCE with Jackson.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Deserialize instances of class SpellCorrectionResponse
 * 
 * 
 */
public class SpellCorrectionResponseDeserializer
    extends JsonDeserializer<SpellCorrectionResponse>
{

    public final static SpellCorrectionResponseDeserializer INSTANCE = new SpellCorrectionResponseDeserializer();
    public final static SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SpellCorrectionResponseDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(SpellCorrectionResponse.class, INSTANCE);
    }

    /**
     * Default constructor for SpellCorrectionResponseDeserializer.
     */
    private SpellCorrectionResponseDeserializer() {
    }

    @Override
    @CheckForNull
    public SpellCorrectionResponse deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        // The parser must already sit on the value's first token, which is where Jackson places it
        // before calling a deserializer.
        JsonToken currentToken = jp.getCurrentToken();
        SpellCorrectionResponse result;
        if (currentToken == JsonToken.VALUE_NULL) {
            result = null;
        } else {
            if (currentToken == JsonToken.START_OBJECT) {
                // For an empty object "{}" the next token is END_OBJECT, so deserializeFields runs
                // no loop iterations and returns a response with all fields null.
                if (jp.nextToken() != JsonToken.FIELD_NAME) {
                    result = this.deserializeFields(jp, ctxt);
                } else {
                    // The type marker is recognised only as the first key. Later in the object,
                    // "__type" is treated as an unknown field and skipped.
                    if ("__type".equals(jp.getCurrentName())) {
                        if (jp.nextToken() == null) {
                            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                        }
                        String currentText = jp.getText();
                        // Moves past the marker's value so that deserializeFields begins on the
                        // next field name or on END_OBJECT.
                        jp.nextToken();
                        if ("com.amazon.tenzing.textsearch.v1_1#SpellCorrectionResponse".equals(currentText)) {
                            return INSTANCE.deserializeFields(jp, ctxt);
                        }
                        // Any other "__type" value throws here, so the marker cannot select a
                        // different type.
                        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + currentText);
                    } else {
                        result = this.deserializeFields(jp, ctxt);
                    }
                }
            } else {
                throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
            }
        }
        return result;
    }

    /**
     * Deserialize all fields of the got class. Derived deserializers can override this method to control the deserialization behavior
     * of their ancestors.
     */
    public SpellCorrectionResponse deserializeFields(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        SpellCorrectionResponse result = new SpellCorrectionResponse();
        // Example: for {"blockRef":"b","x":[1,2]} the loop reads blockRef, then sees "x". It moves
        // to the array start, skips to the array's end, and the trailing nextToken lands on
        // END_OBJECT, which ends the loop.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " +jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String fieldName = jp.getCurrentName();
            // Moves from the field name to its value. A null token here means the input ended in
            // the middle of the object.
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("blockRef".equals(fieldName)) {
                result.setBlockRef(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                if ("contentInfoInstId".equals(fieldName)) {
                    result.setContentInfoInstId(SimpleDeserializers.deserializeString(jp, ctxt));
                } else {
                    if ("executed".equals(fieldName)) {
                        result.setExecuted(SpellCorrectionDeserializer.INSTANCE.deserialize(jp, ctxt));
                    } else {
                        if ("offer".equals(fieldName)) {
                            result.setOffer(SpellCorrectionDeserializer.INSTANCE.deserialize(jp, ctxt));
                        } else {
                            // skipChildren jumps to the matching end of an object or array and
                            // leaves a scalar where it is. In both cases the nextToken below then
                            // reaches the following key.
                            jp.skipChildren();
                        }
                    }
                }
            }
            jp.nextToken();
        }
        return result;
    }

}
