/*
 * Supplies a new TerritoryInfo on each call from the account's home marketplace id and music
 * territory of residence, so values reflect account changes.
 */
package com.amazon.mp3.platform.providers

import android.content.Context
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.music.featuregating.configuration.TerritoryInfo

internal class TerritoryProvider(private val context: Context) : () -> TerritoryInfo {
    override fun invoke(): TerritoryInfo {
        val homeMarketplaceId = AccountDetailUtil.get(context).homeMarketPlaceId
        val musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence()
        return TerritoryInfo(musicTerritory, homeMarketplaceId)
    }
}
