package com.amazon.stratus;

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
 * Deserializes a com.amazon.stratus#DeviceAvailableState object.
 */
public class DeviceAvailableStateDeserializer extends JsonDeserializer<DeviceAvailableState> {
  /**
   * Singleton instance of DeviceAvailableStateDeserializer.
   */
  public static final DeviceAvailableStateDeserializer INSTANCE = new DeviceAvailableStateDeserializer();
  
  /**
   * Jackson Simple Module containing the DeviceAvailableStateDeserializer.
   */
  public static final SimpleModule MODULE = new SimpleModule(DeviceAvailableStateDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));
  
  static {
    // INSTANCE is declared above MODULE and this block, so it is already set when it is
    // registered.
    MODULE.addDeserializer(DeviceAvailableState.class, INSTANCE);
  }
  
  /**
   * Prevent users from accidentally constructing a DeviceAvailableStateDeserializer
   * rather than using the INSTANCE field.
   */
  private DeviceAvailableStateDeserializer() {}
  
  /**
   * Deserializes a com.amazon.stratus#DeviceAvailableState object. This
   * deserializer takes into account the fact that the object can be
   * serialized along with its correct sub-type, which will be included
   * using a __type element.
   * 
   * The expected format for serialized objects is as follows:
   *   { 
   *     "__type": "com.amazon.stratus#DeviceAvailableState",
   *     <other fields of DeviceAvailableState>
   *   }
   *   
   * Where the __type element can alternatively appear after any other field
   * of DeviceAvailableState, or not appear at all.
   * 
   * If the __type element is not recognized, an UnsupportedOperationException is thrown.
   * 
   * @param parser Used to read from the JSON stream.
   * @param context Used for contextual data when performing deserialization.
   * @return An object containing the data that was parsed from the streams.
   * @throws IOException If a JsonParseException occurs during parsing.
   */
  @CheckForNull
  public DeviceAvailableState deserialize(JsonParser parser, DeserializationContext context) throws IOException {
    // The parser must already be on the first token of the value.
    JsonToken token = parser.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }
    
    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + token,
        parser.getTokenLocation());
    }
    
    token = parser.nextToken();
    // Only a __type in the first field is checked here. An empty object falls through and yields
    // an instance with every field null. Any other first field leaves the parser on its
    // FIELD_NAME, which deserializeFields expects.
    if (token == JsonToken.FIELD_NAME) {
      String fieldName = parser.getCurrentName();
      if ("__type".equals(fieldName)) {
        token = parser.nextToken();
        if (token == null) {
          throw new JsonParseException(parser, "Unexpected end of input",
            parser.getTokenLocation());
        }
        
        // Reads the text of whatever token follows, so a non-string __type is compared by its
        // text.
        String type = parser.getText();
        
        // Steps past the __type value so that deserializeFields starts on the next field name or
        // on END_OBJECT.
        token = parser.nextToken(); // move the parser forward in the stream.
        if ("com.amazon.stratus#DeviceAvailableState".equals(type)) {
          return INSTANCE.deserializeFields(parser, context);
        } else {
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
      }
    }
    
    // If the object is of supertype DeviceAvailableState, then the __type
    // might appear anywhere in the object.
    return deserializeFields(parser, context);
  }
  
  /**
   * Deserialize the fields of the serialized com.amazon.stratus#DeviceAvailableState object.
   * 
   * @param parser Used to parse the JSON stream.
   * @param context Used for contextual information regarding deserialization.
   * @return An object containing the data read from the stream.
   * @throws IOException If a JsonParseException occurs during parsing.
   */
  public DeviceAvailableState deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
    // Expects the parser on a FIELD_NAME or END_OBJECT, and returns with it on the closing
    // END_OBJECT. A repeated field overwrites the earlier value.
    DeviceAvailableState instance = new DeviceAvailableState();
    
    JsonToken token = parser.getCurrentToken();
    
    while (token != JsonToken.END_OBJECT) {
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, 
          "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      
      final String fieldName = parser.getCurrentName();
      
      token = parser.nextToken();
      if (token == null) {
        throw new JsonParseException(parser, "Unexpected end of input",
          parser.getTokenLocation());
      }
      
      // Both date fields go through the same shared date reader, so they accept the same input
      // forms.
      if ("availableDate".equals(fieldName)) {
        instance.setAvailableDate(SimpleDeserializers.deserializeDate(parser, context));
      } else if ("stateStartDate".equals(fieldName)) {
        instance.setStateStartDate(SimpleDeserializers.deserializeDate(parser, context));
      } else if ("nextState".equals(fieldName)) {
        instance.setNextState(SimpleDeserializers.deserializeString(parser, context));
      } else {
        // Unknown fields are skipped, including a __type that is not the first field. skipChildren
        // passes over a nested object or array and does nothing for a scalar.
        parser.skipChildren();
      }

      // Each value reader must leave the parser on the last token of its value, so this step lands
      // on the next field name or on END_OBJECT.
      token = parser.nextToken();
    }

    return instance;
  }
}
