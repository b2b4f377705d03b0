/*
 * Reads a JSON object into a Role. The object may be plain, or its first field may be a __type tag
 * naming Role. deserialize checks the opening tokens and passes control to deserializeFields,
 * which fills a new Role field by field. The shared INSTANCE is registered in MODULE for Role, and
 * RolesDeserializer calls it for each array element.
 */
package com.amazon.music.platform.model;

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

public class RoleDeserializer extends JsonDeserializer<Role> {
  public static final RoleDeserializer INSTANCE = new RoleDeserializer();
  
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.platform.model.RoleDeserializer", new Version(1, 0, 0, null, null, null));
  
  static {
    MODULE.addDeserializer(Role.class, INSTANCE);
  }
  
  private RoleDeserializer() {
  }
  
  /**
   * Expects the parser on the value's first token. JSON null gives null, and any non-object token
   * throws JsonParseException. An empty object {} goes to deserializeFields already on END_OBJECT
   * and yields a Role with both fields null.
   */
  @Override
  @CheckForNull
  public Role deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    JsonToken token = p.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    } else if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
    } else {
      // token is JsonToken.START_OBJECT
      token = p.nextToken();
      if (token != JsonToken.FIELD_NAME) {
        // anonymous start of object
        return deserializeFields(p, ctxt);
      }
      // Only a leading __type is treated as a tag. Its value is read, and then the parser steps
      // past it, so deserializeFields begins on the next field name or END_OBJECT. A later __type
      // is skipped as unknown.
      if ("__type".equals(p.getCurrentName())) {
        token = p.nextToken();
        if (token == null) {
          throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        token = p.nextToken();
        if ("com.amazon.music.platform.model#Role".equals(type)) {
          return INSTANCE.deserializeFields(p, ctxt);
        } else {
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
      } else {
        // anonymous start of object
        return deserializeFields(p, ctxt);
      }
    }
  }
  
  /**
   * Precondition: the parser is on a FIELD_NAME or on this object's END_OBJECT. It leaves the
   * parser on that END_OBJECT, which is what the array reader relies on when it advances to the
   * next element.
   */
  public Role deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
    Role object = new Role();
    
    while (p.getCurrentToken() != JsonToken.END_OBJECT) {
      JsonToken token = p.getCurrentToken();
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
      }
      String fieldName = p.getCurrentName();
      token = p.nextToken();
      if (token == null) {
        throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
      }
      
      // sequenceNumber is read as a Long and roleType as a string through the shared simple
      // readers. Unknown fields are skipped whole, including nested objects or arrays.
      if ("sequenceNumber".equals(fieldName)) {
        object.setSequenceNumber(SimpleDeserializers.deserializeLong(p, ctxt));
      } else if ("roleType".equals(fieldName)) {
        object.setRoleType(SimpleDeserializers.deserializeString(p, ctxt));
      } else {
        /*
         * Unknown field
         */
        p.skipChildren();
      }
      
      p.nextToken(); // either JsonToken.FIELD_NAME or JsonToken.END_OBJECT
    }
    
    return object;
  }
}
