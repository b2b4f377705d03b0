package com.amazon.music.search;

/**
 * A field that can be requested on top of the default fields of a result. Each result type names
 * the field in its own document type; a type without the field throws.
 */
public interface AdditionalFields {
    String getCatalogField();

    String getLibraryField();

    String getSoccerField();

    String getPodcastCatalogField();

    String getCommunityField();
}
