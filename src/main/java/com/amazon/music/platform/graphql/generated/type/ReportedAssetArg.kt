/*
 * Holds the optional fields of an asset report as an input value for a GraphQL request. Each field
 * is wrapped in Apollo's Optional, so a field left out (Absent) can be told apart from one sent as
 * an explicit null (Present(null)). Equality, hashing and the text form all walk the same eight
 * fields in the same order. The JSON form is written by the matching input adapter.
 */
package com.amazon.music.platform.graphql.generated.type

import com.apollographql.apollo3.api.Optional

/**
 * Every argument defaults to Absent, so a caller names only the fields it means to send.
 */
class ReportedAssetArg(
  val id: Optional<String?> = Optional.Absent,
  val type: Optional<String?> = Optional.Absent,
  val title: Optional<String?> = Optional.Absent,
  val image: Optional<String?> = Optional.Absent,
  val creatorId: Optional<String?> = Optional.Absent,
  val publisherName: Optional<String?> = Optional.Absent,
  val durationInAsset: Optional<Double?> = Optional.Absent,
  val profileHandle: Optional<String?> = Optional.Absent,
) {
  /**
   * Compares all eight Optional fields, so Absent in one instance and Present(null) in the other
   * make the two unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReportedAssetArg) return false
    if (id != other.id) return false
    if (type != other.type) return false
    if (title != other.title) return false
    if (image != other.image) return false
    if (creatorId != other.creatorId) return false
    if (publisherName != other.publisherName) return false
    if (durationInAsset != other.durationInAsset) return false
    if (profileHandle != other.profileHandle) return false
    return true
  }

  /**
   * Folds the fields in the same order equals checks them, so equal instances always get equal
   * hashes.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + image.hashCode()
    result = 31 * result + creatorId.hashCode()
    result = 31 * result + publisherName.hashCode()
    result = 31 * result + durationInAsset.hashCode()
    result = 31 * result + profileHandle.hashCode()
    return result
  }

  override fun toString(): String = "ReportedAssetArg(id=$id, type=$type, title=$title,"+
        " image=$image, creatorId=$creatorId, publisherName=$publisherName,"+
        " durationInAsset=$durationInAsset, profileHandle=$profileHandle)"
}
