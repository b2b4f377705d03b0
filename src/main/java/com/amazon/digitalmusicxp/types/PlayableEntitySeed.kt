/*
 * Pairs a required id string with the enum that tells how to read that id.
 */
package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.PlayableEntitySeedIdTypeEnum

data class PlayableEntitySeed(
    val idType: PlayableEntitySeedIdTypeEnum,
    val id: String,
)
