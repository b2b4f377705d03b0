/*
 * Reads a URLs JSON object into an immutable pair of optional values: a nested ManifestUrl and a
 * tracking endpoint string. The streaming parse reads the whole value into a tree through the
 * ObjectMapper and passes it to the tree parse, so both entry points share one field-handling
 * path. The tree parse opens a trace session, walks the object's keys into a Builder, reports any
 * JsonContractException for a field and goes on, and closes the session in finally. Nested
 * manifest parsing is delegated to a ManifestUrl.Parser that uses the same ObjectMapper.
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
 * The URLs of a URL set.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class Urls {
   public final Optional<ManifestUrl> manifest;
   public final Optional<String> adsTrackingEndpoint;

   private Urls(Urls.Builder builder) {
      this.manifest = Optional.fromNullable(builder.manifest);
      this.adsTrackingEndpoint = Optional.fromNullable(builder.adsTrackingEndpoint);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("manifest", this.manifest)
            .add("adsTrackingEndpoint", this.adsTrackingEndpoint).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public ManifestUrl manifest;
      public String adsTrackingEndpoint;

      public Urls build() {
         return new Urls(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<Urls> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      private final ManifestUrl.Parser mManifestUrlParser;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
         // Made once per Parser and reused for every parse call.
         mManifestUrlParser = new ManifestUrl.Parser(objectMapper);
      }

      @Override
      @Nonnull
      public Urls parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         // Only the tree parse begins a trace session, so a streaming call is traced under
         // "Urls:ParseTree".
         return parse(root);
      }

      @Override
      @Nonnull
      public Urls parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("Urls:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "Urls");
            Urls.Builder builder = new Urls.Builder();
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
                  case "manifest":
                     // If the nested parse throws JsonContractException, manifest stays unset but
                     // adsTrackingEndpoint is still read, whether its key comes before or after.
                     builder.manifest = mManifestUrlParser.parse(child);
                     break;
                  case "adsTrackingEndpoint":
                     builder.adsTrackingEndpoint = mStringParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  // IOException is not caught here; it ends the parse, with endTrace still run by
                  // the finally block.
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing Urls so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
