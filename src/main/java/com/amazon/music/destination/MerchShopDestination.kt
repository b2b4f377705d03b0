/*
 * Merch shop target whose values may all be null. The short constructor leaves sequence and name
 * null.
 */
package com.amazon.music.destination

import com.amazon.music.destination.core.Destination

class MerchShopDestination(
    val category: String?,
    val sequence: String?,
    val name: String?,
    ref: String?,
    tag: String?
) : Destination(ref, tag) {
    constructor(category: String?, ref: String?, tag: String?) : this (category, null, null, ref, tag)
}
