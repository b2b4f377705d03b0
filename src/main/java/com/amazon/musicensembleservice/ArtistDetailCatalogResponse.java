package com.amazon.musicensembleservice;

import com.amazon.layout.music.model.Root;

/**
 * The service's answer to an artist detail request for the catalog: a layout page of blocks.
 */
public class ArtistDetailCatalogResponse extends Root {
}
