/*
 * Reads a SpellCorrection from Jackson's streaming parser. deserialize accepts JSON null or an
 * object, checks an optional leading "__type" tag, and passes control to deserializeFields.
 * deserializeFields maps autoCorrect and didYouMean to their own deserializers and skips every
 * other field. The static INSTANCE is also exposed through MODULE for registration with an
 * ObjectMapper.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SpellCorrectionDeserializer extends JsonDeserializer<SpellCorrection> {
  /**
   * Singleton with a private constructor; it holds no per-call state, so one instance can serve
   * every call.
   */
  public static final SpellCorrectionDeserializer INSTANCE = new SpellCorrectionDeserializer();
  
  public static final SimpleModule MODULE;
  
  static {
    MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SpellCorrectionDeserializer", new Version(1, 0, 0, null, null, null));
    MODULE.addDeserializer(SpellCorrection.class, INSTANCE);
  }
  
  private SpellCorrectionDeserializer() {
  }
  
  @CheckForNull
  @Override
  public SpellCorrection deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      // A JSON null maps to a null SpellCorrection, not to one with empty parts.
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      // Arrays, strings and numbers are rejected here, and the error carries the location of the
      // offending token.
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    
    final JsonToken secondToken = parser.nextToken();
    if (secondToken != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }
    
    final String fieldName = parser.getCurrentName();
    if ("__type".equals(fieldName)) {
      // After the tag name the parser must reach the tag value; a null token means the input
      // ended.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      
      final String typeName = parser.getText();
      parser.nextToken();
      
      if ("com.amazon.tenzing.textsearch.v1_1#SpellCorrection".equals(typeName)) {
        // INSTANCE is this same singleton, so this is the same call made in the untagged case.
        return INSTANCE.deserializeFields(parser, context);
      } else {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    }
    
    return deserializeFields(parser, context);
  }
  
  public SpellCorrection deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
    final SpellCorrection object = new SpellCorrection();
    // Stops at the object's END_OBJECT and leaves the parser there.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String fieldName = parser.getCurrentName();
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("autoCorrect".equals(fieldName)) {
        object.setAutoCorrect(AutoCorrectionDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("didYouMean".equals(fieldName)) {
        object.setDidYouMean(DidYouMeanCorrectionDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        // Unknown fields, including a "__type" that is not the first field, are skipped whole.
        parser.skipChildren();
      }
      // Steps off the finished value. Relies on the value readers ending on the value's last
      // token.
      parser.nextToken();
    }
    return object;
  }
}
