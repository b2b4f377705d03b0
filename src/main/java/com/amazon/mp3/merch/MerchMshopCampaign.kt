package com.amazon.mp3.merch

/**
 * Campaign of a merch link; value starts the link's ref marker.
 */
enum class MerchMshopCampaign(val value: String) {
    LISTING("merch_listing_")
}
