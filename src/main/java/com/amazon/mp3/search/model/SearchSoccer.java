/*
 * A sports search result that plugs into catalog content handling with fixed answers: never
 * explicit, never owned, always catalog, never previously catalog, no maximum catalog status,
 * source "cirrus", and a type name read from string resources.
 */
package com.amazon.mp3.search.model;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.music.curate.R;
import com.amazon.music.find.model.search.SportsSearchItem;

public class SearchSoccer extends SportsSearchItem implements CatalogContent {
    @Override
    public String getSource() {
        return "cirrus";
    }

    @Override
    public boolean isExplicit() {
        return false;
    }

    @Override
    public boolean isAllOwned() {
        return false;
    }

    @Override
    public boolean isAnyCatalog() {
        return true;
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        return false;
    }

    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        // Callers get null rather than a status, since this item tracks no tiers.
        return null;
    }

    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_amp_browse_poldi_header);
    }
}
