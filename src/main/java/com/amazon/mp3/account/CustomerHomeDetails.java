/*
 * Immutable value holder pairing a flag for whether a cloud player account exists with that
 * account's marketplace identifier. Both are set once in the constructor and are only read back
 * through the getters and toString.
 */
package com.amazon.mp3.account;

/**
 * Contains details for which marketplace contains the account, and whether their is an Amazon Music account.
 */
public class CustomerHomeDetails {
    private boolean mCloudPlayerAccountExists;
    private String mCloudPlayerMarketplaceId;

    /**
     * The marketplace id is stored exactly as given, so it may be null.
     */
    public CustomerHomeDetails(boolean cloudPlayerAccountExists, String cloudPlayerMarketplaceId){
        mCloudPlayerAccountExists = cloudPlayerAccountExists;
        mCloudPlayerMarketplaceId = cloudPlayerMarketplaceId;
    }

    public String getCloudPlayerMarketplaceId() {
        return mCloudPlayerMarketplaceId;
    }

    public boolean getCloudPlayerAccountExists() {
        return mCloudPlayerAccountExists;
    }

    @Override
    public String toString() {
        return super.toString()
                + "\ncloudPlayerAccountExists: " + mCloudPlayerAccountExists
                + "cloudPlayerMarketplaceId: " + mCloudPlayerMarketplaceId;
    }
}
