/*
 * Reads a JSON object into a GetNextTracksResponse for Jackson, and reads a JSON null as null.
 * deserialize requires an opening brace and accepts an optional first "__type" field that must
 * name this exact type. It then passes the parser, positioned on a field name or the closing
 * brace, to deserializeFields. That loop fills nextPageToken and trackMetadataList and skips every
 * other field; a field that is absent stays null.
 */
package com.amazon.musicplayqueueservice.client.common;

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

public class GetNextTracksResponseDeserializer extends JsonDeserializer<GetNextTracksResponse> {

  public static final GetNextTracksResponseDeserializer INSTANCE = new GetNextTracksResponseDeserializer();
  public static final SimpleModule MODULE = new SimpleModule(GetNextTracksResponseDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Static initializers run in textual order, so INSTANCE is non-null when it is added to
    // MODULE.
    MODULE.addDeserializer(GetNextTracksResponse.class, INSTANCE);
  }

  private GetNextTracksResponseDeserializer() {

  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  @CheckForNull
  public GetNextTracksResponse deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    JsonToken token = parser.getCurrentToken();
    // A JSON null yields null rather than an empty response.
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }
    
    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
    }

    // For "{}" the parser is now on END_OBJECT and an empty response comes back; any other token
    // that is not a field name makes deserializeFields throw.
    if (parser.nextToken() != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }

    String currentName = parser.getCurrentName();
    // "__type" is honoured only as the first field; if it appears later, the loop skips it as
    // unknown.
    if ("__type".equals(currentName)) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      String typeName = parser.getText();
      // Moves past the type value so that deserializeFields begins on the next field name or the
      // closing brace.
      parser.nextToken();

      if ("com.amazon.musicplayqueueservice.client.common#GetNextTracksResponse".equals(typeName)) {
        return INSTANCE.deserializeFields(parser, context);
      } else {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    } else {
      return deserializeFields(parser, context);
    }

  }

  public GetNextTracksResponse deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
    GetNextTracksResponse object = new GetNextTracksResponse();
    // Each pass starts on a field name and ends one token past that field's value, so the loop
    // stops on the object's closing brace.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String currentName = parser.getCurrentName();
      // Advances onto the value; a stream that ends here is reported rather than read as a missing
      // value.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }


      if ("nextPageToken".equals(currentName)) {
        object.setNextPageToken(SimpleDeserializers.deserializeString(parser, context));
      } else if ("trackMetadataList".equals(currentName)) {
        // The list deserializer is left on the list's last token, so the nextToken below moves to
        // the next field.
        object.setTrackMetadataList(TrackMetadataListDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        // Skips the nested content of an unknown object or array value; a scalar value is left in
        // place.
        parser.skipChildren();
      }

      parser.nextToken();
    }
    return object;
  }

}
