// Stand-in for the playback resource service model's SubtitleUrl, which the registry doesn't serve.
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
 * A subtitle track vended with the playback resources.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class SubtitleUrl {
   public final Optional<String> languageCode;
   public final Optional<String> displayName;
   public final Optional<String> url;

   private SubtitleUrl(SubtitleUrl.Builder builder) {
      this.languageCode = Optional.fromNullable(builder.languageCode);
      this.displayName = Optional.fromNullable(builder.displayName);
      this.url = Optional.fromNullable(builder.url);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("languageCode", this.languageCode)
            .add("displayName", this.displayName)
            .add("url", this.url).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public String languageCode;
      public String displayName;
      public String url;

      public SubtitleUrl build() {
         return new SubtitleUrl(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<SubtitleUrl> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public SubtitleUrl parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public SubtitleUrl parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("SubtitleUrl:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "SubtitleUrl");
            SubtitleUrl.Builder builder = new SubtitleUrl.Builder();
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
                  case "languageCode":
                     builder.languageCode = mStringParser.parse(child);
                     break;
                  case "displayName":
                     builder.displayName = mStringParser.parse(child);
                     break;
                  case "url":
                     builder.url = mStringParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing SubtitleUrl so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
