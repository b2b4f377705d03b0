/*
 * Reads a ModerationFailedError, or either of its description and title variants, from JSON with
 * Jackson. deserialize looks for a "__type" tag as the first key and picks the field reader whose
 * type name matches exactly. Without a tag, it builds the base type. Each field reader walks the
 * object's pairs to END_OBJECT, and the base reader here keeps only "message". INSTANCE is shared,
 * and MODULE registers it for ModerationFailedError.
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
public class ModerationFailedErrorDeserializer extends JsonDeserializer<ModerationFailedError> {
  public static final ModerationFailedErrorDeserializer INSTANCE = new ModerationFailedErrorDeserializer();

  /**
   * An ObjectMapper given MODULE uses INSTANCE whenever a ModerationFailedError is requested, so
   * subtype dispatch happens through the tag below.
   */
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.ModerationFailedErrorDeserializer", new Version(1, 0, 0, null, null, null));
  static {
    MODULE.addDeserializer(ModerationFailedError.class, ModerationFailedErrorDeserializer.INSTANCE);
  }

  private ModerationFailedErrorDeserializer() {
  }

  @CheckForNull
  public ModerationFailedError deserialize(final JsonParser jp, final DeserializationContext context) throws IOException {
    ModerationFailedError value = null;
    JsonToken token = jp.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
    } else {
      if (token == JsonToken.START_OBJECT) {
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
          // Dispatch happens only when "__type" is the first key. A tag found later is skipped by
          // deserializeFields like any unknown key, and the base type is built.
          if ("__type".equals(jp.getCurrentName())) {
            token = jp.nextToken();
            if ( token == null ) {
              throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String typeName = jp.getText();
            // Moves off the tag value so whichever reader is chosen starts at the next key or at
            // END_OBJECT.
            token = jp.nextToken();
            if ("com.amazon.musicplaylist.model#DescriptionModerationFailedError".equals(typeName)) {
              // The subtype readers' results are assigned to this base-typed variable, so callers
              // receive the subtype instance through the ModerationFailedError return type.
              value = DescriptionModerationFailedErrorDeserializer.INSTANCE.deserializeFields(jp, context);
            } else if ("com.amazon.musicplaylist.model#TitleModerationFailedError".equals(typeName)) {
              value = TitleModerationFailedErrorDeserializer.INSTANCE.deserializeFields(jp, context);
            } else if ("com.amazon.musicplaylist.model#ModerationFailedError".equals(typeName)) {
              // An explicit base-type tag takes the same path as untagged input.
              value = ModerationFailedErrorDeserializer.INSTANCE.deserializeFields(jp, context);
            } else {
              // Names are compared exactly, so any unlisted subtype or variant spelling ends in
              // this unchecked exception.
              throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }
          } else {
            value = deserializeFields(jp, context);
          }
        } else {
          // With well-formed input this is {}, which returns a base instance with message unset.
          value = deserializeFields(jp, context);
        }
      } else {
        throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
      }
    }
    return value;
  }

  /**
   * Expects the parser on FIELD_NAME or END_OBJECT and leaves it on END_OBJECT. For example,
   * {"message":"too long","code":5} sets message to "too long", skips the number 5 with
   * skipChildren, and stops at the closing brace.
   */
  public ModerationFailedError deserializeFields(final JsonParser jp, final DeserializationContext context) throws IOException {
    final ModerationFailedError value = new ModerationFailedError();
    JsonToken token;
    while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
      if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
        final String propertyName = jp.getCurrentName();
        token = jp.nextToken();

        if (token == null) {
          // Input ending right after a key is reported as a parse error rather than returning a
          // partly filled error.
          throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }

        if ("message".equals(propertyName)) {
          value.setMessage(SimpleDeserializers.deserializeString(jp, context));
        } else {
          // On a scalar this does nothing. On an object or array it moves to the matching end
          // token, so the following nextToken reaches the next key.
          jp.skipChildren();
        }
      } else {
        throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
      }
      // Advances to the next key or to END_OBJECT, the loop's exit condition.
      jp.nextToken();
    }
    return value;
  }
}
