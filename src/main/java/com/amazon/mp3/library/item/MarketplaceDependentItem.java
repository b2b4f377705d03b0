package com.amazon.mp3.library.item;

import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;

/** Represents a type of item which may have a marketplace dependent uri */
public abstract class MarketplaceDependentItem extends AbstractItem {

    private String mMarketplace;

    public MarketplaceDependentItem() {}

    public MarketplaceDependentItem(LibraryItemFactory libItemFactory, Uri contentUri) {
        super(libItemFactory, contentUri);
    }

    public abstract Uri getContentUri(String source);

    /** Returns the home marketplace of the item if available, or the home marketplace
     * of the currently authenticated user if not.
     */
    public String getMarketplace() {
        // An empty string counts as missing, just like null.
        if (TextUtils.isEmpty(mMarketplace)) {
            // may be fetching from db
            demandOptionalInfo();
        }

        // The account fallback is not stored, so every call repeats demandOptionalInfo while
        // mMarketplace stays empty.
        return TextUtils.isEmpty(mMarketplace) ? AccountDetailUtil.get().getHomeMarketPlaceId() : mMarketplace;
    }

    public void setMarketplace(String marketplace) {
        mMarketplace = marketplace;
    }

}
