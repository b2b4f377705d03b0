/*
 * Holds a customer's marketplace, territory and entitlements, filled in through the nested Builder
 * and turned into a JSON object by toJSONObject. Every field is nullable, and builder setters that
 * are never called leave null. Equality and hashing treat two null fields as matching.
 */
package com.amazon.mp3.net.dmls.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CustomerInfo(
    private var marketplaceId: String?,
    private var territoryId: String?,
    private var entitlementList: List<Entitlement>?
) {

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        // JSONObject.put removes the key when given null, so an unset territory or marketplace is
        // left out of the output. entitlementList is always present, as an empty array when the
        // list is null.
        return JSONObject()
            .put("territoryId", territoryId)
            .put("marketplaceId", marketplaceId)
            .put("entitlementList", entitlementListToJSONArray())
    }

    private fun entitlementListToJSONArray(): JSONArray {
        val jsonArray = JSONArray()
        if (entitlementList != null) {
            for (entitlement in entitlementList!!) {
                // Entitlement objects are appended to the array directly, without any conversion
                // here.
                jsonArray.put(entitlement)
            }
        }
        return jsonArray
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerInfo) return false

        if (marketplaceId != other.marketplaceId) return false
        if (territoryId != other.territoryId) return false
        // List equality compares elements in order, so the same entitlements in another order make
        // the objects unequal.
        if (entitlementList != other.entitlementList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = marketplaceId?.hashCode() ?: 0
        result = 31 * result + (territoryId?.hashCode() ?: 0)
        result = 31 * result + (entitlementList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerInfo(marketplaceId=$marketplaceId, territoryId=$territoryId, entitlementList=$entitlementList)"
    }

    class Builder {
        private var marketplaceId: String? = null
        private var territoryId: String? = null
        private var entitlementList: List<Entitlement>? = null

        fun withTerritoryId(territoryId: String): Builder {
            this.territoryId = territoryId
            return this
        }

        fun withMarketplaceId(marketplaceId: String): Builder {
            this.marketplaceId = marketplaceId
            return this
        }

        fun withEntitlementList(entitlementList: List<Entitlement>): Builder {
            this.entitlementList = entitlementList
            return this
        }

        fun build(): CustomerInfo {
            return CustomerInfo(marketplaceId, territoryId, entitlementList)
        }
    }

    companion object {

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }
}
