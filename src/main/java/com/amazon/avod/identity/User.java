package com.amazon.avod.identity;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The signed-in user as the media framework knows them.
 */
public class User {
    private final String mAccountId;

    public User(@Nonnull final String accountId) {
        mAccountId = Preconditions.checkNotNull(accountId, "accountId");
    }

    @Nonnull
    public String getAccountId() {
        return mAccountId;
    }
}
