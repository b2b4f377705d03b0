/*
 * Builds a Peek from a JSON object by stepping through parser tokens by hand, exposing INSTANCE
 * and a MODULE that registers it with Jackson for Peek. deserialize accepts null or an object,
 * honours a leading "__type" hint only when it names Peek, and then calls deserializeFields. That
 * method reads the string fields itself and passes the tile to BlockDeserializer and the block
 * list to BlockListDeserializer, leaving the parser on the object's closing brace.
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

/** 
 * Deserializer class for {@link Peek}
 */
public class PeekDeserializer extends JsonDeserializer<Peek> {
  /**
   * Kept above the static block, since static initialization follows text order and the block
   * registers this instance.
   */
  public static final PeekDeserializer INSTANCE = new PeekDeserializer();
  public static final SimpleModule MODULE = new SimpleModule(PeekDeserializer.class.getName(), new Version(1,0,0,null,null,null));
  static {
    MODULE.addDeserializer(Peek.class,INSTANCE);
  }
  
  private PeekDeserializer() {
    
  }

  @Override
  public @CheckForNull Peek deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    //Checking if the token is 'null'
    JsonToken t = parser.getCurrentToken();
    if (t == JsonToken.VALUE_NULL) {
      return null;
    }
    // Also taken when the parser has not been advanced and the current token is null.
    if(t != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + t, parser.getTokenLocation());
    }
    //Handling type hint information
    if (parser.nextToken() == JsonToken.FIELD_NAME) {
      if("__type".equals(parser.getCurrentName())) {
        if(parser.nextToken() == null) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        String typeClassName = parser.getText();
        // Advances past the hint value so deserializeFields begins on a field name or the closing
        // brace.
        parser.nextToken();
        if ("com.amazon.layout.music.model#Peek".equals(typeClassName)) {
          return INSTANCE.deserializeFields(parser, context);
        }
        // A hint naming another type fails with an unchecked exception instead of a
        // JsonParseException.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeClassName);
      }
    }
    return deserializeFields(parser, context);
  }

  /** 
   * Deserialize the fields of Peek
   */
  public Peek deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
    //Creating the new object
    Peek value = new Peek();
    // Precondition: positioned after START_OBJECT. Each pass reads one name, steps onto its value,
    // lets the matching branch consume the value and stop on its last token, then steps once more.
    // Input that ends mid-object fails either at the null check below or at the field-name check
    // on the next pass. A repeated name keeps the last value.
    while(parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if(parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String propName = parser.getCurrentName();
      if (parser.nextToken() == null){
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      if ("subTitle".equals(propName)) {
        value.setSubTitle(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("tile".equals(propName)) {
        // The tile value starts on its first token and is handed to BlockDeserializer.INSTANCE,
        // which returns the Block stored by setTile.
        value.setTile(BlockDeserializer.INSTANCE.deserialize(parser, context));
        
      }
      else if ("title".equals(propName)) {
        value.setTitle(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("expandText".equals(propName)) {
        value.setExpandText(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("expandTextTarget".equals(propName)) {
        value.setExpandTextTarget(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("moreText".equals(propName)) {
        value.setMoreText(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("blockRef".equals(propName)) {
        value.setBlockRef(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("moreTarget".equals(propName)) {
        value.setMoreTarget(SimpleDeserializers.deserializeString(parser, context));
        
      }
      else if ("blocks".equals(propName)) {
        // The blocks value is handed to BlockListDeserializer.INSTANCE and its result stored with
        // setBlocks.
        value.setBlocks(BlockListDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        // An unknown field's value is skipped: skipChildren jumps a nested object or array to its
        // closing token and leaves a scalar as it is, so the step below lands on the next name.
        parser.skipChildren();
      }
      parser.nextToken();
    }
    return value;
  }
}
