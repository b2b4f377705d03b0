/*
 * Reads an AccountHistory from a Jackson token stream, giving null for a JSON null and otherwise a
 * new AccountHistory filled from the object's fields. deserialize checks the opening token and
 * takes an optional leading __type tag. It then passes the parser to deserializeFields, which
 * walks the field/value pairs and hands migrationHistory to MigrationHistoryDeserializer.INSTANCE.
 * MODULE carries the singleton, so a Jackson mapper that registers the module sends AccountHistory
 * through it.
 */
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

public class AccountHistoryDeserializer extends JsonDeserializer<AccountHistory> {
  public static final AccountHistoryDeserializer INSTANCE = new AccountHistoryDeserializer();

  public static final SimpleModule MODULE = 
    new SimpleModule("com.amazon.stratus.AccountHistoryDeserializer", new Version(1,0,0,null,null,null));
  
  static {
    // Static initialisers run in textual order, so INSTANCE and MODULE both exist by now and the
    // registered deserializer is never null.
    MODULE.addDeserializer(AccountHistory.class, INSTANCE);
  }

  private AccountHistoryDeserializer() {}  
  
  @Override
  @CheckForNull
  public AccountHistory deserialize(JsonParser parser, DeserializationContext context) throws IOException { 
    // The parser must already be on the value's first token; a JSON null yields null and any token
    // other than START_OBJECT fails.
    JsonToken t = parser.getCurrentToken();
    if (t == JsonToken.VALUE_NULL) {
      return null;
    }
    if (t != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + t, parser.getTokenLocation());
    }
    t = parser.nextToken();
    if (t == JsonToken.FIELD_NAME) {
      // A __type tag is recognised only as the first field; one appearing later is skipped by
      // deserializeFields as an unknown field.
      if ("__type".equals(parser.getCurrentName())) {
        t = parser.nextToken();
        if (t == null) {
          throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        String type = parser.getText();
        // advance to next token
        parser.nextToken();
        // The parser now sits on the next FIELD_NAME or END_OBJECT, as deserializeFields requires;
        // any other tag value throws UnsupportedOperationException rather than a parse error.
        if ("com.amazon.stratus#AccountHistory".equals(type)) {
          return AccountHistoryDeserializer.INSTANCE.deserializeFields(parser, context);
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
   * Needs the current token to be a FIELD_NAME or END_OBJECT and leaves the parser on the object's
   * END_OBJECT; for {} the loop never runs and an empty AccountHistory comes back.
   */
  public AccountHistory deserializeFields(JsonParser parser, DeserializationContext context) throws IOException { 
    AccountHistory result = new AccountHistory();
    JsonToken t;
    
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      String fieldName = parser.getCurrentName();
      t = parser.nextToken();
      if (t == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      
      if ("migrationHistory".equals(fieldName)) {
        // A repeated migrationHistory field is read again and the last value wins.
        result.setMigrationHistory(MigrationHistoryDeserializer.INSTANCE.deserialize(parser, context));
      } else  {
        // Passes over a whole nested object or array; for a scalar it is a no-op because the value
        // token is already current.
        parser.skipChildren();
      }
      
      // advance to next token (either FIELD_NAME or END_OBJECT)
      parser.nextToken();
    }
  
    return result;
  }
}
