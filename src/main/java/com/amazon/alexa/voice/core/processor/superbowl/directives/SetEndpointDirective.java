/*
 * Models the System SetEndpoint directive, which carries one endpoint string along with the base
 * directive's message and dialog request ids. The Factory pulls endpoint from the JSON payload and
 * the ids from the header. The Builder rejects a null endpoint before constructing the immutable
 * directive, and equals and hashCode dereference it without a null check.
 */
package com.amazon.alexa.voice.core.processor.superbowl.directives;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetEndpointDirective extends SuperbowlDirective {
    private final String endpoint;


    SetEndpointDirective(SetEndpointDirective.Builder builder) {
        super(builder);
        this.endpoint = builder.endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SetEndpointDirective that = (SetEndpointDirective) o;

        // endpoint is compared directly, without a null-aware check, because Builder.build()
        // refuses a null value.
        return endpoint.equals(that.endpoint);
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        // Combines the base hash with the endpoint using the usual multiply-by-31 step, matching
        // the fields equals compares.
        result = 31 * result + endpoint.hashCode();
        return result;
    }

    @Override public String toString() {
        return "SetEndpointDirective{" +
                "messageId='" + getMessageId() + '\'' +
                ", dialogRequestId='" + getDialogRequestId() + '\'' +
                ", endpoint='" + endpoint + '\'' +
                '}';
    }

    /**
     * Class to create instances of SetEndpointDirective
     */
    public static final class Factory extends DirectiveBaseFactory<SetEndpointDirective> {

        @Override public SetEndpointDirective create(JSONObject directiveData,
                ContentProvider contentProvider) throws JSONException {
            // getString throws JSONException when payload or endpoint is missing, so this path
            // fails before build() ever sees a null endpoint. dialogRequestId may still be null.
            return new SetEndpointDirective.Builder()
                    .endpoint(directiveData.getJSONObject("payload")
                            .getString("endpoint"))
                    .dialogRequestId(getDialogRequestId(directiveData))
                    .messageId(getMessageId(directiveData))
                    .build();
        }
    }

    /**
     * Class to build instances of SetEndpointDirective.
     */
    public static final class Builder extends SuperbowlDirective.Builder<SetEndpointDirective> {

        String endpoint;

        public Builder() {
            // The System namespace and SetEndpoint name identify the directive type in the base
            // builder.
            super("System", "SetEndpoint");
        }

        public SetEndpointDirective.Builder endpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        @Override public SetEndpointDirective build() {
            // A missing endpoint fails here rather than later with a NullPointerException in
            // equals or hashCode.
            Preconditions.notNull(endpoint, "endpoint == null");
            return new SetEndpointDirective(this);
        }
    }
}
