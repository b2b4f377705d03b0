/*
 * Describes one GraphQL subscription for the Apollo Kotlin runtime: two optional variables, the
 * operation text, and the classes that hold each result payload. The client writes the variables
 * through SubscribeToHVASubscription_VariablesAdapter and reads each payload through the Data
 * response adapter into Data, which wraps one nullable SubscribeToHVA record. Every class defines
 * equals, hashCode and toString by its fields, so instances with the same values compare equal.
 */
package com.amazon.music.platform.graphql.ccmpadservice.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.ccmpadservice.generated.adapter.SubscribeToHVASubscription_ResponseAdapter
import com.amazon.music.platform.graphql.ccmpadservice.generated.adapter.SubscribeToHVASubscription_VariablesAdapter
import com.amazon.music.platform.graphql.ccmpadservice.generated.type.Platform
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Optional.Absent is a different value from Optional.Present(null), so equals treats an omitted
 * customerId and one explicitly set to null as different variables.
 */
class SubscribeToHVASubscription(
  val customerId: Optional<String?> = Optional.Absent,
  val platform: Optional<Platform?> = Optional.Absent,
) : Subscription<SubscribeToHVASubscription.Data> {
  /**
   * Returns a fixed identifier string that does not depend on the variables.
   */
  override fun id(): String = "62804e5128f559d4b3264e75c5a923ff40268d7ddadaf6a5ebdab3b89ec4b175"

  override fun name(): String = "SubscribeToHVA"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Subscription").build()
  ).build()

  /**
   * ${'$'} puts a literal dollar sign into the Kotlin string, so $customerId and $platform reach
   * GraphQL unchanged; the selected field names match the RESPONSE_NAMES lists in the response
   * adapter.
   */
  override fun document(): String =
      "subscription SubscribeToHVA(${'$'}customerId: String, ${'$'}platform: Platform) { subscribeToHVA(customerId: ${'$'}customerId, platform: ${'$'}platform) { customerId platform hvaName __typename } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Passes this instance so the variables adapter can read customerId and platform.
    SubscribeToHVASubscription_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that the surrounding JSON object is opened and closed around
   * its fromJson and toJson.
   */
  override fun adapter(): Adapter<Data> = SubscribeToHVASubscription_ResponseAdapter.Data.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubscribeToHVASubscription) return false
    return customerId == other.customerId &&
        platform == other.platform
  }

  override fun hashCode(): Int {
    var result = customerId.hashCode()
    // Combines the hashes with multiplier 31: if customerId hashes to 1 and platform to 2, the
    // result is 31 * 1 + 2 = 33.
    result = 31 * result + platform.hashCode()
    return result
  }

  override fun toString(): String = "SubscribeToHVASubscription(customerId=$customerId, platform=$platform)"

  /**
   * subscribeToHVA is null when the payload holds null for that field or does not contain it.
   */
  class Data(
    val subscribeToHVA: SubscribeToHVA?,
  ) : Subscription.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      return subscribeToHVA == other.subscribeToHVA
    }

    /**
     * Kotlin's hashCode on a nullable value returns 0 for null, so a Data with no record hashes to
     * 0.
     */
    override fun hashCode(): Int = subscribeToHVA.hashCode()

    override fun toString(): String = "Data(subscribeToHVA=$subscribeToHVA)"
  }

  /**
   * Only __typename is non-null; the response adapter refuses to build this class without it.
   */
  class SubscribeToHVA(
    val customerId: String?,
    val platform: Platform?,
    val hvaName: String?,
    val __typename: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SubscribeToHVA) return false
      return customerId == other.customerId &&
          platform == other.platform &&
          hvaName == other.hvaName &&
          __typename == other.__typename
    }

    override fun hashCode(): Int {
      // A null field contributes 0 to the chain, so a record with every nullable field null hashes
      // to __typename.hashCode().
      var result = customerId.hashCode()
      result = 31 * result + platform.hashCode()
      result = 31 * result + hvaName.hashCode()
      result = 31 * result + __typename.hashCode()
      return result
    }

    override fun toString(): String = "SubscribeToHVA(customerId=$customerId, platform=$platform, hvaName=$hvaName, __typename=$__typename)"
  }

  companion object {
  }
}
