/*
 * Reads a failover entry's mode and urlSetId strings from a JSON object into an immutable value.
 * parse(JsonParser) turns the input into a tree for parse(JsonNode), which copies each known key
 * into a fresh Builder and builds it; the constructor wraps the two builder fields in Optionals.
 */
package com.amazon.urlvending;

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
 * Where a URL set fails over to (its urlSetId), and how (its mode).
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class Failover {
   public final Optional<String> mode;
   public final Optional<String> urlSetId;

   /**
    * Called only from build; null builder fields give absent values.
    */
   private Failover(Failover.Builder builder) {
      this.mode = Optional.fromNullable(builder.mode);
      this.urlSetId = Optional.fromNullable(builder.urlSetId);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("mode", this.mode)
            .add("urlSetId", this.urlSetId).toString();
   }

   @NotThreadSafe
   public static class Builder {
      /**
       * Both fields are unchecked public strings; build may be called more than once.
       */
      public String mode;
      public String urlSetId;

      public Failover build() {
         return new Failover(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<Failover> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public Failover parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public Failover parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         // Ended in the finally below on every path out, including a throw from the root check.
         Object session = proxy.beginTrace("Failover:ParseTree");
         try {
            // A JsonContractException from this check is outside the per-key catch, so it reaches
            // the caller and no Failover is returned.
            JsonParsingUtils.throwIfNotObject(root, "Failover");
            Failover.Builder builder = new Failover.Builder();
            Iterator<String> fieldNamesIterator = root.fieldNames();
            while (fieldNamesIterator.hasNext()) {
               String fieldName = fieldNamesIterator.next();
               JsonNode child = root.get(fieldName);
               // JSON null leaves the field absent; unknown keys are ignored.
               if (child.isNull()) {
                  continue;
               }
               // Per-key catch: if mode fails to parse, urlSetId is still read, and the result has
               // mode absent and urlSetId present.
               try {
                  switch (fieldName) {
                  case "mode":
                     // Keys are matched exactly and case-sensitively; "Mode" would fall to the
                     // default branch and be ignored.
                     builder.mode = mStringParser.parse(child);
                     break;
                  case "urlSetId":
                     builder.urlSetId = mStringParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  // Reported with the key name; the loop then goes on to the next key.
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing Failover so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            // An empty object gives a Failover with both fields absent.
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
