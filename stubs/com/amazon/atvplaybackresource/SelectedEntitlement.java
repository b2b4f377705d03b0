// Stand-in for the playback resource service model's SelectedEntitlement, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.amazon.atvplaybackresource.types.EntitlementType;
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
 * The entitlement a title was returned under, and the rights exception that denies it, if any.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class SelectedEntitlement {
   public final Optional<EntitlementType> entitlementType;
   public final Optional<String> rightsException;

   private SelectedEntitlement(SelectedEntitlement.Builder builder) {
      this.entitlementType = Optional.fromNullable(builder.entitlementType);
      this.rightsException = Optional.fromNullable(builder.rightsException);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("entitlementType", this.entitlementType)
            .add("rightsException", this.rightsException).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public EntitlementType entitlementType;
      public String rightsException;

      public SelectedEntitlement build() {
         return new SelectedEntitlement(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<SelectedEntitlement> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public SelectedEntitlement parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public SelectedEntitlement parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("SelectedEntitlement:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "SelectedEntitlement");
            SelectedEntitlement.Builder builder = new SelectedEntitlement.Builder();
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
                  case "entitlementType":
                     try {
                        builder.entitlementType = EntitlementType.valueOf(mStringParser.parse(child));
                     } catch (IllegalArgumentException e) {
                        throw new JsonContractException("Unknown EntitlementType: " + child);
                     }
                     break;
                  case "rightsException":
                     builder.rightsException = mStringParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing SelectedEntitlement so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
