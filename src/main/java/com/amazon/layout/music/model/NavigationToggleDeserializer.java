/*
 * Builds a NavigationToggle from a JSON object by reading parser tokens directly, exposing a
 * single INSTANCE and a MODULE that registers it with Jackson for NavigationToggle. deserialize
 * accepts null or an object, checks for a leading "__type" hint naming this type, then calls
 * deserializeFields, which reads string fields itself and passes the nested hint and blocks values
 * to their own deserializers.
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
 * Deserializer class for {@link NavigationToggle}
 */
public class NavigationToggleDeserializer extends JsonDeserializer<NavigationToggle> {
  /**
   * Must stay above the static block, because static fields and blocks initialize in text order
   * and the block needs this value.
   */
  public static final NavigationToggleDeserializer INSTANCE = new NavigationToggleDeserializer();
  public static final SimpleModule MODULE = new SimpleModule(NavigationToggleDeserializer.class.getName(), new Version(1,0,0,null,null,null));
  static {
    MODULE.addDeserializer(NavigationToggle.class,INSTANCE);
  }
  
  private NavigationToggleDeserializer() {
    
  }

  @Override
  public @CheckForNull NavigationToggle deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    //Checking if the token is 'null'
    JsonToken t = parser.getCurrentToken();
    if (t == JsonToken.VALUE_NULL) {
      return null;
    }
    // Reached with the raw token when the value is a scalar, an array, or when the parser was
    // never advanced and the current token is null.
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
        // Moves off the hint value onto the next field name or the closing brace, the position
        // deserializeFields expects.
        parser.nextToken();
        if ("com.amazon.layout.music.model#NavigationToggle".equals(typeClassName)) {
          return INSTANCE.deserializeFields(parser, context);
        }
        // Unchecked, so a foreign type name is not reported as a JsonParseException.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeClassName);
      }
    }
    return deserializeFields(parser, context);
  }

  /** 
   * Deserialize the fields of NavigationToggle
   */
  public NavigationToggle deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
    //Creating the new object
    NavigationToggle value = new NavigationToggle();
    // Expects to start just after START_OBJECT. Each pass reads a name, advances onto its value,
    // lets a branch consume that value and leave the parser on its last token, then steps to the
    // next name or END_OBJECT. Duplicate names overwrite earlier values.
    while(parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if(parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String propName = parser.getCurrentName();
      if (parser.nextToken() == null){
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      if ("title".equals(propName)) {
        value.setTitle(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("image".equals(propName)) {
        value.setImage(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("subTitle".equals(propName)) {
        value.setSubTitle(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("blockRef".equals(propName)) {
        value.setBlockRef(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("hint".equals(propName)) {
        // The hint value is passed to HintDeserializer.INSTANCE directly with the parser on its
        // first token, without a lookup through the context.
        value.setHint(HintDeserializer.INSTANCE.deserialize(parser, context));
        
      }
      else if ("blocks".equals(propName)) {
        // blocks goes through BlockListDeserializer.INSTANCE in the same way.
        value.setBlocks(BlockListDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        // Unknown fields are skipped whole: a nested object or array is passed over to its closing
        // token, and a scalar is left for the step below.
        parser.skipChildren();
      }
      parser.nextToken();
    }
    return value;
  }
}
