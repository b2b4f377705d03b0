/*
 * Reads a JSON object into a LoginResponse for Jackson, and reads a JSON null as null. deserialize
 * requires an opening brace and accepts an optional first "__type" field that must name this exact
 * type. It then hands the parser, on a field name or the closing brace, to deserializeFields. That
 * loop fills identityId, token and tokenTimeToLiveInSeconds and skips any other field. Absent
 * strings stay null and an absent lifetime stays 0.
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

public class LoginResponseDeserializer extends JsonDeserializer<LoginResponse> {

  public static final LoginResponseDeserializer INSTANCE = new LoginResponseDeserializer();
  public static final SimpleModule MODULE = new SimpleModule(LoginResponseDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Static initializers run in textual order, so INSTANCE is non-null when it is added to
    // MODULE.
    MODULE.addDeserializer(LoginResponse.class, INSTANCE);
  }

  private LoginResponseDeserializer() {

  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  @CheckForNull
  public LoginResponse deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    // The parser must already be on this value's first token; this method does not advance to it.
    JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }
    
    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
    }

    // For "{}" the parser is on END_OBJECT and an empty response is returned; any other non-field
    // token makes deserializeFields throw.
    if (parser.nextToken() != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }

    String currentName = parser.getCurrentName();
    // "__type" counts only as the first field; if it appears later, the loop skips it as unknown.
    if ("__type".equals(currentName)) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      String typeName = parser.getText();
      // Steps past the type value so that deserializeFields starts on the next field name or the
      // closing brace.
      parser.nextToken();

      if ("com.amazon.musicplayqueueservice.client.common#LoginResponse".equals(typeName)) {
        return INSTANCE.deserializeFields(parser, context);
      } else {
        // Any other type name aborts with an unchecked exception rather than a JsonParseException.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    } else {
      return deserializeFields(parser, context);
    }

  }

  public LoginResponse deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
    LoginResponse object = new LoginResponse();
    // Each pass starts on a field name and finishes one token past that field's value, so the loop
    // ends on the closing brace.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String currentName = parser.getCurrentName();
      // Moves onto the value; a stream that ends right after a field name is an error.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }


      if ("identityId".equals(currentName)) {
        object.setIdentityId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("token".equals(currentName)) {
        object.setToken(SimpleDeserializers.deserializeString(parser, context));
      } else if ("tokenTimeToLiveInSeconds".equals(currentName)) {
        // Read as a primitive long into a primitive field, so a response without this field keeps
        // 0.
        object.setTokenTimeToLiveInSeconds(SimpleDeserializers.deserializePrimitiveLong(parser, context));
      } else {
        // An unknown object or array value is skipped to its closing token; a scalar value is left
        // in place.
        parser.skipChildren();
      }

      // Moves to the next field name or to the closing brace that ends the loop.
      parser.nextToken();
    }
    return object;
  }

}
