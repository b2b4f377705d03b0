/*
 * Converts JSON into Edge by walking parser tokens by hand. deserialize expects the parser to be
 * on the value's first token already, checks an optional leading "__type" tag, then hands over to
 * deserializeFields. That method fills the fields and leaves the parser on the closing END_OBJECT,
 * so a caller reading an enclosing structure can continue with nextToken. register installs the
 * shared MODULE on an ObjectMapper so Jackson uses the single INSTANCE for Edge.
 */
package com.amazon.musicrelationshipservice.model;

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
 * Reads a Edge from JSON: null, or an object that may start with a "__type" tag naming this type.
 */
public class EdgeDeserializer extends JsonDeserializer<Edge> {

  public static final EdgeDeserializer INSTANCE = new EdgeDeserializer();

  /**
   * INSTANCE is declared before MODULE and the static block comes after both, so the registration
   * below sees a non-null instance.
   */
  public static final SimpleModule MODULE = new SimpleModule(EdgeDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addDeserializer(Edge.class, INSTANCE);
  }

  private EdgeDeserializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @CheckForNull
  @Override
  public Edge deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    // Reads the current token without advancing; the caller must already have the parser on this
    // value, as the nested calls below do.
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    // Moves into the object. If the first entry is not "__type", the parser is left on that field
    // name or on END_OBJECT, which is where deserializeFields starts. A "__type" appearing later
    // is treated as an unknown field and skipped.
    if (parser.nextToken() == JsonToken.FIELD_NAME && "__type".equals(parser.getCurrentName())) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      final String typeName = parser.getText();
      // Steps past the tag's value so deserializeFields begins on the next field name or
      // END_OBJECT.
      parser.nextToken();
      // A tag naming any other type ends parsing with UnsupportedOperationException, not a
      // JsonParseException.
      if (!"com.amazon.musicrelationshipservice.model#Edge".equals(typeName)) {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    }
    return deserializeFields(parser, context);
  }

  /**
   * Starts on a field name or END_OBJECT and returns with the parser on END_OBJECT. Unknown fields are skipped.
   */
  public Edge deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
    final Edge object = new Edge();
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String fieldName = parser.getCurrentName();
      // Moves onto the value so each branch starts on its first token; input that ends right after
      // a field name is reported as a parse error.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("source".equals(fieldName)) {
        // Nested objects go to ObjectIdentifierDeserializer, which is called with the parser on
        // the value's first token.
        object.setSource(ObjectIdentifierDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("target".equals(fieldName)) {
        object.setTarget(ObjectIdentifierDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("type".equals(fieldName)) {
        // getValueAsString gives the text of a string, number or boolean, and null for JSON null.
        object.setType(parser.getValueAsString());
      } else {
        // For an unknown name this skips a whole nested object or array; on a scalar it leaves the
        // parser where it is.
        parser.skipChildren();
      }
      // Advances to the next field name or END_OBJECT for the loop test.
      parser.nextToken();
    }
    return object;
  }
}
