/*
 * Reads a LibraryTrackMetadata from JSON, whose only recognised property, "requestedMetadata", is
 * handed to the library service's MetadataDeserializer. deserialize handles JSON null, rejects
 * non-objects, and checks an optional first-key "__type" against this model's name before
 * delegating to deserializeFields. That method loops key by key to END_OBJECT, skipping every
 * unknown property. INSTANCE is shared, and MODULE registers it with Jackson.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cirrus.libraryservice.v3.MetadataDeserializer;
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
public class LibraryTrackMetadataDeserializer extends JsonDeserializer<LibraryTrackMetadata> {
  public static final LibraryTrackMetadataDeserializer INSTANCE = new LibraryTrackMetadataDeserializer();

  /**
   * An ObjectMapper given MODULE routes LibraryTrackMetadata to INSTANCE. The registration happens
   * once, in the static block.
   */
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.LibraryTrackMetadataDeserializer", new Version(1, 0, 0, null, null, null));
  static {
    MODULE.addDeserializer(LibraryTrackMetadata.class, LibraryTrackMetadataDeserializer.INSTANCE);
  }

  private LibraryTrackMetadataDeserializer() {
  }

  @CheckForNull
  public LibraryTrackMetadata deserialize(final JsonParser jp, final DeserializationContext context) throws IOException {
    LibraryTrackMetadata value = null;
    JsonToken token = jp.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
    } else {
      if (token == JsonToken.START_OBJECT) {
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
          // The tag counts only as the first key. Appearing later, it is skipped like any
          // unrecognised property.
          if ("__type".equals(jp.getCurrentName())) {
            token = jp.nextToken();
            if ( token == null ) {
              throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String typeName = jp.getText();
            // Steps past the tag value so deserializeFields begins on a key or on END_OBJECT.
            token = jp.nextToken();
            if ("com.amazon.musicplaylist.model#LibraryTrackMetadata".equals(typeName)) {
              value = LibraryTrackMetadataDeserializer.INSTANCE.deserializeFields(jp, context);
            } else {
              // Any other type name, even a close variant, throws here instead of falling back to
              // this type.
              throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }
          } else {
            value = deserializeFields(jp, context);
          }
        } else {
          // In valid JSON this is {}: deserializeFields returns at once with requestedMetadata
          // left unset.
          value = deserializeFields(jp, context);
        }
      } else {
        throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
      }
    }
    return value;
  }

  /**
   * Needs the parser on FIELD_NAME or END_OBJECT and returns with it on END_OBJECT. Each key's
   * value is positioned as the current token before it is read or skipped.
   */
  public LibraryTrackMetadata deserializeFields(final JsonParser jp, final DeserializationContext context) throws IOException {
    final LibraryTrackMetadata value = new LibraryTrackMetadata();
    JsonToken token;
    while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
      if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
        final String propertyName = jp.getCurrentName();
        token = jp.nextToken();

        if (token == null) {
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        if ("requestedMetadata".equals(propertyName)) {
          // The parser is already on the value's first token, so MetadataDeserializer reads the
          // whole value. It must stop on that value's last token for the following nextToken to
          // reach the next key.
          value.setRequestedMetadata(MetadataDeserializer.INSTANCE.deserialize(jp, context));
        } else {
          // Skips the entire value of unknown keys; on scalars this is a no-op.
          jp.skipChildren();
        }
      } else {
        throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
      }
      // Moves to the next key or to END_OBJECT, which ends the loop.
      jp.nextToken();
    }
    return value;
  }
}
