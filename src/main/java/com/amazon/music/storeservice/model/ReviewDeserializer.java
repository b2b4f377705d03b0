package com.amazon.music.storeservice.model;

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
 * Expects the parser on START_OBJECT or VALUE_NULL and leaves it on the matching END_OBJECT.
 * Nested and list deserializers rely on that end position.
 */
public class ReviewDeserializer extends JsonDeserializer<Review> {
    public static final ReviewDeserializer INSTANCE = new ReviewDeserializer();

    /**
     * Static initializers run in textual order. INSTANCE must stay declared above the block that
     * registers it, or MODULE would register null.
     */
    public static final SimpleModule MODULE = new SimpleModule(ReviewDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(Review.class, INSTANCE);
    }

    private ReviewDeserializer() {
    }

    @CheckForNull
    @Override
    public Review deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        final JsonToken obj = jsonParser.getCurrentToken();
        if(obj == JsonToken.VALUE_NULL) {
            return null;
        }
        if(obj!=JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonParser, "Expected start of object, got " + obj, jsonParser.getTokenLocation());
        }
        // For an empty object the next token is END_OBJECT, and the result is a Review with every
        // field null.
        if(jsonParser.nextToken() != JsonToken.FIELD_NAME) return deserializeFields(jsonParser, ctxt);

        // __type is only recognized as the first field. Anywhere else it is skipped like any
        // unknown field.
        if("__type".equals(jsonParser.getCurrentName())) {
            if(jsonParser.nextToken() == null) throw new JsonParseException(jsonParser,"Unexpected end of input", jsonParser.getTokenLocation());
            String type = jsonParser.getText();
            // Steps past the type value onto the next field name or END_OBJECT, the position
            // deserializeFields starts from.
            jsonParser.nextToken();
            // Only the exact Review type name is accepted. Any other value throws instead of being
            // ignored.
            if ("com.amazon.music.storeservice.model#Review".equals(type)) return ReviewDeserializer.INSTANCE.deserializeFields(jsonParser, ctxt);
            else throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+type);
        }

        return deserializeFields(jsonParser, ctxt);
    }
    public Review deserializeFields(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        Review obj = new Review();

        while (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
            if(jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + jsonParser.getCurrentToken(), jsonParser.getTokenLocation());
            }

            String parserName = jsonParser.getCurrentName();

            // Moves onto the value. A null token means input ended right after a field name.
            if(jsonParser.nextToken() == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }

            if("threeStar".equals(parserName)) {
                obj.setThreeStar(SimpleDeserializers.deserializeInteger(jsonParser, ctxt));
            }

            else if("average".equals(parserName)) {
                obj.setAverage(SimpleDeserializers.deserializeDouble(jsonParser, ctxt));
            }

            else if("total".equals(parserName)) {
                obj.setTotal(SimpleDeserializers.deserializeInteger(jsonParser, ctxt));
            }

            else if("fiveStar".equals(parserName)) {
                obj.setFiveStar(SimpleDeserializers.deserializeInteger(jsonParser, ctxt));
            }

            else if("twoStar".equals(parserName)) {
                obj.setTwoStar(SimpleDeserializers.deserializeInteger(jsonParser, ctxt));
            }

            else if("oneStar".equals(parserName)) {
                obj.setOneStar(SimpleDeserializers.deserializeInteger(jsonParser, ctxt));
            }

            else if("fourStar".equals(parserName)) {
                obj.setFourStar(SimpleDeserializers.deserializeInteger(jsonParser, ctxt));
            }


            else {
                // Unknown fields are ignored. skipChildren jumps to the end of a nested object or
                // array and leaves a scalar where it is.
                jsonParser.skipChildren();
            }



            // Advances from the value's last token to the next field name or END_OBJECT. If input
            // ends here, the current token is null and the field-name check throws.
            jsonParser.nextToken();
        }

        return obj;
    }
}
