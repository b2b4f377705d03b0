/*
 * Reads a NonRetriableDependencyError from JSON through Jackson and is shared as INSTANCE, with a
 * MODULE that registers it. deserialize returns null for JSON null, fails on anything but an
 * object, and accepts a leading "__type" only when it names this exact model. deserializeFields
 * then walks key/value pairs until END_OBJECT, keeping "message" and discarding the rest.
 */
package com.amazon.musicplaylist.model;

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

@SuppressWarnings("all")
public class NonRetriableDependencyErrorDeserializer extends JsonDeserializer<NonRetriableDependencyError> {
  public static final NonRetriableDependencyErrorDeserializer INSTANCE = new NonRetriableDependencyErrorDeserializer();

  /**
   * Adding MODULE to an ObjectMapper binds NonRetriableDependencyError to INSTANCE; the static
   * block runs once at class load.
   */
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.NonRetriableDependencyErrorDeserializer", new Version(1, 0, 0, null, null, null));
  static {
    MODULE.addDeserializer(NonRetriableDependencyError.class, NonRetriableDependencyErrorDeserializer.INSTANCE);
  }

  private NonRetriableDependencyErrorDeserializer() {
  }

  @CheckForNull
  public NonRetriableDependencyError deserialize(final JsonParser jp, final DeserializationContext context) throws IOException {
    NonRetriableDependencyError value = null;
    JsonToken token = jp.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
    } else {
      if (token == JsonToken.START_OBJECT) {
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
          // Only the first key is treated as a type tag. A "__type" later in the object is ignored
          // by the field loop.
          if ("__type".equals(jp.getCurrentName())) {
            token = jp.nextToken();
            if ( token == null ) {
              throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String typeName = jp.getText();
            // Steps past the tag value so the field loop begins on a key or on END_OBJECT.
            token = jp.nextToken();
            if ("com.amazon.musicplaylist.model#NonRetriableDependencyError".equals(typeName)) {
              value = NonRetriableDependencyErrorDeserializer.INSTANCE.deserializeFields(jp, context);
            } else {
              // Unlike the moderation error reader, no subtypes are accepted, so any other tag
              // throws this unchecked exception.
              throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }
          } else {
            value = deserializeFields(jp, context);
          }
        } else {
          // For well-formed input this is {}, returning an instance with message unset.
          value = deserializeFields(jp, context);
        }
      } else {
        throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
      }
    }
    return value;
  }

  /**
   * Needs the parser on FIELD_NAME or END_OBJECT and leaves it on END_OBJECT. Trace for
   * {"message":"down","retry":{"n":2}}: message becomes "down", the nested object is skipped to
   * its END_OBJECT, then nextToken lands on the outer END_OBJECT and the loop ends.
   */
  public NonRetriableDependencyError deserializeFields(final JsonParser jp, final DeserializationContext context) throws IOException {
    final NonRetriableDependencyError value = new NonRetriableDependencyError();
    JsonToken token;
    while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
      if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
        final String propertyName = jp.getCurrentName();
        token = jp.nextToken();

        if (token == null) {
          // A key with no value before end of input becomes a parse error.
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        if ("message".equals(propertyName)) {
          value.setMessage(SimpleDeserializers.deserializeString(jp, context));
        } else {
          // Skips the whole value of unrecognised keys, doing nothing for scalars, so the loop
          // stays aligned on keys.
          jp.skipChildren();
        }
      } else {
        throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
      }
      // Moves from the handled value, or a skipped container's end, to the next key or END_OBJECT.
      jp.nextToken();
    }
    return value;
  }
}
