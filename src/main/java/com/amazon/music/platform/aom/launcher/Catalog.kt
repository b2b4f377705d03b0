package com.amazon.music.platform.aom.launcher

/**
 * Data transfer object for Launcher Interface catalog schema
 */
data class Catalog(val type: CatalogType, val identifierTypes: List<IdentifierType>)
