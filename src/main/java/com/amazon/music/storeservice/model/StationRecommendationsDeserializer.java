/*
 * Reads a StationRecommendations object from a Jackson parser, filling its own fields and those it
 * inherits from BaseRecommendations through their setters. deserialize handles null, checks the
 * object start and an optional leading __type naming this shape, and then deserializeFields walks
 * the members. contentInfo goes to ContentInfoDeserializer, stations to
 * RecommendedStationItemListDeserializer, and the scalar members to SimpleDeserializers; unknown
 * members are skipped. MODULE registers INSTANCE for StationRecommendations.
 */
package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicensembleservice.ContentInfoDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class StationRecommendationsDeserializer extends JsonDeserializer<StationRecommendations> {
    public static final StationRecommendationsDeserializer INSTANCE = new StationRecommendationsDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(StationRecommendationsDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(StationRecommendations.class, INSTANCE);
    }

    private StationRecommendationsDeserializer() {
    }

    @CheckForNull
    @Override
    public StationRecommendations deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        // The parser must already be on the value's first token, as it is when Jackson invokes a
        // deserializer.
        final JsonToken obj = jsonParser.getCurrentToken();
        if(obj == JsonToken.VALUE_NULL) {
            return null;
        }
        if(obj!=JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonParser, "Expected start of object, got " + obj, jsonParser.getTokenLocation());
        }
        // An empty object reaches deserializeFields already on END_OBJECT and yields an instance
        // with every field unset.
        if(jsonParser.nextToken() != JsonToken.FIELD_NAME) return deserializeFields(jsonParser, ctxt);

        // A __type is honoured only as the first member, and only the exact StationRecommendations
        // shape name is accepted. Any other value, even another BaseRecommendations subtype,
        // raises UnsupportedOperationException instead of a parse error.
        if("__type".equals(jsonParser.getCurrentName())) {
            if(jsonParser.nextToken() == null) throw new JsonParseException(jsonParser,"Unexpected end of input", jsonParser.getTokenLocation());
            String type = jsonParser.getText();
            // Steps past the type value onto the next field name or the closing brace, where
            // deserializeFields expects to start.
            jsonParser.nextToken();
            if ("com.amazon.music.storeservice.model#StationRecommendations".equals(type)) return StationRecommendationsDeserializer.INSTANCE.deserializeFields(jsonParser, ctxt);
            else throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+type);
        }

        return deserializeFields(jsonParser, ctxt);
    }
    /**
     * The parser must be on the first field name or the closing brace. Example:
     * {"title":"T","stations":[],"nextResultsToken":5} sets title to T, stations to an empty list
     * and nextResultsToken to 5, while contentInfo stays null. A member given twice keeps its
     * later value.
     */
    public StationRecommendations deserializeFields(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        StationRecommendations obj = new StationRecommendations();

        while (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
            if(jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + jsonParser.getCurrentToken(), jsonParser.getTokenLocation());
            }

            String parserName = jsonParser.getCurrentName();

            // A member name with nothing after it means the input ended early.
            if(jsonParser.nextToken() == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }

            if("contentInfo".equals(parserName)) {
                // Each nested deserializer starts on the value's first token and must return on
                // that value's last token, so the shared nextToken at the end of the loop lands on
                // the next member.
                obj.setContentInfo(ContentInfoDeserializer.INSTANCE.deserialize(jsonParser, ctxt));
            }

            else if("widgetId".equals(parserName)) {
                obj.setWidgetId(SimpleDeserializers.deserializeString(jsonParser, ctxt));
            }

            else if("title".equals(parserName)) {
                obj.setTitle(SimpleDeserializers.deserializeString(jsonParser, ctxt));
            }

            else if("stations".equals(parserName)) {
                obj.setStations(RecommendedStationItemListDeserializer.INSTANCE.deserialize(jsonParser, ctxt));
            }

            else if("recommendationType".equals(parserName)) {
                obj.setRecommendationType(SimpleDeserializers.deserializeString(jsonParser, ctxt));
            }

            else if("nextResultsToken".equals(parserName)) {
                // nextResultsToken is read as an Integer, while the other scalar members are read
                // as strings.
                obj.setNextResultsToken(SimpleDeserializers.deserializeInteger(jsonParser, ctxt));
            }

            else if("subTitle".equals(parserName)) {
                obj.setSubTitle(SimpleDeserializers.deserializeString(jsonParser, ctxt));
            }


            else {
                // skipChildren jumps past an unknown member's whole object or array value and
                // leaves a scalar as it is.
                jsonParser.skipChildren();
            }



            // Advances to the next field name or END_OBJECT, and the loop condition then decides
            // whether to continue.
            jsonParser.nextToken();
        }

        return obj;
    }
}
