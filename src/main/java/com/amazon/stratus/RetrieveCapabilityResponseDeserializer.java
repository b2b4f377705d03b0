/*
 * Reads a RetrieveCapabilityResponse from JSON for Jackson, through MODULE or INSTANCE.
 * deserialize accepts null or an object and may consume a leading type tag naming this model.
 * deserializeFields then walks the fields up to END_OBJECT. deserializeCapabilities turns the
 * capabilities array into a list, giving each element to one subtype deserializer. Parsing moves
 * strictly forward, and each step leaves the parser where the next one expects it.
 */
package com.amazon.stratus;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Reads a RetrieveCapabilityResponse from JSON null or an object, with an optional leading "__type" tag. Unknown
 * fields are skipped.
 */
public class RetrieveCapabilityResponseDeserializer extends JsonDeserializer<RetrieveCapabilityResponse> {

  /**
   * Stateless shared instance used by MODULE and by the tagged path below.
   */
  public static final RetrieveCapabilityResponseDeserializer INSTANCE = new RetrieveCapabilityResponseDeserializer();

  public static final SimpleModule MODULE = new SimpleModule(RetrieveCapabilityResponseDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // INSTANCE is already set here, so the registered deserializer is non-null.
    MODULE.addDeserializer(RetrieveCapabilityResponse.class, INSTANCE);
  }

  private RetrieveCapabilityResponseDeserializer() {
  }

  public static void register(ObjectMapper mapper) {
    // Register on a mapper before reading this response through it.
    mapper.registerModule(MODULE);
  }

  @Override
  @CheckForNull
  public RetrieveCapabilityResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
    JsonToken currentToken = jp.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (currentToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
    }
    // This nextToken moves past START_OBJECT. With no tag, the parser is left on the first field
    // name, or on END_OBJECT for {}, and field reading starts there.
    if (jp.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(jp.getCurrentName())) {
      return deserializeFields(jp, ctxt);
    }
    // Moves onto the tag's value; a null token means the input ended.
    if (jp.nextToken() == null) {
      throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
    }
    final String classType = jp.getText();
    // Steps past the tag value so field reading starts on the next field name or END_OBJECT.
    jp.nextToken();
    if ("com.amazon.stratus#RetrieveCapabilityResponse".equals(classType)) {
      return INSTANCE.deserializeFields(jp, ctxt);
    }
    // Any other tag fails here, after the tag value has been consumed.
    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + classType);
  }

  /**
   * Starts on a FIELD_NAME or END_OBJECT and returns on this object's END_OBJECT.
   */
  public RetrieveCapabilityResponse deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException {
    RetrieveCapabilityResponse object = new RetrieveCapabilityResponse();
    while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
      if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
      }
      String field = jp.getCurrentName();
      // Advances onto the field's value so the array reader starts on START_ARRAY or VALUE_NULL.
      if (jp.nextToken() == null) {
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }
      if ("capabilities".equals(field)) {
        object.setCapabilities(deserializeCapabilities(jp, ctxt));
      } else {
        // For an unrecognised field, skipChildren passes over any nested object or array up to its
        // closing token.
        jp.skipChildren();
      }
      // Moves from the value's last token to the next field name or END_OBJECT.
      jp.nextToken();
    }
    return object;
  }

  /**
   * Reads the capability details array. Each entry is read by the deserializer of its subtype; the
   * only subtype the service sends for the capabilities the app asks about is
   * RetrieveRobinContentCapability.
   */
  private static List<DeviceCapabilityDetailsBase> deserializeCapabilities(JsonParser jp, DeserializationContext ctxt)
      throws IOException {
    // On entry the parser sits on the field's value token.
    JsonToken token = jp.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      // "capabilities":null leaves the field null rather than an empty list.
      return null;
    }
    if (token != JsonToken.START_ARRAY) {
      throw new JsonParseException(jp, "Expected start of array, got " + token, jp.getTokenLocation());
    }
    List<DeviceCapabilityDetailsBase> capabilities = new ArrayList<>();
    // Each pass steps onto the next element's first token; [] ends at once and gives an empty
    // list.
    while (jp.nextToken() != JsonToken.END_ARRAY) {
      if (jp.isClosed()) {
        // A closed parser means the array was never terminated.
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }
      capabilities.add(RetrieveRobinContentCapabilityDeserializer.INSTANCE.deserialize(jp, ctxt));
    }
    return capabilities;
  }
}
