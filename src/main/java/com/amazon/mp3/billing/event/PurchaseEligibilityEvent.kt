/*
 * Lists the reasons a purchase-eligibility check can end, each sent under one Flex event name with
 * its string as flex string 1. translateExceptionToBillingError only ever picks UNKNOWN_ERROR from
 * this type, whatever the exception.
 */
package com.amazon.mp3.billing.event

enum class PurchaseEligibilityEvent(val value: String): BillingEvent
{
    COULD_NOT_DETERMINE_CUSTOMER_MUSIC_TERRITORY("couldNotDetermineCustomerMusicTerritory"),
    NOT_ENABLED_IN_CUSTOMER_MUSIC_TERRITORY("notEnabledInCustomerMusicTerritory"),
    TERRITORY_MISMATCH("territoryMismatch"),
    COULD_NOT_DETERMINE_PLAY_STORE_TERRITORY("couldNotDeterminePlayStoreTerritory"),
    NO_OFFERS_AVAILABLE("noOffersAvailable"),
    NO_UPSELL_OFFERS_AVAILABLE("noUpsellOfferAvailable"),
    NO_OFFER_TYPE("noOfferType"),
    NO_PLAN_SCHEDULE("noPlanSchedule"),
    NO_OFFER_IN_PLAN_SCHEDULE("noOfferInPlanSchedule"),
    NO_EXTERNAL_PRODUCT_ID("noExternalProductId"),
    ALREADY_SUBSCRIBED("alreadySubscribed"),
    UNKNOWN_ERROR("unknownError"),
    SERVICE_EXCEPTION("serviceException");

    override fun getFlexEventName(): String = "purchaseEligibilityEvent"

    override fun getFlexEventFs1(): String = value
}
