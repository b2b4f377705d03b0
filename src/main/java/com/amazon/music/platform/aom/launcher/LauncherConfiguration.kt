/*
 * Fixed launcher configuration that exposes one catalog, the Google Play Store, with four accepted
 * identifier types.
 */
package com.amazon.music.platform.aom.launcher

import com.amazon.music.platform.aom.CapabilityConfiguration

/**
 * Hard-coded catalogs supported by the launcher
 */
class LauncherConfiguration : CapabilityConfiguration() {
    /**
     * A read-only list built with each instance; its entries keep the order they are declared in
     * here.
     */
    val catalogs = listOf(
        Catalog(
            type = CatalogType.GOOGLE_PLAY_STORE,
            identifierTypes = listOf(
                IdentifierType.URI_HTTP_SCHEME,
                IdentifierType.URI_CUSTOM_SCHEME,
                IdentifierType.URI_APP_IDENTIFIER_SCHEME,
                IdentifierType.URI_ANDROID_INTENT_SCHEME
            )
        )
    )
}
