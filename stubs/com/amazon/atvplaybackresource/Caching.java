// Stand-in for the playback resource service model's Caching, which the registry doesn't serve.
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
 * How long a client may keep the playback settings it was given.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class Caching {
   public final Optional<Long> timeToLiveMillis;

   private Caching(Caching.Builder builder) {
      this.timeToLiveMillis = Optional.fromNullable(builder.timeToLiveMillis);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("timeToLiveMillis", this.timeToLiveMillis).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public Long timeToLiveMillis;

      public Caching build() {
         return new Caching(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<Caching> {
      private final SimpleParsers.LongParser mLongParser = SimpleParsers.LongParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public Caching parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public Caching parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("Caching:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "Caching");
            Caching.Builder builder = new Caching.Builder();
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
                  case "timeToLiveMillis":
                     builder.timeToLiveMillis = mLongParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing Caching so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
