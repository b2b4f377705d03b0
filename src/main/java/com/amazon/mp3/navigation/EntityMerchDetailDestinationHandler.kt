package com.amazon.mp3.navigation

import android.content.Context
import com.amazon.music.destination.EntityMerchDetailDestination
import com.amazon.music.router.DestinationHandler

/**
 * Opens the detail page of a merch item in the home activity, with the entity (such as an
 * artist) the item was reached from, when the link names one.
 */
class EntityMerchDetailDestinationHandler : DestinationHandler<EntityMerchDetailDestination> {
    override fun navigateTo(context: Context, destination: EntityMerchDetailDestination) {
        startSkyFirePage(
            context, destination,
            "merchDetail/" + destination.merchId,
            "/showMerchDetail",
            mapOf(
                "id" to destination.merchId,
                "entityType" to destination.entityType,
                "entityId" to destination.entityId
            )
        )
    }
}
