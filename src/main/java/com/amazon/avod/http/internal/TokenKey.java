/*
 * Pairs an account id with a profile id as a value object; either may be null. Two keys are equal
 * when both ids match, nulls included, and hashCode agrees with that, so a key can be used in hash
 * maps and sets.
 */
package com.amazon.avod.http.internal;

import com.google.common.base.Objects;

import javax.annotation.Nullable;

/**
 * Names the account and profile whose token a request is made with.
 */
public final class TokenKey {
    private final String mAccountDirectedId;
    private final String mProfileDirectedId;

    public TokenKey(@Nullable final String accountDirectedId, @Nullable final String profileDirectedId) {
        mAccountDirectedId = accountDirectedId;
        mProfileDirectedId = profileDirectedId;
    }

    @Nullable
    public String getAccountDirectedId() {
        return mAccountDirectedId;
    }

    @Nullable
    public String getProfileDirectedId() {
        return mProfileDirectedId;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof TokenKey)) {
            return false;
        }
        final TokenKey key = (TokenKey) other;
        // Objects.equal treats two nulls as equal, so two keys with the same account and no
        // profile match each other.
        return Objects.equal(mAccountDirectedId, key.mAccountDirectedId)
                && Objects.equal(mProfileDirectedId, key.mProfileDirectedId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, so equal keys always give equal hashes.
        return Objects.hashCode(mAccountDirectedId, mProfileDirectedId);
    }

    @Override
    public String toString() {
        return "TokenKey[account=" + mAccountDirectedId + ", profile=" + mProfileDirectedId + "]";
    }
}
