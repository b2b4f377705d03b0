/*
 * Turns JSON into a LibraryTrack with Jackson and is shared as INSTANCE and through a registering
 * MODULE. deserialize handles the outer object: JSON null gives null, a leading "__type" field is
 * checked against this model's qualified type name, and anything else goes to deserializeFields.
 * deserializeFields walks name/value pairs until END_OBJECT, keeping only "objectId".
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
public class LibraryTrackDeserializer extends JsonDeserializer<LibraryTrack> {
  public static final LibraryTrackDeserializer INSTANCE = new LibraryTrackDeserializer();

  /**
   * Registering MODULE on an ObjectMapper makes Jackson use INSTANCE for LibraryTrack. The static
   * block below runs once, when the class loads.
   */
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.LibraryTrackDeserializer", new Version(1, 0, 0, null, null, null));
  static {
    MODULE.addDeserializer(LibraryTrack.class, LibraryTrackDeserializer.INSTANCE);
  }

  private LibraryTrackDeserializer() {
  }

  @CheckForNull
  public LibraryTrack deserialize(final JsonParser jp, final DeserializationContext context) throws IOException {
    LibraryTrack value = null;
    JsonToken token = jp.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
    } else {
      if (token == JsonToken.START_OBJECT) {
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
          // The type tag is honoured only as the first key. A "__type" appearing later is skipped
          // by deserializeFields like any unknown field.
          if ("__type".equals(jp.getCurrentName())) {
            token = jp.nextToken();
            if ( token == null ) {
              throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String typeName = jp.getText();
            // Steps off the tag value so deserializeFields starts on the next field name or on
            // END_OBJECT.
            token = jp.nextToken();
            if ("com.amazon.musicplaylist.model#LibraryTrack".equals(typeName)) {
              value = LibraryTrackDeserializer.INSTANCE.deserializeFields(jp, context);
            } else {
              // A tag naming any other type raises an unchecked exception rather than a
              // JsonParseException.
              throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }
          } else {
            value = deserializeFields(jp, context);
          }
        } else {
          // For well-formed input this is the empty object {}, whose END_OBJECT ends the loop at
          // once and yields a LibraryTrack with a null objectId.
          value = deserializeFields(jp, context);
        }
      } else {
        throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
      }
    }
    return value;
  }

  /**
   * Expects the parser on a FIELD_NAME or END_OBJECT and leaves it on the closing END_OBJECT.
   * Example: {"objectId":"t1","tags":[1,2]} sets objectId to t1. It then skips the array from
   * START_ARRAY to its END_ARRAY, and the trailing nextToken reaches END_OBJECT.
   */
  public LibraryTrack deserializeFields(final JsonParser jp, final DeserializationContext context) throws IOException {
    final LibraryTrack value = new LibraryTrack();
    JsonToken token;
    while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
      if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
        final String propertyName = jp.getCurrentName();
        token = jp.nextToken();

        if (token == null) {
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        if ("objectId".equals(propertyName)) {
          value.setObjectId(SimpleDeserializers.deserializeString(jp, context));
        } else {
          // On a scalar this does nothing. On an object or array it moves to the matching end
          // token, keeping the loop aligned on keys.
          jp.skipChildren();
        }
      } else {
        throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
      }
      // Moves past the value just handled, or past the end of a skipped container, onto the next
      // key or END_OBJECT.
      jp.nextToken();
    }
    return value;
  }
}
