/*
 * Pairs a track identifier string with the enum naming which kind of identifier it is.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.TrackReferenceIdTypeEnum

data class TrackReferenceInput(
  val id: String,
  val idType: TrackReferenceIdTypeEnum,
)
