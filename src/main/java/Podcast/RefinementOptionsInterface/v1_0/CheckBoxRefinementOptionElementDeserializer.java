/*
 * Builds a CheckBoxRefinementOptionElement from JSON, either through MODULE registered on an
 * ObjectMapper or by calling INSTANCE directly. deserialize() accepts null or an object, checks an
 * optional leading "__type" against the one type name it knows, then hands the parser to
 * deserializeFields(), which reads field by field into a fresh element. String fields go to
 * SimpleDeserializers, the Method lists to MethodsDeserializer, and options to readOptions(),
 * which calls the item deserializer once per array element. Each reader must leave the parser on
 * the last token of its value, because the loop then steps to the next field name.
 */
package Podcast.RefinementOptionsInterface.v1_0;

import ZalleDor.v1_0.MethodsDeserializer;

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
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Reads CheckBoxRefinementOptionElement from a JSON object, the reading side of CheckBoxRefinementOptionElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class CheckBoxRefinementOptionElementDeserializer extends JsonDeserializer<CheckBoxRefinementOptionElement> {
    public static final CheckBoxRefinementOptionElementDeserializer INSTANCE = new CheckBoxRefinementOptionElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(CheckBoxRefinementOptionElement.class, INSTANCE);
    }

    private CheckBoxRefinementOptionElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public CheckBoxRefinementOptionElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Reads the token the parser is already on, so the caller must have advanced to the value
        // first.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Without a leading "__type", as in {"id":"x"}, the parser now sits on the "id" field
        // name, which is where deserializeFields expects to start. For {}, it sits on END_OBJECT
        // and an element with all fields null comes back. A "__type" that appears later in the
        // object is treated as an unknown field and skipped.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Moves past the type value to the next field name or END_OBJECT, which is the position
        // deserializeFields needs.
        p.nextToken();
        if ("Podcast.RefinementOptionsInterface.v1_0#CheckBoxRefinementOptionElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Any other type name is rejected with an UnsupportedOperationException, not a
        // JsonParseException.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public CheckBoxRefinementOptionElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        CheckBoxRefinementOptionElement value = new CheckBoxRefinementOptionElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            // If the input ends inside the object, the current token is null, which lands here as
            // "Expected field name, got null".
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // A field that is repeated in the input is read each time, and the last value wins.
            if ("id".equals(fieldName)) {
                value.setId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("defaultState".equals(fieldName)) {
                value.setDefaultState(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("options".equals(fieldName)) {
                value.setOptions(readOptions(p, ctxt));
            } else if ("accessibilityLabel".equals(fieldName)) {
                value.setAccessibilityLabel(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onItemSelected".equals(fieldName)) {
                value.setOnItemSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onApply".equals(fieldName)) {
                value.setOnApply(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onReset".equals(fieldName)) {
                value.setOnReset(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onDismiss".equals(fieldName)) {
                value.setOnDismiss(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("text".equals(fieldName)) {
                value.setText(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // Moves past a nested object or array to its closing token. For a scalar value the
                // parser stays where it is.
                p.skipChildren();
            }
            // Steps from the value's last token to the next field name or END_OBJECT.
            p.nextToken();
        }
        return value;
    }

    private static List<CheckBoxRefinementOptionItemElement> readOptions(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<CheckBoxRefinementOptionItemElement> result = new ArrayList<>();
        // Each nextToken lands on the first token of an element. An empty array [] yields an empty
        // list rather than null.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(CheckBoxRefinementOptionItemElementDeserializer.INSTANCE.deserialize(p, ctxt));
        }
        return result;
    }
}
