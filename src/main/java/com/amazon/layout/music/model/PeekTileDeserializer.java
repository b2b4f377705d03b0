/*
 * Turns a JSON object into a PeekTile, with Jackson calling deserialize through the registered
 * module. deserialize checks the opening token and an optional leading type tag, then hands the
 * parser to deserializeFields. That method fills a new PeekTile field by field until the closing
 * brace and passes the hint field to HintDeserializer. The two methods share only the parser
 * position, so each step expects the parser exactly where the previous one left it.
 */
package com.amazon.layout.music.model;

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

public class PeekTileDeserializer
  extends JsonDeserializer<PeekTile>
{
  /**
   * INSTANCE is declared before the static block so that it is already set when MODULE registers
   * it; in the other order addDeserializer would receive null.
   */
  public static final PeekTileDeserializer INSTANCE = new PeekTileDeserializer();
  /**
   * Registering this module on an ObjectMapper makes that mapper use INSTANCE for every PeekTile
   * it reads.
   */
  public static final SimpleModule MODULE;
  
  static
  {
    MODULE = new SimpleModule("com.amazon.layout.music.model.PeekTileDeserializer", new Version(1, 0, 0, null, null, null));
    MODULE.addDeserializer(PeekTile.class, INSTANCE);
  }
  
  private PeekTileDeserializer()
  {
  }
  
  /**
   * Expects the parser on the value's first token: JSON null gives null, and anything but an
   * object start throws. For an empty object {} the parser advances to END_OBJECT, which is not a
   * field name, so deserializeFields returns a PeekTile with every field null.
   */
  @CheckForNull
  public PeekTile deserialize(JsonParser parser, DeserializationContext context)
    throws IOException
  {
    JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }
    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
    }
    token = parser.nextToken();
    if (token != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }
    // An optional leading "__type" field names the concrete sub-type
    if ("__type".equals(parser.getCurrentName()))
    {
      token = parser.nextToken();
      if (token == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // Reads the tag's text, then advances past it so that deserializeFields starts on the next
      // field name or on END_OBJECT. Any tag other than the PeekTile one throws instead of
      // guessing a type.
      String type = parser.getText();
      token = parser.nextToken();
      if ("com.amazon.layout.music.model#PeekTile".equals(type)) {
        return INSTANCE.deserializeFields(parser, context);
      }
      throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }
    return deserializeFields(parser, context);
  }
  
  /**
   * Precondition: the parser sits on a FIELD_NAME or END_OBJECT inside the object. Each pass reads
   * a name, steps to its value, stores it and steps past it. A repeated name calls the setter
   * again, so the last value wins.
   */
  public PeekTile deserializeFields(JsonParser parser, DeserializationContext context)
    throws IOException
  {
    PeekTile returnValue = new PeekTile();
    while (true)
    {
      JsonToken token = parser.getCurrentToken();
      if (token == JsonToken.END_OBJECT) {
        break;
      }
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String currentName = parser.getCurrentName();
      token = parser.nextToken();
      // Input that ends right after a field name is reported here rather than read as a null
      // value.
      if (token == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("imageTitleTarget".equals(currentName))
      {
        String deserializedValue = SimpleDeserializers.deserializeString(parser, context);
        returnValue.setImageTitleTarget(deserializedValue);
      }
      else if ("imageTitle".equals(currentName))
      {
        String deserializedValue = SimpleDeserializers.deserializeString(parser, context);
        returnValue.setImageTitle(deserializedValue);
      }
      else if ("imageTarget2".equals(currentName))
      {
        String deserializedValue = SimpleDeserializers.deserializeString(parser, context);
        returnValue.setImageTarget2(deserializedValue);
      }
      else if ("hint".equals(currentName))
      {
        Hint deserializedValue = HintDeserializer.INSTANCE.deserialize(parser, context);
        returnValue.setHint(deserializedValue);
      }
      else if ("imageTarget1".equals(currentName))
      {
        String deserializedValue = SimpleDeserializers.deserializeString(parser, context);
        returnValue.setImageTarget1(deserializedValue);
      }
      else if ("imageSubtitle1".equals(currentName))
      {
        String deserializedValue = SimpleDeserializers.deserializeString(parser, context);
        returnValue.setImageSubtitle1(deserializedValue);
      }
      else if ("imageSubtitle2".equals(currentName))
      {
        String deserializedValue = SimpleDeserializers.deserializeString(parser, context);
        returnValue.setImageSubtitle2(deserializedValue);
      }
      else if ("image".equals(currentName))
      {
        String deserializedValue = SimpleDeserializers.deserializeString(parser, context);
        returnValue.setImage(deserializedValue);
      }
      else if ("blockRef".equals(currentName))
      {
        String deserializedValue = SimpleDeserializers.deserializeString(parser, context);
        returnValue.setBlockRef(deserializedValue);
      }
      else
      {
        // Unknown names are ignored. skipChildren leaves the parser on the closing token of an
        // object or array value, or on the token itself for a scalar, so the step below still
        // lands on the next name.
        parser.skipChildren();
      }
      // Every branch must end with the parser on its value's last token. If the input ends here,
      // nextToken returns null and the next pass throws "Expected field name, got null".
      parser.nextToken();
    }
    return returnValue;
  }
}
