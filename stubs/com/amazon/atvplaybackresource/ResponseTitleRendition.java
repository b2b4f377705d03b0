// Stand-in for the playback resource service model's ResponseTitleRendition, which the registry doesn't serve.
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
 * The rendition of the title the service returned: its title id (asin), content id, and the
 * entitlement it was selected under.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class ResponseTitleRendition {
   public final Optional<String> asin;
   public final Optional<String> contentId;
   public final Optional<SelectedEntitlement> selectedEntitlement;

   private ResponseTitleRendition(ResponseTitleRendition.Builder builder) {
      this.asin = Optional.fromNullable(builder.asin);
      this.contentId = Optional.fromNullable(builder.contentId);
      this.selectedEntitlement = Optional.fromNullable(builder.selectedEntitlement);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("asin", this.asin)
            .add("contentId", this.contentId)
            .add("selectedEntitlement", this.selectedEntitlement).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public String asin;
      public String contentId;
      public SelectedEntitlement selectedEntitlement;

      public ResponseTitleRendition build() {
         return new ResponseTitleRendition(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<ResponseTitleRendition> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      private final SelectedEntitlement.Parser mSelectedEntitlementParser;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
         mSelectedEntitlementParser = new SelectedEntitlement.Parser(objectMapper);
      }

      @Override
      @Nonnull
      public ResponseTitleRendition parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public ResponseTitleRendition parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("ResponseTitleRendition:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "ResponseTitleRendition");
            ResponseTitleRendition.Builder builder = new ResponseTitleRendition.Builder();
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
                  case "asin":
                     builder.asin = mStringParser.parse(child);
                     break;
                  case "contentId":
                     builder.contentId = mStringParser.parse(child);
                     break;
                  case "selectedEntitlement":
                     builder.selectedEntitlement = mSelectedEntitlementParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing ResponseTitleRendition so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
