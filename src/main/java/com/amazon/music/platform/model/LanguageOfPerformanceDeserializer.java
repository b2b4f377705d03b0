package com.amazon.music.platform.model;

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
 * JsonDeserializer for the LanguageOfPerformance structure.
 */
public class LanguageOfPerformanceDeserializer extends JsonDeserializer<LanguageOfPerformance> {

    /**
     * Singleton instance of this deserializer.
     */
    public static final LanguageOfPerformanceDeserializer INSTANCE = new LanguageOfPerformanceDeserializer();

    /**
     * Simple Module which can be registered with the ObjectMapper.
     */
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.music.platform.model.LanguageOfPerformanceDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Registering INSTANCE in the static block means any ObjectMapper that registers MODULE
        // reads LanguageOfPerformance with this deserializer.
        MODULE.addDeserializer(LanguageOfPerformance.class, INSTANCE);
    }

    /**
     * Private default constructor.
     */
    private LanguageOfPerformanceDeserializer() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @CheckForNull
    public LanguageOfPerformance deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final LanguageOfPerformance result;
        // The caller must leave the parser on the value's first token. Nothing is advanced before
        // this check.
        JsonToken tok = jp.getCurrentToken();
        if (tok == JsonToken.VALUE_NULL) {
            // deserialize null as null
            result = null;
        } else if (tok != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + tok, jp.getTokenLocation());
        } else if (jp.nextToken() != JsonToken.FIELD_NAME) {
            // Empty JSON object, so return a POJO with no fields set
            result = deserializeFields(jp, ctxt);
        } else if ("__type".equals(jp.getCurrentName())) {
            // "__type" is honoured only as the first field. Anywhere later it reaches
            // deserializeFields and is skipped as an unknown field.
            tok = jp.nextToken();
            if (tok == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            } else {
                final String typeValue = jp.getText();
                // Step past the type value so that deserializeFields starts on the next FIELD_NAME
                // or END_OBJECT.
                jp.nextToken();
                if ("com.amazon.music.platform.model#LanguageOfPerformance".equals(typeValue)) {
                    result = INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    // Any type name other than this exact one is rejected, not read as the base
                    // shape.
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "
                            + typeValue);
                }
            }
        } else {
            result = deserializeFields(jp, ctxt);
        }
        return result;
    }

    /**
     * Performs the actual deserialization of a JSON string into a structure shape.
     * <p>
     * Assumes that if a "__type" value was available, we have already read it and
     * advanced to the next token
     *
     * @param jp   JsonParser which is to be used.
     * @param ctxt DeserializationContext which is to be used.
     * @return Deserialized POJO.
     * @throws IOException if any IO related operation fails.
     */
    public LanguageOfPerformance deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
        final LanguageOfPerformance result = new LanguageOfPerformance();
        // The loop stops on END_OBJECT, which is still the current token on return, so the caller
        // must advance past it.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {

                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(),
                        jp.getTokenLocation());
            }

            final String currentFieldName = jp.getCurrentName();
            // Move onto the field's value. A null token means the input ended inside the object.
            JsonToken tok = jp.nextToken();
            if (tok == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            } else if ("languageOfPerformance".equals(currentFieldName)) {
                result.setLanguageOfPerformance(SimpleDeserializers.deserializeString(jp, ctxt));

            } else {
                // Unknown fields are ignored. skipChildren jumps over a nested object or array, so
                // the nextToken below lands on the following field.
                jp.skipChildren();
            }

            // Advance from the value's last token to the next field name or END_OBJECT.
            jp.nextToken();
        }
        return result;
    }
}
