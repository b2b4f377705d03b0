/*
 * Merch item target. merchId is non-null, while the entity context, ref and tag may be null.
 */
package com.amazon.music.destination

import com.amazon.music.destination.core.Destination

class EntityMerchDetailDestination(
    val merchId: String,
    val entityType: String?,
    val entityId: String?,
    ref: String?,
    tag: String?
) : Destination(ref, tag)
