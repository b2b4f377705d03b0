package com.amazon.mp3.library.item;

import com.amazon.mp3.prime.ContentCatalogStatus;

/**
 * An item that may come from the catalogue, the customer's own purchases or uploads, or both:
 * what the availability checks (ownership, catalogue status, explicit filter, source) ask of it.
 */
public interface CatalogContent {

    /** Where the item comes from, e.g. "cirrus" for the cloud or a local source id. */
    String getSource();

    boolean isExplicit();

    /** True when the customer owns every part of the item. */
    boolean isAllOwned();

    /** True when any part of the item is in the catalogue. */
    boolean isAnyCatalog();

    /** True when every part of the item was once in the catalogue and has left it. */
    boolean isAllPreviouslyCatalog();

    /** The highest catalogue status among the parts that are still in the catalogue. */
    ContentCatalogStatus getMaxNonPreviousContentCatalogStatus();

    /** User-facing name of the item's type (song, album, ...), for dialogs. */
    String getItemTypeName();
}
