/*
 * Reads and writes the Eligibility fragment and its nested Playback object as JSON.
 * Eligibility.fromJson matches keys against RESPONSE_NAMES and decodes six booleans, a nullable
 * list of nullable strings, and an optional Playback object read through the Playback adapter. It
 * builds the result only after the loop ends. Both toJson methods write their fields in
 * RESPONSE_NAMES order. Because no field is required, a missing key and a JSON null both end up as
 * null.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EligibilityImpl_ResponseAdapter {
  object Eligibility : Adapter<com.amazon.music.platform.graphql.generated.fragment.Eligibility> {
    /**
     * Indices 0 through 7 must line up with the when branches in fromJson; for example "playback"
     * at index 7 is the object branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "isDownloadable",
        "isPreviewable",
        "isPrimeEligible",
        "isPurchaseable",
        "isPreorderable",
        "isAllAccess",
        "playbackSubscriptionTiers",
        "playback"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Eligibility {
      var isDownloadable: Boolean? = null
      var isPreviewable: Boolean? = null
      var isPrimeEligible: Boolean? = null
      var isPurchaseable: Boolean? = null
      var isPreorderable: Boolean? = null
      var isAllAccess: Boolean? = null
      var playbackSubscriptionTiers: List<String?>? = null
      var playback: com.amazon.music.platform.graphql.generated.fragment.Eligibility.Playback? = null

      // The loop reads keys until selectName returns an index outside 0..7, and each branch
      // consumes its value so the reader advances.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isDownloadable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> isPreviewable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> isPrimeEligible = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> isPurchaseable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> isPreorderable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> isAllAccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // The outer nullable() turns a JSON null into a null list, and the element adapter keeps
          // null entries, so ["a", null] becomes listOf("a", null).
          6 -> playbackSubscriptionTiers = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          // obj() opens and closes the nested object around Playback.fromJson; no buffering is
          // requested because Playback reads straight through without rewinding. nullable()
          // returns null for a JSON null without calling Playback.
          7 -> playback = EligibilityImpl_ResponseAdapter.Playback.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.Eligibility(
        isDownloadable = isDownloadable,
        isPreviewable = isPreviewable,
        isPrimeEligible = isPrimeEligible,
        isPurchaseable = isPurchaseable,
        isPreorderable = isPreorderable,
        isAllAccess = isAllAccess,
        playbackSubscriptionTiers = playbackSubscriptionTiers,
        playback = playback,
      )
    }

    /**
     * Like the other toJson methods, this writes fields into an object the caller has already
     * opened. Null properties are written through the nullable adapters rather than skipped.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Eligibility) {
      writer.name("isDownloadable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDownloadable)
      writer.name("isPreviewable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPreviewable)
      writer.name("isPrimeEligible")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPrimeEligible)
      writer.name("isPurchaseable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPurchaseable)
      writer.name("isPreorderable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPreorderable)
      writer.name("isAllAccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isAllAccess)
      writer.name("playbackSubscriptionTiers")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.playbackSubscriptionTiers)
      writer.name("playback")
      // obj() wraps Playback.toJson's two fields in their own nested object, matching how fromJson
      // reads them.
      EligibilityImpl_ResponseAdapter.Playback.obj().nullable().toJson(writer, customScalarAdapters, value.playback)
    }
  }

  /**
   * Adapter for the nested playback object, used only through obj() from the Eligibility adapter.
   */
  object Playback : Adapter<com.amazon.music.platform.graphql.generated.fragment.Eligibility.Playback> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "shuffleType",
        "canPlayOnDemand"
    )

    /**
     * Both fields are optional; keys other than the two names end the loop, and the Playback
     * returned may have both fields null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Eligibility.Playback {
      var shuffleType: String? = null
      var canPlayOnDemand: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> shuffleType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> canPlayOnDemand = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.Eligibility.Playback(
        shuffleType = shuffleType,
        canPlayOnDemand = canPlayOnDemand
      )
    }

    /**
     * The keys are written in the same order as RESPONSE_NAMES, with null values passed to the
     * nullable adapters.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Eligibility.Playback) {
      writer.name("shuffleType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shuffleType)
      writer.name("canPlayOnDemand")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.canPlayOnDemand)
    }
  }
}
