/*
 * Base for directives parsed from the downchannel stream. It holds namespace, name, a required
 * message id and an optional dialog request id. A subclass Builder sets the names in its
 * constructor and the ids through chained setters. build passes the builder to this constructor,
 * which throws IllegalArgumentException if namespace, name or message id is null. Equality and
 * hashing combine all four fields.
 */
package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

/**
 * Represents a directive received by the {@link SuperbowlDownchannel}.
 */

public abstract class SuperbowlDirective implements Directive {
    private final String namespace;
    private final String name;
    private final String messageId;
    private final String dialogRequestId;

    protected SuperbowlDirective(Builder<? extends SuperbowlDirective> builder) {
        Preconditions.notNull(builder.namespace, "namespace == null");
        Preconditions.notNull(builder.name, "name == null");
        Preconditions.notNull(builder.messageId, "messageId == null");

        this.namespace = builder.namespace;
        this.name = builder.name;
        this.messageId = builder.messageId;
        // dialogRequestId is not checked and may be null.
        this.dialogRequestId = builder.dialogRequestId;
    }

    public final String getDialogRequestId() {
        return dialogRequestId;
    }

    public final String getMessageId() {
        return messageId;
    }

    public String getNamespace() {
        return namespace;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuperbowlDirective directive = (SuperbowlDirective)o;

        if (!messageId.equals(directive.messageId)) return false;
        // A null dialog request id equals only another null.
        if (dialogRequestId != null ? !dialogRequestId.equals(directive.dialogRequestId) :
                directive.dialogRequestId != null) {
            return false;
        }
        if (!namespace.equals(directive.namespace)) return false;
        return name.equals(directive.name);
    }

    @Override
    public int hashCode() {
        int result = messageId.hashCode();
        // A null dialog request id adds 0 to the hash, which matches equals treating two nulls as
        // equal. Because of the exact class check, equal hashes never imply equality across
        // subclasses.
        result = 31 * result + (dialogRequestId != null ? dialogRequestId.hashCode() : 0);
        result = 31 * result + namespace.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    public static abstract class Builder<T extends SuperbowlDirective> {
        private String namespace;
        private String name;
        private String messageId;
        private String dialogRequestId;

        protected Builder(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
        }

        /**
         * Returns Builder<T>, so a chain still ends in a build call that yields T. Calling build
         * without setting messageId fails in the constructor.
         */
        public final Builder<T> messageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public final Builder<T> dialogRequestId(String dialogId) {
            this.dialogRequestId = dialogId;
            return this;
        }

        public abstract T build();
    }
}
