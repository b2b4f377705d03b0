/*
 * Builds an AccountLocation from a JSON object, or null from JSON null, by stepping through a
 * Jackson parser. deserialize checks for an opening object and consumes an optional leading __type
 * tag, after which deserializeFields reads each field/value pair. Five known names go to setters
 * through SimpleDeserializers, and every other field is skipped. MODULE registers the single
 * INSTANCE for AccountLocation with any mapper that installs it.
 */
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

public class AccountLocationDeserializer extends JsonDeserializer<AccountLocation> {
  public static final AccountLocationDeserializer INSTANCE = new AccountLocationDeserializer();

  public static final SimpleModule MODULE = 
    new SimpleModule("com.amazon.stratus.AccountLocationDeserializer", new Version(1,0,0,null,null,null));
  
  static {
    // The static block follows both field initialisers, so INSTANCE is set when it is registered.
    MODULE.addDeserializer(AccountLocation.class, INSTANCE);
  }

  private AccountLocationDeserializer() {}  
  
  @Override
  @CheckForNull
  public AccountLocation deserialize(JsonParser parser, DeserializationContext context) throws IOException { 
    // Expects the parser on the value's first token; VALUE_NULL returns null and anything other
    // than START_OBJECT is a JsonParseException.
    JsonToken t = parser.getCurrentToken();
    if (t == JsonToken.VALUE_NULL) {
      return null;
    }
    if (t != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + t, parser.getTokenLocation());
    }
    t = parser.nextToken();
    if (t == JsonToken.FIELD_NAME) {
      // The tag counts only when it is the first field; elsewhere it is skipped like an unknown
      // name.
      if ("__type".equals(parser.getCurrentName())) {
        t = parser.nextToken();
        // A missing token here means the input stopped right after the __type name.
        if (t == null) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        String type = parser.getText();
        // advance to next token
        parser.nextToken();
        // Any tag other than this class's own throws UnsupportedOperationException, which callers
        // see instead of a JsonParseException.
        if ("com.amazon.stratus#AccountLocation".equals(type)) {
          return AccountLocationDeserializer.INSTANCE.deserializeFields(parser, context);
        } else {
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
      } else {
        return deserializeFields(parser, context);
      }
    } else {
      return deserializeFields(parser, context);
    }
  }

  /**
   * Precondition: the current token is a FIELD_NAME or END_OBJECT; on return it is the object's
   * END_OBJECT, and {} gives an AccountLocation with all five fields null.
   */
  public AccountLocation deserializeFields(JsonParser parser, DeserializationContext context) throws IOException { 
    AccountLocation result = new AccountLocation();
    JsonToken t;
    
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        // If input ends mid-object, nextToken leaves a null current token and this check reports
        // it.
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String fieldName = parser.getCurrentName();
      t = parser.nextToken();
      if (t == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      
      // Field names are case-sensitive, and a repeated field overwrites the value read before it.
      if ("migrationCandidate".equals(fieldName)) {
        result.setMigrationCandidate(SimpleDeserializers.deserializeString(parser, context));
      } else if ("currentCountryOfResidence".equals(fieldName)) {
        result.setCurrentCountryOfResidence(SimpleDeserializers.deserializeString(parser, context));
      } else if ("currentMarketplaceId".equals(fieldName)) {
        result.setCurrentMarketplaceId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("targetMarketplaceId".equals(fieldName)) {
        result.setTargetMarketplaceId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("targetCountryOfResidence".equals(fieldName)) {
        result.setTargetCountryOfResidence(SimpleDeserializers.deserializeString(parser, context));
      } else  {
        // Nested objects and arrays under unknown names are passed over whole; a scalar needs no
        // skipping.
        parser.skipChildren();
      }
      
      // advance to next token (either FIELD_NAME or END_OBJECT)
      parser.nextToken();
    }
  
    return result;
  }
}
