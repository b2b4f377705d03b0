/*
 * Holds one device's authorization state, its available authorization action and its set of
 * content capabilities in final fields. equals and hashCode cover all three fields, so two devices
 * with equal states and equal capability sets compare equal. AccountStateComparator and
 * DeviceSerializer both work through these getters.
 */
package com.amazon.music.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public class Device {

    public enum AuthorizationState {
        NEVER_AUTHORIZED,
        AUTHORIZED,
        DEAUTHORIZED
    }

    public enum AvailableState {
        AUTHORIZABLE,
        TRANSFERRABLE,
        DEAUTHORIZABLE,
        NONTRANSFERRABLE
    }

    public enum Capability {
        RETRIEVE_ROBIN_CONTENT,
        RETRIEVE_OWNED_CONTENT
    }

    private final AuthorizationState authorizationState;
    private final AvailableState availableState;
    private final Set<Capability> capabilities;

    /**
     * Both states may be null. Capabilities must not be null, since hashCode calls
     * capabilities.hashCode() without a check. The set is stored as passed, so later changes to
     * the caller's set show through getCapabilities.
     */
    public Device(@Nullable final AuthorizationState authorizationState,
                  @Nullable final AvailableState availableState,
                  @NonNull final Set<Capability> capabilities) {
        this.authorizationState = authorizationState;
        this.availableState = availableState;
        this.capabilities = capabilities;
    }

    @Nullable public AuthorizationState getAuthorizationState() {
        return authorizationState;
    }

    @Nullable public AvailableState getAvailableState() {
        return availableState;
    }

    @NonNull public Set<Capability> getCapabilities() {
        return capabilities;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        Device that = (Device) o;

        if (!equals(this.authorizationState, that.authorizationState)) { return false; }
        if (!equals(this.availableState, that.availableState)) { return false; }
        return equals(this.capabilities, that.capabilities);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. A null state contributes 0, which keeps
        // hashCode consistent with equals treating two nulls as equal.
        int result = authorizationState == null ? 0 : authorizationState.hashCode();
        result = 31 * result + (availableState == null ? 0 : availableState.hashCode());
        result = 31 * result + capabilities.hashCode();
        return result;
    }

    /**
     * Null-safe field comparison used by equals above. Two nulls match, one null does not, and
     * otherwise it delegates to a.equals(b).
     */
    private boolean equals(final Object a, final Object b) {
        if (a == null && b == null) {
            return true;
        } else if (a != null && b != null) {
            return a.equals(b);
        } else {
            return false;
        }
    }

}
