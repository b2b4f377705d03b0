/*
 * Looks up a marketplace name by id in a nullable list.
 */
@file:JvmName("MarketplaceKt")

package com.amazon.music.featuregating.configuration.dataclasses

fun List<Marketplace>?.getMarketplaceName(id: String): String? {
    if (this != null) {
        // The first matching id wins; no match gives null, as does a null list.
        return this.find{ it.id == id}?.name}
        return null
    }
