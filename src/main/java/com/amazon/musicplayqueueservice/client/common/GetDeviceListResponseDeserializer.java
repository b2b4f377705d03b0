/*
 * Turns a JSON object into a GetDeviceListResponse for Jackson, and turns a JSON null into null.
 * deserialize checks that the current token opens an object and consumes an optional leading
 * "__type" field, whose value must name exactly this type. It then hands the parser, sitting on a
 * field name or the closing brace, to deserializeFields. That loop keeps only "devices", read
 * through CastingDeviceListDeserializer, and skips every other field along with any nested
 * content.
 */
package com.amazon.musicplayqueueservice.client.common;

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

public class GetDeviceListResponseDeserializer extends JsonDeserializer<GetDeviceListResponse> {

  public static final GetDeviceListResponseDeserializer INSTANCE = new GetDeviceListResponseDeserializer();
  public static final SimpleModule MODULE = new SimpleModule(GetDeviceListResponseDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Static initializers run in textual order, so INSTANCE is already assigned here and the
    // deserializer added to MODULE is not null.
    MODULE.addDeserializer(GetDeviceListResponse.class, INSTANCE);
  }

  private GetDeviceListResponseDeserializer() {

  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  @CheckForNull
  public GetDeviceListResponse deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }
    
    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
    }

    // An empty object leaves the parser on END_OBJECT, which gives a response with nothing set;
    // any other non-field token makes deserializeFields throw.
    if (parser.nextToken() != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }

    String currentName = parser.getCurrentName();
    // "__type" is only recognised as the first field; later in the object it is skipped like any
    // unknown field.
    if ("__type".equals(currentName)) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      String typeName = parser.getText();
      // Steps past the type value so that deserializeFields starts on the next field name or on
      // the closing brace.
      parser.nextToken();

      if ("com.amazon.musicplayqueueservice.client.common#GetDeviceListResponse".equals(typeName)) {
        return INSTANCE.deserializeFields(parser, context);
      } else {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    } else {
      return deserializeFields(parser, context);
    }

  }

  public GetDeviceListResponse deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
    GetDeviceListResponse object = new GetDeviceListResponse();
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String currentName = parser.getCurrentName();
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }


      if ("devices".equals(currentName)) {
        object.setDevices(CastingDeviceListDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        // For an object or array value this moves to its closing token and leaves a scalar where
        // it is, so the nextToken below lands on the following field either way.
        parser.skipChildren();
      }

      parser.nextToken();
    }
    return object;
  }

}
