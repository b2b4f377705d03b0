/*
 * Turns a JSON object, or JSON null, into an AccountInfo by reading tokens directly from a Jackson
 * parser. deserialize validates the opening token and takes an optional leading __type tag.
 * deserializeFields then maps six known field names to setters through SimpleDeserializers and
 * skips every other field. The private constructor leaves INSTANCE as the only instance, and
 * MODULE registers it for AccountInfo with any mapper that installs the module.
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

public class AccountInfoDeserializer extends JsonDeserializer<AccountInfo> {
  public static final AccountInfoDeserializer INSTANCE = new AccountInfoDeserializer();

  public static final SimpleModule MODULE = 
    new SimpleModule("com.amazon.stratus.AccountInfoDeserializer", new Version(1,0,0,null,null,null));
  
  static {
    // Runs after both static fields above are initialised, so the deserializer it registers is
    // never null.
    MODULE.addDeserializer(AccountInfo.class, INSTANCE);
  }

  private AccountInfoDeserializer() {}  
  
  @Override
  @CheckForNull
  public AccountInfo deserialize(JsonParser parser, DeserializationContext context) throws IOException { 
    // The caller must leave the parser on the value's first token; JSON null maps to null, and an
    // array, string or other non-object token raises JsonParseException.
    JsonToken t = parser.getCurrentToken();
    if (t == JsonToken.VALUE_NULL) {
      return null;
    }
    if (t != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + t, parser.getTokenLocation());
    }
    t = parser.nextToken();
    if (t == JsonToken.FIELD_NAME) {
      // Only a __type in first position is honoured; a later one is skipped like any unknown
      // field.
      if ("__type".equals(parser.getCurrentName())) {
        t = parser.nextToken();
        if (t == null) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        String type = parser.getText();
        // advance to next token
        parser.nextToken();
        // Only this class's own tag is accepted; any other tag throws
        // UnsupportedOperationException, not a parse error.
        if ("com.amazon.stratus#AccountInfo".equals(type)) {
          return AccountInfoDeserializer.INSTANCE.deserializeFields(parser, context);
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
   * Entered on a FIELD_NAME or the closing END_OBJECT, and leaves the parser on that END_OBJECT so
   * the caller's next nextToken moves past this object; an empty object yields an AccountInfo with
   * all six fields null.
   */
  public AccountInfo deserializeFields(JsonParser parser, DeserializationContext context) throws IOException { 
    AccountInfo result = new AccountInfo();
    JsonToken t;
    
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        // Also catches truncated input: if nextToken ran past the end, the current token is null
        // and the message reports it.
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String fieldName = parser.getCurrentName();
      t = parser.nextToken();
      if (t == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      
      // Names match case-sensitively; a field given twice is set twice and the last value wins.
      if ("creationDate".equals(fieldName)) {
        result.setCreationDate(SimpleDeserializers.deserializeDate(parser, context));
      } else if ("musicTerritory".equals(fieldName)) {
        result.setMusicTerritory(SimpleDeserializers.deserializeString(parser, context));
      } else if ("marketplaceId".equals(fieldName)) {
        result.setMarketplaceId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("accountStatus".equals(fieldName)) {
        result.setAccountStatus(SimpleDeserializers.deserializeString(parser, context));
      } else if ("customerId".equals(fieldName)) {
        result.setCustomerId(SimpleDeserializers.deserializeString(parser, context));
      } else if ("endpointDomain".equals(fieldName)) {
        result.setEndpointDomain(SimpleDeserializers.deserializeString(parser, context));
      } else  {
        // Unknown fields are dropped; skipChildren leaves the parser on a nested value's closing
        // token and does nothing for scalars.
        parser.skipChildren();
      }
      
      // advance to next token (either FIELD_NAME or END_OBJECT)
      parser.nextToken();
    }
  
    return result;
  }
}
