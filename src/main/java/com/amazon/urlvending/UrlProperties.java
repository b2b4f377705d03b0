/*
 * Reads one url entry from JSON into an immutable value whose url is an Optional, either from a
 * parsed tree or from a streaming parser. Each public parse opens a trace session, delegates to
 * the matching private parseInternal, and closes the session in finally, so it is closed even when
 * parsing throws. Each parseInternal fills a Builder key by key and then calls build. A
 * JsonContractException on a field is reported through ServiceTypesProxy and parsing goes on with
 * the next key, so a bad url leaves the value absent instead of failing the whole parse.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * One ad URL of an {@link AdUrlsProperties} list, read from JSON. The url is absent when its key
 * is missing, holds JSON null, or fails to parse.
 */
public class UrlProperties {
   public final Optional<String> url;

   private UrlProperties(UrlProperties.Builder builder) {
      // fromNullable turns the Builder's null into Optional.absent(), so the url field itself is
      // never null and callers test presence instead.
      this.url = Optional.fromNullable(builder.url);
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof UrlProperties)) {
         return false;
      } else {
         // Equality rests on url alone; Objects.equal compares the two Optionals, so two values
         // with absent urls are equal.
         return Objects.equal(this.url, ((UrlProperties)other).url);
      }
   }

   @Override
   public int hashCode() {
      return Objects.hashCode(new Object[]{this.url});
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this).add("url", this.url).toString();
   }

   @NotThreadSafe
   public static class Builder {
      /**
       * Stays null unless a parser sets it; in the streaming path a repeated url key overwrites
       * the earlier value.
       */
      public String url;

      public UrlProperties build() {
         return new UrlProperties(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<UrlProperties> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public UrlProperties parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("UrlProperties:ParseTree");
         try {
            return this.parseInternal(root);
         } finally {
            proxy.endTrace(session);
         }
      }

      @Override
      @Nonnull
      public UrlProperties parse(@Nonnull JsonParser parser) throws IOException, JsonParseException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("UrlProperties:Parse");
         try {
            return this.parseInternal(parser);
         } finally {
            proxy.endTrace(session);
         }
      }

      @Nonnull
      private UrlProperties parseInternal(@Nonnull JsonNode root) throws IOException, JsonContractException {
         // Checks that the root is a JSON object before its field names are read.
         JsonParsingUtils.throwIfNotObject(root, "UrlProperties");
         UrlProperties.Builder builder = new UrlProperties.Builder();
         Iterator<String> fieldNamesIterator = root.fieldNames();
         while(fieldNamesIterator.hasNext()) {
            String fieldName = fieldNamesIterator.next();
            JsonNode child = root.get(fieldName);
            try {
               if (fieldName.equals("url")) {
                  // JSON null is handled here rather than passed to the string parser, leaving url
                  // null so build gives absent; keys other than url are ignored, and tree nodes
                  // need no skipping.
                  builder.url = child.isNull() ? null : this.mStringParser.parse(child);
               }
            } catch (JsonContractException e) {
               // Only JsonContractException is caught, so url stays as it was and the loop goes
               // on; an IOException is not caught and ends the parse.
               ServiceTypesProxy.getInstance().exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing UrlProperties so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
            }
         }
         return builder.build();
      }

      @Nonnull
      private UrlProperties parseInternal(@Nonnull JsonParser parser) throws IOException, JsonParseException, JsonContractException {
         UrlProperties.Builder builder = new UrlProperties.Builder();
         // Compares the current token with START_OBJECT, so the parser must already sit on this
         // object's opening brace when parse is called.
         JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);
         while(true) {
            JsonToken token;
            do {
               // Tokens are read until a FIELD_NAME; once isInsideObject is false for the next
               // token, the object counts as finished and the builder is built from what was read
               // so far.
               if (!JsonValidator.isInsideObject(token = parser.nextToken())) {
                  return builder.build();
               }
            } while(token != JsonToken.FIELD_NAME);

            String currentName = parser.getCurrentName();
            // Moves from the field name to its value, so the current token is the value's first
            // token, e.g. VALUE_STRING for "url": "x" or START_OBJECT for a nested object.
            parser.nextToken();
            JsonToken nextToken = parser.getCurrentToken();
            try {
               if (currentName.equals("url")) {
                  builder.url = nextToken == JsonToken.VALUE_NULL ? null : this.mStringParser.parse(parser);
               } else {
                  // For an unknown key holding an object or array, skipChildren moves to its
                  // closing token so the next nextToken lands on the following field; for a scalar
                  // it does nothing.
                  parser.skipChildren();
               }
            } catch (JsonContractException e) {
               ServiceTypesProxy.getInstance().exception(e, new StringBuilder(currentName).append(" failed to parse when parsing UrlProperties so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
            }
         }
      }
   }
}
