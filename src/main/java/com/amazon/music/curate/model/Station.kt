/*
 * Plain holder of station details, with no Room annotations. Access flags are nullable and default
 * to false. The token is optional, and explicitMap has one flag per ContentAccessType.
 */
package com.amazon.music.curate.model

import com.amazon.music.ContentAccessType

/**
 * Object type that is used to provide station information to Curate.
 */
class Station(
        val stationKey: String,
        val title: String,
        val imageUrl: String,
        val isPrime: Boolean? = false,
        val isMusicUnlimited: Boolean? = false,
        val isFree: Boolean? = false,
        val isFreeOnDemandPlayable: Boolean? = false,
        val token: String? = null,
        val explicitMap: Map<ContentAccessType, Boolean>
) {

    /**
     * The text leaves out token and explicitMap, so two stations that differ only in those look
     * identical.
     */
    override fun toString(): String {
        return "station(stationKey='$stationKey', title='$title', imageUrl='$imageUrl', isPrime=$isPrime, isMusicUnlimited=$isMusicUnlimited, isFree=$isFree, isFreeOnDemandPlayable=$isFreeOnDemandPlayable)"
    }

}
