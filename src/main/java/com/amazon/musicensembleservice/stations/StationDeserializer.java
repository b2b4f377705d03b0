/*
 * Builds a Station from JSON by reading Jackson tokens. deserialize accepts null or an object,
 * checks an optional leading "__type" tag, and then calls deserializeFields, which reads
 * name/value pairs until END_OBJECT. The subscription detail map is passed to its own
 * deserializer. Boolean flags are turned into plain true or false before they are stored. register
 * puts the shared INSTANCE onto an ObjectMapper through MODULE.
 */
package com.amazon.musicensembleservice.stations;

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

/**
 * Reads a Station from JSON: null, or an object that may start with a "__type" tag naming this type.
 */
public class StationDeserializer extends JsonDeserializer<Station> {

  /**
   * One stateless instance shared by every caller.
   */
  public static final StationDeserializer INSTANCE = new StationDeserializer();

  /**
   * A module that holds only this deserializer, with a fixed version of 1.0.0.
   */
  public static final SimpleModule MODULE = new SimpleModule(StationDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Links Station to INSTANCE in MODULE when the class loads.
    MODULE.addDeserializer(Station.class, INSTANCE);
  }

  private StationDeserializer() {
  }

  /**
   * After this call, the mapper uses INSTANCE whenever it reads a Station.
   */
  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @CheckForNull
  @Override
  public Station deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    // The parser must already be on the value's first token.
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    // Only a first field named "__type" is treated as a tag; otherwise the parser stays on the
    // first field name or on END_OBJECT.
    if (parser.nextToken() == JsonToken.FIELD_NAME && "__type".equals(parser.getCurrentName())) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      final String typeName = parser.getText();
      // Moves past the tag value so that deserializeFields starts on a field name or on
      // END_OBJECT.
      parser.nextToken();
      // Only this exact tag passes; any other name throws UnsupportedOperationException.
      if (!"com.amazon.musicensembleservice#Station".equals(typeName)) {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    }
    return deserializeFields(parser, context);
  }

  /**
   * Starts on a field name or END_OBJECT and returns with the parser on END_OBJECT. Unknown fields are skipped.
   */
  public Station deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
    final Station object = new Station();
    // Each pass handles one name/value pair, and the loop stops on this object's END_OBJECT.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String fieldName = parser.getCurrentName();
      // Moves onto the value and fails if the input ends after the field name.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("seedType".equals(fieldName)) {
        object.setSeedType(SimpleDeserializers.deserializeString(parser, context));
      } else if ("cleanExplicit".equals(fieldName)) {
        object.setCleanExplicit(SimpleDeserializers.deserializeString(parser, context));
      } else if ("stationKey".equals(fieldName)) {
        object.setStationKey(SimpleDeserializers.deserializeString(parser, context));
      } else if ("subscriptionTierToDetails".equals(fieldName)) {
        // The nested map is read by its own deserializer, which must finish on the map's last
        // token.
        object.setSubscriptionTierToDetails(StationSubscriptionTierDetailMapDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("isMusicSubscription".equals(fieldName)) {
        // Boolean.TRUE.equals maps a JSON null or false to false, so this flag is never left null;
        // only true sets it. The same applies to the other flags below.
        object.setIsMusicSubscription(Boolean.TRUE.equals(SimpleDeserializers.deserializeBoolean(parser, context)));
      } else if ("isPrime".equals(fieldName)) {
        object.setIsPrime(Boolean.TRUE.equals(SimpleDeserializers.deserializeBoolean(parser, context)));
      } else if ("isFree".equals(fieldName)) {
        object.setIsFree(Boolean.TRUE.equals(SimpleDeserializers.deserializeBoolean(parser, context)));
      } else if ("seedId".equals(fieldName)) {
        object.setSeedId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("stationTitle".equals(fieldName)) {
        object.setStationTitle(SimpleDeserializers.deserializeString(parser, context));
      } else if ("stationImageUrl".equals(fieldName)) {
        object.setStationImageUrl(SimpleDeserializers.deserializeString(parser, context));
      } else if ("isSonicRush".equals(fieldName)) {
        object.setIsSonicRush(Boolean.TRUE.equals(SimpleDeserializers.deserializeBoolean(parser, context)));
      } else {
        // An unknown field's object or array is skipped to its close token, and a scalar needs no
        // skipping.
        parser.skipChildren();
      }
      // Advances to the next field name or to END_OBJECT.
      parser.nextToken();
    }
    return object;
  }
}
