/*
 * Reads a JSON object into an IsAccountValidResponse for Jackson. One shared instance does the
 * work and is also held in MODULE, which register adds to an ObjectMapper. deserialize accepts
 * null or an object and checks an optional leading type tag. deserializeFields then walks the
 * fields, handing the benefit map and customer account to their own deserializers and reading the
 * two flags through SimpleDeserializers.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public  class IsAccountValidResponseDeserializer extends JsonDeserializer<IsAccountValidResponse> {

    public static final IsAccountValidResponseDeserializer INSTANCE = new IsAccountValidResponseDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(IsAccountValidResponseDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, and static initializers run in textual order, so
        // the instance is already built when it is added here.
        MODULE.addDeserializer(IsAccountValidResponse.class, INSTANCE);
    }

    private IsAccountValidResponseDeserializer() {
        //singleton;
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public IsAccountValidResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken currentToken = jp.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
        }
        // Advancing past START_OBJECT on an empty object {} lands on END_OBJECT, so
        // deserializeFields skips its loop and returns a fresh object with every field unset.
        if (jp.nextToken() != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }
        // Only a type tag in first position is checked; a __type key found later falls to the skip
        // branch in deserializeFields.
        if ("__type".equals(jp.getCurrentName())) {
            JsonToken nextToken = jp.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String classType = jp.getText();
            // Steps past the tag's value so deserializeFields starts on the next field name or on
            // END_OBJECT; a tag naming any other type throws instead of being ignored.
            jp.nextToken();
            if ("com.amazon.stratus#IsAccountValidResponse".equals(classType)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            } else {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + classType);
            }
        }else {
            return deserializeFields(jp, ctxt);
        }
    }

    public IsAccountValidResponse deserializeFields(JsonParser jp, DeserializationContext __ctxt) throws IOException {
        IsAccountValidResponse object = new IsAccountValidResponse();
        // Expects the parser on a field name or END_OBJECT, and each pass consumes one name/value
        // pair. For {"accountValid":true,"x":[1,2]}: name accountValid, step to true, read it,
        // step to name x, step to START_ARRAY, skipChildren moves to END_ARRAY, step to
        // END_OBJECT, and the loop ends there.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            String field = jp.getCurrentName();
            // A field name with nothing after it means the input ended mid-field.
            JsonToken nextToken = jp.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("globalBenefits".equals(field)) {
                object.setGlobalBenefits(GlobalBenefitMapDeserializer.INSTANCE.deserialize(jp, __ctxt));
            } else if ("accountValid".equals(field)) {
                object.setAccountValid(SimpleDeserializers.deserializeBoolean(jp, __ctxt));
            } else if ("customerAccount".equals(field)) {
                object.setCustomerAccount(CustomerAccountDeserializer.INSTANCE.deserialize(jp, __ctxt));
            } else if ("shouldInvokeWebview".equals(field)) {
                object.setShouldInvokeWebview(SimpleDeserializers.deserializeBoolean(jp, __ctxt));
            } else {
                jp.skipChildren();
            }
            // Each branch must leave the parser on the last token of its value, because this step
            // is what reaches the next field name or END_OBJECT.
            jp.nextToken();
        }
        return object;
    }

}
