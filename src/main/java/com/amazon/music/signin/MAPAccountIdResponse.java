/*
 * Carries one account ID between sign-in steps; the constructor throws NullPointerException on
 * null, so getAccountId never returns null.
 */
package com.amazon.music.signin;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

/**
 * MAPAccountIdResponse object will hold Account ID.
 */
public class MAPAccountIdResponse {
    private final String accountId;

    protected MAPAccountIdResponse(@NonNull String accountId) {
        Validate.notNull(accountId, "accountId cannot be null");
        this.accountId = accountId;
    }

    protected String getAccountId() {
        return accountId;
    }
}
