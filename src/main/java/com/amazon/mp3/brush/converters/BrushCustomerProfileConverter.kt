/*
 * Converts a CustomerProfile entity into a CustomerProfileModel, either directly through convert
 * or by first unwrapping the entity of a Page. A profile is converted only when its details carry
 * a profile id, an avatar link and a status; otherwise the result is null. A missing public name
 * falls back to the stored account username. When the built model reports a self view, it is also
 * handed to the CustomerProfileDetailManager singleton as a side effect of conversion.
 */
package com.amazon.mp3.brush.converters

import android.content.Context

import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.CustomerProfileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.CustomerProfile
import com.amazon.musicensembleservice.brush.Page

/**
 * Converter implementation for rendering the CustomerProfile entity
 */
class BrushCustomerProfileConverter(mContext: Context) :
    SingleBaseModelConverter<CustomerProfile> {
    /**
     * Used only to read the stored account credentials when the profile has no public name.
     */
    private val mContext: Context

    // Profile status
    private val PUBLIC_STATUS = "PUBLIC"

    // Relationship status
    private val FOLLOW_STATUS = "FOLLOWS"

    init {
        this.mContext = mContext
    }

    /**
     * Generate view model from CustomerProfile entity
     */
    override fun convert(data: CustomerProfile): BaseViewModel? {
        return convertCustomerProfile(data)
    }

    private fun convertCustomerProfile(item: CustomerProfile): CustomerProfileModel? {
        var customerProfileModel: CustomerProfileModel? = null
        // If any one of these four values is null, no model is produced, and the manager is not
        // updated.
        if (item.profileDetails == null || item.profileDetails.profileId == null || item.profileDetails.avatarLink == null || item.profileDetails.profileStatus == null) {
            return null
        }
        val blockRef: String? = item.blockRef
        // The `!!` throws if no credentials are stored, so a profile without a public name needs a
        // stored account.
        val publicName: String = item.profileDetails.publicName ?: AccountCredentialStorage.get(mContext)!!
            .username
        // The flag after the counts is true only for a non-PUBLIC status with no customer id; for
        // example, status "PRIVATE" and customerId null gives true. The relationship becomes 1 for
        // "FOLLOWS" and 0 otherwise, and a null customer id or shareListeningHistory becomes an
        // empty string.
        customerProfileModel = CustomerProfileModel(
            blockRef,
            "",
            "",
            "",
            publicName,
            "",
            item.profileDetails.profileStatus,
            item.customerProfileStats?.followingCount,
            item.customerProfileStats?.followerCount,
            item.customerProfileStats?.publicPlaylistCount,
            item.profileDetails.profileStatus != PUBLIC_STATUS && item.profileDetails.customerId == null,
            item.profileDetails.avatarLink,
            0,
            item.profileDetails.customerId != null,
            item.profileDetails.profileId,
            if (item.profileDetails.customerId == null) "" else item.profileDetails.customerId,
            if (item.relationship?.type == FOLLOW_STATUS) 1 else 0,
            if(item.profileDetails.shareListeningHistory == null) "" else item.profileDetails.shareListeningHistory
        , ""
        )

        // Storing the model here means every conversion of one's own profile replaces the profile
        // held by the manager.
        if(customerProfileModel.isSelfView) CustomerProfileDetailManager.getInstance().setCustomerProfileModel(customerProfileModel)

        return customerProfileModel
    }

    fun convertCustomerProfileFromPage(data: Page): CustomerProfileModel? {
        var customerProfileModel: CustomerProfileModel? = null
        val entity = data.entity
        if (entity == null) {
            return null
        }
        // An entity of any other type also yields null, just like a missing entity.
        if (entity is CustomerProfile) {
            customerProfileModel = convertCustomerProfile(entity)
        }
        return customerProfileModel
    }
}
