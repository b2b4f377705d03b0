/*
 * Maps each marketplace id to one of three production endpoints, which the base class then serves
 * through getUrl. Marketplaces missing from the map fail there.
 */
package com.amazon.music.media.playback.video

import com.amazon.music.marketplace.Marketplace

import java.util.HashMap

/**
 * A class which defines the URL of a [VideoDeliveryService] in the "Prod" environment.
 */
class ServiceEnvironmentProd : ServiceEnvironment("VideoServiceDelivery_Prod") {

    /**
     * The base class reads this during its own construction, so the getter may use only locals,
     * not subclass fields. It builds a new map on each read. USA and ROW_NA share one URL, Japan
     * and ROW_FE another, and the other six marketplaces the third.
     */
    override val content: Map<String, String>
        get() {
            val prod = "https://music.amazon.com/NA/api/dmvds/videoDelivery/playbackToken/"
            val prodEU = "https://music.amazon.com/EU/api/dmvds/videoDelivery/playbackToken/"
            val prodFE = "https://music.amazon.com/FE/api/dmvds/videoDelivery/playbackToken/"
            val prodMap = HashMap<String, String>()

            prodMap[Marketplace.USA.obfuscatedId] = prod
            prodMap[Marketplace.UK.obfuscatedId] = prodEU
            prodMap[Marketplace.GERMANY.obfuscatedId] = prodEU
            prodMap[Marketplace.JAPAN.obfuscatedId] = prodFE
            prodMap[Marketplace.FRANCE.obfuscatedId] = prodEU
            prodMap[Marketplace.ITALY.obfuscatedId] = prodEU
            prodMap[Marketplace.SPAIN.obfuscatedId] = prodEU
            prodMap[Marketplace.ROW_NA.obfuscatedId] = prod
            prodMap[Marketplace.ROE_EU.obfuscatedId] = prodEU
            prodMap[Marketplace.ROW_FE.obfuscatedId] = prodFE

            return prodMap
        }
}
