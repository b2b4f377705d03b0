/*
 * Reads a LibraryTrackId from JSON and is exposed as a shared INSTANCE plus a MODULE that
 * registers it with Jackson. deserialize returns null for JSON null and rejects non-objects. It
 * accepts an optional leading "__type" tag only when it names this model, then delegates to
 * deserializeFields. That loop reads "objectId" and skips every other key up to END_OBJECT.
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
public class LibraryTrackIdDeserializer extends JsonDeserializer<LibraryTrackId> {
  public static final LibraryTrackIdDeserializer INSTANCE = new LibraryTrackIdDeserializer();

  /**
   * Adding MODULE to an ObjectMapper binds INSTANCE to LibraryTrackId. It is populated once, in
   * the static block, at class load.
   */
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.LibraryTrackIdDeserializer", new Version(1, 0, 0, null, null, null));
  static {
    MODULE.addDeserializer(LibraryTrackId.class, LibraryTrackIdDeserializer.INSTANCE);
  }

  private LibraryTrackIdDeserializer() {
  }

  @CheckForNull
  public LibraryTrackId deserialize(final JsonParser jp, final DeserializationContext context) throws IOException {
    LibraryTrackId value = null;
    JsonToken token = jp.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
    } else {
      // Any other token, such as a bare string or number, falls to the "Expected start of object"
      // error below.
      if (token == JsonToken.START_OBJECT) {
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
          // Only the first key is examined for the tag. A later "__type" is silently skipped as an
          // unknown property.
          if ("__type".equals(jp.getCurrentName())) {
            token = jp.nextToken();
            if ( token == null ) {
              throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String typeName = jp.getText();
            // Advances past the tag's value so the field loop starts on a key or on END_OBJECT.
            token = jp.nextToken();
            if ("com.amazon.musicplaylist.model#LibraryTrackId".equals(typeName)) {
              value = LibraryTrackIdDeserializer.INSTANCE.deserializeFields(jp, context);
            } else {
              // Type names are matched exactly; anything else, such as a subtype or a different
              // casing, ends in this unchecked exception.
              throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }
          } else {
            value = deserializeFields(jp, context);
          }
        } else {
          // Reached for {} in well-formed input: the loop sees END_OBJECT at once and returns an
          // instance with a null objectId.
          value = deserializeFields(jp, context);
        }
      } else {
        throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
      }
    }
    return value;
  }

  /**
   * Precondition: the parser sits on FIELD_NAME or END_OBJECT. On return it sits on END_OBJECT.
   * For {"objectId":"id7","x":{"y":1}}, objectId becomes id7, the nested object is skipped to its
   * closing brace, and the next step reaches END_OBJECT.
   */
  public LibraryTrackId deserializeFields(final JsonParser jp, final DeserializationContext context) throws IOException {
    final LibraryTrackId value = new LibraryTrackId();
    JsonToken token;
    while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
      if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
        final String propertyName = jp.getCurrentName();
        token = jp.nextToken();

        // Input that ends right after a key produces this parse error instead of a half-built
        // value.
        if (token == null) {
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        if ("objectId".equals(propertyName)) {
          value.setObjectId(SimpleDeserializers.deserializeString(jp, context));
        } else {
          jp.skipChildren();
        }
      } else {
        throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
      }
      // Moves from the consumed value, or from a skipped container's end, to the next key.
      jp.nextToken();
    }
    return value;
  }
}
