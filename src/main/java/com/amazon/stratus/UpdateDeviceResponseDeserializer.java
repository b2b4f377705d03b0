/*
 * Reads an UpdateDeviceResponse from JSON with Jackson, from START_OBJECT through END_OBJECT.
 * deserialize checks the opening token and an optional leading __type tag. deserializeFields then
 * builds the response and hands the device value to DeviceDeserializer. MODULE binds the shared
 * INSTANCE to the type, and register installs MODULE on an ObjectMapper.
 */
package com.amazon.stratus;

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

public class UpdateDeviceResponseDeserializer extends JsonDeserializer<UpdateDeviceResponse> {
  public static final UpdateDeviceResponseDeserializer INSTANCE = new UpdateDeviceResponseDeserializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.UpdateDeviceResponseDeserializer",
      new Version(1, 0, 0, null, null, null));
  static {
    // INSTANCE is declared above, so it is set before this block binds it.
    MODULE.addDeserializer(UpdateDeviceResponse.class, INSTANCE);
  }

  private UpdateDeviceResponseDeserializer() {
  }

  public static void register(ObjectMapper objectMapper) {
    objectMapper.registerModule(MODULE);
  }

  @CheckForNull
  @Override
  public UpdateDeviceResponse deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    JsonToken currentToken = parser.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL) {
      return null;
    }

    if (currentToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser,
          "Expected start of object, got " + currentToken, parser.getTokenLocation());
    }

    // An empty object reaches deserializeFields on END_OBJECT and yields a response with a null
    // device.
    if (parser.nextToken() != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }

    // Only a first field named __type is taken as a tag; any later __type is skipped.
    if (!"__type".equals(parser.getCurrentName())) {
      return deserializeFields(parser, context);
    }

    if ((parser.nextToken()) == null) {
      throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
    }
    String typeName = parser.getText();
    // Steps past the tag value so the field loop starts on a name or END_OBJECT.
    parser.nextToken();
    if ("com.amazon.stratus#UpdateDeviceResponse".equals(typeName)) {
      return INSTANCE.deserializeFields(parser, context);
    }
    // A tag naming any other type is refused rather than read as this one.
    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
  }

  public UpdateDeviceResponse deserializeFields(JsonParser parser,
      DeserializationContext context)
    throws IOException {
    UpdateDeviceResponse result = new UpdateDeviceResponse();
    // Each pass starts on a FIELD_NAME and steps to its value, then reads the device or skips the
    // value whole. Input that ends early leaves a null token, which fails with the field-name
    // error.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
        String fieldName = parser.getCurrentName();
        if ((parser.nextToken()) == null) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        if ("device".equals(fieldName)) {
          // DeviceDeserializer gets the parser on the device value, including a JSON null. The
          // nextToken below assumes it stops on the value's last token, as this class's own
          // deserializeFields stops on END_OBJECT.
          result.setDevice(DeviceDeserializer.INSTANCE.deserialize(parser, context));
        } else {
          parser.skipChildren();
        }
        parser.nextToken();
      } else {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
          parser.getTokenLocation());
      }
    }
    return result;
  }
}
