// Stand-in for the playback resource service model's PRSException, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An error the playback resource service returned, with its error code.
 */
public class PRSException extends Exception {
    private static final long serialVersionUID = 1L;

    public final Optional<String> errorCode;

    public PRSException(@Nonnull final Optional<String> errorCode, @Nullable final String message) {
        super(message);
        this.errorCode = Preconditions.checkNotNull(errorCode, "errorCode");
    }

    /**
     * Reads {"errorCode": .., "message": .., "type": ..}; a type naming PRSOwnershipException (the
     * user has no rights to the title) gives that subclass.
     */
    public static class Parser extends JacksonJsonParserBase<PRSException> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Override
        @Nonnull
        public PRSException parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
            final JsonNode root = mObjectMapper.readTree(parser);
            return parse(root);
        }

        @Override
        @Nonnull
        public PRSException parse(@Nonnull final JsonNode root) throws JsonContractException {
            JsonParsingUtils.throwIfNotObject(root, "PRSException");
            final Optional<String> errorCode = Optional.fromNullable(root.path("errorCode").textValue());
            final String message = root.path("message").textValue();
            final String type = root.path("type").asText("");
            return type.endsWith(PRSOwnershipException.class.getSimpleName())
                    ? new PRSOwnershipException(errorCode, message)
                    : new PRSException(errorCode, message);
        }
    }
}
