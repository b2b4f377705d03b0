/*
 * Immutable holder for an account's status string, Prime Music access flag and verified flag,
 * which AccountDetailStorage.setAccountDetails unpacks, keeping status and verified flag in
 * preferences and handing the access flag to AccountRequestUtil.
 */
package com.amazon.mp3.account.details;

public final class AccountDetails {

    private final String mAccountStatus;
    private final boolean mPrimeMusicAccessible;
    private final boolean mAccountVerified;

    public AccountDetails(String accountStatus, boolean isPrimeMusicAccessible, boolean isAccountVerified) {
        mAccountStatus = accountStatus;
        mPrimeMusicAccessible = isPrimeMusicAccessible;
        mAccountVerified = isAccountVerified;
    }

    public String getAccountStatus() {
        return this.mAccountStatus;
    }

    public boolean isPrimeMusicAccessible() {
        return this.mPrimeMusicAccessible;
    }

    public boolean getAccountVerified() {
        return this.mAccountVerified;
    }
}
