/*
 * Answers account questions for one context (marketplace category, subscription, music territory,
 * upgrade status) by delegating each to an existing helper.
 */
package com.amazon.mp3.account;

import android.content.Context;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.prime.upsell.PrimeUpsellSettingsUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.subscription.UserSubscription;

/**
 * This client class is used to retrieve information about the account.
 */
public class AccountInfo {

    private final Context context;

    public AccountInfo(Context context) {
        this.context = context;
    }

    public MarketplaceCategory getMarketplaceCategory() {
        // The prime-only check runs first, so an account matching both checks reports
        // ROW_PRIME_ONLY; an account matching neither is CLASSIC.
        if (AccountDetailUtil.get(context).isRowPrimeOnlyMarketplace()) {
            return MarketplaceCategory.ROW_PRIME_ONLY;
        } else if (AccountDetailUtil.get(context).isRowMarketplace()) {
            return MarketplaceCategory.ROW;
        } else {
            return MarketplaceCategory.CLASSIC;
        }
    }

    public UserSubscription getUserSubscription() {
        return UserSubscriptionUtil.getUserSubscription();
    }

    public String getMusicTerritory() {
        // A static lookup that does not use the held context.
        return AccountDetailUtil.getMusicTerritoryOfResidence();
    }

    /**
     * @return true if the user is an upgrade customer.
     */
    @Deprecated
    public boolean isUpgradeCustomer() {
        return PrimeUpsellSettingsUtil.isUpgradeCustomer(context);
    }
}
