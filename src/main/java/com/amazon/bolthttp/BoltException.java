package com.amazon.bolthttp;

import com.amazon.bolthttp.policy.RetryLimitException;
import com.google.common.base.Preconditions;

import java.net.URL;

import javax.annotation.Nonnull;

/**
 * A failure has occurred in the response handling or network call.
 */
public final class BoltException extends Exception {
    private final Component mComponent;
    private final URL mRequestURL;

    public BoltException(@Nonnull final Component component, @Nonnull final URL requestURL, @Nonnull final Throwable exception) {
        super(Preconditions.checkNotNull(exception, "exception"));
        mComponent = Preconditions.checkNotNull(component, "component");
        mRequestURL = Preconditions.checkNotNull(requestURL, "requestURL");
    }

    /**
     * Overridden only to declare the cause non-null; the constructor rejects a null cause.
     */
    @Override
    @Nonnull
    public Throwable getCause() {
        return super.getCause();
    }

    /**
     * Gets the exception cause after unwrapping a RetryLimitException.
     */
    @Nonnull
    public Throwable getComponentCause() {
        final Throwable cause = getCause();
        // Strips exactly one RetryLimitException layer and returns its cause; any other cause is
        // returned as is.
        return cause instanceof RetryLimitException ? cause.getCause() : cause;
    }

    @Override
    public String toString() {
        // The request URL is left out of this text; only the component and the cause are shown.
        return String.format("BoltException[component=%s, cause=%s]", mComponent, getCause());
    }

    public enum Component {
        /**
         * Indicates that the failure occurred in the network (i.e. the connection to the origin failed).
         */
        NETWORK,

        /**
         * Indicates that the failure occurred in the {@link HttpResponse.Handler}
         */
        RESPONSE_HANDLER
    }
}
