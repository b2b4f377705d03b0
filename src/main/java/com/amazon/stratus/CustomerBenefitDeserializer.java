package com.amazon.stratus;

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
 * Deserializes a com.amazon.stratus#CustomerBenefit object.
 */
public class CustomerBenefitDeserializer extends JsonDeserializer<CustomerBenefit> {
  /**
   * Singleton instance of CustomerBenefitDeserializer.
   */
  public static final CustomerBenefitDeserializer INSTANCE = new CustomerBenefitDeserializer();
  
  /**
   * Jackson Simple Module containing the CustomerBenefitDeserializer.
   */
  public static final SimpleModule MODULE = new SimpleModule(CustomerBenefitDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));
  
  static {
    // INSTANCE is declared above MODULE and this block, so it is already set when it is
    // registered.
    MODULE.addDeserializer(CustomerBenefit.class, INSTANCE);
  }
  
  /**
   * Prevent users from accidentally constructing a CustomerBenefitDeserializer
   * rather than using the INSTANCE field.
   */
  private CustomerBenefitDeserializer() {}
  
  /**
   * Deserializes a com.amazon.stratus#CustomerBenefit object. This
   * deserializer takes into account the fact that the object can be
   * serialized along with its correct sub-type, which will be included
   * using a __type element.
   * 
   * The expected format for serialized objects is as follows:
   *   { 
   *     "__type": "com.amazon.stratus#CustomerBenefit",
   *     <other fields of CustomerBenefit>
   *   }
   *   
   * Where the __type element can alternatively appear after any other field
   * of CustomerBenefit, or not appear at all.
   * 
   * If the __type element is not recognized, an UnsupportedOperationException is thrown.
   * 
   * @param parser Used to read from the JSON stream.
   * @param context Used for contextual data when performing deserialization.
   * @return An object containing the data that was parsed from the streams.
   * @throws IOException If a JsonParseException occurs during parsing.
   */
  @CheckForNull
  public CustomerBenefit deserialize(JsonParser parser, DeserializationContext context) throws IOException {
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
    // an instance with no fields set. Any other first field leaves the parser on its FIELD_NAME,
    // which deserializeFields expects.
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
        if ("com.amazon.stratus#CustomerBenefit".equals(type)) {
          return INSTANCE.deserializeFields(parser, context);
        } else {
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
      }
    }
    
    // If the object is of supertype CustomerBenefit, then the __type
    // might appear anywhere in the object.
    return deserializeFields(parser, context);
  }
  
  /**
   * Deserialize the fields of the serialized com.amazon.stratus#CustomerBenefit object.
   * 
   * @param parser Used to parse the JSON stream.
   * @param context Used for contextual information regarding deserialization.
   * @return An object containing the data read from the stream.
   * @throws IOException If a JsonParseException occurs during parsing.
   */
  public CustomerBenefit deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
    // Expects the parser on a FIELD_NAME or END_OBJECT, and returns with it on the closing
    // END_OBJECT. A repeated field overwrites the earlier value.
    CustomerBenefit instance = new CustomerBenefit();
    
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
      
      if ("benefit".equals(fieldName)) {
        instance.setBenefit(BenefitDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("contributingPlans".equals(fieldName)) {
        instance.setContributingPlans(PlansDeserializer.INSTANCE.deserialize(parser, context));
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
