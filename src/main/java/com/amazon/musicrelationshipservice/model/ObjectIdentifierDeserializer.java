/*
 * Reads an ObjectIdentifier from JSON with Jackson's streaming parser. deserialize accepts JSON
 * null or an object and handles an optional leading "__type" field. It then hands off to
 * deserializeFields, which walks field/value pairs up to the closing brace. The class keeps no
 * state, so the one INSTANCE can serve any number of parses.
 */
package com.amazon.musicrelationshipservice.model;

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

public class ObjectIdentifierDeserializer extends JsonDeserializer<ObjectIdentifier> {
  private ObjectIdentifierDeserializer() {}

  public static final ObjectIdentifierDeserializer INSTANCE = new ObjectIdentifierDeserializer();

  /**
   * The static block adds INSTANCE to this module, so a mapper that registers MODULE uses this
   * deserializer for ObjectIdentifier. INSTANCE is declared above so that it is already set when
   * it is added.
   */
  public static final SimpleModule MODULE = new SimpleModule(ObjectIdentifierDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addDeserializer(ObjectIdentifier.class, INSTANCE);
  }

  @Override
  @CheckForNull
  public ObjectIdentifier deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
    JsonToken token = jp.getCurrentToken();

    if (token == JsonToken.VALUE_NULL) {
      return null;
    }

    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
    }

    // Moves onto the first field name, or onto END_OBJECT for {}. That is the position
    // deserializeFields starts from.
    token = jp.nextToken();

    // A leading "__type" field names the sub-type to deserialize.
    if (token == JsonToken.FIELD_NAME) {
      // Only the first field is checked here; a "__type" that appears later is skipped like any
      // unknown field.
      if ("__type".equals(jp.getCurrentName())) {
        token = jp.nextToken();

        if (token == null) {
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        final String subTypeName = jp.getText();
        // Steps past the type name so the parser sits on the next field or the closing brace.
        token = jp.nextToken();

        // Only the base type itself is supported as a sub-type.
        if ("com.amazon.musicrelationshipservice.model#ObjectIdentifier".equals(subTypeName)) {
          return INSTANCE.deserializeFields(jp, ctxt);
        } else {
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subTypeName);
        }
      }
    }

    return this.deserializeFields(jp, ctxt);
  }

  /**
   * Expects the parser on a field name or on END_OBJECT. Unknown fields are skipped, a repeated
   * field keeps its last value, and absent fields are not set. For {"id":"a","x":{},"type":"b"} it
   * sets id to "a", skips x and sets type to "b".
   */
  public ObjectIdentifier deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
    ObjectIdentifier out = new ObjectIdentifier();
    JsonToken token = jp.getCurrentToken();

    while (token != JsonToken.END_OBJECT) {
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(jp, "Expected field name, got " + token, jp.getTokenLocation());
      }

      final String fieldName = jp.getCurrentName();
      token = jp.nextToken();

      if (token == null) {
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }

      if ("id".equals(fieldName)) {
        out.setId(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("type".equals(fieldName)) {
        out.setType(SimpleDeserializers.deserializeString(jp, ctxt));
      } else {
        // skipChildren jumps over a nested object or array to its matching end; a scalar value is
        // already fully consumed.
        jp.skipChildren();
      }

      token = jp.nextToken();
    }

    return out;
  }
}
