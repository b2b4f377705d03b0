/*
 * Reads a FeatureBarkerElement from JSON for Jackson. deserialize accepts null or an object start,
 * checks an optional leading "__type" tag against this type's name and passes control to
 * deserializeFields. That method loops over field names, reading barker through
 * BarkerItemElementDeserializer and both lists through MethodsDeserializer. The parser is shared
 * down the chain, and each nested reader must leave it on the last token of its value. The single
 * INSTANCE is added to MODULE in the static block, and register attaches MODULE to a mapper.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import ZalleDor.v1_0.MethodsDeserializer;
import ZalleDor.v1_0.MethodsDeserializer;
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

/**
 * Reads FeatureBarkerElement from a JSON object, the reading side of FeatureBarkerElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class FeatureBarkerElementDeserializer extends JsonDeserializer<FeatureBarkerElement> {
    public static final FeatureBarkerElementDeserializer INSTANCE = new FeatureBarkerElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.FeatureBarkerElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE and MODULE already exist when this
        // line runs.
        MODULE.addDeserializer(FeatureBarkerElement.class, INSTANCE);
    }

    private FeatureBarkerElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public FeatureBarkerElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The caller must have advanced the parser to the value's first token; this method does
        // not move it before checking.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Example: for {"barker":{}} the first field is not the tag, so the parser is left on
        // "barker". For {} it sits on END_OBJECT and an empty element comes back.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // For
        // {"__type":"Podcast.Touch.GalleryTemplateInterface.v1_0#FeatureBarkerElement","onViewed":[]}
        // this reads the tag text. The next call moves to the "onViewed" field name.
        String type = p.getText();
        p.nextToken();
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#FeatureBarkerElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // A tag naming any other type ends with UnsupportedOperationException rather than a parse
        // exception.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public FeatureBarkerElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        FeatureBarkerElement value = new FeatureBarkerElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // The parser is now on the field's value. A field repeated in the input calls its
            // setter again, so the last occurrence wins.
            if ("barker".equals(fieldName)) {
                value.setBarker(BarkerItemElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onViewed".equals(fieldName)) {
                value.setOnViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onContentFirstViewed".equals(fieldName)) {
                value.setOnContentFirstViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // Unknown fields are passed over whole: skipChildren jumps an object or array to
                // its closing token and leaves a scalar in place.
                p.skipChildren();
            }
            // Moves from the value's last token to the next field name or END_OBJECT, which is the
            // loop condition's input.
            p.nextToken();
        }
        return value;
    }
}
