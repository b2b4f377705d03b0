/*
 * Builds a VisualShovelerCompactElement from a Jackson token stream. deserialize accepts null or
 * an object, consumes an optional leading "__type" field and passes the parser to
 * deserializeFields, which creates an instance and sets each known field as it meets it. id and
 * header use SimpleDeserializers.deserializeString; items goes through readItems and
 * VerticalItemElementDeserializer.INSTANCE; the two method lists go through
 * MethodsDeserializer.INSTANCE; and seeMore goes through
 * VerticalSeeMoreItemElementDeserializer.INSTANCE. Only these six keys are read, and absent ones
 * stay null.
 */
package Podcast.Touch.WidgetsInterface.v1_0;

import Podcast.Touch.VerticalSeeMoreItemElementInterface.v1_0.VerticalSeeMoreItemElementDeserializer;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElementDeserializer;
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
 * Reads VisualShovelerCompactElement from a JSON object, the reading side of VisualShovelerCompactElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class VisualShovelerCompactElementDeserializer extends JsonDeserializer<VisualShovelerCompactElement> {
    public static final VisualShovelerCompactElementDeserializer INSTANCE = new VisualShovelerCompactElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, because static initializers run in source order.
        MODULE.addDeserializer(VisualShovelerCompactElement.class, INSTANCE);
    }

    private VisualShovelerCompactElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public VisualShovelerCompactElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Without a leading "__type", or for an empty object, the parser already sits on the first
        // field name or on END_OBJECT, where deserializeFields starts. A "__type" key in any other
        // position is skipped as unknown.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the type value so deserializeFields starts on the following field name, or on
        // END_OBJECT when the type is the only field.
        p.nextToken();
        if ("Podcast.Touch.WidgetsInterface.v1_0#VisualShovelerCompactElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Any other type string is rejected rather than read as this class.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public VisualShovelerCompactElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        VisualShovelerCompactElement value = new VisualShovelerCompactElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("id".equals(fieldName)) {
                value.setId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("header".equals(fieldName)) {
                value.setHeader(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("items".equals(fieldName)) {
                value.setItems(readItems(p, ctxt));
            } else if ("onViewed".equals(fieldName)) {
                value.setOnViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onContentFirstViewed".equals(fieldName)) {
                value.setOnContentFirstViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("seeMore".equals(fieldName)) {
                value.setSeeMore(VerticalSeeMoreItemElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // skipChildren moves past a nested object or array to its closing token and leaves
                // a scalar in place, so the nextToken below reaches the next field name.
                p.skipChildren();
            }
            // A repeated key is read again and its setter overwrites the earlier value. If the
            // input ends mid-object, there is no current token and the field-name check throws.
            p.nextToken();
        }
        return value;
    }

    private static List<VerticalItemElement> readItems(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A JSON null gives a null list, while [] gives an empty one.
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<VerticalItemElement> result = new ArrayList<>();
        // Each nextToken moves onto the next element's first token, and the loop ends on
        // END_ARRAY, the value's last token; an array of three objects yields a three-entry list.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(VerticalItemElementDeserializer.INSTANCE.deserialize(p, ctxt));
        }
        return result;
    }
}
