/*
 * Builds a NavigationButton from a JSON object by walking Jackson parser tokens by hand, with
 * INSTANCE doing the work and MODULE carrying it so that any ObjectMapper that registers the
 * module uses it for NavigationButton. deserialize checks the opening token and an optional
 * leading "__type" hint, then hands the parser to deserializeFields, which fills a new object
 * field by field until the closing brace.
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
 * Deserializer class for {@link NavigationButton}
 */
public class NavigationButtonDeserializer extends JsonDeserializer<NavigationButton> {
  /**
   * Declared above the static block on purpose: static initializers run in text order, so moving
   * this below the block would pass null to addDeserializer.
   */
  public static final NavigationButtonDeserializer INSTANCE = new NavigationButtonDeserializer();
  public static final SimpleModule MODULE = new SimpleModule(NavigationButtonDeserializer.class.getName(), new Version(1,0,0,null,null,null));
  static {
    MODULE.addDeserializer(NavigationButton.class,INSTANCE);
  }
  
  private NavigationButtonDeserializer() {
    
  }

  @Override
  public @CheckForNull NavigationButton deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    //Checking if the token is 'null'
    JsonToken t = parser.getCurrentToken();
    if (t == JsonToken.VALUE_NULL) {
      return null;
    }
    // A parser that has not been advanced yet (current token null), a scalar or an array all end
    // here with a parse error.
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
        // Steps past the hint value so deserializeFields starts on the next FIELD_NAME or
        // END_OBJECT, which it requires; running out of input here surfaces there as "Expected
        // field name, got null".
        parser.nextToken();
        if ("com.amazon.layout.music.model#NavigationButton".equals(typeClassName)) {
          return INSTANCE.deserializeFields(parser, context);
        }
        // Any other hint value stops here with an unchecked exception rather than a
        // JsonParseException, so it escapes callers that catch only IOException.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeClassName);
      }
    }
    return deserializeFields(parser, context);
  }

  /** 
   * Deserialize the fields of NavigationButton
   */
  public NavigationButton deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
    //Creating the new object
    NavigationButton value = new NavigationButton();
    // Precondition: the parser is already past START_OBJECT. Each pass starts on a FIELD_NAME,
    // moves to its value, reads it, then steps once more, so each branch must leave the parser on
    // the last token of its value. A repeated field name calls the setter again and the last value
    // wins.
    while(parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if(parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String propName = parser.getCurrentName();
      if (parser.nextToken() == null){
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }

      if ("backgroundDark".equals(propName)) {
        value.setBackgroundDark(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("target".equals(propName)) {
        value.setTarget(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("title".equals(propName)) {
        value.setTitle(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("blockRef".equals(propName)) {
        value.setBlockRef(SimpleDeserializers.deserializeString(parser, context));
      }
      else if ("backgroundLight".equals(propName)) {
        value.setBackgroundLight(SimpleDeserializers.deserializeString(parser, context));
        
      } else {
        // skipChildren jumps over a nested object or array to its closing token and leaves a
        // scalar where it is, which keeps the single step below correct for unknown fields.
        parser.skipChildren();
      }
      parser.nextToken();
    }
    return value;
  }
}
