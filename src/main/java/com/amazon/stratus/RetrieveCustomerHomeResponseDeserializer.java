/*
 * Reads a RetrieveCustomerHomeResponse from a Jackson token stream. deserialize expects the parser
 * to be on the first token of the value: JSON null returns null, an object is read, and any other
 * token throws. If the first member is __type, its value must name this model; deserializeFields
 * then reads the remaining members into a new bean. Without the tag, deserializeFields starts at
 * the first member. MODULE binds the single INSTANCE to the response class, and register installs
 * it on a mapper.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Reads a RetrieveCustomerHomeResponse from JSON null or an object, with an optional leading "__type" tag. Unknown
 * fields are skipped.
 */
public class RetrieveCustomerHomeResponseDeserializer extends JsonDeserializer<RetrieveCustomerHomeResponse> {

  /**
   * The constructor is private, so this is the only instance, and MODULE uses it.
   */
  public static final RetrieveCustomerHomeResponseDeserializer INSTANCE = new RetrieveCustomerHomeResponseDeserializer();

  public static final SimpleModule MODULE = new SimpleModule(RetrieveCustomerHomeResponseDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // The binding runs when the class is initialized, so MODULE already maps the type to INSTANCE
    // before register can be called.
    MODULE.addDeserializer(RetrieveCustomerHomeResponse.class, INSTANCE);
  }

  private RetrieveCustomerHomeResponseDeserializer() {
  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  @CheckForNull
  public RetrieveCustomerHomeResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
    JsonToken currentToken = jp.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (currentToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
    }
    // This call consumes START_OBJECT. The tag is recognized only as the first member. A __type
    // that appears later is treated as an unknown field and skipped.
    if (jp.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(jp.getCurrentName())) {
      return deserializeFields(jp, ctxt);
    }
    // Moves to the tag's value. A null here means the input ended right after the field name.
    if (jp.nextToken() == null) {
      throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
    }
    final String classType = jp.getText();
    // Steps past the tag value, so deserializeFields starts on the next FIELD_NAME or on
    // END_OBJECT.
    jp.nextToken();
    if ("com.amazon.stratus#RetrieveCustomerHomeResponse".equals(classType)) {
      return INSTANCE.deserializeFields(jp, ctxt);
    }
    // Any other tag value is rejected with an unchecked exception, not a JsonParseException.
    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + classType);
  }

  /**
   * Starts on a FIELD_NAME or END_OBJECT and returns on this object's END_OBJECT.
   */
  public RetrieveCustomerHomeResponse deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException {
    RetrieveCustomerHomeResponse object = new RetrieveCustomerHomeResponse();
    // Each pass starts on a FIELD_NAME and ends one token past that member's value. For {} the
    // loop never runs, and the bean comes back with all three fields null.
    while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
      if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
      }
      String field = jp.getCurrentName();
      if (jp.nextToken() == null) {
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }
      // If a name repeats, the later value overwrites the earlier one.
      if ("customerId".equals(field)) {
        object.setCustomerId(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("marketplaceId".equals(field)) {
        object.setMarketplaceId(SimpleDeserializers.deserializeString(jp, ctxt));
      } else if ("musicTerritory".equals(field)) {
        object.setMusicTerritory(SimpleDeserializers.deserializeString(jp, ctxt));
      } else {
        // For an object or array value, skipChildren moves to its matching end token; for a scalar
        // it leaves the parser where it is. Either way, the nextToken below lands on the next
        // member.
        jp.skipChildren();
      }
      jp.nextToken();
    }
    return object;
  }
}
