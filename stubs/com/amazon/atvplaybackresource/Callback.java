// Stand-in for the playback resource service model's Callback, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Where and after how long a client calls back for fresh playback settings.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class Callback {
   public final Optional<Long> delayMillis;
   public final Optional<String> url;

   private Callback(Callback.Builder builder) {
      this.delayMillis = Optional.fromNullable(builder.delayMillis);
      this.url = Optional.fromNullable(builder.url);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("delayMillis", this.delayMillis)
            .add("url", this.url).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public Long delayMillis;
      public String url;

      public Callback build() {
         return new Callback(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<Callback> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      private final SimpleParsers.LongParser mLongParser = SimpleParsers.LongParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public Callback parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public Callback parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("Callback:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "Callback");
            Callback.Builder builder = new Callback.Builder();
            Iterator<String> fieldNamesIterator = root.fieldNames();
            while (fieldNamesIterator.hasNext()) {
               String fieldName = fieldNamesIterator.next();
               JsonNode child = root.get(fieldName);
               // JSON null leaves the field absent; unknown keys are ignored.
               if (child.isNull()) {
                  continue;
               }
               try {
                  switch (fieldName) {
                  case "delayMillis":
                     builder.delayMillis = mLongParser.parse(child);
                     break;
                  case "url":
                     builder.url = mStringParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing Callback so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
