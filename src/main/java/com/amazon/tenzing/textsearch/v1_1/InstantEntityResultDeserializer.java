/*
 * Reads an InstantEntityResult from JSON with Jackson, and exposes one shared deserializer plus a
 * SimpleModule that registers it. deserialize accepts JSON null or an object. If the object's
 * first field is __type, its value must be this exact type's signature; otherwise the fields are
 * read straight away. deserializeFields then walks the field/value pairs up to the closing brace.
 * It hands document, blockRef and explanation to their own deserializers and skips every other
 * value. The caller must leave the parser on the START_OBJECT or VALUE_NULL token.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.music.platform.model.DocumentDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class InstantEntityResultDeserializer extends JsonDeserializer<InstantEntityResult> {
  /**
   * Single shared instance; the private constructor keeps it the only one.
   */
  public static final InstantEntityResultDeserializer INSTANCE =
      new InstantEntityResultDeserializer();

  /**
   * Module holding this deserializer under a fixed name and version 1.0.0, for adding to an
   * ObjectMapper.
   */
  public static final SimpleModule MODULE =
      new SimpleModule(
          "com.amazon.tenzing.textsearch.v1_1.InstantEntityResultDeserializer",
          new Version(1, 0, 0, null, null, null));

  static {
    // INSTANCE is declared above MODULE, so it is already assigned when this static block runs and
    // a non-null deserializer is registered.
    MODULE.addDeserializer(InstantEntityResult.class, INSTANCE);
  }

  private InstantEntityResultDeserializer() {
    super();
  }

  @Override
  @CheckForNull
  public InstantEntityResult deserialize(JsonParser parser, DeserializationContext ctx)
      throws IOException {
    // Reads the current token without advancing, so the caller must already have moved onto the
    // value.
    JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }

    // the __type signature is encoded as a field, so an object is required
    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(
          parser, "Expected start of object, got " + token, parser.getTokenLocation());
    }

    // Steps past START_OBJECT; for an empty {} this yields END_OBJECT, so the else branch runs and
    // deserializeFields returns an empty InstantEntityResult at once.
    if (parser.nextToken() == JsonToken.FIELD_NAME) {
      // find and match __type signature
      if ("__type".equals(parser.getCurrentName())) {
        // Moves onto the __type value; a null token means the input ended inside the object.
        if (parser.nextToken() == null) {
          throw new JsonParseException(
              parser, "Unexpected end of input", parser.getTokenLocation());
        }
        String typeSignature = parser.getText();
        // Advances past the signature to the next FIELD_NAME or END_OBJECT, which is where
        // deserializeFields expects to start.
        parser.nextToken();
        // Only this exact signature is accepted; any other value, including a subtype name, fails
        // with UnsupportedOperationException rather than a parse exception.
        if ("com.amazon.tenzing.textsearch.v1_1#InstantEntityResult".equals(typeSignature)) {
          // exact match, no need to delegate
          return INSTANCE.deserializeFields(parser, ctx);
        } else {
          throw new UnsupportedOperationException(
              "Deserialization for the Sub-Type not supported: " + typeSignature);
        }
      } else {
        // The first field is a regular one and the parser still sits on its FIELD_NAME, so no
        // token is lost.
        return deserializeFields(parser, ctx);
      }
    } else {
      return deserializeFields(parser, ctx);
    }
  }

  /**
   * Deserializes object specific fields. All the fields can be in any order. So depends on field
   * name appropriate deserialization method will be called. If we find new fields we skip the
   * children.
   */
  public InstantEntityResult deserializeFields(JsonParser parser, DeserializationContext ctx)
      throws IOException {
    // Starts empty; fields absent from the JSON keep their defaults, and a repeated key is set
    // again, so its last value wins.
    InstantEntityResult obj = new InstantEntityResult();
    // At the top of each pass the parser is on a FIELD_NAME or END_OBJECT. Each pass leaves it on
    // the last token of the value, and the nextToken in the header moves to the next field. The
    // loop ends on END_OBJECT, as a Jackson deserializer should.
    for (; parser.getCurrentToken() != JsonToken.END_OBJECT; parser.nextToken()) {

      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(
            parser, "Expected field name, got " + parser.getCurrentToken(),
            parser.getTokenLocation());
      }
      String fieldName = parser.getCurrentName();

      // Steps onto the value token, which each delegate expects as its starting position.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      // The flag lets exactly one branch claim a field and sends unclaimed names to the skip
      // below.
      boolean handled = false;

      if (!handled && "document".equals(fieldName)) {
        handled = true;
        obj.setDocument(DocumentDeserializer.INSTANCE.deserialize(parser, ctx));
      }

      if (!handled && "blockRef".equals(fieldName)) {
        handled = true;
        obj.setBlockRef(SimpleDeserializers.deserializeString(parser, ctx));
      }

      if (!handled && "explanation".equals(fieldName)) {
        handled = true;
        obj.setExplanation(ExplanationDeserializer.INSTANCE.deserialize(parser, ctx));
      }

      if (!handled) {
        // Skips a nested object or array whole, so its inner names are not read as fields of this
        // object. For {"extra":{"a":1},"blockRef":"x"}, the value of extra is passed over and
        // blockRef is still set. For a scalar value this does nothing.
        parser.skipChildren();
      }
    }
    return obj;
  }
}
