/*
 * Reads a Result from a JSON object, taking the five known fields in any order and skipping
 * others. deserialize checks the opening token. It then reads the fields directly or, if the first
 * field is "__type", checks the type name before running the same field loop. Nested values go to
 * the shared instances of their own deserializers, and transitionType goes to the string helper.
 */
package com.amazon.musicsubscriptionofferservice;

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

public class ResultDeserializer extends JsonDeserializer<Result> {
    public static final ResultDeserializer INSTANCE = new ResultDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.ResultDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(Result.class, INSTANCE);
    }

    private ResultDeserializer() {
    }

    @Override
    @CheckForNull
    public Result deserialize(JsonParser jsonparser, DeserializationContext context) throws IOException {
        // The parser must be on the value's first token. JSON null gives a null Result, and any
        // other non-object token throws a JsonParseException.
        JsonToken currentToken = jsonparser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonparser, "Expected start of object, got " + currentToken, jsonparser.getTokenLocation());
        }
        // A leading "__type" field names the concrete type of the object
        return jsonparser.nextToken() != JsonToken.FIELD_NAME ? deserializeFields(jsonparser, context) : "__type".equals(jsonparser.getCurrentName()) ? deserializeSubType(jsonparser, context) : deserializeFields(jsonparser, context);
    }

    /**
     * Each pass starts on a field name and ends on the next name or the closing brace, and the
     * method returns with the parser on END_OBJECT. A repeated field keeps its last value.
     */
    public Result deserializeFields(JsonParser jsonparser, DeserializationContext context) throws IOException {
        Result result = new Result();
        while (jsonparser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jsonparser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonparser, "Expected field name, got " + jsonparser.getCurrentToken(), jsonparser.getTokenLocation());
            }
            String fieldName = jsonparser.getCurrentName();
            // Moves onto the field's value, and fails if the stream ends right after a name.
            if (jsonparser.nextToken() == null) {
                throw new JsonParseException(jsonparser, "Unexpected end of input", jsonparser.getTokenLocation());
            }
            if ("planSchedule".equals(fieldName)) {
                result.setPlanSchedule(PlanScheduleDeserializer.INSTANCE.deserialize(jsonparser, context));
            } else if ("partnerPromotionEligibilities".equals(fieldName)) {
                result.setPartnerPromotionEligibilities(PartnerPromotionEligibilitiesDeserializer.INSTANCE.deserialize(jsonparser, context));
            } else if ("transitionType".equals(fieldName)) {
                result.setTransitionType(SimpleDeserializers.deserializeString(jsonparser, context));
            } else if ("eligibility".equals(fieldName)) {
                result.setEligibility(EligibilityDeserializer.INSTANCE.deserialize(jsonparser, context));
            } else if ("buyability".equals(fieldName)) {
                result.setBuyability(BuyabilityDeserializer.INSTANCE.deserialize(jsonparser, context));
            } else {
                // For an unknown field, skipChildren passes over a nested object or array; for a
                // scalar value it does nothing.
                jsonparser.skipChildren();
            }
            // Steps to the next field name or END_OBJECT. If input runs out, the token is null and
            // the field-name check above throws.
            jsonparser.nextToken();
        }
        return result;
    }

    private Result deserializeSubType(JsonParser jsonparser, DeserializationContext context) throws IOException {
        if (jsonparser.nextToken() == null) {
            throw new JsonParseException(jsonparser, "Unexpected end of input", jsonparser.getTokenLocation());
        }
        // The value after "__type" is read as text. nextToken then lands on the first real field
        // or on END_OBJECT.
        String typeName = jsonparser.getText();
        jsonparser.nextToken();
        if ("com.amazon.musicsubscriptionofferservice#Result".equals(typeName)) {
            return INSTANCE.deserializeFields(jsonparser, context);
        }
        // Any other type name fails with UnsupportedOperationException rather than a parse error.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
    }
}
